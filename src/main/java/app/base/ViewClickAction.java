package app.base;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Adapts a no-argument action to a one-argument callback; the view argument is only passed to
 * Intrinsics.checkNotNullParameter.
 */
public final class ViewClickAction extends Lambda implements Function1 {
    public final kotlin.jvm.functions.Function0<Unit> action;

    public Object invoke(Object view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) view, "it");
        this.action.invoke();
        return Unit.INSTANCE;
    }

    public ViewClickAction(kotlin.jvm.functions.Function0<Unit> action) {
        super(1);
        this.action = action;
    }
}

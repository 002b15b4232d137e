/*
 * Click callback that pops the given CarouselFragment off the back stack; the View argument is
 * only null-checked, and Unit is returned as Kotlin's Function1 requires.
 */
package app.devicesettings;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class NavigateBackAction extends Lambda implements Function1 {
    public final CarouselFragment fragment;

    public NavigateBackAction(CarouselFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        this.fragment.popBackStack();
        return Unit.INSTANCE;
    }
}

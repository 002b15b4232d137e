package app.auth;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class NavigateAction extends Lambda implements Function1 {
    public final RegisterFragment fragment;

    public NavigateAction(RegisterFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        // Opens a new RegisterEmailFragment and drops the current register fragment instead of stacking
        // on it.
        fragment.startFragmentAndDestroyCurrent(new RegisterEmailFragment(), true);
        return Unit.INSTANCE;
    }
}

package app.auth;

import android.view.View;

import core.Unit;
import functions.Function1;
import lambdas.LambdaBase;
import runtime.Intrinsics;

public final class NavigateAction extends LambdaBase implements Function1 {
    public final RegisterFragment fragment;

    public NavigateAction(RegisterFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Opens a new LoginFragment2 and drops the current register fragment instead of stacking
        // on it.
        fragment.startFragmentAndDestroyCurrent(new LoginFragment2(), true);
        return Unit.INSTANCE;
    }
}

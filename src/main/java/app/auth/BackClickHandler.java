package app.auth;

import android.view.View;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.fragment.QmuiFragment;

/**
 * Click handler for the top bar's back button, installed by LoginFragment2.onBindingCreated through
 * setSafeClickListener.
 */
public final class BackClickHandler extends Lambda implements Function1 {
    public final LoginFragment2 fragment;

    public BackClickHandler(LoginFragment2 loginFragment2) {
        super(1);
        this.fragment = loginFragment2;
    }

    @Override
    public Object invoke(Object object) {
        View it = (View)object;
        Intrinsics.checkNotNullParameter(it, "it");
        QmuiFragment fragment = this.fragment;
        int n = LoginFragment2.DEFAULT_ARG;
        fragment.popBackStack();
        return Unit.INSTANCE;
    }
}

/*
 * Click handler that opens a fresh RegisterFragment through startFragment on the LoginFragment it
 * was built with; the tapped view is only checked for null.
 */
package app.auth;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/// 注册
public final class NavigateToRegisterClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final LoginFragment fragment;

    public NavigateToRegisterClick(LoginFragment loginFragment) {
        super(1);
        fragment = loginFragment;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");

        fragment.startFragment(new RegisterFragment());
        return Unit.INSTANCE;
    }
}

package app.auth;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/// 回调
public final class NavigateToRegisterEmailClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final LoginFragment fragment;

    public NavigateToRegisterEmailClick(LoginFragment loginFragment) {
        super(1);
        fragment = loginFragment;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter((View) view, "it");

        // Every tap pushes a new RegisterEmailFragment instance. Nothing from the current form is handed
        // over.
        fragment.startFragment(new RegisterEmailFragment());
        return Unit.INSTANCE;
    }
}

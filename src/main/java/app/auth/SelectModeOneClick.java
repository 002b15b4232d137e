/*
 * Click handler that asks its LoginFragment to switch to login type 1, the value LoginSubmitClick
 * treats as the country code, phone number and verification code path.
 */
package app.auth;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/// 回调
public final class SelectModeOneClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final LoginFragment fragment;

    public SelectModeOneClick(LoginFragment loginFragment) {
        super(1);
        this.fragment = loginFragment;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");

        fragment.switchLoginType(1);
        return Unit.INSTANCE;
    }
}

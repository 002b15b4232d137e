/*
 * Click handler that calls switchLoginType(2) on its LoginFragment; LoginSubmitClick treats type 2
 * as the account-and-password path that ends in loginByEmail.
 */
package app.auth;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/// 邮箱登陆
public final class SelectModeTwoClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final LoginFragment fragment;

    public SelectModeTwoClick(LoginFragment loginFragment) {
        super(1);
        this.fragment = loginFragment;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");

        fragment.switchLoginType(2);
        return Unit.INSTANCE;
    }
}

/*
 * Handles clicks on the login screen's country-name arrow. It opens the owning LoginFragment's
 * country code popup, the same popup the code arrow opens. The popup is anchored to
 * ivCountryNameArrow from the binding held at construction. The passed view is only null-checked,
 * and the call returns Unit.
 */
package app.auth;

import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import app.viewbinding.FragmentLoginBinding;

public final class LoginCountryNameArrowClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final LoginFragment owner;
    public final FragmentLoginBinding binding;

    public LoginCountryNameArrowClick(LoginFragment loginFragment, FragmentLoginBinding fragmentLoginBinding) {
        super(1);
        this.owner = loginFragment;
        this.binding = fragmentLoginBinding;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        LoginFragment loginFragment = this.owner;
        // Using the name arrow as the anchor positions the popup by the country-name field rather
        // than the code field.
        QMUIAlphaImageButton qMUIAlphaImageButton = this.binding.ivCountryNameArrow;
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "ivCountryNameArrow");
        loginFragment.showCountryCodePopup(qMUIAlphaImageButton);
        return Unit.INSTANCE;
    }
}

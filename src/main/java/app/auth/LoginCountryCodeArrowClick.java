/*
 * Handles clicks on the login screen's country-code arrow. It asks the owning LoginFragment to
 * show its country code popup, anchored to the ivCountryCodeArrow button from the binding given at
 * construction. The view argument is checked for null but otherwise unused, and the call returns
 * Unit.
 */
package app.auth;

import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import app.viewbinding.FragmentLoginBinding;

public final class LoginCountryCodeArrowClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final LoginFragment owner;
    public final FragmentLoginBinding binding;

    public LoginCountryCodeArrowClick(LoginFragment loginFragment, FragmentLoginBinding fragmentLoginBinding) {
        super(1);
        this.owner = loginFragment;
        this.binding = fragmentLoginBinding;
    }

    @Override
    public final Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        LoginFragment loginFragment = this.owner;
        // The popup anchor comes from the stored binding, so it stays tied to the binding this
        // handler was built with.
        QMUIAlphaImageButton qMUIAlphaImageButton = this.binding.ivCountryCodeArrow;
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "ivCountryCodeArrow");
        loginFragment.showCountryCodePopup(qMUIAlphaImageButton);
        return Unit.INSTANCE;
    }
}

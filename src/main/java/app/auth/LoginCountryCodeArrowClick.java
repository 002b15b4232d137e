package app.auth;

import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import core.Unit;
import functions.Function1;
import lambdas.LambdaBase;
import runtime.Intrinsics;
import app.viewbinding.FragmentLoginBinding;

/**
 * Login screen click on the country-code arrow; passes that arrow button to LoginFragment's
 * country code picker.
 */
public final class LoginCountryCodeArrowClick extends LambdaBase implements Function1 {
    public final LoginFragment owner;
    public final FragmentLoginBinding binding;

    public LoginCountryCodeArrowClick(LoginFragment loginFragment, FragmentLoginBinding fragmentLoginBinding) {
        super(1);
        this.owner = loginFragment;
        this.binding = fragmentLoginBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        LoginFragment loginFragment = this.owner;
        QMUIAlphaImageButton qMUIAlphaImageButton = this.binding.ivCountryCodeArrow;
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "ivCountryCodeArrow");
        // The country-name arrow calls the same picker; only the button passed in differs.
        LoginFragment.showCountryCodePicker(loginFragment, qMUIAlphaImageButton);
        return Unit.INSTANCE;
    }
}

/*
 * Handles taps on the login screen's send-code button. It trims the phone field and, if that is
 * empty or blank, only shows a toast. Otherwise it hides the keyboard, shows the loading dialog,
 * disables btnVerifyCode and hands the phone and the country-code label text to
 * AccountViewModel.sendSmsCode. Each step fetches the fragment's binding again and asserts it is
 * non-null, so taps must arrive while the view exists.
 */
package app.auth;

import com.bramemex.xsurenc.R;
import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.base.BaseFragment;
import app.devicesettings.AppContexts;
import app.devicesettings.ToastUtils;
import app.ui.KeyboardUtils;
import app.viewbinding.FragmentLoginBinding;
import app.viewmodel.AccountViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/// 发送验证码 回调
public final class LoginSendCodeClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final LoginFragment fragment;

    /**
     * super(1) gives the Kotlin Lambda base an arity of one, matching invoke's single View
     * argument.
     */
    public LoginSendCodeClick(LoginFragment loginFragment) {
        super(1);
        fragment = loginFragment;
    }

    @Override
    public Unit invoke(View view) {
        // Only the phone field is checked here. Unlike submitting, requesting a code does not
        // require tvPrivacy to be selected.
        Intrinsics.checkNotNullParameter(view, "it");

        ViewBinding viewBinding = fragment.binding;
        Intrinsics.checkNotNull(viewBinding);
        FragmentLoginBinding binding = (FragmentLoginBinding) viewBinding;

        Editable mobileEditable = binding.etPhone.getText();
        // A null Editable and text such as "   ", which trims to "", both land in the toast branch
        // below.
        String phone = mobileEditable != null ? StringsKt.trim(mobileEditable.toString()).toString() : null;
        if (phone == null || StringsKt.isBlank(phone)) {
            Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
            // Duration 0 is Toast.LENGTH_SHORT.
            ToastUtils.showToast(context, context.getString(R.string.auth_tip_phone_empty), 0,
                    "makeText(context.applica\u2026nContext, text, duration)");
        } else {
            ViewBinding countryCodeBinding = fragment.binding;
            Intrinsics.checkNotNull(countryCodeBinding);
            // The label is read as displayed with no check, so whatever it shows is what gets
            // sent.
            String countryCode = ((FragmentLoginBinding) countryCodeBinding).tvCountryCode.getText().toString();

            ViewBinding keyboardBinding = fragment.binding;
            Intrinsics.checkNotNull(keyboardBinding);
            KeyboardUtils.hideKeyboard(((FragmentLoginBinding) keyboardBinding).btnVerifyCode);

            // The dialog is shown and the button disabled before the request goes out. This
            // handler never re-enables btnVerifyCode.
            BaseFragment.showTipDialogDefault(fragment, R.string.loading, null, 2, null);

            ViewBinding sendButtonBinding = fragment.binding;
            Intrinsics.checkNotNull(sendButtonBinding);
            ((FragmentLoginBinding) sendButtonBinding).btnVerifyCode.setEnabled(false);

            AccountViewModel accountViewModel = fragment.getViewModel();
            // Phone and country code are passed separately here, whereas loginByPhone receives
            // them already joined.
            accountViewModel.sendSmsCode(phone, countryCode);
        }
        // Both branches return Unit, as Function1<View, Unit> requires.
        return Unit.INSTANCE;
    }
}

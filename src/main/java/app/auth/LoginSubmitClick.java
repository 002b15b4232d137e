/*
 * Validates the login form when the submit button is tapped and, if every check passes, hands the
 * credentials to the fragment's AccountViewModel. invoke reads loginType from the LoginFragment
 * held in fragment. A value of 1 sends the country code plus mobile number with a verification
 * code to loginByPhone, 2 sends an account string plus password to loginByEmail, and any other
 * value does nothing. Each failed check shows one toast and returns at once, so the user only sees
 * the first problem found. Every field read goes through fragment.binding, which must be non-null,
 * so this may only run while the fragment's view exists.
 */
package app.auth;

import com.bramemex.xsurenc.R;
import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.util.regex.Pattern;

import app.base.BaseFragment;
import network.NetworkDescriber;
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

/// 像 登陆/邮箱登陆 按钮
public final class LoginSubmitClick extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * Set once by the constructor; it supplies loginType, the binding, the context for the network
     * check and the view model.
     */
    public final LoginFragment fragment;

    public LoginSubmitClick(LoginFragment loginFragment) {
        super(1);
        fragment = loginFragment;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");

        // Read fresh on every tap rather than stored here, so whatever value the fragment holds at
        // tap time decides the branch.
        int loginType = fragment.loginType;
        if (loginType == 1) {
            ViewBinding agreeBinding = fragment.binding;
            Intrinsics.checkNotNull(agreeBinding);
            // The agreement check comes first, so an unselected tvPrivacy blocks submission even
            // when every field is filled.
            if (!((FragmentLoginBinding) agreeBinding).tvPrivacy.isSelected()) {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(R.string.auth_tip_agree_privacy), 0,
                        "makeText(context.applica\u2026nContext, text, duration)");
                return Unit.INSTANCE;
            }

            ViewBinding phoneViewBinding = fragment.binding;
            Intrinsics.checkNotNull(phoneViewBinding);
            FragmentLoginBinding phoneBinding = (FragmentLoginBinding) phoneViewBinding;

            Editable mobileEditable = phoneBinding.etPhone.getText();
            // A null Editable yields null; otherwise surrounding whitespace is stripped, so "  123
            // " becomes "123", and a field of only spaces becomes empty and is caught by the blank
            // check below.
            String phone = mobileEditable != null ? StringsKt.trim(mobileEditable.toString()).toString() : null;
            ViewBinding codeViewBinding = fragment.binding;
            Intrinsics.checkNotNull(codeViewBinding);
            FragmentLoginBinding codeBinding = (FragmentLoginBinding) codeViewBinding;

            Editable codeEditable = codeBinding.etCode.getText();
            String verifyCode = codeEditable != null ? StringsKt.trim(codeEditable.toString()).toString() : null;

            ViewBinding countryCodeBinding = fragment.binding;
            Intrinsics.checkNotNull(countryCodeBinding);
            // Taken as shown, untrimmed and with no blank check of its own; it is only used after
            // both fields pass, when it is prefixed to the number.
            String countryCode = ((FragmentLoginBinding) countryCodeBinding).tvCountryCode.getText().toString();
            // The phone is checked before the code, so with both fields empty only the
            // account-empty toast appears.
            if (phone == null || StringsKt.isBlank(phone)) {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(R.string.auth_tip_account_empty), 0,
                        "makeText(context.applica\u2026nContext, text, duration)");
                return Unit.INSTANCE;
            }

            if (verifyCode == null || StringsKt.isBlank(verifyCode)) {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(R.string.auth_tip_code_empty), 0,
                        "makeText(context.applica\u2026nContext, text, duration)");
                return Unit.INSTANCE;
            }

            // The network is checked only after local validation, so an offline user still sees
            // field errors first; requireContext throws if the fragment is no longer attached.
            if (NetworkDescriber.isNetworkAvailable(fragment.requireContext())) {
                ViewBinding keyboardBinding = fragment.binding;
                Intrinsics.checkNotNull(keyboardBinding);
                // The keyboard is hidden and a loading dialog shown before the request; nothing in
                // this handler dismisses that dialog, so it stays until whatever handles the login
                // result closes it.
                KeyboardUtils.hideKeyboard(((FragmentLoginBinding) keyboardBinding).btnLogin);
                BaseFragment.showTipDialogDefault(fragment, R.string.loading, null, 2, null);

                AccountViewModel accountViewModel = fragment.getViewModel();
                // The country code text and the trimmed number are joined with no separator, so
                // "+44" and "7700900123" become "+447700900123".
                accountViewModel.loginByPhone(countryCode + phone, verifyCode);
            } else {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(R.string.auth_no_network), 0,
                        "makeText(context.applica\u2026nContext, text, duration)");
            }

        } else if (loginType == 2) {
            ViewBinding agreeBinding = fragment.binding;
            Intrinsics.checkNotNull(agreeBinding);
            // This is the same agreement gate as the phone branch, applied before any field is
            // read.
            if (!((FragmentLoginBinding) agreeBinding).tvPrivacy.isSelected()) {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(R.string.auth_tip_agree_privacy), 0,
                        "makeText(context.applica\u2026nContext, text, duration)");
                return Unit.INSTANCE;
            }

            ViewBinding emailViewBinding = fragment.binding;
            Intrinsics.checkNotNull(emailViewBinding);
            FragmentLoginBinding emailBinding = (FragmentLoginBinding) emailViewBinding;

            Editable emailEditable = emailBinding.etEmail.getText();
            String email = emailEditable != null ? StringsKt.trim(emailEditable.toString()).toString() : null;
            ViewBinding passwordViewBinding = fragment.binding;
            Intrinsics.checkNotNull(passwordViewBinding);
            FragmentLoginBinding passwordBinding = (FragmentLoginBinding) passwordViewBinding;

            Editable passwordEditable = passwordBinding.etPassword.getText();
            // The password is trimmed like the other fields, so leading or trailing spaces the
            // user typed are not part of what is sent.
            String password = passwordEditable != null ? StringsKt.trim(passwordEditable.toString()).toString() : null;
            if (email == null || StringsKt.isBlank(email)) {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(R.string.auth_tip_account_empty), 0,
                        "makeText(context.applica\u2026nContext, text, duration)");
                return Unit.INSTANCE;
            }
            if (password == null || StringsKt.isBlank(password)) {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(R.string.auth_tip_password_empty), 0,
                        "makeText(context.applica\u2026nContext, text, duration)");
                return Unit.INSTANCE;
            }

            // the account may be either a mobile number or an e-mail address
            boolean isPhone = email != null && email.length() > 0 && Pattern.matches("^[1]\\d{10}$", email);
            boolean isEmail = email != null && email.length() > 0 && Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email);
            // Either pattern is enough. The raw string goes to loginByEmail in both cases, so a
            // mobile number entered here is sent as the account unchanged.
            if (!isPhone && !isEmail) {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(R.string.auth_tip_account_invalid), 0,
                        "makeText(context.applica\u2026nContext, text, duration)");
                return Unit.INSTANCE;
            }

            if (NetworkDescriber.isNetworkAvailable(fragment.requireContext())) {
                ViewBinding keyboardBinding = fragment.binding;
                Intrinsics.checkNotNull(keyboardBinding);
                KeyboardUtils.hideKeyboard(((FragmentLoginBinding) keyboardBinding).btnLogin);
                BaseFragment.showTipDialogDefault(fragment, R.string.loading, null, 2, null);

                AccountViewModel accountViewModel = fragment.getViewModel();
                accountViewModel.loginByEmail(email, password);
            } else {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(R.string.auth_no_network), 0,
                        "makeText(context.applica\u2026nContext, text, duration)");
            }

        }

        // Reached after a request is dispatched, after the offline toast, or for a loginType other
        // than 1 or 2.
        return Unit.INSTANCE;
    }
}

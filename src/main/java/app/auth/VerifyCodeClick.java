package app.auth;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import app.base.BaseFragment;
import app.devicesettings.AppContexts;
import app.devicesettings.ToastUtils;
import app.loading.LoadingUtils;
import app.util.ClickUtil;
import app.viewbinding.FragmentLoginBinding;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.SendSignupEmailCodeCoroutine;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Sends the signup verification code to the entered email, but only after checking that it is
 * non-empty and matches the email pattern.
 */
public final class VerifyCodeClick extends e9.j_2 implements d9.l_2 {
    public final LoginFragment2 fragment;

    public VerifyCodeClick(LoginFragment2 loginFragment2) {
        super(1);
        this.fragment = loginFragment2;
    }

    @Override
    public Object a(Object object) {
        View view = (View)object;
        s5.e_2.g(view, "it");
        LoginFragment2 loginFragment2 = this.fragment;
        int n = LoginFragment2.DEFAULT_ARG;
        j1.a_2 binding = loginFragment2.binding;
        s5.e_2.e(binding);
        Editable emailText = ((FragmentLoginBinding) binding).etAccount.getText();
        String emailRaw;
        String email;
        if (emailText != null && (emailRaw = emailText.toString()) != null) {
            email = l9.m_2.Z(emailRaw).toString();
        } else {
            email = null;
        }
        int messageId;
        Context context;
        // Uses the same pattern as RegisterClick, so an address accepted here is also accepted at
        // signup.
        if (email == null || l9.i_2.y(email)) {
            messageId = 2131886539;
            context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
            ToastUtils.showToast(context, context.getString(messageId), 0, "makeText(context.applica\u2026nContext, text, duration)");
        } else if (email != null && email.length() > 0
                && Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email)) {
            // Disabled before the request. LoginResultObserver re-enables it on failure, and
            // CountdownFinishHandler re-enables it once the countdown ends.
            j1.a_2 binding1 = loginFragment2.binding;
            s5.e_2.e(binding1);
            ((FragmentLoginBinding) binding1).btnVerifyCode.setEnabled(false);
            j1.a_2 binding2 = loginFragment2.binding;
            s5.e_2.e(binding2);
            LoadingUtils.showLoading(((FragmentLoginBinding) binding2).btnVerifyCode);
            BaseFragment.showTipDialogDefault$default(loginFragment2, 2131886178, null, 2, null);
            ProfileViewModel viewModel = loginFragment2.getViewModel();
            Objects.requireNonNull(viewModel);
            s5.e_2.g(email, "email");
            u7.c_2.g(ClickUtil.viewModelScope(viewModel), null, 0, new SendSignupEmailCodeCoroutine(viewModel, email, null), 3, null);
        } else {
            messageId = 2131886543;
            context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
            ToastUtils.showToast(context, context.getString(messageId), 0, "makeText(context.applica\u2026nContext, text, duration)");
        }
        return u8.m_2.a;
    }
}

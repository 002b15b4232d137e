package app.auth;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import app.base.BaseFragment;
import app.devicesettings.AppContexts;
import app.devicesettings.ToastUtils;
import app.loading.LoadingUtils;
import app.toast.FragmentToasts;
import app.util.ClickUtil;
import app.viewbinding.FragmentLoginBinding;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.SignupByEmailCoroutine;
import com.bramemex.xsurenc.BrameMexApp;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Handles the register button on the login screen. It checks privacy consent and the three fields,
 * then starts the email signup request.
 */
public final class RegisterClick extends e9.j_2 implements d9.l_2 {
    public final LoginFragment2 fragment;

    public RegisterClick(LoginFragment2 loginFragment2) {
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
        int messageId;
        Context context;
        // Consent is checked before any field is read; without it only the consent message is
        // shown.
        if (((FragmentLoginBinding) binding).tvPrivacy.isSelected()) {
            j1.a_2 binding1 = loginFragment2.binding;
            s5.e_2.e(binding1);
            Editable emailText = ((FragmentLoginBinding) binding1).etAccount.getText();
            String emailRaw;
            String email;
            if (emailText != null && (emailRaw = emailText.toString()) != null) {
                email = l9.m_2.Z(emailRaw).toString();
            } else {
                email = null;
            }
            j1.a_2 binding2 = loginFragment2.binding;
            s5.e_2.e(binding2);
            Editable passwordText = ((FragmentLoginBinding) binding2).etPassword.getText();
            String passwordRaw;
            String password;
            if (passwordText != null && (passwordRaw = passwordText.toString()) != null) {
                password = l9.m_2.Z(passwordRaw).toString();
            } else {
                password = null;
            }
            j1.a_2 binding3 = loginFragment2.binding;
            s5.e_2.e(binding3);
            Editable codeText = ((FragmentLoginBinding) binding3).etVerifyCode.getText();
            String codeRaw;
            String code;
            if (codeText != null && (codeRaw = codeText.toString()) != null) {
                code = l9.m_2.Z(codeRaw).toString();
            } else {
                code = null;
            }
            int errorId;
            // Checks run in a fixed order: email, password, then code. Only the first empty field
            // is reported.
            if (email == null || l9.i_2.y(email)) {
                errorId = 2131886539;
            } else if (password == null || l9.i_2.y(password)) {
                errorId = 2131886544;
            } else {
                if (code != null && !l9.i_2.y(code)) {
                    boolean validEmail = email != null && email.length() > 0
                            && Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email);
                    if (!validEmail) {
                        messageId = 2131886543;
                        context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                        ToastUtils.showToast(context, context.getString(messageId), 0, "makeText(context.applica\u2026nContext, text, duration)");
                        return u8.m_2.a;
                    }
                    // Loading is shown on the register button and a tip dialog opens before the
                    // request starts; nothing in this method hides them again.
                    j1.a_2 binding4 = loginFragment2.binding;
                    s5.e_2.e(binding4);
                    LoadingUtils.showLoading(((FragmentLoginBinding) binding4).btnRegister);
                    BaseFragment.showTipDialogDefault$default(loginFragment2, 2131886178, null, 2, null);
                    ProfileViewModel viewModel = loginFragment2.getViewModel();
                    Objects.requireNonNull(viewModel);
                    s5.e_2.g(email, "email");
                    s5.e_2.g(code, "code");
                    s5.e_2.g(password, "password");
                    u7.c_2.g(ClickUtil.viewModelScope(viewModel), null, 0, new SignupByEmailCoroutine(viewModel, email, code, password, null), 3, null);
                    return u8.m_2.a;
                }
                // Reached only when email and password are present but the code is empty.
                errorId = 2131886623;
            }
            String string = loginFragment2.getString(errorId);
            Context applicationContext = BrameMexApp.getContext().getApplicationContext();
            s5.e_2.f(applicationContext, "BrameMexApp.context.applicationContext");
            Toast toast = Toast.makeText(applicationContext.getApplicationContext(), string, 0);
            s5.e_2.f(toast, "makeText(context.applica\u2026nContext, text, duration)");
            FragmentToasts.patchToastHandler(toast);
            toast.show();
        } else {
            messageId = 2131886343;
            context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
            ToastUtils.showToast(context, context.getString(messageId), 0, "makeText(context.applica\u2026nContext, text, duration)");
        }
        return u8.m_2.a;
    }
}

/*
 * Checks the email registration form when the register button is clicked and starts the sign-up
 * request only if every check passes. invoke first reads privacy consent from tvPrivacy's selected
 * state. It then trims the account, password and verification code fields, checks them in that
 * order and stops with a toast at the first failure. When all checks pass, it hides the keyboard,
 * shows the loading dialog and hands the three values to
 * SignupByEmailCoroutine.launchSignupByEmail with the fragment's view model.
 */
package app.auth;

import com.bramemex.xsurenc.R;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import app.base.BaseFragment;
import app.devicesettings.AppContexts;
import app.devicesettings.ToastUtils;
import app.ui.KeyboardUtils;
import app.toast.FragmentToasts;
import app.util.ClickUtil;
import app.viewbinding.FragmentLoginBinding;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.SignupByEmailCoroutine;
import com.bramemex.xsurenc.BrameMexApp;

import java.util.Objects;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBinding;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class RegisterClick extends Lambda implements Function1 {
    public final RegisterEmailFragment fragment;

    public RegisterClick(RegisterEmailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object object) {
        View view = (View)object;
        Intrinsics.checkNotNullParameter(view, "it");
        RegisterEmailFragment fragment = this.fragment;
        ViewBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        int messageId;
        Context context;
        // The privacy text's selected state acts as the consent checkbox. When it is cleared, the
        // form is not read at all and only the agree-privacy toast is shown.
        if (((FragmentLoginBinding) binding).tvPrivacy.isSelected()) {
            ViewBinding accountBinding = fragment.binding;
            Intrinsics.checkNotNull(accountBinding);
            Editable emailText = ((FragmentLoginBinding) accountBinding).etAccount.getText();
            String emailRaw;
            String email;
            if (emailText != null && (emailRaw = emailText.toString()) != null) {
                email = StringsKt.trim(emailRaw).toString();
            } else {
                email = null;
            }
            ViewBinding passwordBinding = fragment.binding;
            Intrinsics.checkNotNull(passwordBinding);
            Editable passwordText = ((FragmentLoginBinding) passwordBinding).etPassword.getText();
            String passwordRaw;
            String password;
            if (passwordText != null && (passwordRaw = passwordText.toString()) != null) {
                password = StringsKt.trim(passwordRaw).toString();
            } else {
                password = null;
            }
            ViewBinding codeBinding = fragment.binding;
            Intrinsics.checkNotNull(codeBinding);
            Editable codeText = ((FragmentLoginBinding) codeBinding).etVerifyCode.getText();
            String codeRaw;
            String code;
            if (codeText != null && (codeRaw = codeText.toString()) != null) {
                code = StringsKt.trim(codeRaw).toString();
            } else {
                code = null;
            }
            int errorId;
            // Only the first missing field is reported: an empty email with an empty password
            // shows just the email message.
            if (email == null || StringsKt.isBlank(email)) {
                errorId = R.string.auth_tip_email_empty;
            } else if (password == null || StringsKt.isBlank(password)) {
                errorId = R.string.auth_tip_password_empty;
            } else {
                // The email format is checked only after all three fields are non-blank, so a
                // blank code is reported before a malformed email.
                if (code != null && !StringsKt.isBlank(code)) {
                    boolean validEmail = email != null && email.length() > 0
                            && Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email);
                    if (!validEmail) {
                        messageId = R.string.auth_tip_email_invalid;
                        // An invalid format returns early here, so the shared toast code below the
                        // branches is reached only for empty fields.
                        context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                        ToastUtils.showToast(context, context.getString(messageId), 0, "makeText(context.applica\u2026nContext, text, duration)");
                        return Unit.INSTANCE;
                    }
                    ViewBinding keyboardBinding = fragment.binding;
                    Intrinsics.checkNotNull(keyboardBinding);
                    KeyboardUtils.hideKeyboard(((FragmentLoginBinding) keyboardBinding).btnRegister);
                    BaseFragment.showTipDialogDefault(fragment, R.string.loading, null, 2, null);
                    ProfileViewModel viewModel = fragment.getViewModel();
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(email, "email");
                    Intrinsics.checkNotNullParameter(code, "code");
                    Intrinsics.checkNotNullParameter(password, "password");
                    // The argument order is email, code, password, which differs from the reading
                    // order above, so keep it when editing this call.
                    SignupByEmailCoroutine.launchSignupByEmail(viewModel, email, code, password);
                    return Unit.INSTANCE;
                }
                // Reached only when the email and password are present but the code is blank.
                errorId = R.string.auth_tip_code_empty;
            }
            // The chosen message is shown as a short toast (duration 0) on the application
            // context, passed through FragmentToasts.patchToastHandler before show.
            String string = fragment.getString(errorId);
            Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
            Toast toast = Toast.makeText(applicationContext.getApplicationContext(), string, 0);
            Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
            FragmentToasts.patchToastHandler(toast);
            toast.show();
        } else {
            messageId = R.string.auth_tip_agree_privacy;
            context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
            ToastUtils.showToast(context, context.getString(messageId), 0, "makeText(context.applica\u2026nContext, text, duration)");
        }
        return Unit.INSTANCE;
    }
}

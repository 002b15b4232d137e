/*
 * Requests a sign-up verification code for the address typed in the email field. invoke trims the
 * field, which becomes null when the Editable is null. A blank value toasts the empty-email
 * message, and a value failing the same pattern RegisterClick uses toasts the invalid-email
 * message. A valid address disables the button, hides the keyboard, shows the loading dialog and
 * calls SendSignupEmailCodeCoroutine.launchSendSignupEmailCode with the view model.
 */
package app.auth;

import com.bramemex.xsurenc.R;
import android.content.Context;
import android.text.Editable;
import android.view.View;

import app.base.BaseFragment;
import app.devicesettings.AppContexts;
import app.devicesettings.ToastUtils;
import app.ui.KeyboardUtils;
import app.util.ClickUtil;
import app.viewbinding.FragmentLoginBinding;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.SendSignupEmailCodeCoroutine;

import java.util.Objects;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBinding;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class VerifyCodeClick extends Lambda implements Function1 {
    /**
     * Read for its binding at click time, so the handler always sees the binding the fragment
     * currently holds.
     */
    public final RegisterEmailFragment fragment;

    public VerifyCodeClick(RegisterEmailFragment fragment) {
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
        Editable emailText = ((FragmentLoginBinding) binding).etAccount.getText();
        String emailRaw;
        String email;
        if (emailText != null && (emailRaw = emailText.toString()) != null) {
            email = StringsKt.trim(emailRaw).toString();
        } else {
            email = null;
        }
        int messageId;
        Context context;
        // Blankness is checked before the pattern, so whitespace-only input gets the empty message
        // rather than the invalid one: "   " trims to "" and is reported as empty.
        if (email == null || StringsKt.isBlank(email)) {
            messageId = R.string.auth_tip_email_empty;
            context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
            ToastUtils.showToast(context, context.getString(messageId), 0, "makeText(context.applica\u2026nContext, text, duration)");
        } else if (email != null && email.length() > 0
                && Pattern.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email)) {
            // Disabled before the request. RegisterEmailResultObserver re-enables it on failure, and
            // CountdownFinishHandler re-enables it once the countdown ends.
            ViewBinding disableBinding = fragment.binding;
            Intrinsics.checkNotNull(disableBinding);
            ((FragmentLoginBinding) disableBinding).btnVerifyCode.setEnabled(false);
            ViewBinding keyboardBinding = fragment.binding;
            Intrinsics.checkNotNull(keyboardBinding);
            KeyboardUtils.hideKeyboard(((FragmentLoginBinding) keyboardBinding).btnVerifyCode);
            // RegisterEmailResultObserver dismisses this loading dialog when a result arrives,
            // whether it is a success or a failure.
            BaseFragment.showTipDialogDefault(fragment, R.string.loading, null, 2, null);
            ProfileViewModel viewModel = fragment.getViewModel();
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(email, "email");
            // Only the email goes to the request; this handler never reads the password or code
            // fields.
            SendSignupEmailCodeCoroutine.launchSendSignupEmailCode(viewModel, email);
        } else {
            messageId = R.string.auth_tip_email_invalid;
            context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
            ToastUtils.showToast(context, context.getString(messageId), 0, "makeText(context.applica\u2026nContext, text, duration)");
        }
        return Unit.INSTANCE;
    }
}

/*
 * Handles the change-password button. It reads the new-password field and the second password
 * field, requires the first to be non-empty and both to match, and then shows a loading dialog and
 * asks AccountViewModel to change the password. Each failed check shows a toast and sends nothing.
 */
package app.profile;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.base.BaseFragment;
import app.image.ImageLoadUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.toast.FragmentToasts;
import app.util.ClickUtil;
import app.viewbinding.PasswordFormBinding;
import app.viewmodel.AccountViewModel;
import app.viewmodel.ChangePasswordCoroutine;
import app.viewmodel.ChangePasswordCoroutineKt;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.request.ChangePassword;

import java.util.Objects;

public final class SubmitPasswordClick extends Lambda implements Function1 {
    public final PasswordFormBinding binding;
    public final ChangePasswordFragment fragment;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        Editable text = this.binding.etNewPassword.getText();
        // A null Editable is treated as empty and gets the password_min_len_tips toast below.
        String newPassword = text == null ? null : text.toString();
        Editable confirmText = this.binding.passwordInput.getText();
        String confirmPassword = confirmText == null ? null : confirmText.toString();
        // Only emptiness is checked here; any non-empty value goes on to the match check.
        if (newPassword == null || newPassword.length() == 0) {
            FragmentToasts.showToast(this.fragment, R.string.password_min_len_tips);
        } else if (TextUtils.equals(newPassword, confirmPassword)) {
            BaseFragment.showTipDialogDefault(this.fragment, R.string.loading, null, 2, null);
            AccountViewModel accountViewModel = (AccountViewModel) this.fragment.viewModel.getValue();
            // Only the new password goes into the request; the second field's value is used just
            // for the comparison.
            ChangePassword changePassword = new ChangePassword(newPassword);
            Objects.requireNonNull(accountViewModel);
            ChangePasswordCoroutineKt.launchChangePassword(accountViewModel, changePassword);
        } else {
            FragmentToasts.showToast(this.fragment, R.string.tips_pwd_ne);
        }
        return Unit.INSTANCE;
    }

    public SubmitPasswordClick(PasswordFormBinding passwordFormBinding, ChangePasswordFragment changePasswordFragment) {
        super(1);
        this.binding = passwordFormBinding;
        this.fragment = changePasswordFragment;
    }
}

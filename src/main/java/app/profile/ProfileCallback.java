/*
 * Serves as both the delete-confirmation dialog action and a LiveData observer for the account
 * fragment. As a dialog action it dismisses the dialog, shows a loading tip and launches the
 * deletion on the view model. As an observer, kind picks the branch: 1 dismisses the loading
 * dialog and refreshes the user info on success, and any other value treats the value as the
 * deletion result, logging out on success or showing the error as a toast.
 */
package app.profile;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import app.image.ImageLoadUtils;
import session.SessionStore;
import app.toast.FragmentToasts;
import app.util.ClickUtil;
import app.viewbinding.ProfileBinding;
import app.viewmodel.DeleteAccountCoroutine;
import app.viewmodel.AccountViewModel;
import app.viewmodel.DeleteAccountCoroutineKt;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.ResponseKt;

import java.util.Objects;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public final class ProfileCallback implements QMUIDialogAction.ActionListener, Observer {
    /**
     * Only onChanged reads kind; 1 selects the refresh branch and every other value, including 0
     * and 2, the deletion branch.
     */
    public final int kind;
    public final AccountFragment fragment;

    // Confirms the account deletion from the dialog
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        AccountFragment fragment = this.fragment;
        dialog.dismiss();
        BaseFragment.showTipDialogDefault(fragment, R.string.loading, null, 2, null);
        AccountViewModel viewModel = fragment.getViewModel();
        DeleteAccountCoroutineKt.launchDeleteAccount(viewModel);
    }

    @Override
    public void onChanged(Object obj) {
        switch (kind) {
            case 1:
                {
                    // Result of the avatar update
                    AccountFragment fragment = this.fragment;
                    ApiResult result = (ApiResult) obj;
                    // Dismissed before the success check, so a failed result also closes the
                    // loading dialog and leaves the rows unchanged.
                    fragment.dismissLoadingDialog();
                    if (ResponseKt.isSuccess(result)) {
                        // The effect makes AccountFragment's handler refresh the user info as
                        // well, so the call below runs that refresh a second time.
                        fragment.notifyEffect(new ProfileEffect());
                        ViewBinding binding = fragment.binding;
                        Objects.requireNonNull(binding);
                        fragment.updateUserInfo((ProfileBinding) binding);
                    }
                    return;
                }
            default:
                {
                    // Result of the account deletion
                    AccountFragment fragment = this.fragment;
                    ApiResult result = (ApiResult) obj;
                    fragment.dismissLoadingDialog();
                    if (ResponseKt.isSuccess(result)) {
                        Context context = fragment.requireContext();
                        // On success the session is cleared through SessionStore with the
                        // fragment's context; this branch does no navigation of its own.
                        SessionStore.INSTANCE.logout(context);
                    } else {
                        FragmentToasts.showToast(fragment, ResponseKt.getErrorMsg(result));
                    }
                    return;
                }
        }
    }

    public ProfileCallback(AccountFragment accountFragment, int kind) {
        this.kind = kind;
        this.fragment = accountFragment;
    }
}

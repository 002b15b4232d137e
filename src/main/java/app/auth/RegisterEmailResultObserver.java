/*
 * Turns ApiResult values from the view model into feedback on RegisterEmailFragment. Each value
 * first dismisses the loading dialog, then branches on the result. For sign-up results, a failure
 * is logged and its error message toasted; anything else shows the success tip dialog with a
 * PopBackOnDismiss listener. For code results, success disables the verify-code button, starts the
 * fragment's countdown and toasts that the email code was sent. Otherwise the button is enabled
 * again and the error is toasted.
 */
package app.auth;

import com.bramemex.xsurenc.R;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.dialog.PopBackOnDismiss;
import app.toast.FragmentToasts;
import app.util2.AppUtils;
import app.viewbinding.FragmentLoginBinding;

import com.bramemex.xsurenc.BrameMexApp;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.ResponseKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBinding;

/**
 * One observer class serves two result streams. RegisterEmailFragment registers kind 0 on userResult and
 * kind 1 on actionResult, and any kind other than 0 takes the second branch.
 */
public final class RegisterEmailResultObserver implements Observer {
    /**
     * Chooses the onChanged branch and is fixed at construction.
     */
    public final int kind;
    public final RegisterEmailFragment fragment;

    public RegisterEmailResultObserver(RegisterEmailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                RegisterEmailFragment this$02 = this.fragment;
                ApiResult it = (ApiResult)value;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Dismissed before the result is examined, so the dialog closes on success and
                // failure alike.
                this$02.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Only isFailure is tested, so any result for which it is false reaches the
                // success dialog below.
                if (ResponseKt.isFailure(it)) {
                    AppUtils.logError("LoginFragment", it.toString());
                    String errorMsg = ResponseKt.getErrorMsg(it);
                    Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
                    Toast toast = Toast.makeText(applicationContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                    return;
                }
                this$02.showTipDialog(R.string.auth_tip_sign_up_success, new PopBackOnDismiss(this$02));
                // The case has no break; without this return, control would fall through into the
                // default branch.
                return;
            default:
                RegisterEmailFragment this$0 = this.fragment;
                ApiResult it2 = (ApiResult)value;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                // This branch tests isSuccess instead, so any result not marked a success takes
                // the error path.
                if (ResponseKt.isSuccess(it2)) {
                    ViewBinding binding = this$0.binding;
                    Intrinsics.checkNotNull(binding);
                    ((FragmentLoginBinding) binding).btnVerifyCode.setEnabled(false);
                    // The button is disabled again here whatever path led here, and stays disabled
                    // until CountdownFinishHandler or a later failure enables it.
                    this$0.countdownTimer.start();
                    Context applicationContext2 = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext2, "BrameMexApp.context.applicationContext");
                    String string = applicationContext2.getString(R.string.auth_tip_email_code_sent);
                    Toast toast2 = Toast.makeText(applicationContext2.getApplicationContext(), string, 0);
                    Intrinsics.checkNotNullExpressionValue(toast2, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast2);
                    toast2.show();
                } else {
                    // On failure the button is enabled at once, so another code can be requested
                    // without waiting.
                    ViewBinding binding2 = this$0.binding;
                    Intrinsics.checkNotNull(binding2);
                    ((FragmentLoginBinding) binding2).btnVerifyCode.setEnabled(true);
                    String errorMsg2 = ResponseKt.getErrorMsg(it2);
                    Context applicationContext3 = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext3, "BrameMexApp.context.applicationContext");
                    Toast toast3 = Toast.makeText(applicationContext3.getApplicationContext(), errorMsg2, 0);
                    Intrinsics.checkNotNullExpressionValue(toast3, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast3);
                    toast3.show();
                }
        }
    }
}

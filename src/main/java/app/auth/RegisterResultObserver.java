/*
 * Turns ApiResult values from RegisterFragment's view model into feedback, in the same way as
 * RegisterEmailResultObserver but using FragmentRegisterBinding, the fragment's countDownTimer and
 * an SMS-sent message. Each value first dismisses the loading dialog. Kind 0 logs and toasts the
 * error when the result is a failure, and otherwise shows the sign-up success tip with a
 * PopBackOnDismiss listener. Any other kind disables the verify-code button, starts the countdown
 * and toasts on success, or enables the button again and toasts the error otherwise.
 */
package app.auth;

import com.bramemex.xsurenc.R;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.dialog.PopBackOnDismiss;
import app.toast.FragmentToasts;
import app.util2.AppUtils;
import app.viewbinding.FragmentRegisterBinding;

import com.bramemex.xsurenc.BrameMexApp;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.ResponseKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBinding;

/**
 * Result handler for RegisterFragment with the same shape as RegisterEmailResultObserver: kind 0 takes the
 * first branch, and any other kind takes the second.
 */
public final class RegisterResultObserver implements Observer {
    public final int kind;
    public final RegisterFragment fragment;

    public RegisterResultObserver(RegisterFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            // The braces give each case its own scope, so both cases can declare fragment and
            // result.
            case 0: {
                RegisterFragment fragment = this.fragment;
                ApiResult result = (ApiResult)value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                // Any result for which isFailure is false reaches the success dialog below.
                if (ResponseKt.isFailure(result)) {
                    // This screen's failures are logged under the RegisterMobileFragment tag.
                    AppUtils.logError("RegisterMobileFragment", result.toString());
                    String errorMsg = ResponseKt.getErrorMsg(result);
                    Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
                    Toast toast = Toast.makeText(applicationContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                    return;
                }
                fragment.showTipDialog(R.string.auth_tip_sign_up_success, new PopBackOnDismiss(fragment));
                // Without this return, case 0 would fall through into default and also run the
                // code-result handling.
                return;
            }
            default: {
                RegisterFragment fragment = this.fragment;
                ApiResult result = (ApiResult)value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                // This branch tests isSuccess instead, so anything not a success takes the error
                // path and enables the button again.
                if (ResponseKt.isSuccess(result)) {
                    ViewBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((FragmentRegisterBinding) binding).btnVerifyCode.setEnabled(false);
                    // The button is disabled before the fragment's countDownTimer starts, so it
                    // cannot request another code from this point.
                    fragment.countDownTimer.start();
                    Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
                    String string = applicationContext.getString(R.string.auth_tip_sms_code_sent);
                    Toast toast = Toast.makeText(applicationContext.getApplicationContext(), string, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                } else {
                    // On failure the button is enabled at once, so the code can be requested
                    // again.
                    ViewBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((FragmentRegisterBinding) binding).btnVerifyCode.setEnabled(true);
                    String errorMsg = ResponseKt.getErrorMsg(result);
                    Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
                    Toast toast = Toast.makeText(applicationContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                }
            }
        }
    }
}

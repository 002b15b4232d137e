package app.auth;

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

    public RegisterResultObserver(RegisterFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                RegisterFragment this$0 = this.fragment;
                ApiResult it = (ApiResult)obj;
                int i = RegisterFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The loading dialog closes before the result is checked, on success and on
                // failure alike.
                this$0.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (ResponseKt.isFailure(it)) {
                    // A failure is logged with the result's text and shown as a toast built on the
                    // application context.
                    AppUtils.logError("RegisterMobileFragment", it.toString());
                    String errorMsg = ResponseKt.getErrorMsg(it);
                    Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
                    Toast toast = Toast.makeText(applicationContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                    return;
                }
                // Success shows a tip dialog, and PopBackOnDismiss handles its dismissal.
                this$0.showTipDialog(2131886546, new PopBackOnDismiss(this$0));
                return;
            default:
                RegisterFragment this$02 = this.fragment;
                ApiResult it2 = (ApiResult)obj;
                int i2 = RegisterFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this$02.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                if (ResponseKt.isSuccess(it2)) {
                    // The code button stays disabled while countDownTimer runs after a successful
                    // send.
                    ViewBinding binding = this$02.binding;
                    Intrinsics.checkNotNull(binding);
                    ((FragmentRegisterBinding) binding).btnVerifyCode.setEnabled(false);
                    this$02.countDownTimer.start();
                    Context applicationContext2 = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext2, "BrameMexApp.context.applicationContext");
                    String string = applicationContext2.getString(2131886545);
                    Toast toast2 = Toast.makeText(applicationContext2.getApplicationContext(), string, 0);
                    Intrinsics.checkNotNullExpressionValue(toast2, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast2);
                    toast2.show();
                } else {
                    // A failed send turns the code button back on so the user can try again.
                    ViewBinding binding2 = this$02.binding;
                    Intrinsics.checkNotNull(binding2);
                    ((FragmentRegisterBinding) binding2).btnVerifyCode.setEnabled(true);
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

/*
 * Reacts, on behalf of a LoginFragment, to results from two androidx Observer streams, with the
 * which code chosen at construction deciding which stream an instance serves. Each branch first
 * dismisses the fragment's loading dialog and then checks the ApiResult. A successful login moves
 * to MainActivity. A successful send-code request locks the verify button and starts the
 * fragment's resend countdown. Any failure shows the result's error message as a short toast.
 */
package app.auth;

import com.bramemex.xsurenc.R;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import androidx.viewbinding.ViewBinding;
import com.bramemex.xsurenc.BrameMexApp;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.ResponseKt;
import com.bramemex.xsurenc.ui.MainActivity;
import app.toast.FragmentToasts;
import app.util2.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import app.viewbinding.FragmentLoginBinding;

/**
 * Implements the raw Observer type, so onChanged receives Object and casts it to ApiResult; a
 * value of any other type would throw ClassCastException.
 */
public final class ApiResultObserver implements Observer {
    /**
     * Fixed at construction, so one instance always handles the same kind of result for its whole
     * life.
     */
    public final int which;
    public final LoginFragment owner;

    public ApiResultObserver(LoginFragment loginFragment, int which) {
        this.which = which;
        this.owner = loginFragment;
    }

    // 0: login result; otherwise: send-code result
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.which) {
            case 0: {
                LoginFragment fragment = this.owner;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The dialog is dismissed before the result is inspected, so it closes on success
                // and on failure alike.
                fragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (ResponseKt.isFailure(result)) {
                    // A failed login logs the whole result under the LoginFragment tag, then
                    // toasts the text from getErrorMsg; duration 0 is Toast.LENGTH_SHORT.
                    AppUtils.logError("LoginFragment", result.toString());
                    String errorMsg = ResponseKt.getErrorMsg(result);
                    Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
                    Toast toast = Toast.makeText(applicationContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica…nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                } else {
                    // A successful login opens MainActivity and finishes the host activity, so
                    // Back does not return to the login screen.
                    fragment.startActivity(new Intent(fragment.requireActivity(), MainActivity.class));
                    fragment.requireActivity().finish();
                }
                return;
            }
            default: {
                LoginFragment fragment = this.owner;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (ResponseKt.isSuccess(result)) {
                    // checkNotNull throws if the fragment's binding has already been cleared, so
                    // this branch needs the result to arrive while the fragment's view still
                    // exists.
                    ViewBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((FragmentLoginBinding) binding).btnVerifyCode.setEnabled(false);
                    fragment.countDownTimer.start();
                    Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
                    String string = applicationContext.getString(R.string.auth_tip_code_sent);
                    Toast toast = Toast.makeText(applicationContext.getApplicationContext(), string, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica…nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                } else {
                    ViewBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((FragmentLoginBinding) binding).btnVerifyCode.setEnabled(true);
                    String errorMsg = ResponseKt.getErrorMsg(result);
                    Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
                    Toast toast = Toast.makeText(applicationContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica…nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                }
                return;
            }
        }
    }
}

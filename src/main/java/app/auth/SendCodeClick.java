/*
 * Handles a tap on the register screen's send-code button. It reads and trims the phone number,
 * and a blank number only produces a hint toast. Otherwise it reads the country code label and
 * hides the keyboard. It then shows a loading dialog, disables the button, and asks the fragment's
 * ProfileViewModel to send a signup SMS code for that number and country code. Any result of that
 * request is handled elsewhere.
 */
package app.auth;

import com.bramemex.xsurenc.R;
import android.content.Context;
import android.text.Editable;
import android.view.View;

import app.base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import app.ui.KeyboardUtils;
import kotlin.Unit;
import app.devicesettings.AppContexts;
import app.devicesettings.ToastUtils;
import app.image.ImageLoadUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util.ClickUtil;
import app.viewbinding.FragmentRegisterBinding;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.SendSignupSmsCodeCoroutine;

import java.util.Objects;

public final class SendCodeClick extends Lambda implements Function1 {
    public final RegisterFragment fragment;

    public SendCodeClick(RegisterFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        final RegisterFragment registerFragment = fragment;
        ViewBinding binding = registerFragment.binding;
        Intrinsics.checkNotNull(binding);
        Editable text = ((FragmentRegisterBinding) binding).etMobile.getText();
        // Trimming first means input such as "  123 " is sent as "123", and input made only of
        // spaces counts as blank below.
        String mobile = text == null ? null : StringsKt.trim(text.toString()).toString();
        if (mobile == null || StringsKt.isBlank(mobile)) {
            Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
            // Duration 0 is Toast.LENGTH_SHORT, and no request is started on this path.
            ToastUtils.showToast(context, context.getString(R.string.auth_tip_phone_empty), 0,
                    "makeText(context.applica…nContext, text, duration)");
        } else {
            ViewBinding countryCodeBinding = registerFragment.binding;
            Intrinsics.checkNotNull(countryCodeBinding);
            // The country code sent is whatever text the tvCountryCode label currently shows.
            String countryCode = ((FragmentRegisterBinding) countryCodeBinding).tvCountryCode.getText().toString();
            ViewBinding keyboardBinding = registerFragment.binding;
            Intrinsics.checkNotNull(keyboardBinding);
            KeyboardUtils.hideKeyboard(((FragmentRegisterBinding) keyboardBinding).btnVerifyCode);
            BaseFragment.showTipDialogDefault(registerFragment, R.string.loading, null, 2, null);
            ViewBinding sendButtonBinding = registerFragment.binding;
            Intrinsics.checkNotNull(sendButtonBinding);
            ((FragmentRegisterBinding) sendButtonBinding).btnVerifyCode.setEnabled(false);
            ProfileViewModel viewModel = registerFragment.getViewModel();
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(mobile, "mobile");
            Intrinsics.checkNotNullParameter(countryCode, "countryCode");
            // Only launches the request; nothing here re-enables the button or dismisses the
            // loading dialog.
            SendSignupSmsCodeCoroutine.launchSendSignupSmsCode(viewModel, mobile, countryCode);
        }
        return Unit.INSTANCE;
    }
}

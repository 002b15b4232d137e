package app.auth;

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
import network.NetworkDescriber;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util.ClickUtil;
import app.viewbinding.FragmentRegisterBinding;
import app.viewmodel.ProfileViewModel;
import app.viewmodel.SignupByPhoneCoroutine;

import java.util.Objects;

/**
 * Register screen sign-up click. Checks run in order: agreement selected, mobile present, code
 * present, network available. The first failing check shows its toast and stops.
 */
public final class SubmitPhoneSignupClick extends Lambda implements Function1 {
    public final RegisterFragment fragment;

    public SubmitPhoneSignupClick(RegisterFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override // functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        final RegisterFragment registerFragment = fragment;
        int mode = RegisterFragment.DEFAULT_MODE;
        ViewBinding binding = registerFragment.binding;
        Intrinsics.checkNotNull(binding);
        if (!((FragmentRegisterBinding) binding).tvPrivacy.isSelected()) {
            Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
            ToastUtils.showToast(context, context.getString(2131886343), 0,
                    "makeText(context.applica…nContext, text, duration)");
        } else {
            ViewBinding binding1 = registerFragment.binding;
            Intrinsics.checkNotNull(binding1);
            Editable text = ((FragmentRegisterBinding) binding1).etMobile.getText();
            // Phone and code are trimmed, so whitespace-only input is treated as blank below.
            String phone = text == null ? null : StringsKt.trim(text.toString()).toString();
            ViewBinding binding2 = registerFragment.binding;
            Intrinsics.checkNotNull(binding2);
            Editable text2 = ((FragmentRegisterBinding) binding2).etCode.getText();
            final String code = text2 != null ? StringsKt.trim(text2.toString()).toString() : null;
            ViewBinding binding3 = registerFragment.binding;
            Intrinsics.checkNotNull(binding3);
            final String countryCode = ((FragmentRegisterBinding) binding3).tvCountryCode.getText().toString();
            if (phone == null || StringsKt.isBlank(phone)) {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(2131886351), 0,
                        "makeText(context.applica…nContext, text, duration)");
            } else if (code == null || StringsKt.isBlank(code)) {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(2131886623), 0,
                        "makeText(context.applica…nContext, text, duration)");
            } else {
                NetworkDescriber networkDescriber = NetworkDescriber.INSTANCE;
                Context requireContext = registerFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // requireContext throws if the fragment is no longer attached, so this runs only
                // while the screen is shown.
                if (NetworkDescriber.isNetworkAvailable(requireContext)) {
                    ViewBinding binding4 = registerFragment.binding;
                    Intrinsics.checkNotNull(binding4);
                    // Keyboard and loading change only after every check passes, so a rejected tap
                    // leaves the form as it was.
                    KeyboardUtils.hideSoftInput(((FragmentRegisterBinding) binding4).btnRegister);
                    BaseFragment.showTipDialogDefault(registerFragment, 2131886178, null, 2, null);
                    ProfileViewModel viewModel = registerFragment.getViewModel();
                    // The value named email is the country code joined directly before the phone,
                    // e.g. "+1" and "5550100" give "+15550100".
                    final String email = Intrinsics.stringPlus(countryCode, phone);
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(email, "email");
                    Intrinsics.checkNotNullParameter(code, "code");
                    SignupByPhoneCoroutine.launchSignupByPhone(viewModel, email, code);
                } else {
                    Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                    ToastUtils.showToast(context, context.getString(2131886177), 0,
                            "makeText(context.applica…nContext, text, duration)");
                }
            }
        }
        return Unit.INSTANCE;
    }
}

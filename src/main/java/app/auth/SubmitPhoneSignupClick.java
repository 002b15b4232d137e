/*
 * Click handler for the register screen's sign-up button. When every check passes, it starts phone
 * signup by passing the country code joined to the trimmed phone, together with the trimmed code,
 * to SignupByPhoneCoroutine.launchSignupByPhone on the fragment's ProfileViewModel. Each failed
 * check ends in a short toast built on the application context. The handler re-reads the binding
 * from the fragment for every field and asserts it is non-null. The signup result is not handled
 * in this class.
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
    /**
     * The register screen whose binding, context and ProfileViewModel each tap reads.
     */
    public final RegisterFragment fragment;

    public SubmitPhoneSignupClick(RegisterFragment fragment) {
        // Arity one for the Kotlin Lambda base, matching invoke's single argument.
        super(1);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        final RegisterFragment registerFragment = fragment;
        ViewBinding binding = registerFragment.binding;
        Intrinsics.checkNotNull(binding);
        // Consent is checked before any field is read, so with consent off even an empty form gets
        // only the agreement toast.
        if (!((FragmentRegisterBinding) binding).tvPrivacy.isSelected()) {
            Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
            ToastUtils.showToast(context, context.getString(R.string.auth_tip_agree_privacy), 0,
                    "makeText(context.applica…nContext, text, duration)");
        } else {
            ViewBinding mobileBinding = registerFragment.binding;
            Intrinsics.checkNotNull(mobileBinding);
            Editable mobileText = ((FragmentRegisterBinding) mobileBinding).etMobile.getText();
            // Phone and code are trimmed, so whitespace-only input is treated as blank below.
            String phone = mobileText == null ? null : StringsKt.trim(mobileText.toString()).toString();
            ViewBinding codeBinding = registerFragment.binding;
            Intrinsics.checkNotNull(codeBinding);
            Editable codeText = ((FragmentRegisterBinding) codeBinding).etCode.getText();
            final String code = codeText != null ? StringsKt.trim(codeText.toString()).toString() : null;
            ViewBinding countryCodeBinding = registerFragment.binding;
            Intrinsics.checkNotNull(countryCodeBinding);
            // The label text is read before the checks, neither trimmed nor validated, and is
            // inserted verbatim at the front of the number.
            final String countryCode = ((FragmentRegisterBinding) countryCodeBinding).tvCountryCode.getText().toString();
            // The phone is checked before the code, so when both are blank only the account-empty
            // toast shows.
            if (phone == null || StringsKt.isBlank(phone)) {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(R.string.auth_tip_account_empty), 0,
                        "makeText(context.applica…nContext, text, duration)");
            } else if (code == null || StringsKt.isBlank(code)) {
                Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                ToastUtils.showToast(context, context.getString(R.string.auth_tip_code_empty), 0,
                        "makeText(context.applica…nContext, text, duration)");
            } else {
                Context requireContext = registerFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // requireContext throws if the fragment is no longer attached, so this runs only
                // while the screen is shown.
                if (NetworkDescriber.isNetworkAvailable(requireContext)) {
                    ViewBinding keyboardBinding = registerFragment.binding;
                    Intrinsics.checkNotNull(keyboardBinding);
                    // Keyboard and loading change only after every check passes, so a rejected tap
                    // leaves the form as it was.
                    KeyboardUtils.hideKeyboard(((FragmentRegisterBinding) keyboardBinding).btnRegister);
                    // Nothing in this handler dismisses the loading dialog once it is shown.
                    BaseFragment.showTipDialogDefault(registerFragment, R.string.loading, null, 2, null);
                    ProfileViewModel viewModel = registerFragment.getViewModel();
                    // The value named mobile is the country code joined directly before the phone,
                    // e.g. "+1" and "5550100" give "+15550100".
                    final String mobile = Intrinsics.stringPlus(countryCode, phone);
                    // Throws NullPointerException if the fragment returned no view model.
                    Objects.requireNonNull(viewModel);
                    // Neither check can fail at this point: stringPlus returns a new string, and
                    // code passed the null test above.
                    Intrinsics.checkNotNullParameter(mobile, "email");
                    Intrinsics.checkNotNullParameter(code, "code");
                    // launchSignupByPhone receives only the joined number and the code, not the
                    // phone and country code separately.
                    SignupByPhoneCoroutine.launchSignupByPhone(viewModel, mobile, code);
                } else {
                    Context context = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                    // Only this branch depends on connectivity, so the earlier checks run offline
                    // too.
                    ToastUtils.showToast(context, context.getString(R.string.auth_no_network), 0,
                            "makeText(context.applica…nContext, text, duration)");
                }
            }
        }
        // Every path, rejected or submitted, returns Unit.
        return Unit.INSTANCE;
    }
}

/*
 * Handles clicks on the register screen's country-code arrow. Each call checks that the view
 * argument is non-null, then opens RegisterFragment's country code picker. The picker is anchored
 * to the ivCountryCodeArrow button taken from the binding held at construction. The call returns
 * Unit, which is what Kotlin's Function1 expects from a callback with no result.
 */
package app.auth;

import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import app.viewbinding.FragmentRegisterBinding;

public final class CountryCodeArrowClick extends Lambda implements Function1 {
    public final RegisterFragment fragment;
    public final FragmentRegisterBinding binding;

    public CountryCodeArrowClick(RegisterFragment fragment, FragmentRegisterBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        RegisterFragment registerFragment = fragment;
        // The anchor is always this arrow button from the stored binding, not the clicked view
        // passed in.
        QMUIAlphaImageButton qMUIAlphaImageButton = binding.ivCountryCodeArrow;
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "ivCountryCodeArrow");
        RegisterFragment.showCountryCodePicker(registerFragment, qMUIAlphaImageButton);
        return Unit.INSTANCE;
    }
}

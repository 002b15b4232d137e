/*
 * Handles clicks on the register screen's country-name arrow. It opens the same country code
 * picker as the code arrow, but anchors it to the ivCountryNameArrow button from the binding held
 * at construction. The view argument is only checked for null and then returns Unit for Function1.
 */
package app.auth;

import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import app.viewbinding.FragmentRegisterBinding;

public final class CountryNameArrowClick extends Lambda implements Function1 {
    public final RegisterFragment fragment;
    public final FragmentRegisterBinding binding;

    public CountryNameArrowClick(RegisterFragment fragment, FragmentRegisterBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        RegisterFragment registerFragment = fragment;
        // Anchoring to the name arrow places the picker under the country-name field, even though
        // the picker shown is the same one.
        QMUIAlphaImageButton qMUIAlphaImageButton = binding.ivCountryNameArrow;
        Intrinsics.checkNotNullExpressionValue(qMUIAlphaImageButton, "ivCountryNameArrow");
        RegisterFragment.showCountryCodePicker(registerFragment, qMUIAlphaImageButton);
        return Unit.INSTANCE;
    }
}

/*
 * Click handler that toggles the selected state of the login binding's tvPrivacy view, which acts
 * as the consent checkbox.
 */
package app.auth;

import android.view.View;
import android.widget.TextView;

import app.viewbinding.FragmentLoginBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/// 切换勾选状态回调
public final class LoginTogglePrivacyCheck extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * Captured once at construction, so taps act on this binding even if the fragment later
     * creates a new one.
     */
    public final FragmentLoginBinding binding;

    public LoginTogglePrivacyCheck(FragmentLoginBinding fragmentLoginBinding) {
        super(1);
        this.binding = fragmentLoginBinding;
    }

    @Override
    public Unit invoke(View view) {
        // Flips tvPrivacy's selected state on every tap. LoginSubmitClick refuses to submit while
        // tvPrivacy is unselected.
        Intrinsics.checkNotNullParameter((View) view, "it");

        TextView agreement = binding.tvPrivacy;
        agreement.setSelected(
                !agreement.isSelected());
        // Returns Unit whatever the new state is.
        return Unit.INSTANCE;
    }
}

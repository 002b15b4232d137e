/*
 * Handles clicks on the register screen by flipping the selected state of the privacy-agreement
 * text view, so that view behaves like a checkbox.
 */
package app.auth;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import app.viewbinding.FragmentRegisterBinding;

public final class SelectToggleAction extends Lambda implements Function1 {
    public final FragmentRegisterBinding binding;

    public SelectToggleAction(FragmentRegisterBinding binding) {
        super(1);
        this.binding = binding;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        TextView agreement = binding.tvPrivacy;
        // Each call just negates isSelected, so two taps bring the view back to its starting
        // state.
        agreement.setSelected(!agreement.isSelected());
        return Unit.INSTANCE;
    }
}

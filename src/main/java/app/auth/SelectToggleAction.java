package app.auth;

import android.view.View;
import android.widget.TextView;

import core.Unit;
import functions.Function1;
import lambdas.LambdaBase;
import runtime.Intrinsics;
import app.viewbinding.FragmentRegisterBinding;

public final class SelectToggleAction extends LambdaBase implements Function1 {
    public final FragmentRegisterBinding binding;

    public SelectToggleAction(FragmentRegisterBinding binding) {
        super(1);
        this.binding = binding;
    }

    @Override // functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        TextView agreement = binding.tvAgreement;
        // Each click flips the agreement's selected state; the sign-up click refuses to proceed
        // while it is unselected.
        agreement.setSelected(!agreement.isSelected());
        return Unit.INSTANCE;
    }
}

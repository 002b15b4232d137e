package app.auth;

import android.view.View;
import android.widget.TextView;

import app.viewbinding.FragmentLoginBinding;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TogglePrivacyCheck extends Lambda implements Function1 {
    public final FragmentLoginBinding binding;

    public TogglePrivacyCheck(FragmentLoginBinding fragmentLoginBinding) {
        super(1);
        this.binding = fragmentLoginBinding;
    }

    @Override
    public Object invoke(Object object) {
        View it = (View)object;
        Intrinsics.checkNotNullParameter(it, "it");
        TextView tvPrivacy = this.binding.tvPrivacy;
        // The selected state stands for privacy consent: onBindingCreated starts it selected, and
        // RegisterClick refuses to submit while it is not.
        tvPrivacy.setSelected(!tvPrivacy.isSelected());
        return Unit.INSTANCE;
    }
}

package app.auth;

import android.view.View;
import android.widget.TextView;

import app.viewbinding.FragmentLoginBinding;

public final class TogglePrivacyCheck extends e9.j_2 implements d9.l_2 {
    public final FragmentLoginBinding binding;

    public TogglePrivacyCheck(FragmentLoginBinding fragmentLoginBinding) {
        super(1);
        this.binding = fragmentLoginBinding;
    }

    @Override
    public Object a(Object object) {
        View it = (View)object;
        s5.e_2.g(it, "it");
        TextView tvPrivacy = this.binding.tvPrivacy;
        // The selected state stands for privacy consent: initViews starts it selected, and
        // RegisterClick refuses to submit while it is not.
        tvPrivacy.setSelected(!tvPrivacy.isSelected());
        return u8.m_2.a;
    }
}

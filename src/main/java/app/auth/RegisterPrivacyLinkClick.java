package app.auth;

import android.view.View;

import app.mine.WebFragment;

/**
 * Runs when the highlighted privacy text in RegisterFragment is tapped; linkText is that
 * highlighted string, handed to WebFragment.
 */
public final class RegisterPrivacyLinkClick extends e9.j_2 implements d9.l_2 {
    public final RegisterFragment fragment;
    public final String linkText;

    public RegisterPrivacyLinkClick(RegisterFragment registerFragment, String string) {
        super(1);
        this.fragment = registerFragment;
        this.linkText = string;
    }

    @Override
    public Object a(Object object) {
        View it = (View)object;
        s5.e_2.g(it, "it");
        this.fragment.x(WebFragment.newInstance(this.linkText, "https://app.example/privacy-policy-h5"));
        return u8.m_2.a;
    }
}

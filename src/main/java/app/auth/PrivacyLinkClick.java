package app.auth;

import android.view.View;

import app.mine.WebFragment;

/**
 * Runs when the highlighted privacy text is tapped; linkText is that highlighted string, handed to
 * WebFragment.
 */
public final class PrivacyLinkClick extends e9.j_2 implements d9.l_2 {
    public final LoginFragment2 fragment;
    public final String linkText;

    public PrivacyLinkClick(LoginFragment2 loginFragment2, String string) {
        super(1);
        this.fragment = loginFragment2;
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

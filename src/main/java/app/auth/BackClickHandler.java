package app.auth;

import android.view.View;

/**
 * Click handler for the top bar's back button, installed by LoginFragment2.initViews through
 * setSafeClickListener.
 */
public final class BackClickHandler extends e9.j_2 implements d9.l_2 {
    public final LoginFragment2 fragment;

    public BackClickHandler(LoginFragment2 loginFragment2) {
        super(1);
        this.fragment = loginFragment2;
    }

    @Override
    public Object a(Object object) {
        View it = (View)object;
        s5.e_2.g(it, "it");
        u6.b_2 fragment = this.fragment;
        int n = LoginFragment2.DEFAULT_ARG;
        fragment.s();
        return u8.m_2.a;
    }
}

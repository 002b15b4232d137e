package app.auth;

import android.view.View;

public final class RegisterModeClick extends e9.j_2 implements d9.l_2 {
    public final LoginFragment2 fragment;

    public RegisterModeClick(LoginFragment2 loginFragment2) {
        super(1);
        this.fragment = loginFragment2;
    }

    @Override
    public Object a(Object object) {
        View it = (View)object;
        s5.e_2.g(it, "it");
        // A fresh RegisterFragment is built on every click, and no input from this screen is
        // passed to it.
        this.fragment.y(new RegisterFragment(), true);
        return u8.m_2.a;
    }
}

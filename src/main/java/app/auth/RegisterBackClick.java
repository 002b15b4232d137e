package app.auth;

import android.view.View;

/**
 * Back button handler for RegisterFragment, with the same shape as BackClickHandler on the login
 * screen.
 */
public final class RegisterBackClick extends e9.j_2 implements d9.l_2 {
    public final RegisterFragment fragment;

    public RegisterBackClick(RegisterFragment registerFragment) {
        super(1);
        this.fragment = registerFragment;
    }

    @Override
    public Object a(Object object) {
        View it = (View)object;
        s5.e_2.g(it, "it");
        u6.b_2 fragment = this.fragment;
        int n = RegisterFragment.DEFAULT_MODE;
        fragment.s();
        return u8.m_2.a;
    }
}

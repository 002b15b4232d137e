package app.profile;

import android.view.View;

import app.function.LambdaBase;

/**
 * Click handler for the change-password page's back button. It leaves the page through popBack and
 * takes a single View argument.
 */
public final class ClosePageClick extends LambdaBase implements d9.l_2 {
    public final ChangePasswordFragment fragment;

    @Override
    public Object a(Object obj) {
        s5.e_2.g((View) obj, "it");
        ChangePasswordFragment changePasswordFragment = this.fragment;
        int i = ChangePasswordFragment.zeroIndex;
        changePasswordFragment.popBack();
        return u8.m_2.a;
    }

    public ClosePageClick(ChangePasswordFragment changePasswordFragment) {
        super(1);
        this.fragment = changePasswordFragment;
    }
}

package app.profile;

import android.view.View;

import app.function.LambdaBase;

/**
 * Click handler for the nickname page's back button. It leaves through popBack without saving.
 */
public final class CloseNicknameClick extends LambdaBase implements d9.l_2 {
    public final NicknameFragment fragment;

    @Override
    public Object a(Object obj) {
        s5.e_2.g((View) obj, "it");
        NicknameFragment nicknameFragment = this.fragment;
        int i = NicknameFragment.zeroIndex;
        nicknameFragment.popBack();
        return u8.m_2.a;
    }

    public CloseNicknameClick(NicknameFragment nicknameFragment) {
        super(1);
        this.fragment = nicknameFragment;
    }
}

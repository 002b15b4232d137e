package app.mine;

import android.content.Context;
import android.view.View;

import app.playback.CallbackHandler;
import app.playback.DismissDialogAction;
import app.ui.dialog.DividedListDialogBuilder;

/**
 * Shows a two-item dialog on each logout tap. The first item gets DismissDialogAction. The second
 * gets a CallbackHandler holding the fragment. A new dialog is built on every click.
 */
public final class LogoutClickHandler extends e9.j_2 implements d9.l_2 {
    public final ProfileFragment fragment;

    public LogoutClickHandler(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    @Override
    public Object a(Object o) {
        s5.e_2.g((View) o, "it");
        ProfileFragment profileFragment = this.fragment;
        int i2 = ProfileFragment.DEFAULT_ID;
        Context requireContext = profileFragment.requireContext();
        s5.e_2.f(requireContext, "requireContext()");
        DividedListDialogBuilder dividedListDialogBuilder = new DividedListDialogBuilder(requireContext);
        dividedListDialogBuilder.title = profileFragment.getString(2131886244);
        dividedListDialogBuilder.addItem(0, 2131886158, 2, DismissDialogAction.INSTANCE);
        dividedListDialogBuilder.addItem(0, 2131886172, 0, new CallbackHandler(profileFragment));
        dividedListDialogBuilder.create(2131951870).show();
        return u8.m_2.a;
    }
}

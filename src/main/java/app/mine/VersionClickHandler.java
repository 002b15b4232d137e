package app.mine;

import android.view.View;

/**
 * Wired only to the version label's multi-tap listener in ProfileFragment. Each trigger pushes a
 * new SettingsFragment.
 */
public final class VersionClickHandler extends e9.j_2 implements d9.l_2 {
    public final ProfileFragment fragment;

    public VersionClickHandler(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    @Override
    public Object a(Object o) {
        s5.e_2.g((View) o, "it");
        this.fragment.startFragment(new SettingsFragment());
        return u8.m_2.a;
    }
}

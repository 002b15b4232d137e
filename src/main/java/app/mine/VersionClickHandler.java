/*
 * Opens a new SettingsFragment from ProfileFragment. It runs through the MultiTapClickListener on
 * the version text rather than on a single tap, and each run pushes a fresh SettingsFragment
 * instance.
 */
package app.mine;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VersionClickHandler extends Lambda implements Function1 {
    public final ProfileFragment fragment;

    public VersionClickHandler(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        this.fragment.startFragment(new SettingsFragment());
        return Unit.INSTANCE;
    }
}

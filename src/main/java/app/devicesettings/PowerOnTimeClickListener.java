/*
 * Click callback that hands its owning AutoSwitchFragment to the static showTimePicker. The view
 * argument is checked for null and is not otherwise read.
 */
package app.devicesettings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the fragment's time picker with flag true; PowerOffTimeClickListener opens it with false.
 */
public final class PowerOnTimeClickListener extends Lambda implements Function1 {
    public final AutoSwitchFragment fragment;

    @Override
    public Object invoke(Object obj) {
        // A null view throws here, so no picker is shown.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        AutoSwitchFragment.showTimePicker(fragment, true);
        // Unit satisfies the Function1 return contract.
        return Unit.INSTANCE;
    }

    public PowerOnTimeClickListener(AutoSwitchFragment autoSwitchFragment) {
        super(1);
        this.fragment = autoSwitchFragment;
    }
}

/*
 * Routes taps from L1SettingsFragment and from a StatusView through one listener. Kinds 0 to 4
 * each open a child settings fragment with the parent's arguments. Kind 5 clears the firmware red
 * dot and then opens the firmware screen, kind 6 opens the product page, and kind 7 reruns the
 * status view's retry task.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import app.statusview.StatusView;

/**
 * One listener type for several clicks. clickType picks the action and fixes the owner's type: 0
 * to 6 expect a L1SettingsFragment, and 7 expects a StatusView.
 */
public final class SettingsItemClickListener implements View.OnClickListener {
    public final int clickType;
    /**
     * Typed Object because it holds either owner type; each branch casts it back to the type its
     * clickType expects.
     */
    public final Object owner;

    /**
     * clickType must be 0 to 6. Any other value reaches the default branch, and casting this fragment to
     * StatusView then throws ClassCastException.
     */
    public SettingsItemClickListener(L1SettingsFragment fragment, int clickType) {
        this.clickType = clickType;
        this.owner = fragment;
    }

    /**
     * Always uses clickType 7, which only the default branch handles.
     */
    public SettingsItemClickListener(StatusView statusView) {
        this.clickType = 7;
        this.owner = statusView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.clickType) {
            case 0: {
                L1SettingsFragment fragment = (L1SettingsFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Every child screen gets the parent's own argument Bundle, so it sees
                // "arg_device_id" and any version keys that L1SettingsCallback has stored there.
                Bundle arguments = fragment.getArguments();
                DeviceSettingFragment target = new DeviceSettingFragment();
                target.setArguments(arguments);
                fragment.startFragment(target);
                return;
            }
            case 1: {
                L1SettingsFragment fragment = (L1SettingsFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Bundle arguments = fragment.getArguments();
                TimeSettingsFragment target = new TimeSettingsFragment();
                target.setArguments(arguments);
                fragment.startFragment(target);
                return;
            }
            case 2: {
                L1SettingsFragment fragment = (L1SettingsFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Bundle arguments = fragment.getArguments();
                BrightnessFragment target = new BrightnessFragment();
                target.setArguments(arguments);
                fragment.startFragment(target);
                return;
            }
            case 3: {
                L1SettingsFragment fragment = (L1SettingsFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Bundle arguments = fragment.getArguments();
                VolumeFragment target = new VolumeFragment();
                target.setArguments(arguments);
                fragment.startFragment(target);
                return;
            }
            case 4: {
                L1SettingsFragment fragment = (L1SettingsFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Bundle arguments = fragment.getArguments();
                CarouselFragment target = new CarouselFragment();
                target.setArguments(arguments);
                fragment.startFragment(target);
                return;
            }
            case 5: {
                L1SettingsFragment fragment = (L1SettingsFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The red dot is cleared on tap, before the firmware screen opens. If
                // itemFirmwareUpdate was never set, this throws
                // UninitializedPropertyAccessException instead.
                QMUICommonListItemView firmwareUpdateItem = fragment.itemFirmwareUpdate;
                if (firmwareUpdateItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("itemFirmwareUpdate");
                    throw null;
                }
                firmwareUpdateItem.showRedDot(false);
                Bundle arguments = fragment.getArguments();
                FirmwareUpdateFragment target = new FirmwareUpdateFragment();
                target.setArguments(arguments);
                fragment.startFragment(target);
                return;
            }
            case 6: {
                L1SettingsFragment fragment = (L1SettingsFragment) this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The same action L1SettingsCallback takes for dialog buttons of any kind but 4,
                // here without a dialog to dismiss.
                fragment.openProductPage();
                return;
            }
            default: {
                StatusView statusView = (StatusView) this.owner;
                Intrinsics.checkNotNullParameter(statusView, "this$0");
                // With no retry task set, the click does nothing.
                Runnable retryTask = statusView.getRetryTask();
                if (retryTask != null) {
                    retryTask.run();
                }
                return;
            }
        }
    }
}

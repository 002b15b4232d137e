/*
 * One click listener class serves each navigation row of DeviceSettingsFragment, choosing its
 * action from the kind fixed at construction. Kind 0 pops the back stack. Kinds 1 to 4 open
 * DataTypeFragment, TimeSettingsFragment, N1BrightnessFragment and AutoSwitchFragment. Kind 5
 * clears the firmware row's red dot and opens FirmwareUpdateFragment. Any other kind calls
 * openProductPage. Each fragment it opens receives the host's arguments Bundle.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.View;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values below 0 or above 5 fall through to the product page.
     */
    public final int kind;
    public final DeviceSettingsFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view is never read; only kind and owner decide the action.
        switch (this.kind) {
            case 0:
                DeviceSettingsFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Kind 0 leaves the settings screen instead of opening a child screen.
                fragment.popBackStack();
                return;
            case 1:
                DeviceSettingsFragment dataTypeHost = this.owner;
                Intrinsics.checkNotNullParameter(dataTypeHost, "this$0");
                // Passing the host's arguments on gives the child screen the same keys the
                // settings screen received. Cases 2 to 5 repeat this pattern.
                Bundle arguments = dataTypeHost.getArguments();
                DataTypeFragment dataTypeFragment = new DataTypeFragment();
                dataTypeFragment.setArguments(arguments);
                dataTypeHost.startFragment(dataTypeFragment);
                return;
            case 2:
                DeviceSettingsFragment timeHost = this.owner;
                Intrinsics.checkNotNullParameter(timeHost, "this$0");
                Bundle timeArguments = timeHost.getArguments();
                TimeSettingsFragment timeSettingsFragment = new TimeSettingsFragment();
                timeSettingsFragment.setArguments(timeArguments);
                timeHost.startFragment(timeSettingsFragment);
                return;
            case 3:
                DeviceSettingsFragment brightnessHost = this.owner;
                Intrinsics.checkNotNullParameter(brightnessHost, "this$0");
                Bundle brightnessArguments = brightnessHost.getArguments();
                N1BrightnessFragment brightnessFragment = new N1BrightnessFragment();
                brightnessFragment.setArguments(brightnessArguments);
                brightnessHost.startFragment(brightnessFragment);
                return;
            case 4:
                DeviceSettingsFragment autoSwitchHost = this.owner;
                Intrinsics.checkNotNullParameter(autoSwitchHost, "this$0");
                Bundle autoSwitchArguments = autoSwitchHost.getArguments();
                AutoSwitchFragment autoSwitchFragment = new AutoSwitchFragment();
                autoSwitchFragment.setArguments(autoSwitchArguments);
                autoSwitchHost.startFragment(autoSwitchFragment);
                return;
            case 5:
                DeviceSettingsFragment firmwareHost = this.owner;
                Intrinsics.checkNotNullParameter(firmwareHost, "this$0");
                // itemFirmwareUpdate must be set before this row can be clicked.
                QMUICommonListItemView firmwareItem = firmwareHost.itemFirmwareUpdate;
                if (firmwareItem != null) {
                    // The firmware row's update badge is cleared before navigating away.
                    firmwareItem.showRedDot(false);
                    Bundle firmwareArguments = firmwareHost.getArguments();
                    FirmwareUpdateFragment firmwareUpdateFragment = new FirmwareUpdateFragment();
                    firmwareUpdateFragment.setArguments(firmwareArguments);
                    firmwareHost.startFragment(firmwareUpdateFragment);
                    return;
                }
                // If the row is unset, Kotlin's lateinit check throws
                // UninitializedPropertyAccessException naming itemFirmwareUpdate, so the throw
                // null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("itemFirmwareUpdate");
                throw null;
            default:
                DeviceSettingsFragment productHost = this.owner;
                Intrinsics.checkNotNullParameter(productHost, "this$0");
                productHost.openProductPage();
                return;
        }
    }

    /**
     * The constructor's switch has only a default branch, so owner is stored for every kind.
     */
    public NavigationClickListener(DeviceSettingsFragment owner, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.owner = owner;
                return;
        }
    }
}

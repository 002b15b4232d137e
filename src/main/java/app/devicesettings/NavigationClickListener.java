package app.devicesettings;

import android.os.Bundle;
import android.view.View;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class for several rows of DeviceSettingsFragment, chosen by kind:
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceSettingsFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DeviceSettingsFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.popBackStack();
                return;
            case 1:
                DeviceSettingsFragment fragment2 = this.owner;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Each sub-screen is handed the owner's argument bundle, so the device ids carry
                // over.
                Bundle arguments = fragment2.getArguments();
                DataTypeFragment dataTypeFragment = new DataTypeFragment();
                dataTypeFragment.setArguments(arguments);
                fragment2.startFragment(dataTypeFragment);
                return;
            case 2:
                DeviceSettingsFragment fragment3 = this.owner;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Bundle arguments2 = fragment3.getArguments();
                TimeSettingsFragment timeSettingsFragment = new TimeSettingsFragment();
                timeSettingsFragment.setArguments(arguments2);
                fragment3.startFragment(timeSettingsFragment);
                return;
            case 3:
                DeviceSettingsFragment fragment4 = this.owner;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                Bundle arguments3 = fragment4.getArguments();
                N1BrightnessFragment brightnessFragment = new N1BrightnessFragment();
                brightnessFragment.setArguments(arguments3);
                fragment4.startFragment(brightnessFragment);
                return;
            case 4:
                DeviceSettingsFragment fragment5 = this.owner;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                Bundle arguments4 = fragment5.getArguments();
                AutoSwitchFragment autoSwitchFragment = new AutoSwitchFragment();
                autoSwitchFragment.setArguments(arguments4);
                fragment5.startFragment(autoSwitchFragment);
                return;
            case 5:
                DeviceSettingsFragment fragment6 = this.owner;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                QMUICommonListItemView firmwareItem = fragment6.itemFirmwareUpdate;
                // firmwareItem must be set before this row can be clicked. If it is missing, an
                // uninitialized-property exception is thrown.
                if (firmwareItem != null) {
                    // The firmware row's selected state is cleared before navigating away.
                    firmwareItem.showRedDot(false);
                    Bundle arguments5 = fragment6.getArguments();
                    FirmwareUpdateFragment firmwareUpdateFragment = new FirmwareUpdateFragment();
                    firmwareUpdateFragment.setArguments(arguments5);
                    fragment6.startFragment(firmwareUpdateFragment);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("itemFirmwareUpdate");
                throw null;
            default:
                DeviceSettingsFragment fragment7 = this.owner;
                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                fragment7.openProductPage();
                return;
        }
    }

    /**
     * Every kind shares the same owner. Only kind changes the behaviour.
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

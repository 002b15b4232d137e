package app.devicesettings;

import android.os.Bundle;

import com.bramemex.xsurenc.model.Device;
import com.qmuiteam.qmui.arch.effect.Effect;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import app.viewmodel.DeviceViewModel;

/**
 * What the device screens' callbacks (DeviceSettingsCallback, UnbindDialogAction)
 * need from a device settings screen; both the N1 screen (DeviceSettingsFragment) and the L1 screen
 * (L1SettingsFragment) are one.
 */
public interface DeviceSettingsPage {
    Bundle getArguments();

    DeviceViewModel getViewModel();

    /** Shows a device fetched by id. */
    void bindDevice(Device device);

    /** Asks for the device's online status when the screen was opened with arg_check_status. */
    void checkDeviceStatus(Device device);

    QMUICommonListItemView getItemFirmwareUpdate();

    /** The dialog shown when the device is offline. */
    QMUIDialog getOfflineDialog();

    /** Opens the product's network set-up page. */
    void openProductPage();

    void showLoading(int strRes);

    void dismissLoadingDialog();

    void notifyEffect(Effect effect);

    void popBackStack();
}

/*
 * One class serves two roles, picked by kind: onChanged unpacks an ApiResult from the device view
 * model's LiveData, and onClick handles the offline dialog's buttons. Kinds 0 and 1 drop failed
 * results without a word. Kind 2 reports both outcomes. The device branch (kind 0) starts the
 * status check that can lead to the offline dialog whose buttons this class also handles.
 */
package app.devicesettings;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bramemex.xsurenc.BrameMexApp;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.DeviceStatus;
import com.bramemex.xsurenc.model.Firmware;
import com.bramemex.xsurenc.model.ResponseKt;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import app.toast.FragmentToasts;
import app.util2.AppUtils;
import effect.UnbindDeviceEffect;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The device settings screens' LiveData observer (kinds 0-3: device, firmware, unbind result,
 * status) and offline-dialog action (kind 4 leaves the screen, kind 5 opens the product's set-up
 * page). It does for either screen what L1SettingsCallback does for L1SettingsFragment.
 */
public final class DeviceSettingsCallback implements Observer, QMUIDialogAction.ActionListener {
    public final DeviceSettingsPage page;
    /**
     * Kind selects the branch in both methods: onClick opens the product page for any kind but 4,
     * and onChanged treats any kind above 2 as a status result.
     */
    public final int kind;

    public DeviceSettingsCallback(DeviceSettingsPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        if (kind == 4) {
            page.popBackStack();
        } else {
            page.openProductPage();
        }
    }

    @Override
    public void onChanged(Object value) {
        // The LiveData must carry ApiResult values; anything else throws ClassCastException here.
        ApiResult result = (ApiResult) value;
        switch (kind) {
            case 0: {
                // getOrNull gives null for a failed fetch, so the screen keeps its current
                // content.
                Device device = (Device) ResponseKt.getOrNull(result);
                if (device != null) {
                    AppUtils.logDebug("SettingBatchFragment", "device: " + device);
                    page.bindDevice(device);
                    // Runs after bindDevice with the same device, so the status check sees the
                    // freshly bound screen.
                    page.checkDeviceStatus(device);
                }
                return;
            }
            case 1: {
                Firmware firmware = (Firmware) ResponseKt.getOrNull(result);
                if (firmware != null) {
                    AppUtils.logDebug("SettingBatchFragment", "firmware: " + firmware);
                    // The firmware screen opened later gets this same Bundle and reads both
                    // versions from it.
                    Bundle arguments = page.getArguments();
                    if (arguments != null) {
                        arguments.putString("arg_current_version", firmware.getCurrentVersion());
                        arguments.putString("arg_latest_version", firmware.getLatestVersion());
                    }
                    QMUICommonListItemView firmwareUpdateItem = page.getItemFirmwareUpdate();
                    if (firmwareUpdateItem == null) {
                        // The firmware row must be set up before this result arrives, or the
                        // lateinit access fails here.
                        Intrinsics.throwUninitializedPropertyAccessException("itemFirmwareUpdate");
                        throw null;
                    }
                    // A non-blank latest version shows the red dot; "" or spaces hide it.
                    firmwareUpdateItem.showRedDot(!StringsKt.isBlank(firmware.getLatestVersion()));
                }
                return;
            }
            case 2: {
                // Dismissed on both outcomes, closing the loading dialog that UnbindDialogAction
                // opened.
                page.dismissLoadingDialog();
                if (ResponseKt.isSuccess(result)) {
                    Object device = ResponseKt.getOrNull(result);
                    // A successful unbind is expected to carry the device; a null payload throws
                    // here.
                    Intrinsics.checkNotNull(device);
                    // Sent before popping so the device list drops the unbound device.
                    page.notifyEffect(new UnbindDeviceEffect((Device) device));
                    page.popBackStack();
                } else {
                    Toast toast = Toast.makeText(BrameMexApp.requireAppContext().getApplicationContext(),
                            ResponseKt.getErrorMsg(result), Toast.LENGTH_SHORT);
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                }
                return;
            }
            // Kind 3 and any other unlisted kind land here.
            default: {
                DeviceStatus status = (DeviceStatus) ResponseKt.getOrNull(result);
                // onlineStatus 0 opens the offline dialog; the isShowing check stops repeated
                // updates from reopening it.
                if (status != null && status.getOnlineStatus() == 0 && !page.getOfflineDialog().isShowing()) {
                    page.getOfflineDialog().show();
                }
            }
        }
    }
}

/*
 * Receives both dialog button clicks and LiveData results for L1SettingsFragment, and kind chooses
 * the branch in each method. As a dialog listener, kind 4 dismisses the dialog and leaves the
 * screen; every other kind dismisses it and opens the product page. As an observer, kinds 0, 1 and
 * 2 handle a device load, a firmware check and an unbind result, and any other kind handles a
 * device status. The firmware branch reads itemFirmwareUpdate, so it needs that field to be set
 * before a result arrives.
 */
package app.devicesettings;

import android.content.Context;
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
import effect.UnbindDeviceEffect;
import kotlin.jvm.internal.Intrinsics;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import app.util2.AppUtils;
import kotlin.text.StringsKt;
import app.toast.FragmentToasts;

/**
 * One kind value serves both interfaces. For example, 4 means "leave the screen" for a dialog
 * click but "device status" when observed.
 */
public final class L1SettingsCallback implements Observer, QMUIDialogAction.ActionListener {
    public final int kind;
    public final L1SettingsFragment fragment;

    public L1SettingsCallback(L1SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // Only kind 4 is told apart here; kinds 0 to 3 and any other value all open the product
        // page.
        switch (this.kind) {
            case 4: {
                L1SettingsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                fragment.popBackStack();
                return;
            }
            default: {
                L1SettingsFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                fragment.openProductPage();
                return;
            }
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                L1SettingsFragment fragment = this.fragment;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "it");
                // A null device, whatever the cause, is skipped silently. Otherwise the device is
                // bound first and its status checked second.
                Device device = (Device) ResponseKt.getOrNull(result);
                if (device != null) {
                    AppUtils.logDebug("SettingBatchFragment", Intrinsics.stringPlus("device: ", device));
                    fragment.bindDevice(device);
                    fragment.checkDeviceStatus(device);
                }
                return;
            }
            case 1: {
                L1SettingsFragment fragment = this.fragment;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "it");
                Firmware firmware = (Firmware) ResponseKt.getOrNull(result);
                if (firmware != null) {
                    AppUtils.logDebug("SettingBatchFragment", Intrinsics.stringPlus("firmware: ", firmware));
                    Bundle arguments = fragment.getArguments();
                    if (arguments != null) {
                        // The versions are written into the fragment's own argument Bundle, the
                        // one SettingsItemClickListener hands to FirmwareUpdateFragment.
                        arguments.putString("arg_current_version", firmware.getCurrentVersion());
                    }
                    Bundle versionArguments = fragment.getArguments();
                    if (versionArguments != null) {
                        versionArguments.putString("arg_latest_version", firmware.getLatestVersion());
                    }
                    // The red dot shows whenever the latest version is non-blank, meaning not
                    // empty or whitespace only. It is never compared with the current version.
                    boolean hasLatestVersion = !StringsKt.isBlank(firmware.getLatestVersion());
                    QMUICommonListItemView firmwareUpdateItem = fragment.itemFirmwareUpdate;
                    // itemFirmwareUpdate is a late-initialised field. If this result arrives
                    // before it is set, this throws UninitializedPropertyAccessException.
                    if (firmwareUpdateItem == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("itemFirmwareUpdate");
                        throw null;
                    }
                    firmwareUpdateItem.showRedDot(hasLatestVersion);
                }
                return;
            }
            case 2: {
                L1SettingsFragment fragment = this.fragment;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The loading dialog is dismissed first, on both success and failure.
                fragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (ResponseKt.isSuccess(result)) {
                    Object orNull = ResponseKt.getOrNull(result);
                    // A successful result must carry a device; a null one makes checkNotNull throw
                    // NullPointerException.
                    Intrinsics.checkNotNull(orNull);
                    Device device = (Device) orNull;
                    // The unbind effect, carrying the returned device, is sent before the screen
                    // is left.
                    fragment.notifyEffect(new UnbindDeviceEffect(device));
                    fragment.popBackStack();
                } else {
                    String errorMsg = ResponseKt.getErrorMsg(result);
                    // The application context is used, so the toast does not depend on this
                    // fragment's context. Duration 0 is Toast.LENGTH_SHORT.
                    Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
                    Toast toast = Toast.makeText(applicationContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                }
                return;
            }
            default: {
                L1SettingsFragment fragment = this.fragment;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "it");
                DeviceStatus status = (DeviceStatus) ResponseKt.getOrNull(result);
                // The offline dialog opens only when the online status is 0 and the dialog is not
                // already showing, so repeated status updates don't reopen it.
                if (status != null && status.getOnlineStatus() == 0 && !fragment.getOfflineDialog().isShowing()) {
                    fragment.getOfflineDialog().show();
                }
                return;
            }
        }
    }
}

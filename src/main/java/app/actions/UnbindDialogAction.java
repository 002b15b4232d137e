package app.actions;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import app.devicesettings.DeviceSettingsPage;
import com.bramemex.xsurenc.R;

/**
 * Confirm action of the unbind dialog on a device settings screen: closes the dialog, shows the
 * loading dialog and asks the server to unbind the device. The screen's unbindResult observer
 * handles the reply.
 */
public final class UnbindDialogAction implements QMUIDialogAction.ActionListener {
    public final DeviceSettingsPage page;
    public final int deviceId;

    public UnbindDialogAction(DeviceSettingsPage page, int deviceId) {
        this.page = page;
        this.deviceId = deviceId;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        page.showLoading(R.string.loading);
        page.getViewModel().unbindDevice(deviceId);
    }
}

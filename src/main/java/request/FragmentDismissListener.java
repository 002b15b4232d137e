package request;

import android.content.DialogInterface;

import app.bleconfig.DeviceConnectFragment;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.ui.home.DeviceFragment;
import effect.OpenDeviceEffect;

/**
 * When the "bound" dialog closes, the add-device pages close down to the device list, which is
 * told to open the new device.
 */
public final class FragmentDismissListener implements DialogInterface.OnDismissListener {
    public final DeviceConnectFragment fragment;

    public FragmentDismissListener(DeviceConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.isRemoving() || !fragment.isAdded()) {
            return;
        }
        Device device = fragment.getConnectViewModel().getDevice().getValue();
        if (device != null) {
            fragment.notifyEffect(new OpenDeviceEffect(device));
        }
        fragment.popBackStack(DeviceFragment.class);
    }
}

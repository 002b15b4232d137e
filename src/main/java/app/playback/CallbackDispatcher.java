/*
 * Adapts a dialog button press to unbinding a device. Built with a DeviceFragment and a Device,
 * onClick closes the dialog, shows a loading tip on the fragment and asks the fragment's view
 * model to unbind by the device id.
 */
package app.playback;

import android.util.SparseArray;

import app.base.BaseFragment;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.ui.home.DeviceFragment;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

// Callback listener wrapper
public final class CallbackDispatcher implements QMUIDialogAction.ActionListener {
    // Which callback this instance was built for
    public final int shape;
    /**
     * first and second hold the constructor arguments as given. onClick always reads them as
     * DeviceFragment and Device without checking shape, so only instances from the shape 9
     * constructor fit it.
     */
    public final Object first;
    public final Object second;

    @Override
    public void onClick(QMUIDialog dialog, int which) {
        DeviceFragment deviceFragment = (DeviceFragment) first;
        Device device = (Device) second;
        Intrinsics.checkNotNullParameter(deviceFragment, "this$0");
        Intrinsics.checkNotNullParameter(device, "$device");
        // The dialog is closed before the toast and the removal, so it is gone even if
        // unbindDevice throws.
        dialog.dismiss();
        BaseFragment.showTipDialogDefault(deviceFragment, R.string.loading, null, 2, null);
        deviceFragment.getViewModel().unbindDevice(device.getId());
    }

    /**
     * Shape 0 keeps a playback state and a track selection array, but no method here reads them as
     * those types.
     */
    public CallbackDispatcher(PlaybackState playbackState, TrackSelectionArray trackSelectionArray) {
        shape = 0;
        first = playbackState;
        second = trackSelectionArray;
    }

    public CallbackDispatcher(DeviceFragment deviceFragment, Device device) {
        shape = 9;
        first = deviceFragment;
        second = device;
    }
}

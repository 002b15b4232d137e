/*
 * Disconnects the device when the dialog this listener is attached to is cancelled, for example by
 * back press or an outside touch, through the fragment's connect view model; a null fragment
 * throws only when cancel happens.
 */
package app.bleconfig;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class BleConfigCancelListener implements DialogInterface.OnCancelListener {
    public final DeviceConnectFragment fragment;

    public BleConfigCancelListener(DeviceConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DeviceConnectFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getConnectViewModel().disconnectDevice();
    }
}

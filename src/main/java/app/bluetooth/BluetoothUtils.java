package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.bramemex.xsurenc.BrameMexApp;

/**
 * The phone's Bluetooth adapter and whether it is switched on.
 */
public final class BluetoothUtils {
    private BluetoothUtils() {
    }

    /** Null on a phone without Bluetooth. */
    public static BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) BrameMexApp.requireAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** True when there is an adapter and it is on (scans and connections can start). */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }
}

package ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import app.ble.BleUuids;
import app.playback.CallbackHandler;
import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.FailCallback;

/**
 * The BLE link to a display being provisioned: requires the provisioning characteristic (write +
 * indicate), enables its indications, writes the credentials and waits for the one indication the
 * device answers with.
 */
public final class ProvisionBleManager extends BleManager {
    /** Large enough for the whole credentials write (at most 5 + 32 + 63 bytes) in one packet. */
    private static final int MTU = 247;

    private BluetoothGattCharacteristic characteristic;

    public ProvisionBleManager(Context context) {
        super(context);
    }

    @Override
    protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(BleUuids.SERVICE_UUID);
        if (service != null) {
            characteristic = service.getCharacteristic(BleUuids.CHARACTERISTIC_UUID);
        }
        if (characteristic == null) {
            return false;
        }
        int properties = characteristic.getProperties();
        return (properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                && (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
    }

    @Override
    protected void initialize() {
        requestMtu(MTU).enqueue();
        enableIndications(characteristic).enqueue();
    }

    @Override
    protected void onServicesInvalidated() {
        characteristic = null;
    }

    /**
     * Writes data and hands the device's indication to callback. A failure of the write or of the
     * wait goes to failCallback (logged on the way).
     */
    public void sendData(byte[] data, DataReceivedCallback callback, FailCallback failCallback) {
        waitForIndication(characteristic)
                .trigger(writeCharacteristic(characteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT))
                .with(callback)
                .fail(new CallbackHandler(failCallback))
                .enqueue();
    }

    /** Drops the requests still queued (cancelQueue is not public in BleManager). */
    public void cancelRequests() {
        cancelQueue();
    }
}

// Stand-in for the display (an L1 or N1) on the Bluetooth LE side while it waits to be set up: it is
// not rebuilt, so this plays the peripheral through Robolectric's Bluetooth shadows. It advertises
// the provisioning service with a name that contains its model, accepts the connection, takes the
// credentials write (01 | 01 len ssid | 02 len password), joins "the Wi-Fi" by bringing its device
// online at the server stand-in (POST /stub/device/online), and answers with one indication
// (01 | 01 len product_id | 02 len device_name), the form the app's WriteResultCallback reads.
package stubs.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public final class BleDeviceStandIn {
    /** The provisioning service and its one characteristic (write + indicate), as app.ble.BleUuids names them. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000a501-b5e7-4c9a-8f21-3d6a0c1e7b42");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000a502-b5e7-4c9a-8f21-3d6a0c1e7b42");
    /** Client Characteristic Configuration descriptor: the app writes 02 00 to it to turn indications on. */
    public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** What a refused connection reports (the stack's GATT_ERROR). */
    public static final int GATT_ERROR = 133;

    private final String productId;
    private final String deviceName;
    private final String address;
    private final String serverUrl;
    private final Handler air = new Handler(Looper.getMainLooper());
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic characteristic;

    private BluetoothDevice device;
    private boolean acceptsConnections = true;
    private boolean indicationsOn;
    private int connectionAttempts;
    private volatile String ssid;
    private volatile String password;

    /**
     * A device of the product (model, e.g. "L1") named deviceName (which contains the model, as the
     * real displays do), at the Bluetooth address given, whose Wi-Fi reaches the server at serverUrl.
     */
    public BleDeviceStandIn(String productId, String deviceName, String address, String serverUrl) {
        this.productId = productId;
        this.deviceName = deviceName;
        this.address = address;
        this.serverUrl = serverUrl;
        service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
    }

    /** Switches the device on: it advertises, so scans running now and later find it. */
    public BleDeviceStandIn powerOn() {
        BluetoothAdapter adapter = adapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(deviceName);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            throw new IllegalStateException("switch Bluetooth on before the device can be found");
        }
        ScanResult advert = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), -48,
                SystemClock.elapsedRealtimeNanos());
        shadowOf(scanner).addScanResult(advert);
        send(scanner, advert);
        return this;
    }

    /**
     * Before it is switched on, one advertisement heard by the scans running now that carries the
     * service but no name yet (the name comes later, with powerOn), as a device does whose name
     * only its scan response holds.
     */
    public BleDeviceStandIn advertiseWithoutName() {
        BluetoothAdapter adapter = adapter();
        byte[] serviceOnly = Arrays.copyOf(advertisingData(), 21);
        send(adapter.getBluetoothLeScanner(), new ScanResult(adapter.getRemoteDevice(address),
                ScanRecord.parseFromBytes(serviceOnly), -52, SystemClock.elapsedRealtimeNanos()));
        return this;
    }

    private void send(BluetoothLeScanner scanner, ScanResult advert) {
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(scanner).getActiveScans()) {
            ScanCallback callback = scan.scanCallback();
            if (callback != null && matches(scan, advert)) {
                air.post(() -> callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert));
            }
        }
    }

    /** From now on the device turns connections down (out of range, busy with another phone). */
    public BleDeviceStandIn refuseConnections() {
        acceptsConnections = false;
        return this;
    }

    /** The Wi-Fi name the device was given, or null while it was given none. */
    public String ssid() {
        return ssid;
    }

    /** The Wi-Fi password the device was given. */
    public String password() {
        return password;
    }

    /** How many times a phone tried to connect. */
    public int connectionAttempts() {
        return connectionAttempts;
    }

    public String address() {
        return address;
    }

    private static BluetoothAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private static boolean matches(ShadowBluetoothLeScanner.ScanParams scan, ScanResult advert) {
        if (scan.scanFilters().isEmpty()) {
            return true;
        }
        for (ScanFilter filter : scan.scanFilters()) {
            if (filter.matches(advert)) {
                return true;
            }
        }
        return false;
    }

    /** Flags, the complete list of 128-bit service UUIDs (the provisioning service) and the complete local name. */
    private byte[] advertisingData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(SERVICE_UUID.getLeastSignificantBits()).putLong(SERVICE_UUID.getMostSignificantBits());
        out.write(17);
        out.write(0x07);
        out.write(uuid.array(), 0, 16);
        byte[] name = deviceName.getBytes(StandardCharsets.UTF_8);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        return out.toByteArray();
    }

    /** A phone called connectGatt: the link answers through the phone's callback, later, as a radio would. */
    private void onConnect(BluetoothGatt gatt) {
        connectionAttempts++;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        Link link = new Link(gatt, shadow.getGattCallback());
        shadow.setGattCallback(link);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        indicationsOn = false;
        if (acceptsConnections) {
            air.post(() -> shadow.notifyConnection(address));
        } else {
            air.post(() -> link.phone.onConnectionStateChange(gatt, GATT_ERROR, BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    /** The credentials arrived: join the Wi-Fi (come online at the server), then tell the phone who this is. */
    private void onCredentials(Link link, byte[] value) {
        String[] fields = readFields(value);
        if (fields == null) {
            return;
        }
        ssid = fields[0];
        password = fields[1];
        Thread wifi = new Thread(() -> {
            comeOnline();
            air.post(() -> {
                if (!indicationsOn) {
                    return;
                }
                byte[] answer = fields(productId, deviceName);
                characteristic.setValue(answer);
                link.phone.onCharacteristicChanged(link.gatt, characteristic, answer);
            });
        }, "ble-device-" + deviceName);
        wifi.start();
    }

    private void comeOnline() {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(serverUrl + "/stub/device/online").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String body = "{\"product_id\":\"" + productId + "\",\"device_name\":\"" + deviceName + "\"}";
            try (OutputStream os = http.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = http.getResponseCode();
            try (InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream()) {
                if (in != null) {
                    in.readAllBytes();
                }
            }
            if (status != 200) {
                throw new IllegalStateException("the server did not take the device online: HTTP " + status);
            }
        } catch (IOException e) {
            throw new IllegalStateException("the device could not reach the server", e);
        }
    }

    /** 01 | 01 len first | 02 len second (UTF-8, one-byte lengths). */
    static byte[] fields(String first, String second) {
        byte[] a = first.getBytes(StandardCharsets.UTF_8);
        byte[] b = second.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x01);
        out.write(0x01);
        out.write(a.length);
        out.write(a, 0, a.length);
        out.write(0x02);
        out.write(b.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    /** The two fields (tags 01 and 02) of a message in that form, or null when it is not one. */
    static String[] readFields(byte[] value) {
        if (value == null || value.length < 1 || value[0] != 0x01) {
            return null;
        }
        String[] fields = new String[2];
        int i = 1;
        while (i + 2 <= value.length) {
            int tag = value[i];
            int length = value[i + 1] & 0xff;
            if (i + 2 + length > value.length) {
                return null;
            }
            if (tag == 0x01 || tag == 0x02) {
                fields[tag - 1] = new String(value, i + 2, length, StandardCharsets.UTF_8);
            }
            i += 2 + length;
        }
        return fields[0] == null || fields[1] == null ? null : fields;
    }

    /**
     * The radio between the device and the phone: Robolectric's BluetoothGatt answers each request
     * at once, inside the call; a real link answers later, so every answer is posted. The device
     * also sees what the phone writes on the way.
     */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback phone;

        Link(BluetoothGatt gatt, BluetoothGattCallback phone) {
            this.gatt = gatt;
            this.phone = phone;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            air.post(() -> phone.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            air.post(() -> phone.onServicesDiscovered(g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            air.post(() -> phone.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            byte[] value = descriptor.getValue();
            if (CCCD_UUID.equals(descriptor.getUuid()) && descriptor.getCharacteristic() == characteristic) {
                indicationsOn = Arrays.equals(value, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            }
            air.post(() -> phone.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic written, int status) {
            byte[] value = written.getValue() == null ? null : written.getValue().clone();
            air.post(() -> phone.onCharacteristicWrite(g, written, status));
            if (written == characteristic && status == BluetoothGatt.GATT_SUCCESS) {
                air.post(() -> onCredentials(this, value));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic read, int status) {
            air.post(() -> phone.onCharacteristicRead(g, read, status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            air.post(() -> phone.onReadRemoteRssi(g, rssi, status));
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            air.post(() -> phone.onPhyUpdate(g, txPhy, rxPhy, status));
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            air.post(() -> phone.onPhyRead(g, txPhy, rxPhy, status));
        }
    }
}

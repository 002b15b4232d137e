package app.ble;

import java.util.UUID;

/**
 * The display's provisioning service. It advertises SERVICE_UUID; CHARACTERISTIC_UUID takes the
 * credentials write (01 | 01 len ssid | 02 len password) and answers with one indication
 * (01 | 01 len product_id | 02 len device_name, see WriteResultCallback).
 */
public final class BleUuids {
    public static final UUID SERVICE_UUID = UUID.fromString("0000a501-b5e7-4c9a-8f21-3d6a0c1e7b42");
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000a502-b5e7-4c9a-8f21-3d6a0c1e7b42");

    private BleUuids() {
    }
}

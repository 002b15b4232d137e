package connection;

/**
 * The identity the device answers with after the credentials write: its product id and its device
 * name, the pair the server knows the device by (status and bind requests).
 */
public final class DeviceIdentity {
    public final String productId;
    public final String deviceName;

    public DeviceIdentity(String productId, String deviceName) {
        this.productId = productId;
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return "DeviceIdentity(productId=" + productId + ", deviceName=" + deviceName + ")";
    }
}

package connection;

/**
 * The identity the device answers with after the credentials write: its product id and its device
 * name, the pair the server knows the device by (status and bind requests).
 */
public final class WifiInfo2 {
    public final String deviceId;
    public final String token;

    public WifiInfo2(String deviceId, String token) {
        this.deviceId = deviceId;
        this.token = token;
    }

    @Override
    public String toString() {
        return "WifiInfo2(deviceId=" + deviceId + ", token=" + token + ")";
    }
}

package ble;

/**
 * The Wi-Fi credentials to hand to the device; password may be null (sent with length 0).
 */
public final class WifiConfig {
    public String ssid;
    public String password;
}

package crypto;

/**
 * Keys the app keeps for its own stored data.
 */
public final class AppKeys {
    private AppKeys() {
    }

    public static final class Holder {
        /** AES-128 key of the saved Wi-Fi passwords (wifi_preferences: Base64 of IV(16) + AES/CBC/PKCS5 ciphertext). */
        public static final byte[] AES_KEY = {
                0x42, 0x72, 0x61, 0x6d, 0x65, 0x6d, 0x65, 0x78, 0x57, 0x69, 0x46, 0x69, 0x4b, 0x65, 0x79, 0x31
        };

        private Holder() {
        }
    }
}

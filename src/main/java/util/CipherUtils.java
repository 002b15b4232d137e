package util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One-shot symmetric encryption and decryption.
 */
public final class CipherUtils {
    private CipherUtils() {
    }

    /**
     * Encrypts (encrypt true) or decrypts data with key for algorithm (e.g. "AES") in transformation
     * (e.g. "AES/CBC/PKCS5Padding"); iv may be null for modes without one.
     */
    public static byte[] doCipher(byte[] data, byte[] key, String algorithm, String transformation, byte[] iv, boolean encrypt)
            throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
        int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        if (iv == null) {
            cipher.init(mode, keySpec);
        } else {
            cipher.init(mode, keySpec, new IvParameterSpec(iv));
        }
        return cipher.doFinal(data);
    }
}

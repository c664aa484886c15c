package com.yy.android.udbopensdk.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The session cipher agreed in the key exchange: AES-128 in counter mode, one running stream for
 * each direction. Output has the length of the input and the stream goes on from call to call, so
 * a frame may be decrypted chunk by chunk as it arrives, length header first.
 */
public class EncryptCipher {

    private final Cipher encryptCipher;
    private final Cipher decryptCipher;

    public EncryptCipher(byte[] encryptKey, byte[] decryptKey) throws GeneralSecurityException {
        encryptCipher = stream(Cipher.ENCRYPT_MODE, encryptKey);
        decryptCipher = stream(Cipher.DECRYPT_MODE, decryptKey);
    }

    private static Cipher stream(int mode, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    public byte[] encrypt(byte[] data) {
        return encryptCipher.update(data);
    }

    /**
     * Decrypts len bytes of data from off, in place.
     */
    public void decrypt(byte[] data, int off, int len) {
        try {
            decryptCipher.update(data, off, len, data, off);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

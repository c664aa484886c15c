package com.yy.android.udbopensdk.connect;

import com.yy.android.udbopensdk.utils.EncryptCipher;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The key exchange at the start of each connection: Diffie-Hellman in the 2048-bit MODP group of
 * RFC 3526 (generator 2). Each side sends its public value as a big-endian number; from the shared
 * secret each direction gets its own AES-128 key, the first 16 bytes of SHA-256 over "c2s" or
 * "s2c" followed by the secret's big-endian two's-complement bytes.
 */
public class ConnectorUtils {

    static final BigInteger P = new BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD"
            + "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED"
            + "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F"
            + "83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B"
            + "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510"
            + "15728E5A8AACAA68FFFFFFFFFFFFFFFF", 16);
    static final BigInteger G = BigInteger.valueOf(2);

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final BigInteger privateKey = new BigInteger(256, new SecureRandom()).setBit(255);

    public static class ExchangeKeyResult {
        public EncryptCipher cipher;
    }

    /**
     * The payload of the first, plaintext frame: this side's public value.
     */
    public byte[] getExchangeKeyReq() {
        return G.modPow(privateKey, P).toByteArray();
    }

    /**
     * null when the server's answer is no valid public value; then no request is sent.
     */
    public ExchangeKeyResult doExchangeKey(byte[] ack) {
        if (ack == null || ack.length == 0) {
            return null;
        }
        BigInteger serverKey = new BigInteger(1, ack);
        if (serverKey.compareTo(BigInteger.ONE) <= 0 || serverKey.compareTo(P.subtract(BigInteger.ONE)) >= 0) {
            return null;
        }
        byte[] secret = serverKey.modPow(privateKey, P).toByteArray();
        try {
            ExchangeKeyResult result = new ExchangeKeyResult();
            result.cipher = new EncryptCipher(deriveKey("c2s", secret), deriveKey("s2c", secret));
            return result;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static byte[] deriveKey(String direction, byte[] secret) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(direction.getBytes(UTF_8));
        return Arrays.copyOf(digest.digest(secret), 16);
    }
}

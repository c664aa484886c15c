package com.duowan.rtquiz;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

/**
 * DES (ECB, PKCS5 padding) with the app's built-in key; UTF-8 text in, Base64 (no wrap) out.
 */
public class DesCipher {

	public static final String DEFAULT_KEY = "rtquiz!k";

	public static String encryptWithDefaultKey(String text) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(DEFAULT_KEY.getBytes("UTF-8"))));
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

/*
 * The constructor hashes secureKey once with SHA-256. All 32 bytes become the AES key, and the
 * first 16 become the IV used for every value. With a fixed IV the same text always encrypts to
 * the same string, which lets toKey find an encrypted key again on each call. put encrypts and
 * writes at once; getString looks up and decrypts.
 */
package com.quasatro.perfectpianoplus;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * String values kept in a private preferences file, encrypted with AES under a key made from
 * secureKey, and the keys too when encryptKeys is true.
 */
public class SecurePreferences {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String CHARSET = "UTF-8";

	private final SharedPreferences preferences;
	private final boolean encryptKeys;
	private final SecretKeySpec keySpec;
	private final IvParameterSpec ivSpec;

	public SecurePreferences(Context context, String preferenceName, String secureKey,
			boolean encryptKeys) {
		this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		this.encryptKeys = encryptKeys;
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(CHARSET));
			keySpec = new SecretKeySpec(hash, "AES");
			ivSpec = new IvParameterSpec(Arrays.copyOfRange(hash, 0, 16));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void put(String key, String value) {
		// commit writes synchronously before returning. A null value fails in encrypt with a
		// RuntimeException.
		preferences.edit().putString(toKey(key), encrypt(value)).commit();
	}

	/**
	 * The stored value, or "" when nothing is stored under key.
	 */
	public String getString(String key) {
		String stored = preferences.getString(toKey(key), null);
		if (stored == null)
			return "";
		return decrypt(stored);
	}

	private String toKey(String key) {
		return encryptKeys ? encrypt(key) : key;
	}

	private String encrypt(String value) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			// PKCS5 pads to whole 16-byte blocks: 'abc' becomes 16 bytes, which is 24 Base64
			// characters, kept on one line by NO_WRAP.
			return Base64.encodeToString(cipher.doFinal(value.getBytes(CHARSET)), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private String decrypt(String value) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), CHARSET);
		} catch (Exception e) {
			// Data written under another secureKey, or data that is not Base64, fails here with a
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}
}

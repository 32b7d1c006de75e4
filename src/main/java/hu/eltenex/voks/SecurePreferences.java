/*
 * Wraps a named SharedPreferences file in which every value, and every key name when encryptKeys
 * is set, is AES-encrypted and Base64-encoded before storage and decoded on read. The AES key is
 * the first 16 bytes of the SHA-256 digest of the secret, so all instances built with the same
 * name and secret read each other's entries. Any crypto or encoding failure surfaces as
 * IllegalStateException.
 */
package hu.eltenex.voks;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose values, and keys when asked, are stored AES-encrypted with a key made
 * from the secret.
 */
public class SecurePreferences {
	private final SharedPreferences preferences;
	private final boolean encryptKeys;
	private final SecretKeySpec key;

	public SecurePreferences(Context context, String name, String secret, boolean encryptKeys) {
		this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.encryptKeys = encryptKeys;
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes("UTF-8"));
			// Only 16 of the 32 digest bytes are used, giving an AES-128 key.
			this.key = new SecretKeySpec(digest, 0, 16, "AES");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public String getString(String name) {
		String value = preferences.getString(toKey(name), null);
		// A value written under another secret fails to decrypt and throws instead of returning
		// null.
		return value == null ? null : crypt(Cipher.DECRYPT_MODE, value);
	}

	/**
	 * A null value removes the key.
	 */
	public void putString(String name, String value) {
		if (value == null) {
			// commit writes synchronously, so the change is on disk when this returns.
			preferences.edit().remove(toKey(name)).commit();
		} else {
			preferences.edit().putString(toKey(name), crypt(Cipher.ENCRYPT_MODE, value)).commit();
		}
	}

	private String toKey(String name) {
		// Lookups work because ECB mode with a fixed key always turns the same name into the same
		// stored key.
		return encryptKeys ? crypt(Cipher.ENCRYPT_MODE, name) : name;
	}

	private String crypt(int mode, String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, key);
			if (mode == Cipher.ENCRYPT_MODE) {
				return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
			}
			// Both directions use NO_WRAP, so the stored text has no line breaks to strip before
			// decoding.
			return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

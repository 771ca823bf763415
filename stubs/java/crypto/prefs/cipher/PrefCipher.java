/*
 * Replacement for the preference cipher library the app calls (not served by any registry):
 * AES encryption of preference values, Base64 text out, with a real round trip. "" stays "".
 * Text that is not a value this class wrote is returned as it is.
 */
package crypto.prefs.cipher;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PrefCipher {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final byte[] KEY = "branelor.prefs.k".getBytes(UTF8);
	private static final byte[] IV = "branelor.prefs.v".getBytes(UTF8);

	public static String encrypt(String plain) {
		if (plain == null || plain.length() == 0)
			return plain;
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF8));
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decrypt(String text) {
		if (text == null || text.length() == 0)
			return text;
		try {
			byte[] in = Base64.decode(text, Base64.NO_WRAP);
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), UTF8);
		} catch (Exception e) {
			return text;
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return c;
	}
}

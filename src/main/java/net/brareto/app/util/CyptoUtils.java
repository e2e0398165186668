/*
 * Decrypts Base64 text with single DES in ECB mode with PKCS5 padding and reads the plaintext as
 * UTF-8.
 */
package net.brareto.app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CyptoUtils {
	/** 用 key 对 Base64 编码的 DES 密文解密，失败时返回空串 */
	public static String decode(String key, String data) {
		if (data == null || data.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// DESKeySpec takes the first 8 bytes of the UTF-8 key and throws on shorter keys; that
			// case and a null key both end in the catch.
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
			return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}

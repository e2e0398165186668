/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes.
 */
package net.brareto.app.util;

import java.security.MessageDigest;

public class Md5Utils {
	/** 32 位小写十六进制 MD5 */
	public static StringBuilder getMd5Data(String data) {
		StringBuilder sb = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
			for (byte b : digest) {
				// Masking plus %02x keeps leading zeros, e.g. byte 0x0a gives "0a", so the 16
				// digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return sb;
	}
}

/*
 * Computes the digest once in the constructor; getResult only returns the stored string, and any
 * failure surfaces from construction as a RuntimeException.
 */
package core.util;

import java.security.MessageDigest;

/**
 * 字符串的 MD5(UTF-8 编码,32 位小写十六进制)
 */
public class StrMD5 {

	private String result;

	public StrMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0 to 255, and %02x pads, so byte 10 becomes "0a" and the result
				// stays 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			result = sb.toString();
		} catch (Exception e) {
			// A null str also lands here, wrapped from its NullPointerException.
			throw new RuntimeException(e);
		}
	}

	public String getResult() {
		return result;
	}

}

/*
 * Computes the MD5 digest of the UTF-8 bytes of text and returns it as 32 lowercase hex
 * characters.
 */
package com.evmetec.supersdk.util;

import java.security.MessageDigest;

/**
 * 请求签名：MD5摘要（小写十六进制）
 */
public class Hasher {

	public static String hash(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask turns each signed byte into 0 to 255, so -1 becomes 255 and is written
				// as ff; the two-digit width keeps leading zeros, so 10 is written as 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

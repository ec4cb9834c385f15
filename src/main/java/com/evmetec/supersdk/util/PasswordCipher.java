/*
 * Turns text into single-line Base64 of its UTF-8 bytes. encrypt gives the same result as encode,
 * and null or empty text gives an empty string.
 */
package com.evmetec.supersdk.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * token、密码的传输编码（Base64，服务器端解码）
 */
public class PasswordCipher {

	/**
	 * 加密token
	 */
	public static String encrypt(String text) {
		return encode(text);
	}

	/**
	 * 编码密码
	 */
	public static String encode(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		// NO_WRAP leaves out the line breaks that default Base64 output would insert.
		return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}

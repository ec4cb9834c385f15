/*
 * Decodes Base64 text into a UTF-8 string and passes null through; malformed input throws from
 * Base64.decode.
 */
package com.evmetec.supersdk.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 解码sw_*.bin插件配置（Base64编码的JSON）
 */
public class StringDecoder {

	public static String decode(String text) {
		if (text == null) {
			return null;
		}
		return new String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8"));
	}
}

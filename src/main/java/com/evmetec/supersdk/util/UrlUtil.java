/*
 * URL-encodes a parameter with spaces as %20, returning "" for null or empty input.
 */
package com.evmetec.supersdk.util;

import android.text.TextUtils;

import java.net.URLEncoder;

public class UrlUtil {
	
	/**
	 * 对参数进行url编码
	 */
	public static String urlEncode(String param) {
		if (TextUtils.isEmpty(param)) {
			return "";
		} else {
			String encodeParam = URLEncoder.encode(param);
			// Spaces come out as '+' and literal pluses as %2B, so "a b+c" ends as a%20b%2Bc.
			encodeParam = encodeParam.replace("+", "%20");
			return encodeParam;
		}
	}

}

/*
 * Counts the characters in the CJK range U+4E00 to U+9FA5; null gives 0, and "a中b文" gives 2.
 */
package com.fenrero.sdk.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtils {

	/**
	 * 字符串中汉字的个数
	 */
	public static int getNum(String str) {
		int count = 0;
		if (str == null) {
			return count;
		}
		Matcher matcher = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str);
		while (matcher.find()) {
			count++;
		}
		return count;
	}
}

/*
 * Two formatting helpers: turns a count of seconds into an hours/minutes/seconds string, and gives
 * the current local time as text.
 */
package com.fenrero.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PubFun {

	/**
	 * 秒数转为"x小时x分x秒"，省略前面为0的单位
	 */
	public static String secToTime(int seconds) {
		int hour = seconds / 3600;
		int minute = seconds % 3600 / 60;
		int second = seconds % 60;
		// Once hours show, minutes show even when zero: 3605 gives 1小时0分5秒, while 65 gives 1分5秒.
		if (hour > 0) {
			return hour + "小时" + minute + "分" + second + "秒";
		}
		if (minute > 0) {
			return minute + "分" + second + "秒";
		}
		return second + "秒";
	}

	/**
	 * 当前日期时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentDateAndTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}
}

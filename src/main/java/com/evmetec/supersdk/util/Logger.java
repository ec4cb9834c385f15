/*
 * Writes debug-level messages to Android's log, under the tag swsdk unless a tag is given, and
 * prints a null message as the text null.
 */
package com.evmetec.supersdk.util;

import android.util.Log;

/**
 * sdk日志输出
 */
public class Logger {

	private static final String TAG = "swsdk";

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg == null ? "null" : msg);
	}
}

/*
 * Thin wrapper that sends debug messages straight to Android's Log.d.
 */
package core.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class CoreLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

}

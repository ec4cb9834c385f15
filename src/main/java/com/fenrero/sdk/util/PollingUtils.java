/*
 * Schedules and cancels repeated starts of a Service through AlarmManager. Start and stop build
 * the same Intent (class plus action) with request code 0, so the PendingIntent in stop matches
 * the one in start and cancel removes that alarm.
 */
package com.fenrero.sdk.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 定时启动 Service 的工具(AlarmManager)
 */
public class PollingUtils {

	/**
	 * 立即启动一次，之后每隔 seconds 秒启动一次
	 */
	public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Converts seconds to milliseconds in long arithmetic, e.g. 60 gives 60000. The first
		// alarm fires one interval from now, so the immediate run comes from startService below.
		long interval = seconds * 1000L;
		// ELAPSED_REALTIME counts time since boot and does not wake a sleeping device.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval,
				pendingIntent);
		context.startService(intent);
	}

	/**
	 * 取消定时并停止 Service
	 */
	public static void stopPollingService(Context context, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		manager.cancel(pendingIntent);
		context.stopService(intent);
	}
}

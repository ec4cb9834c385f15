/*
 * Small lookups on the given Context: screen size in pixels comes from the resources' display
 * metrics, and the app's label and icon come from the PackageManager.
 */
package com.fenrero.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 设备及应用信息
 */
public class DeviceParams {

	/**
	 * 屏幕宽度(px)
	 */
	public static int screenWidth(Context context) {
		// Reads the current configuration, so width and height swap when orientation changes.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度(px)
	 */
	public static int screenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 应用名称
	 */
	public static String getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	/**
	 * 应用图标
	 */
	public static Drawable getAppIcon(Context context) {
		return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
	}
}

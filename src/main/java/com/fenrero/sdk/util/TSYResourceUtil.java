/*
 * Looks resources up by name and type in the app's own package at runtime, so callers need no
 * generated R class. Each public method only fixes the type string.
 */
package com.fenrero.sdk.util;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class TSYResourceUtil {

	private static int getResourceId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists, so callers must
		// treat 0 as not found.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getResourceId(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getResourceId(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getResourceId(context, name, "drawable");
	}

	public static int getStyleId(Context context, String name) {
		return getResourceId(context, name, "style");
	}

	public static int getStringId(Context context, String name) {
		return getResourceId(context, name, "string");
	}

	public static int getAnimId(Context context, String name) {
		return getResourceId(context, name, "anim");
	}
}

/*
 * String keys shared across the SDK: the names of common request parameters, the keys for stored
 * login state, and the backup location for account data. CACHE_PATH is built once, when the class
 * loads, from the external storage root plus a fixed subfolder, and account.dat is the file name
 * inside it.
 */
package com.fenrero.sdk.common;

import android.os.Environment;

import java.io.File;

/**
 * 常量
 */
public class Constants {

	// 公共请求参数的 key
	public static final String APPID = "appid";
	public static final String TOKEN = "token";

	// SharedPreferences 的 key
	public static final String USER_ID = "gameuserid";
	public static final String LOGIN_USER_NAME = "login_user_name";
	public static final String LOGIN_USER_PASSWORD = "login_user_password";
	public static final String LOGIN_USER_TYPE = "login_user_type";
	public static final String IS_QUICK_REGIEST = "is_quick_regiest";
	public static final String IS_SHOW_PASSWORD = "is_show_password";
	public static final String LAUNCH_ANIM_TIMESTAMP = "launch_anim_timestamp";
	public static final String LAUNCH_ANIM_DURATION = "launch_anim_duration";

	// 账号备份文件(外部存储)
	public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "fenrero";
	public static final String CACHE_FILE_NAME = "account.dat";
}

/*
 * Holds the SDK's process-wide state in static fields: context, activities, plugin, params,
 * config, signed-in user and the login, logout and pay listeners. Setters are plain assignments
 * with no locking, and the user and config getters fall back to defaults (empty string, 0 or 1)
 * while the object is null. initSdk turns manifest metadata into the SdkConfig and starts the
 * plugin, and needs setApplicationCreated(true) and setAppContext called first.
 */
package com.evmetec.supersdk.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evmetec.supersdk.api.entity.SdkConfig;
import com.evmetec.supersdk.api.entity.UserInfo;
import com.evmetec.supersdk.api.listener.OnLoginListener;
import com.evmetec.supersdk.api.listener.OnLogoutListener;
import com.evmetec.supersdk.api.listener.OnPayListener;
import com.evmetec.supersdk.impl.AbsSdkPlugin;
import com.evmetec.supersdk.util.Logger;
import com.evmetec.supersdk.util.SdkUtils;
import com.evmetec.supersdk.util.TextResourceReader;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * sdk的参数和context
 * 
 */
public class SdkGlobals {

	private static boolean applicationCreated;
	private static boolean sdkInitialized;

	private static Context appContext;
	private static Activity currentActivity;
	/**
	 * Weak, so holding the activity here does not stop it being collected; getTopActivity then
	 * returns null.
	 */
	private static WeakReference<Activity> topActivityRef;

        /**
	 * 获取sdk的版本号
	 */
	public static int getSdkVersionCode() {
		return 101;
	}

	public static String getSdkVersionName() {
		return "1.0.1";
	}

        
	/**
	 * 读取sw_ver文件中的版本名
	 */
	public static String getCpVersionName(Context context) {
		// Falls back to 1.0.0 when the raw resource is absent, is not JSON or has no vn key; the
		// exception is printed, not thrown.
		String versionName = "1.0.0";
		try {
			String text = TextResourceReader.readRawText(context,
					context.getResources().getIdentifier("sw_ver", "raw", context.getPackageName()));
			JSONObject json = new JSONObject(text);
			versionName = json.optString("vn", "1.0.0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static void setApplicationCreated(boolean value) {
		applicationCreated = value;
	}

	public static boolean isApplicationCreated() {
		return applicationCreated;
	}

	private static String sdkParams;
	private static SdkConfig sdkConfig;
	private static UserInfo userInfo;

	private static OnLoginListener loginListener;
	private static OnLogoutListener logoutListener;
	private static OnPayListener payListener;

	private static AbsSdkPlugin sdkPlugin;

	public static void setSdkPlugin(AbsSdkPlugin plugin) {
		sdkPlugin = plugin;
	}

	public static AbsSdkPlugin getSdkPlugin() {
		return sdkPlugin;
	}

	/**
	 * Returns the same field as getSdkPlugin.
	 */
	public static AbsSdkPlugin getCurrentSdkPlugin() {
		return sdkPlugin;
	}

	public static String getSdkParams() {
		return sdkParams;
	}

	public static void setSdkParams(String params) {
		sdkParams = params;
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserInfo userInfo_) {
		userInfo = userInfo_;
	}

	public static Activity getTopActivity() {
		Activity activity = null;
		if (topActivityRef != null) {
			activity = topActivityRef.get();
		}
		return activity;
	}

        
	public static void setTopActivity(Activity activity) {
		if (topActivityRef != null) {
			topActivityRef.clear();
		}
		topActivityRef = new WeakReference<Activity>(activity);
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	/**
	 * Login state is just whether a UserInfo is stored; setUserInfo(null) makes this return false.
	 */
	public static boolean isLoggedIn() {
		return userInfo != null;
	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static SdkConfig getSdkConfig() {
		return sdkConfig;
	}

	public static OnLoginListener getLoginListener() {
		return loginListener;
	}

	public static void setLoginListener(OnLoginListener loginListener_) {
		loginListener = loginListener_;
	}

	public static void setLogoutListener(OnLogoutListener logoutListener_) {
		logoutListener = logoutListener_;
	}

	public static OnLogoutListener getLogoutListener() {
		return logoutListener;
	}

	public static OnPayListener getPayListener() {
		return payListener;
	}

	public static void setPayListener(OnPayListener payListener_) {
		payListener = payListener_;
	}

	public static boolean initSdk() {
		// Thrown before any work if setApplicationCreated(true) was not called, which
		// SdkApplicationDelegate does before calling this.
		if (!isApplicationCreated()) {
			throw new IllegalArgumentException(
					"SwApplication没有实例化. 请继承SwApplication，或者在游戏方的Application的onCreate里调用SwSDK.onApplicationCreate函数");
		}

		try {
                       
			ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),  PackageManager.GET_META_DATA);
			// getInt yields 0 for a missing key, so a missing app id or orientation does not
			// throw; a missing metaData bundle does, and becomes the configuration
			// IllegalArgumentException below.
			long appId = appInfo.metaData.getInt("sw_appid");
			String appKey = appInfo.metaData.getString("sw_appkey");
			int orientation = appInfo.metaData.getInt("sw_orientation");
			String extra = appInfo.metaData.getString("sw_extra");

			sdkConfig = new SdkConfig();
			sdkConfig.setAppId(appId);
			sdkConfig.setAppKey(appKey);
			// Any nonzero orientation is stored as 1, so only 0 and 1 reach SdkConfig; for example
			// 2 becomes 1.
			sdkConfig.setOrientation(orientation == 0 ? 0 : 1);
			sdkConfig.setExtra(extra);
		} catch (Exception e_) {
			e_.printStackTrace();
			throw new IllegalArgumentException("sdk初始化失败，请检查参数是否配置正确.");
		}

		// Runs only once the config is built; a failure above throws before any folder is created.
		ExternalStorageDirs.createDirectories();

		String channelId = SdkUtils.getChannelId();
		sdkConfig.setChannelId(channelId);

		Logger.log("--appid=" + sdkConfig.getAppId());
		// appkey只记录是否已配置
		Logger.log("--appkey=" + (TextUtils.isEmpty(sdkConfig.getAppKey()) ? "" : "***"));
		Logger.log("--channelid=" + sdkConfig.getChannelId());
		Logger.log("--orientation=" + sdkConfig.getOrientation());

		boolean res = false;
		// With no plugin the config stays in place, but the result and sdkInitialized are false.
		if (sdkPlugin == null) {
			Logger.log("--sdkPlugin is null.");
			sdkInitialized = false;
			res = false;
		} else {
			Logger.log("--sdkPlugin=" + sdkPlugin.getClass().getName());
			Logger.log("--sdkId=" + sdkPlugin.getSdkId());
			Logger.log("--sdkParams=" + sdkPlugin.getSDKParams());
			// Preload runs only when SdkUtils.initPlugin succeeds, while onUSDKInit and the
			// success result follow either way.
			if (SdkUtils.initPlugin(appContext)) {
				SdkUtils.preload(appContext);
			}
			sdkPlugin.onUSDKInit();
			sdkInitialized = true;
			res = true;
		}
		return res;
	}

	public static boolean isSdkInitialized() {
		return sdkInitialized;
	}

	public static long getAppId() {
		return sdkConfig != null ? sdkConfig.getAppId() : 0;
	}

	public static String getAppKey() {
		return sdkConfig != null ? sdkConfig.getAppKey() : "";
	}

	public static String getChannelId() {
		return sdkConfig != null ? sdkConfig.getChannelId() : "";
	}

	public static int getOrientation() {
		// Defaults to 1 before initSdk, the same value any nonzero metadata orientation maps to.
		return sdkConfig != null ? sdkConfig.getOrientation() : 1;
	}

	public static String getUserId() {
		return userInfo != null ? userInfo.getUserId() : "";
	}

	public static String getUserName() {
		return userInfo != null ? userInfo.getUserName() : "";
	}

	public static String getToken() {
		// Reads getTokenInner, not getToken, which LoginPayNotifier puts in the login Bundle.
		return userInfo != null ? userInfo.getTokenInner() : "";
	}

}

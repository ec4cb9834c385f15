/*
 * Static layer that forwards login, pay, exit, role and lifecycle calls to whatever plugin
 * SdkGlobals holds at the moment of each call. Before forwarding, login, onCreate and onResume
 * record the activity in SdkGlobals as current and top. Login and pay also store their listeners
 * there, so results the plugin reports later can reach the caller. Pay goes through PayHelper,
 * while doPay hands the order straight to the plugin. Entering the game or changing a role also
 * posts the role to the server on its own thread. The remaining methods read device and app facts,
 * such as the channel resource, process name, network type, versions, locale, ANDROID_ID and a
 * UUID kept in KeyValueCache.
 */
package com.evmetec.supersdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.evmetec.supersdk.api.entity.PayInfo;
import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.api.listener.OnExitListener;
import com.evmetec.supersdk.api.listener.OnLoginListener;
import com.evmetec.supersdk.api.listener.OnPayListener;
import com.evmetec.supersdk.bootstrap.MessageInfo;
import com.evmetec.supersdk.bootstrap.PayHelper;
import com.evmetec.supersdk.bootstrap.SdkGlobals;
import com.evmetec.supersdk.impl.AbsSdkPlugin;
import com.evmetec.supersdk.impl.DefaultSdkPlugin;
import com.evmetec.supersdk.request.NoticeRequest;
import com.evmetec.supersdk.request.RoleReportRequest;
import com.evmetec.supersdk.store.KeyValueCache;
import com.evmetec.supersdk.store.SettingStore;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * SwSDK接口的实现：转发给当前的sdk插件，以及设备、应用信息
 */
public class SdkUtils {

	/**
	 * The plugin is looked up on every call rather than cached, so a plugin swapped into
	 * SdkGlobals takes effect on the next forwarded call.
	 */
	private static AbsSdkPlugin plugin() {
		return SdkGlobals.getCurrentSdkPlugin();
	}

	/**
	 * 登录，结果通过OnLoginListener回调
	 */
	public static void login(Activity activity, OnLoginListener listener) {
		// The listener and activities are stored before the plugin is called, so a result the
		// plugin reports, even synchronously, already finds them in SdkGlobals.
		SdkGlobals.setLoginListener(listener);
		SdkGlobals.setCurrentActivity(activity);
		SdkGlobals.setTopActivity(activity);
		plugin().login(activity);
	}

	public static void logout(Activity activity) {
		plugin().logout(activity);
	}

	/**
	 * 支付：先创建订单（PayHelper），再调用插件支付
	 */
	public static void pay(Activity activity, PayInfo payInfo, OnPayListener listener) {
		// Unlike login, pay records only the listener and leaves the current and top activity
		// unchanged.
		SdkGlobals.setPayListener(listener);
		PayHelper.getInstance().pay(activity, payInfo);
	}

	public static void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
		plugin().exit(activity, roleInfo, listener);
	}

	/**
	 * 订单创建完成后调用插件支付
	 */
	public static void doPay(Activity activity, PayInfo payInfo) {
		plugin().pay(activity, payInfo);
	}

	public static void onEnterGame(RoleInfo roleInfo) {
		plugin().onEnterGame(roleInfo);
		// The plugin is told first; the server report then runs on a separate thread, so this
		// returns without waiting for the network.
		reportRole(roleInfo);
	}

	public static void onRoleInfoChange(RoleInfo roleInfo) {
		plugin().onRoleInfoChange(roleInfo);
		reportRole(roleInfo);
	}

	/**
	 * 后台线程上报角色信息
	 */
	private static void reportRole(final RoleInfo roleInfo) {
		// Each call starts a new thread whose result is neither checked nor passed back. roleInfo
		// is read on that thread, so a null roleInfo throws there, not in the caller.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// User id and name come from SdkGlobals when the thread runs, not when reportRole
				// was called.
				new RoleReportRequest().reportRole(SdkGlobals.getUserId(), SdkGlobals.getUserName(),
						roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getServerId(),
						roleInfo.getServerName(), roleInfo.getRoleLevel());
			}
		}).start();
	}

	public static void onCreate(Activity activity) {
		SdkGlobals.setCurrentActivity(activity);
		SdkGlobals.setTopActivity(activity);
		plugin().onCreate(activity);
	}

	public static void onStart(Activity activity) {
		plugin().onStart(activity);
	}

	public static void onResume(Activity activity) {
		// Resume points current and top at the resumed activity again; pause, stop and destroy
		// leave them as they are.
		SdkGlobals.setCurrentActivity(activity);
		SdkGlobals.setTopActivity(activity);
		plugin().onResume(activity);
	}

	public static void onRestart(Activity activity) {
		plugin().onRestart(activity);
	}

	public static void onBackPressed(Activity activity) {
		plugin().onBackPressed(activity);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		plugin().onNewIntent(activity, intent);
	}

	public static void onPause(Activity activity) {
		plugin().onPause(activity);
	}

	public static void onStop(Activity activity) {
		plugin().onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		plugin().onDestroy(activity);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		plugin().onActivityResult(activity, requestCode, resultCode, data);
	}

	/**
	 * 是否为内置的默认sdk插件（不需要服务器创建订单）
	 */
	public static boolean isDefaultSdkPlugin(AbsSdkPlugin sdkPlugin) {
		// Only DefaultSdkPlugin or a subclass counts; null gives false.
		return sdkPlugin instanceof DefaultSdkPlugin;
	}

	public static boolean hasPackage(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isPlatformLoggedIn() {
		return SdkGlobals.isLoggedIn();
	}

	/**
	 * 初始化附加插件，返回是否有附加插件
	 */
	public static boolean initPlugin(Context context) {
		// 没有附加插件
		return false;
	}

	/**
	 * 附加插件的预加载
	 */
	public static void preload(Context context) {
		// 没有附加插件，无需预加载
	}

	/**
	 * 渠道号：raw资源sw_channel的内容
	 */
	public static String getChannelId() {
		Context context = SdkGlobals.getAppContext();
		// The raw resource is looked up by name, so an app without sw_channel gets resId 0 and an
		// empty channel instead of an exception.
		int resId = context.getResources().getIdentifier("sw_channel", "raw", context.getPackageName());
		if (resId == 0) {
			return "";
		}
		String text = TextResourceReader.readRawText(context, resId);
		// Null text also becomes empty; surrounding whitespace such as a trailing newline is
		// trimmed.
		return text == null ? "" : text.trim();
	}

	/**
	 * 当前进程是否为主进程（进程名等于包名）
	 */
	public static boolean isMainProcess(Context context) {
		// Finds this process by pid among the running app processes and compares its name with the
		// package name; a process named like package:remote gives false, as does no list or no
		// match.
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pid == pid) {
					return context.getPackageName().equals(process.processName);
				}
			}
		}
		return false;
	}

	/**
	 * 后台线程获取公告，未显示过的公告显示一次
	 */
	public static void fetchNotices() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				NoticeRequest.NoticeResult result = new NoticeRequest().queryNotices();
				if (result == null || result.notice == null) {
					return;
				}
				MessageInfo notice = result.notice;
				SettingStore store = SettingStore.getPrefs();
				// The msgId is stored before the toast, so a msgId already in the store is never
				// shown again.
				if (!store.hasPushMsgId(notice.msgId)) {
					store.addPushMsgId(notice.msgId);
					ToastHelper.showLongToast(notice.title + "\n" + notice.content);
				}
			}
		}).start();
	}

	public static String mapToString(HashMap<String, Object> map) {
		return new JSONObject(map).toString();
	}

	/**
	 * 设备唯一标识：首次生成UUID并保存
	 */
	public static String getDeviceUniqueId(Context context) {
		// A missing or empty value under device_unique_id makes a new random UUID and stores it,
		// so later calls return that same id for as long as the cache keeps it.
		KeyValueCache cache = KeyValueCache.getInstance();
		String id = cache.get("device_unique_id");
		if (id == null || id.length() == 0) {
			id = UUID.randomUUID().toString();
			cache.put("device_unique_id", id);
		}
		return id;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 网络类型：wifi、mobile、none
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is handled like having no active network.
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Any connected type other than WiFi, such as ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 地区：系统语言设置中的国家
	 */
	public static String readRegion(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// getCountry gives the region code, for example CN for zh_CN, and an empty string when the
		// locale has no country.
		return locale != null ? locale.getCountry() : "";
	}

	public static String getDeviceId2(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getImei(Context context) {
		// Returns the same ANDROID_ID value as getDeviceId2.
		return getDeviceId2(context);
	}
}

/*
 * Entry point for a host game. init starts xUtils and the core library and stores the appid that
 * getSignature later reads. A lazily created singleton keeps the login and pay listeners given to
 * onSDKLogin and onSDKPay, so the screens those methods launch can fetch them through the getters.
 * Logout ends the session by clearing the token, user sign and cookies and stopping the heartbeat
 * and floating view. onEnterGame turns role JSON into signed POST parameters, and the static
 * lifecycle hooks show the floating view only while a token is set.
 */
package com.fenrero.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.intf.TSYInterface;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.service.PollingService;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.ui.pay.PayActivity;
import com.fenrero.sdk.view.floatView.FloatingView;

import core.network.FinalRequest;
import core.network.intf.NetRequestListener;
import core.network.intf.RequestController;
import core.util.CoreConstants;
import core.util.CoreLibrary;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * SDK 入口：初始化、登录、注销、支付、角色上报、悬浮球
 */
public class TSYSDK {

	public static final String VERSION_NAME = "1.0.0";

	/** 登录后服务器返回的用户签名，H5 页面地址带上 */
	public static String USER_SIGN = "";

	private static TSYSDK instance;

	private TSYInterface.OnLoginListener onLoginListener;

	public TSYInterface.OnLogoutListener onLogoutListener;

	private TSYInterface.OnPayListener onPayListener;

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized TSYSDK getInstance() {
		if (instance == null) {
			instance = new TSYSDK();
		}
		return instance;
	}

	/**
	 * 初始化 xutils，并把 appid 放入公共请求参数
	 */
	public static void init(Context context) {
		// The cast relies on getApplicationContext returning the Application object.
		x.Ext.init((Application) context.getApplicationContext());
		CoreLibrary.InJect(context.getApplicationContext());
		FinalRequest.putParam(Constants.APPID, getAppId(context));
	}

	/**
	 * 读取 manifest 中的 meta-data TSY_APPID，没有时返回 ""
	 */
	public static String getAppId(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// meta-data values come back typed, e.g. a numeric appid arrives as an Integer, so
			// String.valueOf turns any of them into text.
			if (appInfo.metaData != null && appInfo.metaData.get("TSY_APPID") != null) {
				return String.valueOf(appInfo.metaData.get("TSY_APPID"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public TSYInterface.OnLoginListener getOnLoginListener() {
		return onLoginListener;
	}

	public TSYInterface.OnLogoutListener getOnLogoutListener() {
		return onLogoutListener;
	}

	public TSYInterface.OnPayListener getOnPayListener() {
		return onPayListener;
	}

	/**
	 * 绑定注销回调(SDK 界面内注销时使用)
	 */
	public void bindLogoutListener(TSYInterface.OnLogoutListener listener) {
		this.onLogoutListener = listener;
	}

	/**
	 * 登录
	 */
	public void onSDKLogin(Activity activity, String extra, TSYInterface.OnLoginListener listener) {
		// Stored before the login screen opens, so getOnLoginListener can return it while that
		// screen runs.
		this.onLoginListener = listener;
		LoginActivity.launch(activity);
	}

	/**
	 * 注销
	 */
	public void onSDKLogout(Activity activity, TSYInterface.OnLogoutListener listener) {
		// Once the token is removed, onResume and PollingService both treat the user as logged
		// out.
		TRequest.removeParam(Constants.TOKEN);
		USER_SIGN = "";
		x.Ext.init(activity.getApplication());
		DbCookieStore.INSTANCE.removeAll();// 清空x.http的cookie
		// PollingUtils rebuilds the alarm's PendingIntent from this class and action, so they must
		// match the ones used when polling started, or the alarm keeps firing.
		PollingUtils.stopPollingService(activity, PollingService.class, "com.fenrero.sdk.service.PollingService");
		hideFloatingView(activity);
		// The listener passed here is only called, not stored; onLogoutListener is set only by
		// bindLogoutListener.
		if (listener != null)
			listener.onLogoutSuccess("{\"state\":\"0\",\"msg\":\"退出成功\"}");
	}

	/**
	 * 支付
	 */
	public void onSDKPay(Activity activity, String servicearea_id, String goods_price, String goods_name,
			String goods_count, String goods_data, String total_fee, TSYInterface.OnPayListener listener) {
		this.onPayListener = listener;
		PayActivity.launch(activity, servicearea_id, goods_price, goods_name, goods_count, goods_data, total_fee);
	}

	/**
	 * 角色上报
	 *
	 * @param roleJson 角色信息(userName, serverId, serverName, roleId, roleName, roleLevel, ...)
	 */
	public void onEnterGame(String roleJson, TSYInterface.OnEnterGameListener listener) {
		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// Each value is read with optString, so numbers and nested objects are sent as text,
			// e.g. {"roleLevel":12} sends roleLevel as "12".
			JSONObject role = new JSONObject(roleJson);
			Iterator<String> keys = role.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				params.put(key, role.optString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Invalid JSON sends nothing and reports the raw string back as the failure.
			listener.onEnterGameFailed(roleJson);
			return;
		}
		// Signed before "signature" is added, so the signature covers only the role fields and the
		// appid.
		params.put("signature", TRequest.getSignature(params));
		// One object acts as both the request controller and the listener for this request.
		EnterGameRequest request = new EnterGameRequest(listener);
		// CoreConstants.CONTEXT is used because no Activity is passed in, and showLoading is
		// false, so no dialog is shown.
		TRequest.post(CoreConstants.CONTEXT, request, "enterGame", URLConstants.URL_ROLE_REPORT, params, request,
				false);
	}

	/**
	 * 已登录时显示悬浮球
	 */
	public static void onResume(Activity activity) {
		// A token means the user is logged in; only then is the FloatingView service started.
		if (!TextUtils.isEmpty(TRequest.getParamsValueByKey(Constants.TOKEN))) {
			activity.startService(new Intent(activity, FloatingView.class));
		}
	}

	public static void onPause(Activity activity) {
		// Stopping on both pause and stop is harmless, because stopService on a service that is
		// not running does nothing.
		hideFloatingView(activity);
	}

	public static void onStop(Activity activity) {
		hideFloatingView(activity);
	}

	private static void hideFloatingView(Context context) {
		context.stopService(new Intent(context, FloatingView.class));
	}

	/**
	 * 角色上报请求的回调
	 */
	private static class EnterGameRequest implements RequestController, NetRequestListener {

		private TSYInterface.OnEnterGameListener listener;

		EnterGameRequest(TSYInterface.OnEnterGameListener listener) {
			this.listener = listener;
		}

		@Override
		public void onContextPause() {

		}

		@Override
		public void requestDidStart(String requestTag) {

		}

		@Override
		public void requestDidCancel(String requestTag) {

		}

		@Override
		public void requestDidSuccess(String requestTag, JSONObject json) {
			// optString gives "" when errcode is absent, so such replies count as failures. Both
			// paths pass the whole reply as JSON text.
			if ("0".equals(json.optString("errcode"))) {
				listener.onEnterGameSuccess(json.toString());
			} else {
				listener.onEnterGameFailed(json.toString());
			}
		}

		@Override
		public void requestDidFailed(String requestTag, Throwable throwable, int statusCode, String errorMsg) {
			// Network or HTTP failures report only the error message.
			listener.onEnterGameFailed(errorMsg);
		}

		@Override
		public void requestLoading(long current, long total) {

		}

		@Override
		public void requestDidOther(String type, JSONObject result) {

		}
	}
}

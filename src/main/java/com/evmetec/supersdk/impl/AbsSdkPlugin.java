/*
 * Base class that adapts one external account and payment SDK to the platform. Subclasses
 * implement login, logout, pay and exit, and may override the lifecycle hooks, which do nothing
 * here. The shared helpers run blocking account requests against the platform server, turn the
 * JSON reply into a TokenVerifyResponse and then a UserInfo, store the current user, and forward
 * login and pay results through LoginPayNotifier. The constructor registers Application lifecycle
 * callbacks, so each Activity is tracked from creation until it is destroyed; finishAllActivitys
 * and restartApp rely on that list.
 */
package com.evmetec.supersdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmetec.supersdk.api.entity.PayInfo;
import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.api.entity.UserInfo;
import com.evmetec.supersdk.api.listener.OnExitListener;
import com.evmetec.supersdk.bootstrap.LoginPayNotifier;
import com.evmetec.supersdk.bootstrap.SdkGlobals;
import com.evmetec.supersdk.frame.BaseResponse;
import com.evmetec.supersdk.frame.UiPluginFrame;
import com.evmetec.supersdk.request.TextRequest;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方SDK插件的基类，子类需要public (Context) 构造函数
 */
public abstract class AbsSdkPlugin extends UiPluginFrame {

	private Context context;
	private String sdkId;
	private boolean isDebug;
	private String extra;

	/** 存活的Activity **/
	private final List<Activity> activities = new ArrayList<Activity>();

	public AbsSdkPlugin(Context context) {
		this.context = context;
		Context appContext = context.getApplicationContext();
		// Activities are tracked only when the application context is an Application; otherwise
		// nothing is recorded and finishAllActivitys has nothing to close. activityCallbacks is a
		// field initializer, so it is already built when this line runs even though it is declared
		// further down.
		if (appContext instanceof Application) {
			((Application) appContext).registerActivityLifecycleCallbacks(activityCallbacks);
		}
	}

	public String getSdkId() {
		return sdkId;
	}

	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}

	/**
	 * "1"为调试模式
	 */
	public void setIsDebug(String isDebug) {
		// Any value other than exactly "1", including null or "true", leaves debug mode off.
		this.isDebug = "1".equals(isDebug);
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * sdk参数（sw_tsdk.bin）
	 */
	public String getSDKParams() {
		return SdkGlobals.getSdkParams();
	}

	public Context getContext() {
		return context;
	}

	public Activity getCurrentActivity() {
		Activity activity = SdkGlobals.getCurrentActivity();
		// Uses the activity SdkGlobals marks as current, and falls back to its top activity when
		// that is null.
		return activity != null ? activity : SdkGlobals.getTopActivity();
	}

	public abstract void login(Activity activity);

	public abstract void logout(Activity activity);

	public abstract void pay(Activity activity, PayInfo payInfo);

	public abstract void exit(Activity activity, RoleInfo roleInfo, OnExitListener listener);

	public void onApplicationCreate(Application application) {
	}

	public void onUSDKInit() {
	}

	public void onEnterGame(RoleInfo roleInfo) {
	}

	public void onRoleInfoChange(RoleInfo roleInfo) {
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onBackPressed(Activity activity) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 插件自己创建订单时重写，返回null或失败时由平台创建订单
	 */
	public PayResponse requestPayData(PayInfo payInfo) {
		return null;
	}

	/**
	 * 平台唯一的用户标识
	 */
	public String createUniqueKey(String uid) {
		// Prefixes the uid with this plugin's sdk id: sdk id "12" and uid "abc" give "12_abc". If
		// setSdkId was never called, the prefix is the text "null".
		return sdkId + "_" + uid;
	}

	/**
	 * 到平台服务器验证第三方token（阻塞调用），params包含userid、token。请求失败返回null
	 */
	public TokenVerifyResponse tokenVerify(Activity activity, String userid, Hashtable<String, Object> params) {
		// Sends params to accountRequest under command index 105, so params must already carry the
		// user id and token.
		return accountRequest(105, params);
	}

	/**
	 * 平台账号请求（阻塞调用）：登录、token验证，成功时带平台用户信息。请求失败返回null
	 */
	public TokenVerifyResponse accountRequest(int index, Hashtable<String, Object> params) {
		// Copies params so that adding the index key leaves the caller's table unchanged; a null
		// params throws NullPointerException here.
		Hashtable<String, Object> data = new Hashtable<String, Object>(params);
		data.put("index", index);
		TextRequest.Result result = new TextRequest().request(data);
		// A null result means the request itself failed, which is different from a reply that
		// reports failure.
		if (result == null) {
			return null;
		}

		TokenVerifyResponse resp = new TokenVerifyResponse();
		resp.setSrcResp(result.getSrcResp());
		// The reply arrived but reports failure, so the response is returned with only the raw
		// reply and its message set.
		if (!result.isSuccess()) {
			resp.setMsg(result.getRespMsg());
			return resp;
		}
		try {
			// The message is a JSON array of per-command answers, and only the first entry whose
			// command field equals index is used. For index 105, an array holding entries for
			// commands 104 and 105 uses the second one. If no entry matches, the response keeps
			// only its raw reply.
			JSONArray array = new JSONArray(result.getMessage());
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				if (obj.getInt(BaseResponse.KEY_CMD) == index) {
					resp.setSuccess(obj.getInt(BaseResponse.KEY_CODE) == BaseResponse.CODE_SUCCESS);
					resp.setMsg(obj.optString(BaseResponse.KEY_MSG));
					if (resp.isSuccess()) {
						JSONObject user = obj.getJSONObject(BaseResponse.KEY_DATA);
						resp.userId = user.optString("userid");
						resp.userName = user.optString("username");
						resp.nickName = user.optString("nickname");
						resp.unixTime = user.optString("unixtime");
						resp.token = user.optString("token");
						resp.appToken = user.optString("apptoken");
						// An isappreg of 1 marks a newly registered user; a missing value or any
						// other number counts as an existing user.
						resp.newUser = user.optInt("isappreg", 0) == 1;
					}
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resp.setSuccess(false);
		}
		return resp;
	}

	/**
	 * Copies the fields one to one except the two tokens: token goes to setTokenInner and appToken
	 * goes to setToken.
	 */
	public UserInfo createUsdkUserInfo(TokenVerifyResponse resp) {
		UserInfo userinfo = new UserInfo();
		userinfo.setUserId(resp.userId);
		userinfo.setUserName(resp.userName);
		userinfo.setNickName(resp.nickName);
		userinfo.setUnixTime(resp.unixTime);
		userinfo.setTokenInner(resp.token);
		userinfo.setToken(resp.appToken);
		userinfo.setNewUser(resp.newUser);
		return userinfo;
	}

	public void setCurrentUser(UserInfo userInfo) {
		SdkGlobals.setUserInfo(userInfo);
	}

	public static void notifyLoginSuccess(UserInfo userInfo) {
		LoginPayNotifier.notifyLoginSuccess(userInfo);
	}

	public static void notifyLoginFailed(String message) {
		LoginPayNotifier.notifyLoginFailed(message);
	}

	public static void notifyPaySuccess() {
		LoginPayNotifier.notifyPaySuccess();
	}

	public static void notifyPayFailed(String message) {
		LoginPayNotifier.notifyPayFailed(message);
	}

	public static void notifyPayCancel() {
		LoginPayNotifier.notifyPayCancel();
	}

	/**
	 * 关闭所有存活的Activity
	 */
	public void finishAllActivitys() {
		List<Activity> list;
		// Copies the list under the lock and finishes the activities outside it, so removals made
		// later in onActivityDestroyed cannot disturb the loop.
		synchronized (activities) {
			list = new ArrayList<Activity>(activities);
		}
		for (Activity activity : list) {
			// Activities that are already finishing are skipped, so finish is not requested twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 重新打开应用的启动页，并关闭所有Activity
	 */
	public void restartApp(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			// NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
			// drops the existing task so the launch activity starts fresh. If the package has no
			// launch intent, only the finishing step runs.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
		finishAllActivitys();
	}

	/**
	 * Only creation and destruction matter here, so the list holds the activities created after
	 * registration that have not yet been destroyed.
	 */
	private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			synchronized (activities) {
				activities.add(activity);
			}
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			synchronized (activities) {
				activities.remove(activity);
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	};

	/**
	 * 平台下单结果
	 */
	public static class PayResponse extends BaseResponse {
		private String orderId;
		private String channelOrderId;
		private String payData;
		private String ext;
		private String flagMsg;

		public PayResponse() {
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public void setChannelOrderId(String channelOrderId) {
			this.channelOrderId = channelOrderId;
		}

		public String getPayData() {
			return payData;
		}

		public void setPayData(String payData) {
			this.payData = payData;
		}

		public String getExt() {
			return ext;
		}

		public void setExt(String ext) {
			this.ext = ext;
		}

		public String getFlagMsg() {
			return flagMsg;
		}

		public void setFlagMsg(String flagMsg) {
			this.flagMsg = flagMsg;
		}
	}

	/**
	 * token验证结果，成功时带平台用户信息
	 */
	public static class TokenVerifyResponse extends BaseResponse {
		/**
		 * These fields are private yet written directly by the enclosing class, which Java allows
		 * for nested classes; there are no accessors.
		 */
		private String userId;
		private String userName;
		private String nickName;
		private String unixTime;
		private String token;
		private String appToken;
		private boolean newUser;
	}
}

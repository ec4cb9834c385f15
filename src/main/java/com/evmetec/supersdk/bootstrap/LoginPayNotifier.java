/*
 * Delivers login and pay results to the listeners held in SdkGlobals, always on the main thread.
 * Each notify method reads the current listener under the class lock, builds any result Bundle on
 * the calling thread, then posts a Runnable through the shared main-looper Handler; a null
 * listener is only logged. Success callbacks clear their listener once it returns normally, while
 * failure and cancel callbacks keep it.
 */
package com.evmetec.supersdk.bootstrap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evmetec.supersdk.api.entity.UserInfo;
import com.evmetec.supersdk.api.listener.OnLoginListener;
import com.evmetec.supersdk.api.listener.OnPayListener;
import com.evmetec.supersdk.util.Logger;
import com.evmetec.supersdk.util.SdkUtils;

/**
 * 登录、支付回调
 * 
 */
public final class LoginPayNotifier {

	/**
	 * Bound to the main looper, so every Runnable posted here runs on the UI thread whatever
	 * thread called the notify method.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

        //登录回调
	public static synchronized void notifyLoginSuccess(final UserInfo userInfo) {
		Logger.log("--notifyLoginSuccess.");
		if (userInfo != null) {
			Logger.log("swsdk", userInfo.toString());
		}
		// The listener is captured now; the posted task calls this reference even if SdkGlobals
		// changes before it runs.
		final OnLoginListener listener = SdkGlobals.getLoginListener();
		if (listener != null) {
			final Bundle data = new Bundle();
			data.putString("key_sid", userInfo.getSid());
			data.putString("key_user_id", userInfo.getUserId());
			data.putString("key_token", userInfo.getToken());
			data.putString("key_user_name", userInfo.getUserName());

			data.putString("key_user_nickname", userInfo.getNickName());
			data.putString("key_unix_time", userInfo.getUnixTime());

			postToMainThread(new Runnable() {

				@Override
				public void run() {
					try {
                                                //回调到游戏层
						listener.onLoginSuccess(data);
						// Runs only if onLoginSuccess returned without throwing; after clearing, a
						// second success report is just logged until a new listener is set.
						SdkGlobals.setLoginListener(null); // 预防重复回调
					} catch (Exception e) {
						e.printStackTrace();
						Logger.log("--notifyLoginSuccess error: "
								+ e.getMessage());
					}

					// Outside the try, so it runs even when the listener threw; the plugin is
					// initialised against the activity last recorded by SdkGlobals.setTopActivity.
					Activity activity = SdkGlobals.getTopActivity();
					if (activity != null) {
						SdkUtils.initPlugin(activity);
					}
				}
			});

		} else {
			Logger.log("--notifyLoginSuccess error: listener is null.");
		}
	}

	/**
	 * 登录失败回调
	 */
	public static synchronized void notifyLoginFailed(final String message) {
		Logger.log("--notifyLoginFailed. msg=" + message);
		final OnLoginListener listener = SdkGlobals.getLoginListener();
		if (listener != null) {
			postToMainThread(new Runnable() {

				@Override
				public void run() {
					try {
						listener.onLoginFailed(message);
					} catch (Exception e) {
						e.printStackTrace();
						Logger.log("--notifyLoginFailed error: "
								+ e.getMessage());
					}

				}
			});
		} else {
			Logger.log("--notifyLoginFailed error: listener is null.");
		}
	}

        //支付回调
	public static synchronized void notifyPaySuccess() {
		Logger.log("--notifyPaySuccess.");
		final OnPayListener listener = SdkGlobals.getPayListener();
		if (listener != null) {
			final Bundle data = new Bundle();
			// Read on the caller's thread, so the Bundle carries the order current at notify time,
			// or an empty string when PayHelper holds no PayInfo.
			data.putString("key_order_id", PayHelper.getInstance().getOrderId());
			postToMainThread(new Runnable() {

				@Override
				public void run() {
					try {
						listener.onPaySuccess(data);
						SdkGlobals.setPayListener(null); 
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} else {
			Logger.log("--notifyPaySuccess error: listener is null.");
		}
	}

	public static synchronized void notifyPayFailed(final String message) {
		Logger.log("--notifyPayFailed. msg=" + message);
		final OnPayListener listener = SdkGlobals.getPayListener();
		if (listener != null) {
			postToMainThread(new Runnable() {

				@Override
				public void run() {
					try {
						listener.onPayFailed(message);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} else {
			Logger.log("--notifyPayFailed error: listener is null.");
		}
	}

	public static synchronized void notifyPayCancel() {
		Logger.log("--notifyPayCancel.");
		final OnPayListener listener = SdkGlobals.getPayListener();
		if (listener != null) {
			postToMainThread(new Runnable() {

				@Override
				public void run() {
					try {
						listener.onPayCancel();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} else {
			Logger.log("--notifyPayCancel error: listener is null.");
		}
	}
        
        
	/**
	 * Posts with no delay; the task runs later on the main thread, after the synchronized notify
	 * method has returned.
	 */
	public static void postToMainThread(Runnable run) {
		mainHandler.post(run);
	}

	public static void postToMainThreadDelayed(Runnable run, long delayMillis) {
		mainHandler.postDelayed(run, delayMillis);
	}

}

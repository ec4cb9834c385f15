/*
 * Built-in plugin used when no external SDK is configured. login shows the platform's own
 * LoginDialog. logout clears the stored user and notifies the registered logout listener. exit
 * asks for confirmation and then finishes every tracked activity. Payment is not offered, and pay
 * always reports failure. Two static helpers expose a blocking platform request that returns the
 * raw reply and a way to post work to the main thread.
 */
package com.evmetec.supersdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.evmetec.supersdk.api.entity.PayInfo;
import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.api.listener.OnExitListener;
import com.evmetec.supersdk.api.listener.OnLogoutListener;
import com.evmetec.supersdk.bootstrap.SdkGlobals;
import com.evmetec.supersdk.request.TextRequest;
import com.evmetec.supersdk.util.ResourceIds;
import com.evmetec.supersdk.widget.LoginDialog;

import java.util.Hashtable;

/**
 * 没有配置第三方SDK时使用的平台自己的账号插件
 */
public class DefaultSdkPlugin extends AbsSdkPlugin {

	public DefaultSdkPlugin(Context context) {
		super(context);
	}

	@Override
	public void login(Activity activity) {
		new LoginDialog(activity, this).show();
	}

	@Override
	public void logout(Activity activity) {
		// The user is cleared before the listener runs, so the listener already sees no current
		// user; it receives an empty Bundle.
		SdkGlobals.setUserInfo(null);
		OnLogoutListener listener = SdkGlobals.getLogoutListener();
		if (listener != null) {
			listener.onLogout(new Bundle());
		}
	}

	@Override
	public void pay(Activity activity, PayInfo payInfo) {
		// Fails at once with a localized message, and no order is created.
		notifyPayFailed(activity.getString(ResourceIds.StringRes.payFailed));
	}

	@Override
	public void exit(Activity activity, RoleInfo roleInfo, final OnExitListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setTitle(activity.getString(ResourceIds.StringRes.exitGame));
		dialog.setMessage(activity.getString(ResourceIds.StringRes.ifSureToExitGame));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(ResourceIds.StringRes.dialogEnsure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The game's exit callback runs before the activities are finished; listener must
				// be non-null, or the click throws.
				listener.onSdkExit();
				finishAllActivitys();
			}
		});
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(ResourceIds.StringRes.dialogCancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 请求平台服务器，返回服务器的原始应答（json数组）
	 */
	public static String httpRequest(Hashtable<String, Object> params) throws Exception {
		// Unlike accountRequest, a reply that reports failure still returns its message here; only
		// a null result throws.
		TextRequest.Result result = new TextRequest().request(params);
		if (result == null) {
			throw new Exception("request failed.");
		}
		return result.getMessage();
	}

	public static void runOnUiThread(Runnable runnable) {
		// A new main-looper Handler is created on each call, so the runnable runs later even when
		// this is called on the main thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}

/*
 * Heartbeat service that PollingUtils starts repeatedly after login. Each start sends one GET to
 * the heartbeat URL if a login token is set, with the service acting as its own request controller
 * and listener. Every callback is empty, so the response is ignored.
 */
package com.fenrero.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;

import core.network.intf.NetRequestListener;
import core.network.intf.RequestController;

import org.json.JSONObject;

/**
 * 登录后定时启动(PollingUtils)，向服务器发送在线心跳
 */
public class PollingService extends Service implements RequestController, NetRequestListener {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A missing or empty token means no one is logged in, so no heartbeat is sent.
		if (!TextUtils.isEmpty(TRequest.getParamsValueByKey(Constants.TOKEN))) {
			// showLoading is false, so wrap shows no dialog from this Service.
			TRequest.get(this, this, "heartbeat", URLConstants.URL_HEARTBEAT, this, false);
		}
		// Not sticky: after the system kills it, the service is not recreated on its own; the next
		// alarm starts it again.
		return START_NOT_STICKY;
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

	}

	@Override
	public void requestDidFailed(String requestTag, Throwable throwable, int statusCode, String errorMsg) {

	}

	@Override
	public void requestLoading(long current, long total) {

	}

	@Override
	public void requestDidOther(String type, JSONObject result) {

	}
}

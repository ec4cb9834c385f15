/*
 * Static entry point for the SDK's HTTP calls. The parameter, cancel and download methods pass
 * straight to FinalRequest. Every get and post overload instead hands FinalRequest a listener
 * built by wrap. wrap either returns the caller's listener unchanged or shows a
 * CommonLoadingDialog at once and returns a proxy that dismisses it when the request succeeds,
 * fails or is cancelled, then forwards. getSignature is a separate step: callers sign their own
 * params map before passing it to post, as TSYSDK.onEnterGame does.
 */
package com.fenrero.sdk.network;

import android.content.Context;

import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.view.CommonLoadingDialog.CommonLoadingDialog;

import core.download.DownloadViewHolder;
import core.network.FinalRequest;
import core.network.intf.NetRequestListener;
import core.network.intf.RequestController;
import core.util.StrMD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.ex.DbException;

/**
 * SDK 的请求入口(FinalRequest 之上加签名和加载框)
 */
public class TRequest {

	/**
	 * Reads the common parameter set held by FinalRequest; TSYSDK checks the login token through
	 * this and stores the appid with FinalRequest.putParam.
	 */
	public static String getParamsValueByKey(String key) {
		return FinalRequest.getParamsValueByKey(key);
	}

	public static void putParam(String key, String value) {
		FinalRequest.putParam(key, value);
	}

	public static void removeParam(String key) {
		FinalRequest.removeParam(key);
	}

	public static void cancelRequestsByController(RequestController controller) {
		FinalRequest.cancelRequestsByController(controller);
	}

	public static void download(String url, String label, String targetFilePath, boolean isResume,
			DownloadViewHolder viewHolder) throws DbException {
		FinalRequest.download(url, label, targetFilePath, isResume, viewHolder);
	}

	/**
	 * 签名：参数按 key 排序拼成 k=v&k=v，末尾加 appid，取 MD5
	 */
	public static String getSignature(Map<String, ?> params) {
		// Keys are sorted so the signed text does not depend on the map's iteration order.
		// Example: {b=2, a=1} with appid 100 becomes "a=1&b=2100" before hashing. A null value
		// gives "a=", an empty map signs only the appid, and no separator comes before the appid.
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			Object value = params.get(key);
			sb.append(key).append("=").append(value == null ? "" : value);
		}
		// Same key TSYSDK.init fills with putParam, so signatures depend on init having run.
		String appid = FinalRequest.getParamsValueByKey(Constants.APPID);
		sb.append(appid == null ? "" : appid);
		return new StrMD5(sb.toString()).getResult();
	}

	// ---------------------------------- GET ----------------------------------

	/**
	 * @param showLoading 是否显示加载框
	 */
	public static void get(Context context, RequestController controller, String requestTag, String url,
			NetRequestListener listener, boolean showLoading) {
		// This overload sends no params map, and the dialog appears only when showLoading is true.
		FinalRequest.get(controller, requestTag, url, wrap(context, listener, showLoading, null));
	}

	/**
	 * Defaults to showing the loading dialog.
	 */
	public static void get(Context context, RequestController controller, String requestTag, String url,
			Map<String, String> params, NetRequestListener listener) {
		get(context, controller, requestTag, url, params, listener, true);
	}

	/**
	 * @param showLoading 是否显示加载框
	 */
	public static void get(Context context, RequestController controller, String requestTag, String url,
			Map<String, String> params, NetRequestListener listener, boolean showLoading) {
		FinalRequest.get(controller, requestTag, url, params, wrap(context, listener, showLoading, null));
	}

	/**
	 * @param loadingMessage 加载框文字
	 */
	public static void get(Context context, RequestController controller, String requestTag, String url,
			Map<String, String> params, NetRequestListener listener, String loadingMessage) {
		// Passing a message always shows the dialog.
		FinalRequest.get(controller, requestTag, url, params, wrap(context, listener, true, loadingMessage));
	}

	// ---------------------------------- POST ----------------------------------

	public static void post(Context context, RequestController controller, String requestTag, String url,
			NetRequestListener listener) {
		// Unlike the matching GET overload, this one has no flag and always shows the dialog.
		FinalRequest.post(controller, requestTag, url, wrap(context, listener, true, null));
	}

	public static void post(Context context, RequestController controller, String requestTag, String url,
			Map<String, Object> params, NetRequestListener listener) {
		// Defaults to showing the loading dialog.
		post(context, controller, requestTag, url, params, listener, true);
	}

	/**
	 * @param showLoading 是否显示加载框
	 */
	public static void post(Context context, RequestController controller, String requestTag, String url,
			Map<String, Object> params, NetRequestListener listener, boolean showLoading) {
		FinalRequest.post(controller, requestTag, url, params, wrap(context, listener, showLoading, null));
	}

	/**
	 * @param loadingMessage 加载框文字
	 */
	public static void post(Context context, RequestController controller, String requestTag, String url,
			Map<String, Object> params, NetRequestListener listener, String loadingMessage) {
		FinalRequest.post(controller, requestTag, url, params, wrap(context, listener, true, loadingMessage));
	}

	/**
	 * 显示加载框，请求结束(成功、失败、取消)时关闭它再回调
	 */
	private static NetRequestListener wrap(Context context, final NetRequestListener listener,
			boolean showLoading, String loadingMessage) {
		// Without a dialog there is nothing to dismiss, so the caller's listener is used directly.
		if (!showLoading) {
			return listener;
		}
		final CommonLoadingDialog dialog = loadingMessage == null ? new CommonLoadingDialog(context)
				: new CommonLoadingDialog(context, loadingMessage);
		// Shown before FinalRequest is even called, so it is already visible when the request
		// begins.
		dialog.show();
		return new NetRequestListener() {

			@Override
			public void requestDidStart(String requestTag) {
				listener.requestDidStart(requestTag);
			}

			@Override
			public void requestDidCancel(String requestTag) {
				// Each ending callback dismisses first, so the dialog is gone before the caller
				// reacts.
				dialog.dismiss();
				listener.requestDidCancel(requestTag);
			}

			@Override
			public void requestDidSuccess(String requestTag, JSONObject json) {
				dialog.dismiss();
				listener.requestDidSuccess(requestTag, json);
			}

			@Override
			public void requestDidFailed(String requestTag, Throwable throwable, int statusCode, String errorMsg) {
				dialog.dismiss();
				listener.requestDidFailed(requestTag, throwable, statusCode, errorMsg);
			}

			@Override
			public void requestLoading(long current, long total) {
				// Progress, start and other events pass through untouched and leave the dialog
				// showing.
				listener.requestLoading(current, total);
			}

			@Override
			public void requestDidOther(String type, JSONObject result) {
				listener.requestDidOther(type, result);
			}
		};
	}
}

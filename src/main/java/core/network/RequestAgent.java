/*
 * Runs one HTTP request through the xUtils HttpManager and turns its callbacks into
 * NetRequestListener events carrying the agent's tag. A get or post call reports the start, then
 * builds RequestParams from the URL with the shared common parameters appended, stored cookies, a
 * user-agent header, the caller's parameters and headers. It then starts the request and keeps the
 * returned Cancelable. The agent is itself the callback: a successful body is parsed into a
 * JSONObject, with non-object replies wrapped under "data", and errors and cancellations are
 * forwarded with the tag. Successes and errors that arrive after cancel() are dropped.
 */
package core.network;

import android.net.Uri;

import com.fenrero.sdk.util.TSYSDK;

import core.network.intf.NetRequestListener;
import core.network.intf.RequestController;
import core.util.CoreLog;

import java.io.File;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * 代理：处理请求细节
 */
public class RequestAgent implements Callback.ProgressCallback<String> {

	/**
	 * Uses the runtime class's simple name, so a subclass logs under its own name.
	 */
	private String TAG = this.getClass().getSimpleName();

	/**
	 * Rebuilt by every get or post through initParams.
	 */
	private RequestParams requestParams;

	private String requestTag;

	private NetRequestListener requestListener;

	/**
	 * Always replaced by the constructor argument.
	 */
	private String charSet = "UTF-8";

	/**
	 * Used only for logging; caller parameters are appended raw with "&", not encoded.
	 */
	private String urlForLog = "";

	private HttpManager httpManager;

	private RequestController controller;

	/**
	 * Stays null until httpManager returns from get or post; cancel() does nothing before then.
	 */
	private Callback.Cancelable cancelable;

	private List<HttpCookie> cookies;

	public RequestAgent(RequestController controller, String requestTag,
			NetRequestListener requestListener, String charSet) {
		this.requestTag = requestTag;
		this.requestListener = requestListener;
		this.controller = controller;
		this.charSet = charSet;
		httpManager = x.http();
	}

	/**
	 * 初始化参数
	 * 
	 * @param url
	 */
	private void initParams(boolean isPost, String url) {
		// Common parameters go into the URL first, so POST requests carry them in the query string
		// too.
		url = addCommonParams(url);
		urlForLog = url;
		requestParams = new RequestParams(url);
		requestParams.setUseCookie(true);
		setCookie(requestParams);
		requestParams.addHeader("user-agent",
				"FenreroSDK/android_" + TSYSDK.VERSION_NAME);
		if (isPost) {
			// Every POST is multipart, whether or not it has file fields.
			requestParams.setMultipart(true);
		}
		requestParams.setCharset(charSet);
	}

	/**
	 * Appends the shared parameters in HashMap iteration order, each value passed through
	 * Uri.encode, after removing one trailing slash; an empty map returns the URL unchanged.
	 */
	public static String addCommonParams(String url) {
		Map<String, String> commonParams = FinalRequest.getParams();
		if (commonParams.size() > 0) {
			if (url.contains("?")) {
				if (url.endsWith("/")) {
					url = url.substring(0, url.length() - 1);
				}
				for (String key : commonParams.keySet()) {
					url += "&" + key + "=" + Uri.encode(commonParams.get(key));
				}
				return url;
			} else {
				if (url.endsWith("/")) {
					url = url.substring(0, url.length() - 1);
				}
				int index = 0;
				for (String key : commonParams.keySet()) {
					String connector = "&";
					if (index == 0) {
						connector = "?";
					}
					url += connector + key + "=" + Uri.encode(commonParams.get(key));
					index++;
				}
			}
		}
		return url;
	}

	public void get(String url) {
		get(url, null);
	}

	public void get(String url, Map<String, String> params) {
		get(url, null, params);
	}

	public void get(String url, List<String[]> headers, Map<String, String> params) {
		// Start is reported before any parameters are built, so the listener hears it even if
		// building them throws.
		if (requestListener != null) {
			requestListener.requestDidStart(requestTag);
		}
		initParams(false, url);
		if (params != null && params.size() > 0) {
			for (String key : params.keySet()) {

				String value = params.get(key);
				requestParams.addParameter(key, value);
				urlForLog += "&" + key + "=" + value;
			}
		}
		CoreLog.d(TAG + ">url", urlForLog);
		// A null header list adds nothing; entries that are null or not exactly a name and value
		// pair are skipped.
		int count = (null == headers)?0:headers.size();
		for (int i = 0; i < count; i++) {
			String[] hd = headers.get(i);
			if (hd != null && hd.length == 2) {
				requestParams.addHeader(hd[0], hd[1]);
			}
		}
		// Keeping the Cancelable is what lets cancel() and the isCancelled checks in the callbacks
		// work.
		cancelable = httpManager.get(requestParams, this);
	}

	public void post(String url) {
		post(url, null);
	}

	public void post(String url, Map<String, Object> params) {
		post(url, null, params);
	}
	
	public void post(String url, List<String[]> headers, Map<String, Object> params) {
		post(url, headers, params, null);
	}

	public void post(String url, List<String[]> headers, Map<String, Object> params, String contentType) {
		if (requestListener != null) {
			requestListener.requestDidStart(requestTag);
		}
		initParams(true, url);
		// setHeader replaces any earlier Content-Type header rather than adding a second one.
		if (contentType != null) {
			requestParams.setHeader("Content-Type", contentType);
		}
		if (params != null && params.size() > 0) {
			for (String key : params.keySet()) {

				Object value = params.get(key);
				// File values become file parts and are left out of the log; other values, null
				// included, are sent as String.valueOf, so null becomes "null".
				if (value instanceof File) {
					requestParams.addBodyParameter(key, (File) value);
				} else {
					requestParams.addBodyParameter(key, String.valueOf(value));
					urlForLog += "&" + key + "=" + value;
				}
			}
		}
		CoreLog.d(TAG + ">url", urlForLog);
		int count = (null == headers)?0:headers.size();
		for (int i = 0; i < count; i++) {
			String[] hd = headers.get(i);
			if (hd != null && hd.length == 2) {
				requestParams.addHeader(hd[0], hd[1]);
			}
		}
		cancelable = httpManager.post(requestParams, this);
	}

	public void cancel() {
		if (cancelable != null) {
			cancelable.cancel();
		}
	}

	/**
	 * @Description: 设置cookie
	 */
	private void setCookie(RequestParams requestParams) {
		// Reads every stored cookie, registers each one again in the store, and joins them into
		// one header value.
		cookies = DbCookieStore.INSTANCE.getCookies();// 发送之前从数据库取出cookie
		if (cookies != null) {
			StringBuffer sb = new StringBuffer();
			for (HttpCookie cookie : cookies) {
				// Two cookies a=1 and b=2 give "a=1;b=2;", with a trailing semicolon.
				sb.append(cookie.toString()).append(";");
				DbCookieStore.INSTANCE.add(URI.create("gamestore.example"),
						cookie);
			}
			// The same joined string is sent under both header names.
			requestParams.addHeader("Set-cookie", sb.toString());
			requestParams.addHeader("Cookie", sb.toString());
		}
	}

	public boolean belongsToController(RequestController controller) {
		// Either side null gives false; otherwise only the same controller instance matches.
		if (controller == null || this.controller == null) {
			return false;
		}
		if (controller == this.controller) {
			return true;
		}
		return false;
	}

	@Override
	public void onSuccess(String s) {

		// A cancelled request produces no success event even if a body arrived.
		if (cancelable.isCancelled()) {
			return;
		}

		JSONObject object = null;
		try {
			object = new JSONObject(s);
		} catch (JSONException e) {
			// A reply whose parse error mentions "Unterminated", such as a cut-off object, is
			// reported as a failure instead of being wrapped.
			if (e.toString().contains("org.json.JSONException: Unterminated")) {
				parseJsonFailed(s, e);
				return;
			}
			try {
				object = new JSONObject();
				// Any other non-object reply is wrapped: "[1,2]" becomes {"data":[1,2]} and "OK"
				// becomes {"data":"OK"}, while text like "[1," fails again and is reported as a
				// failure.
				if (s.startsWith("[") && s.endsWith("]")) {
					JSONArray array = new JSONArray(s);
					object.put("data", array);
				}else {
					object.put("data", s);
				}
			} catch (JSONException e1) {
				parseJsonFailed(s, e1);
				return;
			}
		}
		CoreLog.d(TAG + "-requestTag: ***** " + requestTag + " *****", "********* 网络请求成功 Success *********");
		CoreLog.d(TAG + "-requestTag: ***** " + requestTag + " *****", "response:" + s);
		if (requestListener != null) {
			requestListener.requestDidSuccess(requestTag, object);
		}

	}

	/**
	 * Logs the raw reply and reports the failure with code -1 and the reply appended to the
	 * message.
	 */
	private void parseJsonFailed(String s, JSONException e) {
		CoreLog.d(TAG + "-requestTag: ***** " + requestTag + " *****", "********* 网络请求结束 requestDidFinished *********");
		CoreLog.d(TAG + "-requestTag: ***** " + requestTag + " *****", "********* Json 解析失败 *********");
		CoreLog.d(TAG + "-requestTag: ***** " + requestTag + " *****", "response:\n" + s);
		CoreLog.d(TAG + "-requestTag: ***** " + requestTag + " *****", "Exception:\n" + e.getLocalizedMessage());

		if (requestListener != null) {
			requestListener.requestDidFailed(requestTag, e, -1, "网络请求失败 - Json解析失败 ："
					+ s);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Errors from cancelled requests are dropped, so a cancelled agent reports only through
		// onCancelled.
		if (cancelable.isCancelled()) {
			return;
		}
		CoreLog.d(TAG + "-requestTag: ***** " + requestTag + " *****", "********* 网络请求失败 Failure *********");
		CoreLog.d(TAG + "-requestTag: ***** " + requestTag + " *****", "  Message:" + ex.getMessage());
		CoreLog.d(TAG + "-requestTag: ***** " + requestTag + " *****", "Exception:\n" + ex.getLocalizedMessage());
		if (requestListener != null) {
			// The code is always -1; isOnCallback is not passed on.
			requestListener.requestDidFailed(requestTag, ex, -1, "网络请求失败 ："
					+ ex.getMessage());
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		// Not gated on cancellation, because this is the event that cancel() leads to.
		if (requestListener != null) {
			requestListener.requestDidCancel(requestTag);
		}
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onWaiting() {

	}

	@Override
	public void onStarted() {
		// Reports start a second time, now from the HTTP layer, after the call made in get or
		// post.
		if (requestListener != null) {
			requestListener.requestDidStart(requestTag);
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		if (requestListener != null) {
			// Forwards only the byte counts; isDownloading is dropped.
			requestListener.requestLoading(total, current);
		}
	}

}

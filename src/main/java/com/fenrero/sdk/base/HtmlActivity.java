/*
 * Shows a web page, passed in with an optional title, inside the base title-bar layout, and is
 * started for a result. onCreate either hands certain URLs to an external app with ACTION_VIEW and
 * finishes at once, or appends the SDK user sign as a query parameter and loads the page.
 * HtmlWebViewClient applies the same routing to navigations inside the page. Page scripts can call
 * clickOnSDK through the "sdk" object; when the app id matches, the activity logs out, opens login
 * and returns RESULT_CODE. Back presses walk the WebView history before closing.
 */
package com.fenrero.sdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.service.PollingService;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.util.PollingUtils;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.TSYSDK;
import com.fenrero.sdk.view.tsyWebView.TsyWebView;

import core.util.CoreLog;

import java.util.List;

import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class HtmlActivity extends BaseActivity {
	/**
	 * Request code used by every launch; RESULT_CODE is set only on the logout path, so the caller
	 * can tell that case apart.
	 */
	public static final int REQUEST_CODE = 2016;
	public static final int RESULT_CODE = 2017;
	protected String url;
	protected String title;
	private TsyWebView webView;
	/**
	 * Created on the main thread with the activity; clickOnSDK posts to it because JavaScript
	 * interface methods run on a WebView background thread.
	 */
	private Handler mHandler = new Handler();
	protected boolean isShowLeft = true;

	/**
	 * Every launch casts the context to Activity, so a non-Activity context throws
	 * ClassCastException.
	 */
	public static void launch(Context context, String url) {
		launch(context, url, null);
	}

	public static void launch(Context context, String url, String title) {
		Intent intent = new Intent(context, HtmlActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		((Activity) context).startActivityForResult(intent, REQUEST_CODE);
	}
	
	/**
	 * Only this overload sets isShowLeft; the others leave onCreate to default it to true.
	 */
	public static void launch(Context context, String url, String title, boolean isShowLeft) {
		Intent intent = new Intent(context, HtmlActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("isShowLeft", isShowLeft);
		((Activity) context).startActivityForResult(intent, REQUEST_CODE);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_html_layout"));
		webView = (TsyWebView) findViewById(TSYResourceUtil.getId(this, "webView"));
		webView.setWebViewClient(new HtmlWebViewClient());
		// Exposes this activity's @JavascriptInterface methods to page scripts under the name
		// "sdk".
		webView.addJavascriptInterface(this, "sdk");
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Only downloads whose URL contains a fixed substring are opened in an external
				// viewer; all others are silently ignored.
				if (url.contains("fenrero")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(url);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(content_url);
					startActivity(intent);
				}
			}
		});
		Intent intentFrom = getIntent();
		this.url = intentFrom.getStringExtra("url");
		this.title = intentFrom.getStringExtra("title");
		this.isShowLeft = intentFrom.getBooleanExtra("isShowLeft", true);

		// Handled before any page loads: if the required package is installed, an external intent
		// is started, otherwise a toast is shown; the activity finishes either way.
		if (url != null && url.contains("im/chat?")) {
			if (isQQClientAvailable(this)) {
				final Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} else {
				toast("您没有安装QQ");
			}
			finish();
			return;
		}

		if (url != null && url.contains("tsypianyiwan://?")) {
			if (isPYWClientAvailable(this)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setAction(Intent.ACTION_VIEW);
				// Checks that some installed activity handles the URL scheme; an empty list means
				// the installed app cannot, so the user is asked to update.
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
				boolean isValid = !list.isEmpty();
				if (isValid) {
					startActivity(intent);
				} else {
					toast("请下载便宜玩最新版本！");
				}
			} else {
				toast("请下载便宜玩App");
			}
			finish();
			return;
		}

		if (url != null) {
			// For example, "h/a?x=1" becomes "h/a?x=1&userSign=S", and "h/a" becomes
			// "h/a?userSign=S". A URL that already contains userSign= is left untouched, and the
			// sign is appended without encoding.
			if (!url.contains("userSign=")) {
				if (url.contains("?")) {
					url += "&userSign=" + TSYSDK.USER_SIGN;
				} else {
					url += "?userSign=" + TSYSDK.USER_SIGN;
				}
			}
			Log.d("HtmlActivity", url);
			webView.loadUrl(url);
		}
		// With a null or empty title, setTitle is never called, so the bar keeps the layout's
		// defaults: no icons and no title text.
		if (title != null && !title.equals("")) {
			this.setTitle(isShowLeft, title);
		}
	}

	class HtmlWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("tsypianyiwan://?")) {
				if (isPYWClientAvailable(HtmlActivity.this)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.setAction(Intent.ACTION_VIEW);
					List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
					boolean isValid = !list.isEmpty();
					if (isValid) {
						startActivity(intent);
					} else {
						toast("请下载便宜玩最新版本！");
					}
				} else {
					toast("请下载便宜玩App");
				}
			} else {
				if (url.contains("im/chat?") || url.contains("qm.qq.com")) {
					if (isQQClientAvailable(HtmlActivity.this)) {
						final Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					} else {
						toast("您没有安装QQ");
					}

				} else {
					if (!url.contains("userSign=")) {
						if (url.contains("?")) {
							url += "&userSign=" + TSYSDK.USER_SIGN;
						} else {
							url += "?userSign=" + TSYSDK.USER_SIGN;
						}
						view.loadUrl(url);
						return true;
					}
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the page history and closes the activity only when none is
		// left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void handleTitleBarEvent(int type) {
		super.handleTitleBarEvent(type);
		// Only the left button needs handling here; the right button and the left text already
		// finish in the base listener.
		if (type == BaseActivity.LEFT_BUTTON) {
			onBackPressed();
		}
	}

	@JavascriptInterface
	public void clickOnSDK(final String appid) {
		CoreLog.d(HtmlActivity.class.getSimpleName(), appid);
		mHandler.post(new Runnable() {
			public void run() {
				// Runs on the main thread through mHandler; logout happens only when the
				// page-supplied id equals the SDK's app id.
				if (TSYSDK.getAppId(HtmlActivity.this).equals(appid)) {
					goToLogin();
				}
			}
		});
	}

	/**
	 * Repeats the base class's forced-logout steps, and also stops the polling service and sets
	 * RESULT_CODE before finishing.
	 */
	private void goToLogin() {
		Toast.makeText(HtmlActivity.this, "已成功退游，请重新登录！", Toast.LENGTH_LONG).show();
		TRequest.removeParam("token");
		PollingUtils.stopPollingService(HtmlActivity.this, PollingService.class, "com.fenrero.sdk.service.PollingService");
		x.Ext.init(getApplication());
		DbCookieStore.INSTANCE.removeAll();// 清空x.http的cookie
		if (TSYSDK.getInstance().onLogoutListener != null)
			TSYSDK.getInstance().onLogoutListener.onLogoutSuccess("{\"state\":\"0\",\"msg\":\"退出成功\"}");
		LoginActivity.launch(HtmlActivity.this, true);
		setResult(RESULT_CODE);
		finish();

	}

}

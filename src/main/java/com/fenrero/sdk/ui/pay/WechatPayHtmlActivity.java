package com.fenrero.sdk.ui.pay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.TSYSDK;
import com.fenrero.sdk.view.tsyWebView.TsyWebView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付
 */
public class WechatPayHtmlActivity extends BaseActivity {

	private TsyWebView webview;

	/**
	 * Codes for callers; onBackPressed always uses the result code, whatever the outcome.
	 */
	public static int WECHAT_PAY_REQUEST_CODE = 2018;
	public static int WECHAT_PAY_RESULT_CODE = 2019;
	private boolean isPaySuccess;

	public static void launch(@NonNull Context context, @NonNull String bizno) {
		Intent intent = new Intent(context, WechatPayHtmlActivity.class);
		intent.putExtra("bizno", bizno);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewNoTitle(TSYResourceUtil.getLayoutId(WechatPayHtmlActivity.this, "tsy_sdk_layout_webview"));
		webview = (TsyWebView) findViewById(TSYResourceUtil.getId(WechatPayHtmlActivity.this, "webview"));

		String bizno = getIntent().getStringExtra("bizno");
		Map<String,String> map = new HashMap<String, String>();
		map.put("bizno", bizno);
		webview.setWebViewClient(new MyWebViewClient());
		try {
			// The signature covers a map holding only bizno; bizno is sent in the body unencoded,
			// while the token in the query string is UTF-8 URL-encoded.
			String data = "bizno="+bizno+"&signature="+TRequest.getSignature(map);
			webview.postUrl(URLConstants.URL_WECHAT_PAY + "token=" + URLEncoder.encode(TRequest.getParamsValueByKey(Constants.TOKEN), "utf-8")+"&appid="+ TSYSDK.getAppId(WechatPayHtmlActivity.this),
					data.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			// Closing here reports isSuccess false, since nothing has set it yet.
			onBackPressed();
		}
		Log.e("WechatPayHtmlActivity", "---onCreate()");
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean override = false;
			Log.e("WechatPayHtmlActivity", "url");
			// The custom-scheme link is not loaded in the WebView but sent out as an ACTION_VIEW
			// intent; if no installed app handles it, a toast reports that the payment failed and
			// the activity closes with failure.
			if (url.startsWith("weixin://wap/pay?")) {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
					Log.e("WechatPayHtmlActivity", url);
				} catch (ActivityNotFoundException e1) {
					toast("未安装微信，支付失败！");
					onBackPressed();
				}
				// True is returned whether or not the launch worked, so the WebView never tries to
				// open the custom scheme itself.
				override = true;
			} else if (url.contains("pay/wftpay/success")) {
				isPaySuccess = true;
				onBackPressed();
				override = true;
			}
			// Any other URL uses the default WebViewClient decision, which lets the WebView load
			// it.
			if (!override) {
				override = super.shouldOverrideUrlLoading(view, url);
			}
			return override;
		}
	}

	@Override
	public void onBackPressed() {
		// The result intent always carries isSuccess, false unless the success URL was seen.
		Intent intent = new Intent();
		intent.putExtra("isSuccess", isPaySuccess);
		setResult(WECHAT_PAY_RESULT_CODE, intent);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}

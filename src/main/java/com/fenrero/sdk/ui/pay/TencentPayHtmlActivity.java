/*
 * Shows a payment web page for one order number and reports the outcome to the caller. onCreate
 * signs bizno and posts it, along with the session token and app id, to the payment URL, then
 * installs a WebViewClient that watches navigation for the result page. When a result URL appears,
 * the client records success or failure in isPaySuccess and calls onBackPressed, which returns
 * that flag under TECENT_PAY_RESULT_CODE and finishes. Pressing back before any result reports
 * failure, since the flag starts false.
 */
package com.fenrero.sdk.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.TSYSDK;
import com.fenrero.sdk.view.tsyWebView.TsyWebView;

import core.util.CoreLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TencentPayHtmlActivity extends BaseActivity {

	private TsyWebView webview;

	/**
	 * Request and result codes for callers; onBackPressed always passes the result code to
	 * setResult, whatever the outcome.
	 */
	public static int TECENT_PAY_REQUEST_CODE = 2016;
	public static int TECENT_PAY_RESULT_CODE = 2017;
	private boolean isPaySuccess;

	public static void launch(@NonNull Context context, @NonNull String bizno) {
		Intent intent = new Intent(context, TencentPayHtmlActivity.class);
		intent.putExtra("bizno", bizno);
		context.startActivity(intent);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(TSYResourceUtil.getLayoutId(TencentPayHtmlActivity.this,"tsy_sdk_layout_webview"));
		webview = (TsyWebView) findViewById(TSYResourceUtil.getId(TencentPayHtmlActivity.this,"webview"));

		String bizno = getIntent().getStringExtra("bizno");
		Map<String,String> map = new HashMap<String, String>();
		map.put("bizno",bizno);
		webview.setWebViewClient(new MyWebViewClient());
		try {
			// The POST body holds bizno plus a signature computed over a map with only bizno in
			// it; the token is URL-encoded as UTF-8 into the query string, while bizno goes into
			// the body unencoded.
			String data = "bizno="+bizno+"&signature="+ TRequest.getSignature(map);
			webview.postUrl(URLConstants.URL_TENCENT_PAY + "token=" + URLEncoder.encode(TRequest.getParamsValueByKey(Constants.TOKEN),"utf-8")+"&appid="+TSYSDK.getAppId(TencentPayHtmlActivity.this),
					data.getBytes());
		} catch (Exception e) {
			// A failure while signing, encoding or posting is only printed; nothing is posted and
			// the activity stays open.
			e.printStackTrace();
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every URL is loaded in this same view and true is returned, so navigation is kept
			// inside the WebView.
			view.loadUrl(url);
			CoreLog.d("url-------------", url);
			if (url.contains("pay/tenpay/result")) {
				// pay_result=0 anywhere in a result URL means success, and any other result URL
				// counts as failure; both branches close through onBackPressed.
				if (url.contains("pay_result=0")) {
					isPaySuccess = true;
					onBackPressed();
				} else {
					isPaySuccess = false;
					onBackPressed();
				}
			}
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		// The result intent always carries isSuccess, which stays false unless a successful result
		// URL was seen.
		Intent intent = new Intent();
		intent.putExtra("isSuccess", isPaySuccess);
		setResult(TECENT_PAY_RESULT_CODE, intent);
		finish();
	}
}

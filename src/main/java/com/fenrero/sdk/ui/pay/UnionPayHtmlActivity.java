/*
 * Shows a payment web page for one order number and reports the outcome to the caller. onCreate
 * signs bizno, posts it with the URL-encoded session token and app id to the payment URL, and
 * installs a WebViewClient that watches for success and fail URLs. Either result sets isPaySuccess
 * and goes through onBackPressed, which sets UNION_PAY_RESULT_CODE with the isSuccess extra and
 * finishes. If building or posting the request throws, the activity closes at once with failure.
 */
package com.fenrero.sdk.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 银联支付
 */
public class UnionPayHtmlActivity extends BaseActivity {

	private TsyWebView webview;

	/**
	 * Codes for callers; the result code is the one onBackPressed always hands to setResult.
	 */
	public static int UNION_PAY_REQUEST_CODE = 2020;
	public static int UNION_PAY_RESULT_CODE = 2021;
	private boolean isPaySuccess;

	public static void launch(@NonNull Context context, @NonNull String bizno) {
		Intent intent = new Intent(context, UnionPayHtmlActivity.class);
		intent.putExtra("bizno", bizno);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewNoTitle(TSYResourceUtil.getLayoutId(UnionPayHtmlActivity.this, "tsy_sdk_layout_webview"));
		webview = (TsyWebView) findViewById(TSYResourceUtil.getId(UnionPayHtmlActivity.this, "webview"));

		String bizno = getIntent().getStringExtra("bizno");
		Map<String,String> map = new HashMap<String, String>();
		map.put("bizno", bizno);
		webview.setWebViewClient(new MyWebViewClient());
		try {
			// The body carries bizno and a signature computed over a map holding only bizno; only
			// the token in the query string is URL-encoded.
			String data = "bizno="+bizno+"&signature="+TRequest.getSignature(map);
			webview.postUrl(URLConstants.URL_UNION_PAY + "token=" + URLEncoder.encode(TRequest.getParamsValueByKey(Constants.TOKEN),"utf-8")+"&appid="+TSYSDK.getAppId(UnionPayHtmlActivity.this),
					data.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			// Closing here reports isSuccess false, because nothing has set the flag yet.
			onBackPressed();
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Success and fail URLs are consumed here; any other URL falls back to the default
			// WebViewClient decision, which lets the WebView load it.
			boolean override = false;
			// Matching is by substring, so a URL like .../pay/unionpay/success?x=1 counts, and so
			// does one carrying that text only in its query.
			if (url.contains("pay/unionpay/success")) {
				isPaySuccess = true;
				onBackPressed();
				override = true;
			} else if (url.contains("pay/unionpay/fail")) {
				isPaySuccess = false;
				onBackPressed();
				override = true;
			}
			if (!override) {
				override = super.shouldOverrideUrlLoading(view, url);
			}
			return override;
		}
	}

	@Override
	public void onBackPressed() {
		// isSuccess is false unless the success URL was seen, so pressing back mid-payment reports
		// failure.
		Intent intent = new Intent();
		intent.putExtra("isSuccess", isPaySuccess);
		setResult(UNION_PAY_RESULT_CODE, intent);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}

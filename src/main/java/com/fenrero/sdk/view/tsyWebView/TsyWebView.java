/*
 * WebView that turns on JavaScript and DOM storage in both constructors, because the one-argument
 * form delegates with null attributes; pages loaded in it can run scripts and use localStorage.
 */
package com.fenrero.sdk.view.tsyWebView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 开启JavaScript和DOM存储的WebView
 */
public class TsyWebView extends WebView {

	public TsyWebView(Context context) {
		this(context, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public TsyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}
}

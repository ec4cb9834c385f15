// Stand-in for the Alipay SDK's PayTask (a billing service, not served): it answers unpaid
// (user cancelled) unless a test has set the next answer with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

	private static String nextResult;

	public PayTask(Activity activity) {
	}

	/** For tests only: the raw answer of the next pay call (used once). */
	public static synchronized void setNextResult(String raw) {
		nextResult = raw;
	}

	private static synchronized String takeNextResult() {
		String raw = nextResult;
		nextResult = null;
		return raw;
	}

	public String pay(String orderInfo, boolean showPayLoading) {
		String raw = takeNextResult();
		return raw != null ? raw : UNPAID;
	}

	public String getVersion() {
		return "15.0.0-stand-in";
	}

}

// Stand-in for the Alipay SDK's PayTask (a billing service, not served): it always answers unpaid
// (user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showPayLoading) {
		return UNPAID;
	}

	public String getVersion() {
		return "15.0.0-stand-in";
	}

}

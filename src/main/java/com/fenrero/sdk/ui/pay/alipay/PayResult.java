/*
 * Parses a raw payment result of key={value} pairs joined by ';' into resultStatus and result. An
 * empty or null string leaves both fields null.
 */
package com.fenrero.sdk.ui.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，原始格式 resultStatus={..};memo={..};result={..}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	private static String getValue(String rawResult, String key) {
		// The '={' in the prefix stops key "result" from matching inside "resultStatus={". A value
		// ends at the next "};" or, for the last pair, at the final '}'. With no closing brace at
		// all, the rest of the string is returned.
		String prefix = key + "={";
		int start = rawResult.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = rawResult.indexOf("};", start);
		if (end < 0) {
			end = rawResult.lastIndexOf("}");
		}
		return end < start ? rawResult.substring(start) : rawResult.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

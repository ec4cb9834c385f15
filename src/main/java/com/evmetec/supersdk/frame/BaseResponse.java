/*
 * Common result holder for platform responses, with a success flag, an optional message and the
 * raw response text, plus the key names and success code shared with parsers.
 */
package com.evmetec.supersdk.frame;

import android.text.TextUtils;

/**
 * 平台接口通用返回结构
 */
public abstract class BaseResponse {

	public static final int CODE_SUCCESS = 1;
	public static final String KEY_DATA = "data";
	public static final String KEY_CODE = "code";
	public static final String KEY_MSG = "message";
	public static final String KEY_CMD = "index";
	
	/**
	 * Starts as false, so a response that no parser marks successful reads as failed.
	 */
	private boolean isSuccess;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	// 返回结果描述：msg 为空时按成功或失败返回默认描述
	public String getRespMsg() {
		return !TextUtils.isEmpty(msg) ? msg : (isSuccess() ? "result_ok": "result_failed");
	}
	
	private String msg;
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	private String srcResp;

	public String getSrcResp() {
		return srcResp;
	}
	
	public void setSrcResp(String srcResp) {
		this.srcResp = srcResp;
	}
}

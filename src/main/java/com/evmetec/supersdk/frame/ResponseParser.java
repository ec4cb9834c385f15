/*
 * Turns stored response bytes into a BaseResponse, so setData must be called before bindResult.
 * bindResult records the raw text and treats a body starting with "{" as an error carrying its
 * message field. It hands any other body to the subclass parse method.
 */
package com.evmetec.supersdk.frame;

import android.text.TextUtils;

import com.evmetec.supersdk.util.Logger;

import org.json.JSONObject;

/**
 * 模板接口，重写parseBody（）以实现具体的数据到对象的转化。
 */
public abstract class ResponseParser<T extends BaseResponse> implements ResponseHandler<T> {

	private byte[] data;
	
	@Override
	public void bindResult(T resp) {
		// Null or empty data leaves resp untouched, and any parse exception is printed and
		// swallowed.
		if (data != null && data.length > 0) {
			String body = null;
			try {
				body = new String(data);
				Logger.log("response", body);
				resp.setSrcResp(body);
				if (!TextUtils.isEmpty(body)) {
					// JSON 对象形式的返回按失败处理
					if (body.startsWith("{")) {
						JSONObject jsonObject = new JSONObject(body);
						
					    resp.setSuccess(false);
					    resp.setMsg(jsonObject.optString(BaseResponse.KEY_MSG, "basal error"));
					} else {
					    parse(resp, body);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	protected abstract void parse(T resp, String body);

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}
	
	public void onRawResponse(Request request, String body) {
		
	}
}

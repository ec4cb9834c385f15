package com.evmetec.supersdk.request;

import android.text.TextUtils;

import com.evmetec.supersdk.bootstrap.ServerConfig;
import com.evmetec.supersdk.frame.BaseResponse;
import com.evmetec.supersdk.frame.RequestExecutor;
import com.evmetec.supersdk.frame.RequestTask;
import com.evmetec.supersdk.frame.ResponseHandler;
import com.evmetec.supersdk.frame.ResponseParser;
import com.evmetec.supersdk.impl.AbsSdkPlugin;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayRequest {
	
    public AbsSdkPlugin.PayResponse requestPay(String userId, long appId, int money, String currency, String appOrderId, String serverId,
			String roleId, String roleName, String ext, String pinfo, int lpt, int ai, int wi, int innerState) {

    	AbsSdkPlugin.PayResponse response = null;
		ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> data = new Hashtable<String, Object>();
		data.put("index", 5601);
		data.put("userid", userId != null ? userId : "");
		data.put("appid", appId);
		data.put("money", money);
		data.put("currency", currency != null ? currency : "");
		data.put("apporderid", appOrderId != null ? appOrderId : "");
		data.put("serverid", serverId != null ? serverId : "");
		data.put("role", roleId != null ? roleId : "");
		data.put("rolename", roleName != null ? roleName : "");
		data.put("ext", ext != null ? ext : "");
		data.put("infojson", pinfo != null ? pinfo : "");
		data.put("lpt", lpt);
		data.put("ai", ai);
		data.put("wi", wi);
		data.put("innerstate", innerState);

		params.add(data);

		PayUrlProvider urlProvider = new PayUrlProvider();
		ResponseHandler rp = new PayResponseParser();
		urlProvider.setParams(params);

		try {
			RequestExecutor.execute(urlProvider, rp);
			response = new AbsSdkPlugin.PayResponse();
			rp.bindResult(response);
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}

		return response;
	}
    

    class PayUrlProvider extends RequestTask {

	    @Override
	    public String getUrl() {
	    	if (TextUtils.isEmpty(requestUrl)) {
	    		requestUrl = ServerConfig.serverBaseUrl;
	    	}
	    	return requestUrl;
	    }
	}

	class PayResponseParser extends ResponseParser<AbsSdkPlugin.PayResponse> {
		@Override
		protected void parse(AbsSdkPlugin.PayResponse response, String data) {
			try {
				JSONArray ds = new JSONArray(data);
				int len = ds.length();
				for (int i = 0; i < len; i++) {
					JSONObject obj = ds.getJSONObject(i);
					int index = obj.getInt("index");
					int code = obj.getInt("code");
					String msg = obj.getString("message");
					if (index == 5601) {
						if (BaseResponse.CODE_SUCCESS != code) {
							response.setSuccess(false);
							response.setMsg(msg);
							break;
						}
						obj = obj.getJSONObject("data");
						String orderId = obj.getString("orderid");
						String channelOrderid = obj.getString("channelorderid");
						String payData = obj.getString("paydata");
						String ext = obj.optString("ext");
						String flag = obj.optString("flag");
						response.setOrderId(orderId);
						response.setChannelOrderId(channelOrderid);
						response.setPayData(payData);
						response.setExt(ext);
						response.setFlagMsg(flag);

						if (TextUtils.isEmpty(response.getFlagMsg()) && TextUtils.isEmpty(orderId)) {
							response.setSuccess(false);
							response.setMsg("orderid is empty");
						} else {
							response.setSuccess(true);
						}

						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				response.setSuccess(false);
			}
		}
	}
}

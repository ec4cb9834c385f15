package com.evmetec.supersdk.request;

import android.text.TextUtils;

import com.evmetec.supersdk.bootstrap.MessageInfo;
import com.evmetec.supersdk.bootstrap.ServerConfig;
import com.evmetec.supersdk.frame.BaseResponse;
import com.evmetec.supersdk.frame.RequestExecutor;
import com.evmetec.supersdk.frame.RequestTask;
import com.evmetec.supersdk.frame.ResponseHandler;
import com.evmetec.supersdk.frame.ResponseParser;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeRequest {

    public static class NoticeResult extends BaseResponse {
		public MessageInfo notice;
		public MessageInfo upgrade;
		public MessageInfo patch;
	}

    public NoticeResult queryNotices() {
		ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> data = new Hashtable<String, Object>();
		data.put("index", 3101);
		data.put("infojson", "{\"msgtype\":\"\"}");

		params.add(data);

        NoticeResult result = null;
		NoticeUrlProvider urlProvider = new NoticeUrlProvider();
		ResponseHandler rp = new NoticeParser();
		urlProvider.setParams(params);
		try {
			RequestExecutor.execute(urlProvider, rp);
            result = new NoticeResult();
            rp.bindResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}
    
    class NoticeUrlProvider extends RequestTask {

        @Override
        public String getUrl() {

            if (TextUtils.isEmpty(requestUrl)) {
                requestUrl = ServerConfig.serverBaseUrl;
            }

            return requestUrl;
        }
    }

    class NoticeParser extends ResponseParser<NoticeResult> {
        @Override
        protected void parse(NoticeResult result, String data) {
            try {
                JSONArray ds = new JSONArray(data);
                int len = ds.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = ds.getJSONObject(i);
                    int index = obj.getInt("index");
                    int code = obj.getInt("code");
                    String msg = obj.getString("message");
                    if (index == 3101) {
                        if (BaseResponse.CODE_SUCCESS != code) {
                            result.setSuccess(false);
                            result.setMsg(msg);
                            break;
                        }
                        JSONArray messages = obj.getJSONArray("data");
                        int size = messages.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject child = messages.getJSONObject(j);
                            String msgtype = child.getString("msgtype");
                            if ("1".equals(msgtype)) {
                                MessageInfo msgInfo = new MessageInfo();
                                msgInfo.msgType = msgtype;
                                msgInfo.msgId = child.getString("msgid");
                                msgInfo.time = child.getLong("time");
                                msgInfo.showType = child.getInt("showtype");
                                msgInfo.title = child.getString("title");
                                msgInfo.content = child.getString("content");
                                msgInfo.isForce = child.optInt("isforce", 0);
								result.notice = msgInfo;
								result.setSuccess(true);
                            } else if ("2".equals(msgtype)) {
                                MessageInfo msgInfo = new MessageInfo();
                                msgInfo.msgType = msgtype;
                                msgInfo.msgId = child.getString("msgid");
                                msgInfo.time = child.getLong("time");
                                msgInfo.showType = child.getInt("showtype");
                                msgInfo.title = child.getString("title");
                                msgInfo.content = child.getString("content");
                                msgInfo.name = child.getString("name");
                                msgInfo.fileSize = child.getLong("filesize");
                                msgInfo.fileHash = child.getString("filehash");
                                msgInfo.versionCode = child.getString("versioncode");
                                msgInfo.versionName = child.getString("versionname");
                                msgInfo.packageName = child.getString("packagename");
                                msgInfo.downloadUrl = child.getString("downloadurl");
                                msgInfo.icon = child.getString("icon");
                                msgInfo.actType = child.getInt("acttype");
                                msgInfo.isForce = child.optInt("isforce", 0);
								result.upgrade = msgInfo;
								result.setSuccess(true);
                            } else if ("3".equals(msgtype)) {
                                MessageInfo msgInfo = new MessageInfo();
                                msgInfo.msgType = msgtype;
                                msgInfo.msgId = child.getString("msgid");
                                msgInfo.time = child.getLong("time");
                                msgInfo.showType = child.getInt("showtype");
                                msgInfo.title = child.getString("title");
                                msgInfo.content = child.getString("content");
                                msgInfo.isForce = child.getInt("isforce");
                                msgInfo.fileSize = child.getLong("filesize");
                                msgInfo.fileHash = child.getString("filehash");
                                msgInfo.versionCode = child.getString("versioncode");
                                msgInfo.versionName = child.getString("versionname");
                                msgInfo.packageName = child.getString("packagename");
                                msgInfo.downloadUrl = child.getString("downloadurl");
                                msgInfo.icon = child.getString("icon");
                                msgInfo.actType = child.getInt("acttype");
								result.patch = msgInfo;
								result.setSuccess(true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
}

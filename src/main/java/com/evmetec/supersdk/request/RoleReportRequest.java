package com.evmetec.supersdk.request;

import com.evmetec.supersdk.frame.BaseResponse;
import com.evmetec.supersdk.frame.RequestExecutor;
import com.evmetec.supersdk.frame.RequestTask;
import com.evmetec.supersdk.frame.ResponseHandler;
import com.evmetec.supersdk.frame.ResponseParser;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleReportRequest {

    public static class RoleReportResult extends BaseResponse {
    }

    public RoleReportResult reportRole(String userid, String username, String roleId, String roleName, String serverId, String serverName, String roleLevel) {

        RoleReportResult response = null;
		ArrayList<Hashtable<String, Object>> params = new ArrayList<Hashtable<String, Object>>();
		Hashtable<String, Object> data = new Hashtable<String, Object>();
		data.put("index", 4002);
		data.put("userid", userid == null ? "" : userid);
		data.put("username", username == null ? "" : username);
		data.put("role", roleId == null ? "" : roleId);
		data.put("rolename", roleName == null ? "" : roleName);
		data.put("serverid", serverId == null ? "" : serverId);
		data.put("servername", serverName == null ? "" : serverName);
		data.put("rolelevel", roleLevel == null ? "" : roleLevel);

		params.add(data);

		RoleReportUrlProvider urlProvider = new RoleReportUrlProvider();
		ResponseHandler rp = new RoleReportParser();
		urlProvider.setParams(params);

		try {
			RequestExecutor.execute(urlProvider, rp);
            response = new RoleReportResult();
			rp.bindResult(response);
		} catch (Exception e) {
			response = null;
		}

		return response;
	}

    class RoleReportUrlProvider extends RequestTask {
    }

    class RoleReportParser extends ResponseParser<RoleReportResult> {
        @Override
        protected void parse(RoleReportResult result, String data) {
            try {
                JSONArray ds = new JSONArray(data);
                int len = ds.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = ds.getJSONObject(i);
                    int index = obj.getInt("index");
                    int code = obj.getInt("code");
                    String msg = obj.getString("message");
                    if (index == 4002) {
                        if (BaseResponse.CODE_SUCCESS != code) {
                            result.setSuccess(false);
                            result.setMsg(msg);
                            break;
                        }

						result.setSuccess(true);
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}

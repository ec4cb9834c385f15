/*
 * Builds the query string for platform requests. buildQuery starts from device, app, SDK and user
 * fields read from SdkGlobals and SdkUtils. It packs any caller-set parameter maps into a
 * URL-encoded JSON array under "jstring", adds a hash-based "sign", and joins everything as
 * key=value pairs. The other Request methods supply defaults: method code 1, no headers, no
 * entity, timeout values of 15000 and the configured server base URL when requestUrl is unset.
 */
package com.evmetec.supersdk.frame;

import android.content.Context;
import android.text.TextUtils;

import com.evmetec.supersdk.bootstrap.SdkGlobals;
import com.evmetec.supersdk.bootstrap.ServerConfig;
import com.evmetec.supersdk.util.Hasher;
import com.evmetec.supersdk.util.Logger;
import com.evmetec.supersdk.util.PasswordCipher;
import com.evmetec.supersdk.util.SdkUtils;
import com.evmetec.supersdk.util.UrlUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 默认实现。 提供基础的 平台请求 头部参数init接口，
 * 
 */
public abstract class RequestTask implements Request {

    protected String requestUrl;

    /**
     * Holds one map per JSON object in the jstring array; when null, no jstring field is sent.
     */
    private ArrayList<Hashtable<String, Object>> params;

    public String buildQuery() {
        LinkedHashMap<String, Object> paramsMap = buildCommonParams();
        String jstring = "";
        if (params != null && params.size() >= 0) {
            int size = params.size();
            try {
                JSONArray jarr = new JSONArray();
                for (int i = 0; i < size; i++) {
                    Hashtable<String, Object> p = params.get(i);
                    JSONObject json = new JSONObject();
                    for (String key : p.keySet()) {
                        // A key supplied by the caller removes the matching common field, so that
                        // value travels only inside jstring; for example, a map holding "userid"
                        // drops the top-level userid.
                        paramsMap.remove(key);
                        json.put(key, p.get(key));
                    }
                    jarr.put(json);
                }
                // If building the JSON throws, jstring stays empty but the field is still added.
                jstring = jarr.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            paramsMap.put("jstring", UrlUtil.urlEncode(jstring));
        } 
        // 计算sign
        String appKey = SdkGlobals.getAppKey();
        long appId = SdkGlobals.getAppId();
        String channelId = SdkGlobals.getChannelId();
        // The sign input concatenates the app key, app id, channel id and the unencoded JSON text;
        // for example, key "k", id 7, channel "c" and jstring "[]" give "k7c[]".
        String signParam = appKey + appId + channelId + jstring;
        String sign = Hasher.hash(signParam);
        // Because sign is inserted last, it ends the query.
        paramsMap.put("sign", sign);

        String pstring = joinParams(paramsMap);
        Logger.log("request", getUrl()+pstring);
        return pstring;
    }

    public HttpEntity getEntity() {
        return null;
    }

    /**
     * 构建通用请求参数
     */
    private LinkedHashMap<String, Object> buildCommonParams() {
        Context context = SdkGlobals.getAppContext();
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<String, Object>();
        // Text values that may contain reserved characters are URL-encoded here, because
        // joinParams concatenates values without encoding them.
        paramsMap.put("imei", UrlUtil.urlEncode(SdkUtils.getDeviceUniqueId(context)));
        paramsMap.put("model", UrlUtil.urlEncode(SdkUtils.getDeviceModel()));
        paramsMap.put("nettype", SdkUtils.getNetworkType(context));
        paramsMap.put("appid", SdkGlobals.getAppId());
        paramsMap.put("platform", 1);
        paramsMap.put("sdktype", 2);
        paramsMap.put("sdkversioncode", SdkGlobals.getSdkVersionCode());
        paramsMap.put("sdkversionname", SdkGlobals.getSdkVersionName());
        paramsMap.put("appversioncode", SdkUtils.getVersionCode(context));
        paramsMap.put("appversionname", UrlUtil.urlEncode(SdkUtils.getVersionName(context)));
        paramsMap.put("channelid", SdkGlobals.getChannelId());
        paramsMap.put("region", SdkUtils.readRegion(context));
        paramsMap.put("sdkid", SdkGlobals.getCurrentSdkPlugin().getSdkId());
        paramsMap.put("imei2", UrlUtil.urlEncode(SdkUtils.getDeviceId2(context)));
        paramsMap.put("imei3", UrlUtil.urlEncode(SdkUtils.getImei(context)));
        // Only non-empty user fields are added, and the token is encrypted with PasswordCipher
        // before it is encoded.
        if (!TextUtils.isEmpty(SdkGlobals.getUserId())) {
            paramsMap.put("userid", UrlUtil.urlEncode(SdkGlobals.getUserId()));
        }
        if (!TextUtils.isEmpty(SdkGlobals.getUserName())) {
            paramsMap.put("username", UrlUtil.urlEncode(SdkGlobals.getUserName()));
        }
        if (!TextUtils.isEmpty(SdkGlobals.getToken())) {
            paramsMap.put("token", UrlUtil.urlEncode(PasswordCipher.encrypt(SdkGlobals.getToken())));
        }
        return paramsMap;
    }

    /**
     * 将 请求参数 拼接成 query 字符串
     * 
     * @param params
     * @return 拼接好的query字符串
     */
    private String joinParams(LinkedHashMap<String, Object> params) {
        // A null or empty map yields "". Each entry becomes key=value& in insertion order, and the
        // trailing '&' is removed, so {a=1, b=x} gives "a=1&b=x".
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String key : params.keySet()) {
                sb.append(key + "=" + params.get(key) + "&");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return "";
    }

    public void setParams(ArrayList<Hashtable<String, Object>> paramsList) {
        this.params = paramsList;
    }

    @Override
    public int getRequestMethod() {
        return 1;
    }

    @Override
    public Hashtable<String, String> getHeaders() {
        return null;
    }
    
    @Override
    public Hashtable<String, Object> getParams() {
        Hashtable<String, Object> paramsMap = new Hashtable<String, Object>();
        paramsMap.put("conn-timeout", 15000);
        paramsMap.put("socket-timeout", 15000);
        return paramsMap;
    }
    
    
    @Override
	public String getUrl() {
    	// Falls back to ServerConfig.serverBaseUrl when no URL was set and caches it in requestUrl
    	// for later calls.
    	if (TextUtils.isEmpty(requestUrl)) {
    		requestUrl = ServerConfig.serverBaseUrl;
		}
		return requestUrl;
	}
}

/*
 * Lazily created singleton holding two string maps loaded from assets. res/pack_cnf.json supplies
 * configuration values and res/tip_info.json supplies display texts, each a flat JSON object whose
 * values are read as strings. Lookups return an empty string for absent keys, and the named
 * getters wrap GetConfig. SDKActivity.getMainActivity() must be available on the first getInstance
 * call. A read or parse error is only printed, and keeps whatever entries were loaded before it.
 */
package com.sdk.lib;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class PackageInfo {  
	private static PackageInfo instance = null;
	private HashMap<String,String> m_config_map = new HashMap<String,String>();
	private HashMap<String,String> m_tip_map = new HashMap<String,String>();
	
	private PackageInfo(){
		try
		{
			InputStream is = SDKActivity.getMainActivity().getAssets().open("res/pack_cnf.json");
    		// The buffer is sized from available() and filled by a single read call.
    		int file_len = is.available();
    		byte[] buffer = new byte[file_len];
    		is.read(buffer);
    		is.close();
    		String json_str =  new  String(buffer,"utf-8");
    		JSONObject json_map = new JSONObject(json_str);
    		Iterator<String> iterator = json_map.keys();
            while(iterator.hasNext()){
                String tmp_key = iterator.next();
                // getString turns numbers and booleans into their text form, so every stored value
                // is a String.
                String tmp_value = json_map.getString(tmp_key);
                m_config_map.put(tmp_key, tmp_value);
            }

            is = SDKActivity.getMainActivity().getAssets().open("res/tip_info.json");
            buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            json_str =  new  String(buffer,"utf-8");
            JSONObject tip_json_map = new JSONObject(json_str);
            iterator = tip_json_map.keys();
            while(iterator.hasNext()){
                String tmp_key = iterator.next();
                String tmp_value = tip_json_map.getString(tmp_key);
                m_tip_map.put(tmp_key, tmp_value);
            }
    	}catch(Exception e)
		{
    		e.printStackTrace();  
		}  
	}
	public static PackageInfo getInstance(){  
        if(instance ==null) {  
            instance = new PackageInfo();  
        }  
        return instance;  
    }
	public String GetConfig(String key)
	{
		// An absent key yields "" rather than null, so callers can test for it with isEmpty.
		if(m_config_map.containsKey(key))
		{
		 	return m_config_map.get(key);
		}else{
			return "";
		}
	}
	public String GetTip(String key)
	{
		if(m_tip_map.containsKey(key))
		{
		 	return m_tip_map.get(key);
		}else{
			return "";
		}
	}
	public String GetAllInfo()
	{
    	JSONObject send_str = new JSONObject(m_config_map);
    	return send_str.toString();
	}
	public String GetUrlDownload()
	{
		return GetConfig("URL_Download");
	}
	public String GetUrlPlat()
	{
		return GetConfig("URL_Plat");
	}
	public String GetUrlManager()
	{
		return GetConfig("URL_Manager");
	}
	public String GetPlatformName()
	{
		return GetConfig("Platform");
	}
	public String GetPlatformSubID()
	{
		// A value held by SdkManager takes precedence; the pack_cnf entry is used only when that
		// value is empty.
		String sub_id = SdkManager.getInstance().GetInfo("Platform_Sub_ID");
		if(sub_id.isEmpty())
		{
			sub_id = GetConfig("Platform_Sub_ID");
		}
		return sub_id;
	}
	public String GetPlatformSDKName()
	{
		return GetConfig("SDK_Name");
	}
	public float GetPublishInfoTime()
	{
		String dp_str = GetConfig("PublishInfoTime");
		// When PublishInfoTime is absent, GetConfig returns "" and Float.valueOf throws
		// NumberFormatException.
		return Float.valueOf(dp_str);
	}
	public String GetPublishInfoStr()
	{
		return GetConfig("PublishInfoStr");
	}
    
}

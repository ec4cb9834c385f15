/*
 * Placeholder SdkBase for the demo. Every lifecycle hook is empty. The info getters return
 * "default" for the SDK name and empty strings for the rest, and IsSetGameExit reports false. Each
 * operation method writes invoke_ret = false and a null call_back_ret_json into the given
 * CallBackInfo and returns true. The caller therefore gets an accepted call that produces no
 * result data.
 */
package com.sdk.demo;

import android.content.Intent;
import android.os.Bundle;

import com.sdk.lib.SDKActivity;
import com.sdk.lib.SdkBase;

public class SdkImp extends SdkBase {
	
	public SdkImp(SDKActivity act)
	{
		super(act);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public String GetSDKName() {
		return "default";
	}
	@Override
	public String GetSDKVersion() {
		return "";
	}
	@Override
	public String GetAppID() {
		return "";
	}
	@Override
	public String GetAppKey() {
		return "";
	}
	@Override
	public String GetPlatformSubID() {
		return "";
	}
	@Override
	public boolean IsSetGameExit() {
		return false;
	}
	@Override
	public boolean ShowUserLoginPanel(String param_json,
			CallBackInfo cb_info, String special_callback) {
		// cb_info is dereferenced without a check, so passing null throws NullPointerException.
		// The same holds for every operation method below.
		cb_info.invoke_ret = false;
		cb_info.call_back_ret_json = null;
		return true;
	}
	@Override
	public boolean Logout(String param_json, CallBackInfo cb_info,
			String special_callback) {
		cb_info.invoke_ret = false;
		cb_info.call_back_ret_json = null;
		return true;
	}
	@Override
	public boolean Pay(String game_param_json, ParamPay pay_param,
			CallBackInfo cb_info, String special_callback) {
		cb_info.invoke_ret = false;
		cb_info.call_back_ret_json = null;
		return true;
	}
	@Override
	public boolean StaticsReport(String game_param_json,
			ParamStatics statics_param, CallBackInfo cb_info,
			String special_callback) {
		cb_info.invoke_ret = false;
		cb_info.call_back_ret_json = null;
		return true;
	}
	@Override
	public boolean PlatShare(String game_param_json, CallBackInfo cb_info,
			String special_callback) {
		cb_info.invoke_ret = false;
		cb_info.call_back_ret_json = null;
		return true;
	}
	@Override
	public boolean UserComment(String param_json, CallBackInfo cb_info,
			String special_callback) {
		cb_info.invoke_ret = false;
		cb_info.call_back_ret_json = null;
		return true;
	}
	@Override
	public boolean JoinFansTeam(String param_json, CallBackInfo cb_info,
			String special_callback) {
		cb_info.invoke_ret = false;
		cb_info.call_back_ret_json = null;
		return true;
	}
	/**
	 * The requested method name is ignored; every extended call gets the same empty answer.
	 */
	@Override
	public boolean ExInvoke(String ex_method_name,String param_json,CallBackInfo cb_info,
			String special_callback)
	{
		cb_info.invoke_ret = false;
		cb_info.call_back_ret_json = null;
		return true;
	}
}

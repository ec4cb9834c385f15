/*
 * Hosts the Egret native runtime inside an SDKActivity and passes messages between the game's
 * JavaScript and the Java SDK layer. The constructor configures the runtime and registers the
 * JS-callable handlers only when the device passes the OpenGL ES check. LoadGame then shows the
 * loading bar, initializes the runtime with the game URL and adds its root view to the activity's
 * content. JS requests for package info are answered by calling back into JS, invoke requests go
 * to SdkManager, and runtime error and state events drive the shared NativeProgressBar and the
 * retry alert.
 */
package com.sdk.lib;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.tencent.bugly.crashreport.CrashReport;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeClientCtrl{
	private SDKActivity m_activity;
	private EgretNativeAndroid m_egret_native;
	private final String TAG = "NativeClientCtrl";
	private final int LoadTimeOut = 30;

	/**
	 * The activity must really be an SDKActivity; any other Activity makes this cast throw
	 * ClassCastException.
	 */
	public NativeClientCtrl(Activity act)
	{
		m_activity = (SDKActivity)act;
		m_egret_native = new EgretNativeAndroid(act);
		// A failed check is only logged. Configuration and handler registration are skipped, but
		// the object is still built and LoadGame can still be called.
		if (!m_egret_native.checkGlEsVersion()) {
			Log.e(TAG, "This device does not support OpenGL ES 2.0.");
		}else{
			m_egret_native.config.showFPS = false;
			m_egret_native.config.fpsLogTime = 0;
			m_egret_native.config.disableNativeRender = true;
			m_egret_native.config.clearCache = false;
			// The runtime timeout uses the same 30 seconds that LoadGame passes to the progress
			// bar, so the bar's countdown and the runtime's timeout cover the same span.
			m_egret_native.config.loadingTimeout = LoadTimeOut;
			m_egret_native.config.transparentGameView = false;
			InitJsExternalInterface();
		}
	}
	public void LoadGame(String homeurl){
		// If a countdown is already running, showProgressBar returns at once, so a retry keeps the
		// earlier countdown.
		NativeProgressBar.showProgressBar(LoadTimeOut,m_activity,PackageInfo.getInstance().GetTip("正在加载"));
		if(m_egret_native.initialize(homeurl) == false)
		{
			// A remaining time of 0 makes the bar's next timer tick close and remove the overlay
			// before the retry alert shows.
			NativeProgressBar.RemainShowTime(0, m_activity);
			m_activity.ShowErrorAlert("提示", PackageInfo.getInstance().GetTip("进入游戏错误"), "",PackageInfo.getInstance().GetTip("重试"));
			return;
		}
		// When the content view holds more than two children, the most recently added one is
		// removed before the runtime's root layout is appended on top.
		int layout_count = ((ViewGroup) m_activity.findViewById(android.R.id.content)).getChildCount();
		if(layout_count > 2)
		{
			((ViewGroup) m_activity.findViewById(android.R.id.content)).removeViewAt(layout_count-1);
		}
		((ViewGroup) m_activity.findViewById(android.R.id.content)).addView(m_egret_native.getRootFrameLayout());
	}
	private void InitJsExternalInterface(){
		m_egret_native.setExternalInterface("N_PackageInfo_GetPublishInfoStr",new INativePlayer.INativeInterface(){
			@Override
			public void callback(String message){
				// The incoming message is ignored. The reply goes back as a separate JS call
				// carrying the PublishInfoStr config value.
				m_egret_native.callExternalInterface("N_PackageInfo_SendPublishInfoStr", PackageInfo.getInstance().GetPublishInfoStr());
			}
		});
		m_egret_native.setExternalInterface("N_SDKManager_GetInfo",new INativePlayer.INativeInterface(){
			@Override
			public void callback(String message){
				// Sends the whole pack_cnf map, serialized as one JSON object.
				m_egret_native.callExternalInterface("N_SDKManager_SendInfo", PackageInfo.getInstance().GetAllInfo());
			}
		});
		m_egret_native.setExternalInterface("InvokeByJS",new INativePlayer.INativeInterface(){
			@Override
			public void callback(String message){
				// The JS message is passed on unchanged; SdkManager parses it.
				SdkManager.getInstance().InvokeByJS(message);
			}
		});
		m_egret_native.setExternalInterface("ExInvokeByJS",new INativePlayer.INativeInterface(){
			@Override
			public void callback(String message){
				SdkManager.getInstance().ExInvokeByJS(message);
			}
		});
		m_egret_native.setExternalInterface("@onJSError",new INativePlayer.INativeInterface(){
			@Override
			public void callback(String message){
				Throwable new_error = new Throwable(message);
				// JS errors are reported to Bugly as caught exceptions and logged, and nothing is
				// thrown back into the runtime.
				CrashReport.postCatchedException(new_error);
				
				Log.e(TAG,"Egret_onJSError: " + message);
			}
		});
		m_egret_native.setExternalInterface("@onError",new INativePlayer.INativeInterface(){
			@Override
			public void callback(String message){
				Log.i(TAG,message);
				Throwable new_error = new Throwable(message);
				CrashReport.postCatchedException(new_error);
				try {
					// The message must be JSON with an "error" field. "load" stops the bar and
					// offers a retry, and "start" is accepted but does nothing. Unparseable JSON,
					// or a missing field, only prints a stack trace.
					JSONObject jsonObj = new JSONObject(message);
					String error = jsonObj.getString("error");
					if(error.equals("load"))
					{
						NativeProgressBar.RemainShowTime(0, m_activity);
	
						m_activity.ShowErrorAlert("提示", PackageInfo.getInstance().GetTip("加载超时请重试"), "",PackageInfo.getInstance().GetTip("重试"));
					}else if(error.equals("start"))
					{
						
					}
					Log.e(TAG,"onError: " + message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		m_egret_native.setExternalInterface("@onState",new INativePlayer.INativeInterface(){
			@Override
			public void callback(String message){
				try {
					JSONObject jsonObj = new JSONObject(message);
					String state_str = jsonObj.get("state").toString();
					if(state_str.equals("starting"))
					{
						// Cuts the bar's remaining time to one second, so the progress closes the
						// gap to 100 over about five 200 ms ticks and the overlay is then removed.
						NativeProgressBar.RemainShowTime(1, m_activity);
					}
					Log.i(TAG,"onState: "+message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	public void CallJSMethod(String jsonstr){
		// Returns SDK call results to the game through the JS function N_EgretNative_CallBack.
		m_egret_native.callExternalInterface("N_EgretNative_CallBack",jsonstr);
	}
	public void CallJSLogoutMethod(){
		m_egret_native.callExternalInterface("N_EgretNative_Logout","1");
	}
	/**
	 * The activity's pause and resume are passed on to the runtime.
	 */
	public void onPause(){
		m_egret_native.pause();
	}
	public void onResume(){
		m_egret_native.resume();
	}

}

/*
 * Starts the SDK from an Application's lifecycle: onCreate builds the proxy application and SDK
 * plugin, stores them with the context and params in SdkGlobals, lets both run their create hooks,
 * then runs SdkGlobals.initSdk and requests notices. onConfigurationChanged only forwards to the
 * proxy application when one exists.
 */
package com.evmetec.supersdk.bootstrap;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import com.evmetec.supersdk.impl.AbsSdkPlugin;
import com.evmetec.supersdk.impl.ISdkApplication;
import com.evmetec.supersdk.util.Logger;
import com.evmetec.supersdk.util.ResourceIds;
import com.evmetec.supersdk.util.SdkUtils;

/**
 * Application生命周期的代理，负责sdk初始化
 * 
 */
public class SdkApplicationDelegate {

	private ISdkApplication sdkApplication;

	public void onCreate(Application app) {
		Log.d("swsdk", "SwApplication.onCreate");
		initSwApplication(app);
	}

	void initSwApplication(Application app) {
		Log.d("swsdk", "SwApplication.initSwApplication.");
		if (app == null) {
			throw new IllegalArgumentException("app is null.");
		}
                
		Log.d("swsdk", "--currentUsdkVer=" + SdkGlobals.getSdkVersionName()
				+ ", cpUsdkVer=" + SdkGlobals.getCpVersionName(app));

		ResourceIds.setContext(app);
		sdkApplication = PluginsManager.createProxyApplication(app);

		AbsSdkPlugin sdkPlugin = PluginsManager.createSdkPlugin(app);

		// These must be set before initSdk, which throws unless the created flag is set and reads
		// the context and plugin stored here.
		SdkGlobals.setApplicationCreated(true);
		SdkGlobals.setAppContext(app);
		SdkGlobals.setSdkPlugin(sdkPlugin);
		SdkGlobals.setSdkParams(PluginsManager.readSdkParams(app));
            
		// The proxy application and plugin hooks run before initSdk, so SdkConfig is still unset
		// while they run.
		if (sdkApplication != null) {
			sdkApplication.onProxyAttachBaseContext(app);
			sdkApplication.onProxyCreate();
		}

		if (sdkPlugin != null) {
			sdkPlugin.onApplicationCreate(app);
		}
		if (SdkGlobals.initSdk()) {
			Logger.log("SwSDK.initSwApplication->sdk初始化成功.");
		} else {
			Logger.log("SwSDK.initSwApplication->sdk初始化失败.");
		}

		requestPushMessage();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Log.d("swsdk", "SwApplication.onConfigurationChanged");
		if (sdkApplication != null) {
			sdkApplication.onProxyConfigurationChanged(newConfig);
		}
	}

	private static void requestPushMessage() {
                
		// Notices are fetched only in the main process.
		if (SdkUtils.isMainProcess(SdkGlobals.getAppContext())) {
			Logger.log("--requestPushMessage");
			SdkUtils.fetchNotices();
		}
	}

}

package com.evmetec.supersdk.api;

import android.app.Application;
import android.content.res.Configuration;

import com.evmetec.supersdk.bootstrap.SdkApplicationDelegate;

/**
 * SDK Application 委托实现。在AndroidManifest.xml中如下指定，以完成初始化。<br/>
 * &lt;application <br/>
 * android:name="com.evmetec.supersdk.api.SwApplication"<br/>
 * &gt;<br/>
 */
public class SwApplication extends Application {
	private SdkApplicationDelegate mApplicationHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		mApplicationHelper = new SdkApplicationDelegate();
		mApplicationHelper.onCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mApplicationHelper.onConfigurationChanged(newConfig);
	}
}

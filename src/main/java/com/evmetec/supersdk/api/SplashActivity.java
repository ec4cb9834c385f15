package com.evmetec.supersdk.api;

import android.app.Activity;
import android.os.Bundle;

import com.evmetec.supersdk.bootstrap.PluginsManager;
import com.evmetec.supersdk.impl.AbsSplashPlugin;

public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AbsSplashPlugin plugin = PluginsManager.createSplashPlugin(getApplicationContext());
		if (null == plugin) {
			finish();
		} else {
			plugin.showSplash(this);
		}
	}
}

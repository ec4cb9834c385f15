/*
 * Contract for an application-level plugin: it receives its decoded JSON config and mirrors the
 * Application's attachBaseContext, onCreate and configuration-change callbacks.
 */
package com.evmetec.supersdk.impl;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application代理插件，由sw_application.bin配置，需要public无参构造函数
 */
public interface ISdkApplication {

	/**
	 * 插件创建，参数为sw_application.bin解码后的json
	 */
	void onApplicationPluginCreate(String pluginJson);

	void onProxyAttachBaseContext(Context context);

	void onProxyCreate();

	void onProxyConfigurationChanged(Configuration newConfig);
}

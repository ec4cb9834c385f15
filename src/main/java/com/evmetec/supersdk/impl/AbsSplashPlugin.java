/*
 * Abstract base for a splash screen: it keeps the Context given at construction plus splash
 * settings written through setters, and subclasses implement showSplash(Activity). Only the
 * setters fill the settings, so until they are called the strings stay null and the delay stays 0.
 */
package com.evmetec.supersdk.impl;

import android.app.Activity;
import android.content.Context;

/**
 * 闪屏插件，参数来自sw_splash.bin
 */
public abstract class AbsSplashPlugin {

	protected Context context;

	/** 游戏启动Activity的类名 **/
	private String gameLaunchActivityString;
	/** 屏幕方向："0"、"1" **/
	private String screenOrientationString;
	/** 是否全屏："1"为全屏 **/
	private String isFullScreen;
	/** 闪屏时间，单位：毫秒 **/
	private long delayTime;
	private String extra;

	/**
	 * The Context is stored as given; subclasses reach it through the protected field.
	 */
	public AbsSplashPlugin(Context context) {
		this.context = context;
	}

	/**
	 * 显示闪屏
	 */
	public abstract void showSplash(Activity activity);

	public String getGameLaunchActivityString() {
		return gameLaunchActivityString;
	}

	public void setGameLaunchActivityString(String gameLaunchActivityString) {
		this.gameLaunchActivityString = gameLaunchActivityString;
	}

	public void setScreenOrientationString(String screenOrientationString) {
		this.screenOrientationString = screenOrientationString;
	}

	public void setIsFullScreen(String isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}

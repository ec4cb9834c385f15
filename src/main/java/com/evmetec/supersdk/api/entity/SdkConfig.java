/*
 * Groups the access parameters of one integration: a numeric app id, an app key, an orientation
 * code, extra text and a channel id. No defaults are set, so an unset string is null and an unset
 * number is zero. extra can be written here but not read.
 */
package com.evmetec.supersdk.api.entity;

/**
 * sdk接入参数（manifest的meta-data和渠道号）
 */
public class SdkConfig {

	private long appId;
	private String appKey;
	private int orientation;
	private String extra;
	private String channelId;

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}

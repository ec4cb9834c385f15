/*
 * Plain holder for one pushed message. The first group of fields describes the message itself; the
 * second describes a downloadable item by size, hash, version, package, URL and icon.
 */
package com.evmetec.supersdk.bootstrap;

/**
 * 服务器推送消息：msgType 1-公告，2-升级，3-补丁
 */
public class MessageInfo {

	public String msgType;
	public String msgId;
	public long time;
	public int showType;
	public String title;
	public String content;
	public int isForce;

	public String name;
	public long fileSize;
	public String fileHash;
	public String versionCode;
	public String versionName;
	public String packageName;
	public String downloadUrl;
	public String icon;
	public int actType;
}

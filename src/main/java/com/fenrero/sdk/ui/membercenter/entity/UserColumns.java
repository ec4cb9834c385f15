/*
 * Holds one member-center entry: its name, link, icon, red-dot flag and app-installed flag.
 */
package com.fenrero.sdk.ui.membercenter.entity;

import com.fenrero.sdk.base.BaseEntity;

public class UserColumns extends BaseEntity {

	public String name;
	public String url;// 展示入口时用的链接地址
	public String act;// activity
	public String pic;// icon
	public String has_new;// 加载有红色小点情况
	public String has_app;// app是否安装账户中心使用
}

/*
 * Holds a game's name, logo and package address.
 */
package com.fenrero.sdk.ui.membercenter.entity;

import com.fenrero.sdk.base.BaseEntity;

public class AppInfo extends BaseEntity {

	public String name;// 游戏名称
	public String logo;// 游戏logo
	public String url;// 包地址
}

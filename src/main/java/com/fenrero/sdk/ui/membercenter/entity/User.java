package com.fenrero.sdk.ui.membercenter.entity;

import com.fenrero.sdk.base.BaseEntity;

public class User extends BaseEntity {

	public String username;// 用户名
	/**
	 * Boxed, so it can be null. Check before unboxing.
	 */
	public  Integer userid;
	public String nickname;// 昵称
	public String qq;
	public int sex;// 性别
	public String coin;// 通宝数
	public String balance;// 余额
	public String backMoney;//预估返利
	public String pic;//头像
	public String mobile;//手机号
	/**
	 * Starts at 1 unless overwritten, while the other int flags start at 0.
	 */
	public int ismygame = 1; // 是否显示我的游戏
	public int isnamechanged; // 是否显示修改昵称
	public int show_coupon;//是否显示我的券
}

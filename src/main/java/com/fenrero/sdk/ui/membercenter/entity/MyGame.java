/*
 * Holds a game's recharge and rebate totals, plus flags for quit-game rebates and whether to show
 * the rebate ratio.
 */
package com.fenrero.sdk.ui.membercenter.entity;

import com.fenrero.sdk.base.BaseEntity;

public class MyGame extends BaseEntity {

	public String name;// 游戏名字
	public String gamepic;// logo地址
	public String totalRecharge;// 总充值
	public String cashback;// 总返利
	public String addtime;// 日期
	public String is_quit_game; //是否是退游
	public String quit_game_cashback_ratio; //退游返利比
	public String isshow_cashback_ratio; //是否显示游戏返利比
	public String gameuserid;
}

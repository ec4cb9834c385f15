/*
 * Holds one spending record with its game, area, goods and trade id; is_open marks an expanded
 * row.
 */
package com.fenrero.sdk.ui.membercenter.entity;

import com.fenrero.sdk.base.BaseEntity;

public class SpendDetail extends BaseEntity {

	public String addtime;
	public String spending_name;
	public String total_fee;
	public String paytype_name;
	public String game_name;
	public String servicearea_name;
	public String stage_name;
	public String goods_name;
	public String tradelogid;
	public boolean is_open;// 控制条目是否展开

}

/*
 * Holds one recharge record; is_open records whether its list row is expanded.
 */
package com.fenrero.sdk.ui.membercenter.entity;

import com.fenrero.sdk.base.BaseEntity;

public class RechargeDetail extends BaseEntity {

	public String addtime;
	public String paytype_name;
	public String total_fee;
	public String bizno;
	public String status_name;
	public boolean is_open;//控制条目是否展开
	public String pay_from;
}

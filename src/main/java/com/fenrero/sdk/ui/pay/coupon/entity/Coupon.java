package com.fenrero.sdk.ui.pay.coupon.entity;

import com.fenrero.sdk.base.BaseEntity;

public class Coupon extends BaseEntity {

	public String id;
	public String status;// 状态
	public String condition_status;// 是否满足使用条件
	public String type;// 0 金额券, 1 折扣券
	public String value;// 面值/折扣
	public String name;
	public String expire_time;// 过期时间
	public String condition;// 使用条件
	public boolean isCheck;// 是否选中(本地)
}

package com.fenrero.sdk.ui.pay.entity;

import com.fenrero.sdk.base.BaseEntity;

public class PayTpyeBean extends BaseEntity {

	public String name;// 支付方式名称
	public String logo;// 图标
	public String type;// 0 余额, 99 便宜玩余额, 12 支付宝, 13 微信, 14 银联
	public String vaild;// 是否可用 1/0
	public String value;// 余额
}

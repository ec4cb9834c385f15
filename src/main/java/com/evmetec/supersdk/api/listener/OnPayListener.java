package com.evmetec.supersdk.api.listener;

import android.os.Bundle;

/**
 * 支付监听器
 */
public interface OnPayListener {
	
    final String KEY_ORDER_ID = "key_order_id";
    
	/**
	 * 支付成功
	 */
	void onPaySuccess(Bundle bundle);

	/**
	 * 支付失败回调，参数为错误信息
	 */
	void onPayFailed(String error);

	/**
	 * 支付取消
	 */
	void onPayCancel();
}

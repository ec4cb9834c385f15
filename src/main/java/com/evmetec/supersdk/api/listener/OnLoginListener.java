package com.evmetec.supersdk.api.listener;

import android.os.Bundle;

/**
 * 登录监听器
 */
public interface OnLoginListener {
	/**
	 * 登录成功
	 */
	void onLoginSuccess(Bundle bundle);

	/**
	 * 登录失败，参数为错误信息
	 */
	void onLoginFailed(String error);
}

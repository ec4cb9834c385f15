package com.evmetec.supersdk.api.listener;

/**
 * 退出游戏监听器
 */
public interface OnExitListener {
	/**
	 * 触发退出游戏
	 */
	void onSdkExit();
}

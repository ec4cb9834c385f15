/*
 * Groups the callback interfaces through which the SDK reports login, logout, payment and
 * role-report results to the game, mostly passing the result data as strings.
 */
package com.fenrero.sdk.intf;

/**
 * SDK 对外回调接口
 */
public interface TSYInterface {

	/**
	 * 登录回调
	 */
	public interface OnLoginListener {
		void onLoginSuccess(String loginData);

		/**
		 * A login failure carries only a numeric error code, unlike the string payload passed on
		 * success.
		 */
		void onloginFailed(int errorCode);

		void onLoginCancel();
	}

	/**
	 * 注销回调
	 */
	public interface OnLogoutListener {
		void onLogoutSuccess(String json);
	}

	/**
	 * 支付回调
	 */
	public interface OnPayListener {
		void onPaySuccess(String data);

		void onPayFailed();

		void onPayCancel();
	}

	/**
	 * 进入游戏(角色上报)回调
	 */
	public interface OnEnterGameListener {
		void onEnterGameSuccess(String json);

		void onEnterGameFailed(String json);
	}
}

package com.evmetec.supersdk.api.listener;

import android.os.Bundle;

/**
 * 登出监听器，通过SwSDK.setOnLogoutListener设置
 */
public interface OnLogoutListener {
	/**
	 * 登出回调
	 */
    void onLogout(Bundle bundle);
}

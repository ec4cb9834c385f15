package com.evmetec.supersdk.api;

import android.app.Activity;

import com.evmetec.supersdk.api.entity.PayInfo;
import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.api.listener.OnExitListener;
import com.evmetec.supersdk.api.listener.OnLoginListener;
import com.evmetec.supersdk.api.listener.OnLogoutListener;
import com.evmetec.supersdk.api.listener.OnPayListener;
import com.evmetec.supersdk.bootstrap.SdkGlobals;
import com.evmetec.supersdk.util.SdkUtils;

public class SwSDK extends AbsSDK {
    
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_USER_NAME = "key_user_name";
    public static final String KEY_USER_NICKNAME = "key_user_nickname";
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_UNIX_TIME = "key_unix_time";
    public static final String KEY_SID = "key_sid";

    /**
     * 登录，结果通过OnLoginListener回调
     */
    public static void sdkLogin(Activity activity, final OnLoginListener listener) {
    	SdkUtils.login(activity, listener);
    }

    /**
     * 登出
     */
    public static void sdkLogout(Activity activity) {
    	SdkUtils.logout(activity);
    }

    /**
     * 登出监听
     */
    public static void setOnLogoutListener(OnLogoutListener logoutListener) {
    	SdkGlobals.setLogoutListener(logoutListener);
    }

    /**
     * 支付接口
     */
    public static void recharge(Activity activity, PayInfo payInfo, OnPayListener payListener) {
    	SdkUtils.pay(activity, payInfo, payListener);
    }

    /**
     * 退出游戏，在OnExitListener中执行游戏退出逻辑
     */
    public static void sdkExit(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
    	SdkUtils.exit(activity, roleInfo, listener);
    }
}

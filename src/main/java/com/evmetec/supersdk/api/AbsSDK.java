package com.evmetec.supersdk.api;

import android.app.Activity;
import android.content.Intent;

import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.util.SdkUtils;

/**
 * 游戏接入步骤：
 * 1. 初始化Application，参考 @see SwApplication
 * 2. 在Activity的对应周期回调onActivityCreate(Activity activity)等
 * 3. 登录-SwSDK.sdkLogin()
 * 4. 登出-SwSDK.setOnLogoutListener()
 * 5. 支付-SwSDK.recharge()
 * 6. 进入游戏-SwSDK.onStartGame()
 * 7. 角色变更-SwSDK.onRoleChange()
 */

public abstract class AbsSDK {

    public static void onStartGame(RoleInfo roleInfo) {
    	SdkUtils.onEnterGame(roleInfo);
    }

    public static void onRoleChange(RoleInfo roleInfo) {
    	SdkUtils.onRoleInfoChange(roleInfo);
    }

    public static void onActivityCreate(Activity activity) {
    	SdkUtils.onCreate(activity);
    }

    public static void onActivityStart(Activity activity) {
    	SdkUtils.onStart(activity);
    }

    public static void onActivityResume(Activity activity) {
    	SdkUtils.onResume(activity);
    }

    public static void onActivityRestart(Activity activity) {
    	SdkUtils.onRestart(activity);
    }

    public static void onActivityBackPressed(Activity activity) {
    	SdkUtils.onBackPressed(activity);
    }

    public static void onActivityNewIntent(Activity activity, Intent intent) {
    	SdkUtils.onNewIntent(activity, intent);
    }

    public static void onActivityPause(Activity activity) {
    	SdkUtils.onPause(activity);
    }

    public static void onActivityStop(Activity activity) {
    	SdkUtils.onStop(activity);
    }

    public static void onActivityDestroy(Activity activity) {
    	SdkUtils.onDestroy(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    	SdkUtils.onActivityResult(activity, requestCode, resultCode, data);
    }
}

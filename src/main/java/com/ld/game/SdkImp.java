/*
 * Adapts the SwSDK channel SDK to the SdkBase interface that SdkManager drives. Activity lifecycle
 * events reach SwSDK only after onCreate has set the initialized flag, and the game-facing methods
 * check that same flag before doing anything. Login and pay run asynchronously: the method first
 * stores its CallBackInfo in SdkManager under a key, then starts the SwSDK flow with this object
 * as listener. The listener callbacks later report the outcome through CallBackToGame under that
 * same key. The other methods write their answer straight into CallBackInfo, and StaticsReport
 * also keeps the role data that onGameExit passes to SwSDK.
 */
package com.ld.game;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evmetec.supersdk.api.SwSDK;
import com.evmetec.supersdk.api.entity.PayInfo;
import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.api.listener.OnExitListener;
import com.evmetec.supersdk.api.listener.OnLoginListener;
import com.evmetec.supersdk.api.listener.OnLogoutListener;
import com.evmetec.supersdk.api.listener.OnPayListener;
import com.sdk.lib.SDKActivity;
import com.sdk.lib.SdkBase;
import com.sdk.lib.SdkManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SdkImp  extends SdkBase implements
        OnLoginListener, OnLogoutListener, OnPayListener, OnExitListener {

    private String TAG = SdkImp.class.getName();

    /**
     * Set only by onCreate, never by Init; it guards every lifecycle forward and the
     * not-initialized branch of the game-facing methods.
     */
    private boolean m_is_inited = false;
    
    public SdkImp(SDKActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // SwSDK.onActivityCreate runs at most once per instance; later onCreate calls find the
        // flag already set and skip it.
        if (!m_is_inited) {
            m_is_inited = true;
            SwSDK.onActivityCreate(m_activity);
        }
    };

    @Override
    public void onResume() {
        // Until onCreate has run, lifecycle events are dropped rather than forwarded.
        if (m_is_inited) {
            SwSDK.onActivityResume(m_activity);
        }
    }

    @Override
    public void onPause() {
        if (m_is_inited) {
            SwSDK.onActivityPause(m_activity);
        }
    }

    @Override
    public void onStart() {
        if (m_is_inited) {
            SwSDK.onActivityStart(m_activity);
        }
    }

    @Override
    public void onStop() {
        if (m_is_inited) {
            SwSDK.onActivityStop(m_activity);
        }
    }

    @Override
    public void onRestart() {
        if (m_is_inited) {
            SwSDK.onActivityRestart(m_activity);
        }
    }

    @Override
    public void onDestroy() {
        if (m_is_inited) {
            SwSDK.onActivityDestroy(m_activity);
        }
    }

    @Override
    public void onNewIntent(Intent data) {
        if (m_is_inited) {
            SwSDK.onActivityNewIntent(m_activity, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code, result code and intent are passed through unchanged.
        if (m_is_inited) {
            SwSDK.onActivityResult(m_activity, requestCode, resultCode, data);
        }
    }

    /**
     * 获取sdk名称
     * @return String
     */
    @Override
    public String GetSDKName() {
        return "";
    }

    /**
     * 获取sdk版本
     * @return String
     */
    @Override
    public String GetSDKVersion() {
        return "";
    }


    /**
     * 获取第三方提供的app_id
     * @return String
     */
    @Override
    public String GetAppID() {
        return "";
    }

    /**
     * 获取第三方提供的app_key
     * @return String
     */
    @Override
    public String GetAppKey() {
        return "";
    }

    /**
     * 获取当前平台的子ID
     * @return String
     */
    @Override
    public String GetPlatformSubID() {
        return "";
    }


    /**
     * 初始化
     * @param param_json 提供的参数
     * @param callBackInfo 回调结构体
     * @param callback_ext 透传回调
     * @return bool true 支持该接口；false 不支持；
     */
    public boolean Init(String param_json, CallBackInfo callBackInfo, String callback_ext){
        boolean ret = true;
        // Init only reports state and does not set m_is_inited. invoke_ret is false if onCreate
        // already set the flag and true otherwise, and the method returns true in both cases.
        if(m_is_inited){
            Log.e(TAG, "Init: had inited! init repeat!!");
            callBackInfo.invoke_ret = false;
            callBackInfo.call_back_ret_json = null;
        } else {
            callBackInfo.invoke_ret = ret;
        }
        return true;
    }

    /**
     * 是否支持游戏退出提示
     * @return bool 是否支持
     */
    public boolean IsSetGameExit(){
        return true;
    }

    /**
     * Role data from the last StaticsReport call. It stays null until that method gets past its
     * init check, and it is handed to sdkExit as-is.
     */
    RoleInfo exit_info = null;
    /**
     * 游戏退出渠道提供的sdk提示面板
     */
    public void onGameExit(){
        // This object is passed as the OnExitListener, so SwSDK reports back through onSdkExit.
        SwSDK.sdkExit(m_activity,exit_info,this);
    }



    /**
     * 用户注册登陆(登陆面板)
     * @param paramJson 调用方传入参数
     * @param callBackInfo 回调
     * @return bool 是否支持，true 支持，false 不支持
     */
    public boolean ShowUserLoginPanel(String paramJson, CallBackInfo callBackInfo, String callback_ext){
        boolean ret;
        // When not initialized, the call is answered at once with invoke_ret false and no callback
        // is registered.
        if(!m_is_inited){
            ret = true;
            Log.e(TAG, "ShowUserLoginPanel: no inited!");
            callBackInfo.invoke_ret = false;
            callBackInfo.call_back_ret_json = null;
            return ret;
        }
        ret = false;
        // The callback must be registered before sdkLogin starts, because onLoginSuccess reports
        // under this same key. The method then returns false and the outcome arrives later through
        // CallBackToGame.
        SdkManager.getInstance().AddCallBackInfo("ShowUserLoginPanel",callBackInfo);
        SwSDK.sdkLogin(m_activity, this);
        return ret;
    }

    /**
     * 用户注销
     * @param paramJson 调用方传入参数
     * @param callBackInfo 回调
     * @return bool 是否支持，true 支持，false 不支持
     */
    public boolean Logout(String paramJson, CallBackInfo callBackInfo, String callback_ext){
        boolean ret;
        if(!m_is_inited){
            ret = true;
            Log.e(TAG, "Logout: no inited!");
            callBackInfo.invoke_ret = false;
            callBackInfo.call_back_ret_json = null;
        }else {
            // From the caller's side logout finishes here: invoke_ret is set to true right after
            // sdkLogout. SwSDK's own logout notice arrives separately through onLogout.
            SwSDK.sdkLogout(m_activity);
            ret = true;
            callBackInfo.invoke_ret = ret;
            callBackInfo.call_back_ret_json = null;
        }
        return ret;
    }

    /**
     * 支付接口
     * @param paramJson 调用方传入参数
     * @param paramPay 支付相关参数
     * @param callBackInfo 回调
     * @return bool 是否支持，true 支持，false 不支持
     */
    public boolean Pay(String paramJson, ParamPay paramPay, CallBackInfo callBackInfo, String callback_ext){
        boolean ret;
        if(!m_is_inited){
            ret = true;
            Log.e(TAG, "Pay: no inited!");
            callBackInfo.invoke_ret = false;
            callBackInfo.call_back_ret_json = null;
            return ret;
        }
        ret = false;
        // Registered under "Pay", the key that onPaySuccess, onPayFailed and onPayCancel all
        // report under.
        SdkManager.getInstance().AddCallBackInfo("Pay",callBackInfo);

        PayInfo payInfo =new PayInfo();
        // money is divided by 100 before it is set as the price, so money 600 gives price 6.
        payInfo.setPrice(paramPay.money/100);
        payInfo.setOrderId(paramPay.mid_order);
        payInfo.setServerId(paramPay.s_id);
        payInfo.setServerName(paramPay.s_name);
        payInfo.setRoleId(paramPay.role_id);
        payInfo.setRoleName(paramPay.role_name);
        // The level is sent as its decimal string, so 35 becomes "35".
        payInfo.setRoleLevel(String.valueOf(paramPay.role_level));
        // Both extension fields are always sent as the fixed string "1".
        payInfo.setExt1("1");
        payInfo.setExt2("1");
        
        // This object receives the result as the OnPayListener; the method returns false and
        // leaves the outcome to those callbacks.
        SwSDK.recharge(m_activity, payInfo, this);

        return ret;
    }

    /**
     * 嵌入的sdk统计上传的参数
     * @param paramJson 调用方传入参数
     * @param paramStatics 统计相关参数
     * @param callBackInfo 回调
     * @return bool 是否支持，true 支持，false 不支持
     */
    public boolean StaticsReport(String paramJson, ParamStatics paramStatics, CallBackInfo callBackInfo, String callback_ext){
        boolean ret;
        if(!m_is_inited){
            ret = true;
            Log.e(TAG, "StaticsReport: no inited!");
            callBackInfo.invoke_ret = false;
            callBackInfo.call_back_ret_json = null;
            return ret;
        }
        RoleInfo info = new RoleInfo();
        info.setRoleId(paramStatics.role_id);
        info.setRoleName(paramStatics.role_name);
        info.setRoleLevel(String.valueOf(paramStatics.role_level));
        info.setServerId(paramStatics.s_id);
        info.setServerName(paramStatics.s_name);

        // Saved before the type is checked, so even an unrecognized type replaces the role data
        // used on exit.
        exit_info = info;
        // Switching on a String throws NullPointerException if type is null.
        switch (paramStatics.type) {
            // Role creation is accepted and reported as success without any SwSDK call.
            case "__role_create":
                break;
            // "__role_login" calls onStartGame and "__role_level_up" calls onRoleChange, each with
            // the same RoleInfo.
            case "__role_login":
                SwSDK.onStartGame(info);
                break;
            case "__role_level_up":
                SwSDK.onRoleChange(info);
                break;
            // Any other type sets invoke_ret to false, but the method still returns true.
            default:
            {
                ret = true;
                Log.e(TAG, "StaticsReport: type error !");
                callBackInfo.invoke_ret = false;
                callBackInfo.call_back_ret_json = null;
                return ret;
            }
        }

        ret = true;
        callBackInfo.invoke_ret = ret;
        callBackInfo.call_back_ret_json = null;
        return ret;
    }

    /**
     * 第三方平台分享
     * @param paramJson 调用方传入参数
     * @param callBackInfo 回调
     * @return bool 是否支持，true 支持，false 不支持
     */
    public boolean PlatShare(String paramJson, CallBackInfo callBackInfo, String callback_ext){
        // No share support: it returns false and leaves callBackInfo untouched, as UserComment and
        // JoinFansTeam below do.
        return false;
    }

    /**
     * 第三方平台留言
     * @param paramJson 调用方传入参数
     * @param callBackInfo 回调
     * @return bool 是否支持，true 支持，false 不支持
     */
    public boolean UserComment(String paramJson, CallBackInfo callBackInfo, String callback_ext){
        return false;
    }

    /**
     * 第三方平台加群
     * @param paramJson 调用方传入参数
     * @param callBackInfo 回调
     * @return bool 是否支持，true 支持，false 不支持
     */
    public boolean JoinFansTeam(String paramJson, CallBackInfo callBackInfo, String callback_ext){
        return false;
    }

    /**
     * 其他扩展接口(方法名 ex_method_name 由各应用方合约定)
     * @param ex_method_name 方法名(见备注)
     * @param paramJson 调用方传入参数
     * @param callBackInfo 回调
     * @return bool 是否支持，true 支持，false 不支持
     */
    public boolean ExInvoke(String ex_method_name, String paramJson, CallBackInfo callBackInfo, String callback_ext){
        // Every extension name gets the same answer: invoke_ret false with no result, while the
        // method returns true.
        boolean ret;
        ret = false;
        callBackInfo.invoke_ret = ret;
        callBackInfo.call_back_ret_json = null;
        return true;
    }

    @Override
    public void onPaySuccess(Bundle orderInfo) {
        // Success carries no payload; the orderInfo bundle is not forwarded.
        SdkManager.getInstance().CallBackToGame("Pay",true,null);
    }

    @Override
    public void onPayFailed(String errorMsg) {
        SdkManager.getInstance().CallBackToGame("Pay",false,null);
    }

    @Override
    public void onPayCancel() {
        // Failure and cancel both reach the game as a plain false with no payload, so the two look
        // the same there; errorMsg is not passed on.
        SdkManager.getInstance().CallBackToGame("Pay",false,null);
    }

    @Override
    public void onLogout(Bundle data) {
        // The SwSDK logout is relayed to SdkManager.OnLogout; the data bundle is not used.
        SdkManager.getInstance().OnLogout();
    }

    /**
     * Sent to the game in the login result's ext map under the key "appid".
     */
    String appid = "152";
    @Override
    public void onLoginSuccess(Bundle data) {
        // The user id and token come from the SwSDK bundle keys "key_user_id" and "key_token"; the
        // token is passed on as the session id.
        String user_id = data.getString("key_user_id");
        String session_id = data.getString("key_token");
        // Login time in whole seconds: a getTime of 12345678 ms gives 12345, which is passed as
        // the string "12345".
        int time = (int)(new Date().getTime()/1000);
        String time_str = String.valueOf(time);
        Map<String, Object> ext = new HashMap();
        ext.put("appid", appid);

        Ret_Login ret_imp = new Ret_Login(user_id,time_str,session_id, ext);
        // Reported under "ShowUserLoginPanel", the key that ShowUserLoginPanel registered its
        // callback with.
        SdkManager.getInstance().CallBackToGame("ShowUserLoginPanel",true, ret_imp);
    }

    @Override
    public void onLoginFailed(String errorMsg) {

    }

    @Override
    public void onSdkExit() {

    }


}

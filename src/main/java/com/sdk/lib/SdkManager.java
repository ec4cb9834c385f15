/*
 * Routes game requests, which arrive as JSON strings through InvokeByJS and ExInvokeByJS, to the
 * SdkBase given in InitWithSdkBase, and sends each result back as a JSON string through the
 * NativeClientCtrl given in InitNativeCtrl. Every request gets a CallBackInfo carrying its op_id
 * and method name. When the SdkBase call returns true, the manager sends that CallBackInfo at
 * once. When it returns false, nothing is sent for that request at that point. CallBackToGame
 * later delivers one result to every CallBackInfo registered under a method name with
 * AddCallBackInfo. Both setters must run first: without an SdkBase every request fails at once,
 * and without a controller DoCallBackToJS only logs and drops the result.
 */
package com.sdk.lib;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK管理类，外部通过InitWithSdkBase初始化sdk，通过getInstance获取单例指针来
 * 和该类进行交互。
 */
public class SdkManager {

    static private String TAG = "SdkManager";

    /**
     * Lazily created singleton that no code in this class ever resets.
     */
    private static SdkManager instance = null;

    // 界面activity
    private SDKActivity m_activity = null;

    // sdk基类
    private SdkBase m_sdk_base = null;

    // client和native沟通
    private NativeClientCtrl m_native_ctrl = null;

    // sdk信息
    private HashMap<String, String> m_info_map = new HashMap<String, String>();


    // method_name >>> CallBackInfo列表
    private HashMap<String, ArrayList<SdkBase.CallBackInfo>> m_callback_info_map =
            new HashMap<String, ArrayList<SdkBase.CallBackInfo>>();

    // 获取单例
    public static SdkManager getInstance() {
        if (null == instance) {
            instance = new SdkManager();
        }

        return instance;
    }

    /**
     * 通过SdkBase来初始化该类
     * @param activity 安卓的主要界面
     * @param base
     */
    public void InitWithSdkBase(SDKActivity activity, SdkBase base) {
        m_activity = activity;
        m_sdk_base = base;

        // Copies five values from the SdkBase once, at setup. A later call overwrites the same
        // keys. The sub-ID is turned into a string so every value in the map is a string for
        // GetInfo and GetAllInfo.
        m_info_map.put("SDKName", m_sdk_base.GetSDKName());
        m_info_map.put("SDKVersion", m_sdk_base.GetSDKVersion());
        m_info_map.put("AppID", m_sdk_base.GetAppID());
        m_info_map.put("AppKey", m_sdk_base.GetAppKey());
        m_info_map.put("Platform_Sub_ID", String.valueOf(m_sdk_base.GetPlatformSubID()));
    }

    /**
     * sdk层的初始化接口
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle forward below does nothing until InitWithSdkBase has supplied a base.
        if (null != m_sdk_base) { m_sdk_base.onCreate(savedInstanceState); }
    }

    /**
     * sdk层的onResume接口
     */
    public void onResume() {
        if (null != m_sdk_base) { m_sdk_base.onResume(); }
    }

    /**
     * sdk层的onPause接口
     */
    public void onPause() {
        if (null != m_sdk_base) { m_sdk_base.onPause(); }
    }

    /**
     * sdk层的onStart接口
     */
    public void onStart() {
        if (null != m_sdk_base) { m_sdk_base.onStart(); }
    }

    /**
     * sdk层的onStop接口
     */
    public void onStop() {
        if (null != m_sdk_base) { m_sdk_base.onStop(); }
    }

    /**
     * sdk层的onRestart接口
     */
    public void onRestart() {
        if (null != m_sdk_base) { m_sdk_base.onRestart(); }
    }

    /**
     * sdk层的onDestroy接口
     */
    public void onDestroy() {
        if (null != m_sdk_base) { m_sdk_base.onDestroy(); }
    }

    /**
     * sdk层的onNewIntent接口
     * @param data
     */
    public void onNewIntent(Intent data) {
        if (null != m_sdk_base) { m_sdk_base.onNewIntent(data); }
    }

    /**
     * sdk层的onActivityResult接口
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != m_sdk_base) { m_sdk_base.onActivityResult(requestCode, resultCode, data); }
    }

    /**
     * sdk层的是否有退出面板接口
     */
    public boolean IsSetGameExit() {
        // Unlike the lifecycle forwards, this and onGameExit have no null check, so
        // InitWithSdkBase must have run before either is called.
        return m_sdk_base.IsSetGameExit();
    }

    /**
     * 游戏结束
     */
    public void onGameExit() {
        m_sdk_base.onGameExit();
    }

    /**
     * 添加回调函数列表
     * @param method_name 操作的函数
     * @param callback_info 回调函数列表
     */
    public void AddCallBackInfo(String method_name, SdkBase.CallBackInfo callback_info) {
        // Builds a per-method list, creating it on the first registration. Registering the same
        // object twice adds it twice, and it is then called back twice.
        ArrayList<SdkBase.CallBackInfo> method_callback_item_list = m_callback_info_map.get(method_name);

        if (method_callback_item_list == null) {
            method_callback_item_list = new ArrayList<SdkBase.CallBackInfo>();
        }

        method_callback_item_list.add(callback_info);
        // The put is only needed when the list is new; putting an existing list back changes
        // nothing.
        m_callback_info_map.put(method_name, method_callback_item_list);
    }

    /**
     * SDK通知游戏某方法的执行结果，回调该方法所有已登记的回调信息
     * @param method_name 方法名
     * @param ret 返回值
     * @param ret_base 返回信息
     */
    public void CallBackToGame(String method_name, boolean ret, SdkBase.RetBase ret_base) {
        // Removing the list means each registration is delivered once. For example, two infos
        // registered under "Pay" give two messages on the first CallBackToGame("Pay", ...). A
        // second call finds nothing unless infos are added again.
        ArrayList<SdkBase.CallBackInfo> method_callback_item_list = m_callback_info_map.remove(method_name);
        if (method_callback_item_list != null) {
            for (SdkBase.CallBackInfo callback_info : method_callback_item_list) {
                // Every entry gets the same result, replacing any values it held before.
                callback_info.invoke_ret = ret;
                callback_info.call_back_ret_json = ret_base;

                // 真正的回调函数
                DoCallBackToJS(callback_info);
            }
        }
    }

    /**
     * SDK员退出登录后回调游戏，需要重新显示登录界面
     */
    public void OnLogout() {
        // With no controller, the logout notice is only logged and never reaches the game.
        if (m_native_ctrl == null) {
            Log.e(TAG, "OnLogout: native not set");
        }
        else {
            m_native_ctrl.CallJSLogoutMethod();
        }
    }

    /**
     * 该函数在最开始的时候应该被调用
     * @param ctrl 通过它来和c++交互
     */
    public void InitNativeCtrl(NativeClientCtrl ctrl) {
        // A repeated call logs an error but still replaces the earlier controller.
        if (m_native_ctrl != null) {
            Log.e(TAG, "InitNativeCtrl: m_native_ctrl set repeat");
        }
        m_native_ctrl = ctrl;
    }

    /**
     * [CallBack] C++回调函数，当SDK进行相关处理之后，通过sdk_base回调回来已经，
     * 此时处理回调信息，然后进行CallBack
     * @param callback_info 回调信息
     */
    private void DoCallBackToJS(SdkBase.CallBackInfo callback_info) {
        // Without a controller the result is lost, and the caller never hears back for this op_id.
        if (m_native_ctrl == null) {
            Log.e(TAG, "DoCallBackToJS: m_native_ctrl not set");
            return;
        }

        // A null result object is sent as an empty string rather than being left out.
        String ret_json_srt = "";
        if (callback_info.call_back_ret_json != null) {
            ret_json_srt = callback_info.call_back_ret_json.ToJsonStr();
        }

        // All four fields are strings, and the result JSON is nested as a string, so the receiver
        // must parse it a second time. For example, op_id 7 for "Pay" that failed with no result
        // gives op_id "7", method_name "Pay", invoke_ret "false" and ret_json_srt "".
        HashMap<String, String> dict =  new HashMap<String, String>();
        dict.put("op_id", String.valueOf(callback_info.op_id));
        dict.put("method_name", callback_info.method_name);
        dict.put("invoke_ret", String.valueOf(callback_info.invoke_ret));
        dict.put("ret_json_srt", ret_json_srt);

        JSONObject send_str = new JSONObject(dict);
        m_native_ctrl.CallJSMethod(send_str.toString());
    }

    /**
     * 获取SDK的信息
     * @param info_name name
     * @return value
     */
    public String GetInfo(String info_name) {
        // An unknown name logs an error and yields an empty string.
        if (!m_info_map.containsKey(info_name)) {
            Log.e(TAG, "GetInfo: info_name [" + info_name + "] no found!");
            return "";
        }

        return m_info_map.get(info_name);
    }

    /**
     * 获取所有的信息
     * @return 信息的json字符串
     */
    public String GetAllInfo() {
        // Serializes the five setup values as one JSON object string.
        JSONObject send_str = new JSONObject(m_info_map);
        return  send_str.toString();
    }

    /**
     * Invoke的sdk逻辑调用接口
     * @param op_id 操作的序列号
     * @param method_name 方法的名称
     * @param param_json 方法参数的json字符串，例如{"test_param" : "xxx"}
     * @param special_callback_json_str 如果回调会有多次，也就相同的method对应不同的回调函数，这里就需传递这么一个坑爹的广播过来
     * */
    public void Invoke(int op_id, String method_name, String param_json,
                       String special_callback_json_str) {
        // 设置回调信息
        SdkBase.CallBackInfo callback_info = new SdkBase.CallBackInfo(op_id, method_name);

        // 无sdk_base，无法处理
        if (m_sdk_base == null) {
            // Even with no SdkBase, the caller still gets a failure reply for its op_id rather
            // than silence.
            Log.e(TAG, "Invoke: m_sdk_base not set");
            callback_info.invoke_ret = false;
            callback_info.call_back_ret_json = null;

            // 返回值
            DoCallBackToJS(callback_info);
            return;
        }

        // 具体的调用
        boolean is_callback_right_now = true;

        // Each SdkBase method returns true when callback_info already holds the result and should
        // be sent now. A false return means the manager sends nothing for this request.
        switch (method_name) {
        case "ShowUserLoginPanel": // 登录接口
            is_callback_right_now = m_sdk_base.ShowUserLoginPanel(param_json, callback_info,
                    special_callback_json_str);
            break;

        case "Logout": // 登出接口
            is_callback_right_now = m_sdk_base.Logout(param_json, callback_info,
                    special_callback_json_str);
            break;

        case "Pay": { // 支付接口
            SdkBase.ParamPay param = new SdkBase.ParamPay();

            // Pay parameters are parsed here, before the SdkBase is reached. Bad JSON fails the
            // request at once and never calls Pay.
            boolean ret = param.fromJsonStr(param_json);
            if (!ret) {
                callback_info.invoke_ret = false;
                is_callback_right_now = true;
                Log.e(TAG, "Invoke: Pay param_json is wrong");
                // This break sits inside the case's block but still leaves the switch, skipping
                // the Pay call.
                break;
            }

            is_callback_right_now = m_sdk_base.Pay(param_json, param, callback_info, special_callback_json_str);
        }

        // Ends the Pay case after a successful call; the break on the parse-failure path already
        // left the switch.
        break;

        case "StaticsReport": { // 统计接口
            SdkBase.ParamStatics param = new SdkBase.ParamStatics();

            // Same parse-then-fail pattern as Pay, for the statistics parameters.
            boolean ret = param.fromJsonStr(param_json);
            if (!ret) {
                callback_info.invoke_ret = false;
                is_callback_right_now = true;
                Log.e(TAG, "Invoke: StaticsReport param_json is wrong");
                break;
            }

            is_callback_right_now = m_sdk_base.StaticsReport(param_json, param, callback_info, special_callback_json_str);
        }

        break;

        case "PlatShare": // 分享接口
            is_callback_right_now = m_sdk_base.PlatShare(param_json, callback_info,
                    special_callback_json_str);
            break;

        case "UserComment": // 评论接口
            is_callback_right_now = m_sdk_base.UserComment(param_json, callback_info,
                    special_callback_json_str);
            break;

        case "JoinFansTeam": // 加入官方群接口
            is_callback_right_now = m_sdk_base.JoinFansTeam(param_json, callback_info,
                    special_callback_json_str);
            break;

        // An unrecognized name fails at once with invoke_ret false and does not reach the SdkBase.
        default: // 没有合适的接口
            callback_info.invoke_ret = false;
            is_callback_right_now = true;
            Log.e(TAG,"Invoke: method_name[" + method_name + "] no found!");
            break;
        }

        // Every failure path above sets this to true, so only SdkBase calls that return false hold
        // back the reply.
        if (is_callback_right_now) {
            DoCallBackToJS(callback_info);
        }
    }


    /**
     * 和Invoke一样，ExInvoke也是sdk的主要逻辑接口，不过这样的协议不需要对应参数类，接口非统一
     * @param op_id 操作的序列号
     * @param method_name 方法的名称
     * @param param_json 方法参数的json字符串，例如{"test_param" : "xxx"}
     * @param special_callback_json_str 如果回调会有多次，也就相同的method对应不同的回调函数，这里就需传递这么一个坑爹的广播过来
     */
    public void ExInvoke(int op_id, String method_name, String param_json,
                         String special_callback_json_str) {
        // 设置回调信息
        SdkBase.CallBackInfo callback_info = new SdkBase.CallBackInfo(op_id, method_name);

        // 无sdk_base，无法处理
        if (m_sdk_base == null) {
            Log.e(TAG, "ExInvoke: m_sdk_base not set");
            callback_info.invoke_ret = false;
            callback_info.call_back_ret_json = null;

            // 返回值
            DoCallBackToJS(callback_info);
            return;
        }

        // Passes any method name straight through, without the typed parameter parsing Invoke
        // does, and uses the same true-means-reply-now return convention.
        boolean is_call_back_now = m_sdk_base.ExInvoke(method_name, param_json, callback_info,
                special_callback_json_str);

        if (is_call_back_now) {
            DoCallBackToJS(callback_info);
        }
    }


    /**
     * 通过json来Invoke
     * @param msg 信息的json字符串
     */
    public void InvokeByJS(String msg) {
        // All four keys are required. A missing key or malformed message throws JSONException,
        // which is only printed, so no callback is sent for that request.
        try {
            JSONObject json_map = new JSONObject(msg);

            // Logs the whole raw message at info level.
            Log.i(TAG, msg);

            int op_id = json_map.getInt("op_id");
            String method_name = json_map.getString("method_name");
            String param_json = json_map.getString("param_json");
            String special_callback_json_str = json_map.getString("special_callback_json_str");

            Invoke(op_id, method_name, param_json, special_callback_json_str);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 和InvokeByJS一样，是ExInvoke的封装，通过json来ExInvoke
     * @param msg 信息的json字符串
     */
    public void ExInvokeByJS(String msg) {
        // Same parsing and failure behavior as InvokeByJS, but it dispatches to ExInvoke.
        try {
            JSONObject json_map = new JSONObject(msg);

            Log.i(TAG, msg);

            int op_id = json_map.getInt("op_id");
            String method_name = json_map.getString("method_name");
            String param_json = json_map.getString("param_json");
            String special_callback_json_str = json_map.getString("special_callback_json_str");

            ExInvoke(op_id, method_name, param_json, special_callback_json_str);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

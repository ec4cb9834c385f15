/*
 * Defines the base that a channel SDK integration extends: it keeps the SDKActivity it was built
 * with and declares the login, payment, reporting, sharing, identity and lifecycle operations each
 * integration must supply. Operations receive their input as JSON strings, and Pay and
 * StaticsReport also receive ParamPay or ParamStatics objects whose fromJsonStr fills public
 * fields from such a string. A CallBackInfo travels with each operation, carrying an op id and
 * method name plus room for a success flag and a RetBase result. RetBase subclasses collect values
 * in a map that ToJsonStr turns into JSON text, and the default exit flow shows a confirm dialog
 * on the held activity.
 */
package com.sdk.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK 都应该实现这个接口
 */

public abstract class SdkBase {

    /**
     * Set once by the constructor; onGameExit uses it as the dialog context and as the activity it
     * finishes.
     */
    protected SDKActivity m_activity = null;

    public SdkBase(SDKActivity activity)
    {
        m_activity = activity;
    }

    /**
     * 是否拦截处理退出按键，覆盖此方法在前端进行确认
     * @return true 拦截处理 返回键，前端处理退出， false 交由把activity后端处理， 直接退出，显示拒绝保存，留下美好回忆这种，在前端做
     */
    public boolean IsSetGameExit(){
        // Default is true; an integration can override it to return false.
        return true;
    }

    // 弹出退出游戏确认框
    public void onGameExit(){
        // Confirming finishes the activity, kills the current process and calls System.exit(0), so
        // nothing runs after the positive click; cancelling only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder( m_activity );
        builder.setTitle("提示");
        builder.setTitle("退出游戏");
        builder.setMessage("您确定要退出游戏么?");

        // 确定退出
        builder.setPositiveButton( "确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                m_activity.finish();
                android.os.Process.killProcess( android.os.Process.myPid() );
                System.exit(0);
            }
        } );

        // 留下来
        builder.setNegativeButton( "取消", new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int which ) {
                dialog.dismiss();
            }
        } );

        builder.show();
    }

    // 渠道专有的接口，通过程序协议，程序员自己处理
    public abstract boolean ExInvoke(final String method_name, final String param_json, final CallBackInfo call_back_info, final String ext_json);

    // 用户登录，平台不同，调用的接口也不同， 可以用于防沉迷
    public abstract boolean ShowUserLoginPanel(final String param_json, final CallBackInfo call_back_info, final String ext_json);

    // 游戏的想用信息，比如进入，选服，创建角色等等信息，具体的参数请看 ParamStatics
    public abstract boolean StaticsReport(final String param_json, final ParamStatics statics_param, final CallBackInfo call_back_info, final String ext_json);

    // 用户评论
    public abstract boolean UserComment(final String param_json, final CallBackInfo call_back_info, final String ext_json);

    // 平台分享
    public abstract boolean PlatShare(final String param_json, final CallBackInfo call_back_info, final String ext_json);

    // 参加官方粉丝团
    public abstract boolean JoinFansTeam( final String param_json, final CallBackInfo call_back_info, final String ext_json );

    // 购买，
    public abstract boolean Pay(final String param_json, final ParamPay param, final CallBackInfo call_back_info, final String ext_json);

    // 登陆登出，
    public abstract boolean Logout(final String param_json, final CallBackInfo call_back_info, final String ext_json);

    // 获取渠道
    public abstract String GetSDKName();

    // 获取用户的 app_id 等渠道提供的id，在pay参数里面使用来源id
    public abstract String GetAppID();
    public abstract String GetAppKey();
    // 获取渠道标识，比如新乐游新乐网等，在pay参数里面使用来源id
    public abstract String GetPlatformSubID();
    // 获取sdk版本信息，有利于后端跟踪sdk版本构成
    public abstract String GetSDKVersion();

    // 生命周期相关
    public abstract void onCreate(Bundle saved_instance_state);
    public abstract void onDestroy();
    public abstract void onStart();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onRestart();
    public abstract void onResume();

    // Activity 回调转发
    public abstract void onActivityResult(int request_code, int result_code, Intent data);
    public abstract void onNewIntent(Intent intent);

    /**
     * Both subclasses below read each field with getString or getInt, which throw for a missing
     * key or wrong type; they catch that and return false instead of letting it propagate.
     */
    public abstract static class ParamBase{
        public abstract boolean fromJsonStr( String param_json );
    }


    public static class ParamStatics extends ParamBase {
        public String type = "";            // 记录类型：角色升级，角色创建，退出等信息，如果使用 ext_json 那么这里填写空字符串
        public String user_id = "";         // 用户的平台ID
        public String user_name = "";       // 用户的平台帐号
        public String s_id = "";          // 服务器的中台ID
        public String s_name = "";        // 服务器的名称
        public String role_id = "";         // 服务器创建的用户的ID
        public String role_name = "";       // 用户的服务器ID，注意不是平台的ID
        public int role_create_time = 0;    // 角色创建时间
        public int role_level = 0;          // 角色的等级
        public int vip = 0;                 // vip 等级
        public int remain_diamonds = 0;     // 玩家剩余的元宝
        public String ext_json = "";        // 额外信息 json

        @Override
        public boolean fromJsonStr( String param_json )
        {
            // Every key, ext_json included, is required. Fields are assigned in the order below,
            // so if a key fails part-way, the fields before it hold the new values, the rest keep
            // their previous ones and the method returns false; a malformed string fails before
            // any field changes.
            boolean is_ok = true;
            try{
                JSONObject json_data = new JSONObject( param_json );

                type = json_data.getString( "type" );
                user_id = json_data.getString( "user_id" );
                user_name = json_data.getString( "user_name" );
                s_id = json_data.getString( "s_id" );
                s_name = json_data.getString( "s_name" );
                role_id = json_data.getString( "role_id" );
                role_name = json_data.getString( "role_name" );
                role_create_time = json_data.getInt( "role_create_time" );
                role_level = json_data.getInt( "role_level" );
                vip = json_data.getInt( "vip" );
                remain_diamonds = json_data.getInt( "remain_diamonds" );
                ext_json = json_data.getString( "ext_json" );
            }catch( Exception e ){
                e.printStackTrace();
                is_ok = false;
                Log.e("ParamStatics", "fromJsonStr: json decode error!" );
            }
            return is_ok;
        }
    }

    /**
     * 支付参数
     */
    public static class ParamPay extends ParamBase {
        public String user_id = "";       // 用户的平台id
        public String user_name = "";     // 用户的平台名称
        public String s_id = "";        // 服务器ID
        public String s_name = "";      // 服务器 名称
        public String role_id = "";       // 用户的id
        public String role_name = "";     // 用户的名称
        public int role_level = 0;
        public int exchange = 0;          // 元宝兑换比例，折扣率， 用于计算实际的money，如果 exchange 配置正确，是可以无视 money 字段的，注意:money 金额均为分
        public int amount = 0;            // 元宝数量， product_type 为 0 时候有效, 使用元宝类型
        public int total_price = 0;       // 商品总金额，单位 分， product_type 为 1 时候有用，购买的商品名字
        public int money = 0;             // 最终充值元宝数量，单位 分，这个不懂如何计算可以无视 exchange+amount 字段
        public String product_type = "";  // 商品类型标识, 0 代表元宝购买的商品、1代表积分购买的商品，默认是 “元宝，自定义商品都先用现金购买”
        public String product_name = "";  // 商品名称
        public String mid_order = "";     // 支付单用的中台订单号
        public String time = "";
        public String sign = "";
        public String ext_json = "";
        // 后端传过来有用数据
        @Override
        public boolean fromJsonStr( String s_json )
        {
            // Same partial-fill behaviour as ParamStatics: all 17 keys, including time, sign and
            // ext_json, must be present and of the right type, or the method returns false with
            // only the fields before the failing key updated.
            boolean is_ok = true;
            try{
                JSONObject json_data = new JSONObject( s_json );
                user_id = json_data.getString( "user_id" );
                user_name = json_data.getString( "user_name" );
                s_id = json_data.getString( "s_id" );
                s_name = json_data.getString( "s_name" );
                role_id = json_data.getString( "role_id" );
                role_name = json_data.getString( "role_name" );
                role_level = json_data.getInt( "role_level" );

                // amount 这个值是指 product_type == "basic" 用来计算需要的价格的
                exchange = json_data.getInt( "exchange" );
                amount = json_data.getInt( "amount" );

                // total_price 这个值是指 product_type == "general”" 用的
                total_price = json_data.getInt( "total_price" );

                // money 这个值是最终结果 basic 和 general 都是 总价 数量相乘的结果
                money = json_data.getInt( "money" );

                product_type = json_data.getString( "product_type" );
                product_name = json_data.getString( "product_name" );
                mid_order = json_data.getString( "mid_order" );
                time = json_data.getString( "time" );
                sign = json_data.getString( "sign" );
                ext_json = json_data.getString( "ext_json" );
            }catch( Exception e ){
                e.printStackTrace();
                is_ok = false;
                Log.e("ParamPay", "fromJsonStr: json decode error!" );
            }
            return is_ok;
        }
    }

    /**
     * The constructor sets only op_id and method_name; invoke_ret stays false and
     * call_back_ret_json stays null until something fills them in.
     */
    public static class CallBackInfo{
        public int op_id = 0;                // 回调的时候通知web-view的操作类型
        public String method_name = "";      // web-view 回调函数
        public boolean invoke_ret = false;   // 回调成功
        public RetBase call_back_ret_json = null; // 回调参数，继承自 RetBase

        public CallBackInfo(int op_id, final String method_name)
        {
            this.op_id = op_id;
            this.method_name = method_name;
        }
    }

    /**
     * 如果有定义新的回调，那么就把这个的回调的数据类型。继承自 RetBase
     */
    public class RetBase{
        /**
         * RetBase is an inner, non-static class, so each instance needs an enclosing SdkBase, for
         * example created inside an SdkBase method or as sdk.new Ret_Login(...). Subclasses put
         * their entries into this map in their constructors.
         */
        protected Map<String, Object> m_map_params = null;

        public RetBase()
        {
            m_map_params = new HashMap<String, Object>();
        }

        /**
         * Builds a new JSONObject from the map at each call, so entries added later show up in
         * later calls; HashMap keeps no key order, so the key order in the text is not fixed.
         */
        public String ToJsonStr()
        {
            JSONObject ret_json = new JSONObject( m_map_params );
            return ret_json.toString();
        }
    }

    /**
     * Stores user_name, time and ticket as given and always adds an ext_json entry, so the JSON
     * from ToJsonStr has four keys.
     */
    public class Ret_Login extends RetBase {
        /**
         * @param user_name  用户名
         * @param time       时间戳
         * @param ticket     用户校验信息，支付，登录凭证，用于客户后台与 sdk 平台校验
         */
        public Ret_Login(final String user_name, final String time, final String ticket, final Map<String, Object> ext_json){
            super();
            m_map_params.put( "user_name", user_name );
            m_map_params.put( "time", time );
            m_map_params.put( "ticket", ticket );

            // A null map becomes an empty string; otherwise the map is written as JSON text and
            // URL-encoded, so {"a":"b c"} becomes %7B%22a%22%3A%22b+c%22%7D, with the space turned
            // into "+". The one-argument URLEncoder.encode uses the platform's default charset.
            if( ext_json == null ) {
                m_map_params.put("ext_json", "");
            }else {
                m_map_params.put("ext_json", URLEncoder.encode(new JSONObject(ext_json).toString()));
            }
        }
    }
}

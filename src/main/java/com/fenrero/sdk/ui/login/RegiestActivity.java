/*
 * Runs account registration: the user asks for an SMS code for a phone number, then submits the
 * code and a password, and a successful reply becomes a signed-in session. Requests go out through
 * TRequest.post with a tag, and requestDidSuccess and requestDidFailed branch on that tag. On
 * registration success, the token goes to TRequest, the user sign is set on TSYSDK, and the
 * account name, password and user id are written to default SharedPreferences. Any login listener
 * on TSYSDK is then notified, and the screen finishes with result code 2017. Error messages appear
 * both in the inline error text and as a toast.
 */
package com.fenrero.sdk.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.TSYSDK;
import com.fenrero.sdk.util.ValidateUtils;
import com.fenrero.sdk.view.material.MaterialRippleView;

import core.util.StrMD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RegiestActivity
 * 注册
 */
public class RegiestActivity extends BaseActivity {

    private EditText mobile_edit;// 手机号
    private EditText verify_code_edit;// 验证码
    private EditText pwd_edit;// 密码
    private EditText pwd_again_edit;// 确认密码
    private TextView msg_verify_text;// 获取短信验证码按钮
    private TextView error_txt;// 错误提示信息
    private MaterialRippleView regiest_btn;// 注册按钮

    /**
     * Countdown length in milliseconds. It must stay declared above timer, since initializers run
     * in textual order and timer reads it when it is constructed.
     */
    private long time = 60 * 1000;

    private String source = "3";

    /**
     * Assigned in initView, which runs before any click can send a request, so it is set by the
     * time a reply reaches storeUserInfo.
     */
    private SharedPreferences sharedPreferences;

    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, RegiestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isScreenOriatationPortrait(this)) {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_regiest_layout_v"));
        } else {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_regiest_layout_h"));
        }
        setTitle(false, "注册账号");
        initView();
    }

    private void initView() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        error_txt = findViewById(TSYResourceUtil.getId(this, "error_txt"));
        mobile_edit = findViewById(TSYResourceUtil.getId(this, "mobile_edit"));
        verify_code_edit = findViewById(TSYResourceUtil.getId(this, "verify_code_edit"));
        pwd_edit = findViewById(TSYResourceUtil.getId(this, "pwd_edit"));
        pwd_again_edit = findViewById(TSYResourceUtil.getId(this, "pwd_again_edit"));
        msg_verify_text = findViewById(TSYResourceUtil.getId(this, "msg_verify_text"));
        msg_verify_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSmsVerifyCode();
            }
        });
        regiest_btn = findViewById(TSYResourceUtil.getId(this, "regiest_btn"));
        regiest_btn.setOnRippleCompleteListener(new MaterialRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(MaterialRippleView rippleView) {
                regiest();
            }
        });
    }

    /**
     * Puts the message in the inline error view and makes that view visible; a later successful
     * reply hides it again.
     */
    private void toastErrorMsg(String errMsg) {
        error_txt.setVisibility(View.VISIBLE);
        error_txt.setText(errMsg);
        toast(errMsg);
    }

    /**
     * 注册
     */
    private void regiest() {
        // Validation stops at the first failing rule. For example, an empty code reports only
        // "请录入验证码" even when the password is also empty.
        String verifyCode = verify_code_edit.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            toastErrorMsg("请录入验证码");
        } else if (TextUtils.isEmpty(pwd_edit.getText().toString())) {
            toastErrorMsg("请录入密码");
        } else if (pwd_edit.getText().toString().length() < 6) {
            toastErrorMsg("密码长度需大于等于6位");
        } else if (ValidateUtils.getNum(pwd_edit.getText().toString()) > 0) {
            toastErrorMsg("密码不能含有汉字！");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile_edit.getText().toString()); // 手机号码
            params.put("password", pwd_edit.getText().toString()); // 用户密码
            params.put("passwordAgain", pwd_again_edit.getText().toString()); // 用户密码再次确认
            params.put("smsVerifyCode", verifyCode); // 短信验证码
            params.put("source", "3"); // 设备来源id
            // The signature is taken over the five fields above and then stored alongside them
            // under "signature".
            params.put("signature", TRequest.getSignature(params));
            TRequest.post(this, this, "regiest", URLConstants.URL_REGIEST, params, this);
        }
    }

    /**
     * 登陆
     */
    private void login() {
        // Logs in with the phone number as username and the MD5 of the typed password, with
        // login_type "1". Any exception is printed and dropped, and then no request is sent.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("username", mobile_edit.getText().toString());
            String pwdMd5 = md5Pwd(pwd_edit.getText().toString());
            params.put("password", pwdMd5);
            params.put("login_type", "1");

            params.put("signature", TRequest.getSignature(params));
            TRequest.post(this, this, "login", URLConstants.URL_LOGIN, params, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送手机验证码
     */
    private void sendSmsVerifyCode() {
        String mobile_num = mobile_edit.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile_num);
        map.put("sendType", "sms");
        TRequest.post(this, this, "getSmsVerifyCode",
                URLConstants.URL_REGIEST_VERIFY_CODE, map, this);
    }

    @Override
    public void requestDidSuccess(String requestTag, JSONObject response) {
        super.requestDidSuccess(requestTag, response);
        // A missing errcode also lands here, because optString yields "" and only "0" counts as
        // success.
        if (!"0".equals(response.optString("errcode"))) {
            toastErrorMsg(response.optString("msg"));
        } else {
            // Clears any earlier inline error before handling the successful reply.
            error_txt.setVisibility(View.GONE);
            if ("getSmsVerifyCode".equals(requestTag)) {
                toast("短信验证码已发送");
                startTimer();
                msg_verify_text.setEnabled(false);
            } else if ("regiest".equals(requestTag)) {
                toast("注册成功!");
                JSONObject dataObj = response.optJSONObject("data");
                String token = dataObj.optString("token");
                // Stored in a static field of TSYSDK, so it is visible to other SDK code after
                // registration.
                TSYSDK.USER_SIGN = dataObj.optString("userSign");
                TRequest.putParam(Constants.TOKEN, token);
                JSONObject userJsonObject = dataObj.optJSONObject("user");
                if (userJsonObject != null) {
                    String username = userJsonObject.optString("username");
                    String mobile = userJsonObject.optString("mobile");
                    String userId = userJsonObject.optString("gameuserid");
                    // The phone number is preferred as the saved login name. If the reply has
                    // mobile "" and username "abc", "abc" is saved instead.
                    storeUserInfo(TextUtils.isEmpty(mobile) ? username : mobile, pwd_edit.getText().toString()); // 注册成功，保存用户信息
                    // 保存userid
                    sharedPreferences.edit().
                            putString(Constants.USER_ID, userId).commit();

                    // 调用sdk中包含的监听接口，返回string
                    if (TSYSDK.getInstance().getOnLoginListener() != null) {
                        try {
                            // The listener gets a JSON string with just two keys, for example
                            // {"userId":"1001","token":"t"}.
                            JSONObject rgUserInfo = new JSONObject();
                            rgUserInfo.put("userId", userId);
                            rgUserInfo.put("token", token);
                            TSYSDK.getInstance().getOnLoginListener().
                                    onLoginSuccess(rgUserInfo.toString());
                        } catch (JSONException e) {
                            // do nothing
                        }
                    }
                }

                // 注册成功，返回成功信息
                Intent intent = new Intent();
                intent.putExtra("flag", true);
                // A caller that started this screen for a result sees code 2017, with a "flag"
                // extra set to true.
                setResult(2017, intent);
                finish();
            }
        }

    }

    @Override
    public void requestDidFailed(String requestTag, Throwable t, int errorNo, String strMsg) {
        super.requestDidFailed(requestTag, t, errorNo, strMsg);
        // Network failures are reported through the same inline error view and toast as server
        // rejections.
        if ("getSmsVerifyCode".equals(requestTag)) {
            toastErrorMsg("短信验证码发送失败!");
        } else if ("getVoiceVerifyCode".equals(requestTag)) {
            toastErrorMsg("语音验证码发送失败!");
        } else if ("regiest".equals(requestTag)) {
            toastErrorMsg("注册失败!");
        }
    }

    /**
     * 保存本地用户信息
     */
    private void storeUserInfo(String userName, String userPassWord) {
        // Saves the login name, the password exactly as typed, and login type "1" in one edit;
        // commit() blocks until it is written.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.LOGIN_USER_NAME, userName);
        editor.putString(Constants.LOGIN_USER_PASSWORD, userPassWord);
        editor.putString(Constants.LOGIN_USER_TYPE, "1");
        editor.commit();
    }

    /**
     * Ticks once a second for the 60 seconds in time, keeping the code button disabled until
     * onFinish enables it again.
     */
    CountDownTimer timer = new CountDownTimer(time, 1000) {

        @Override
        public void onFinish() {
            msg_verify_text.setEnabled(true);
            msg_verify_text.setText("获取短信验证码");
            msg_verify_text.setEnabled(true);
        }

        @Override
        public void onTick(long left) {
            msg_verify_text.setEnabled(false);
            // Integer division rounds down: 59,980 ms left shows "59秒后可重发".
            msg_verify_text.setText(left / 1000 + "秒后可重发");
        }
    };

    private void startTimer() {
        if (timer != null) {
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops the countdown when the activity is destroyed, so ticks no longer touch its
            // views.
            timer.cancel();
        }
    }

    private String md5Pwd(String pwd) {
        // An empty password is returned as "" and is not hashed.
        if (!TextUtils.isEmpty(pwd)) {
            return new StrMD5(pwd).getResult();
        } else {
            return "";
        }
    }

}

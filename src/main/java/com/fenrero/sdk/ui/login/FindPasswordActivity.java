/*
 * Runs the password-reset screen: the user asks for an SMS code for a phone number, then sends
 * that code with a new password. Both actions go out through TRequest.post with a tag
 * ("getSmsVerifyCode" or "retake"), and the replies come back to requestDidSuccess or
 * requestDidFailed, which branch on that tag. A successful code request starts a 60-second
 * countdown that keeps the code button disabled. A successful reset clears the stored cookies and
 * closes the screen. If the server rejects a request and sets data.isShow, the user name row is
 * shown so the next submission can carry a user name.
 */
package com.fenrero.sdk.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.ValidateUtils;
import com.fenrero.sdk.view.material.MaterialRippleView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.cookie.DbCookieStore;

/**
 * FindPasswordActivity
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {

    // 获取验证码按钮
    private TextView msg_verify_text;
    // 用户名布局
    private LinearLayout user_layout;
    private EditText user_edit;
    // 手机号
    private EditText mobile_edit;
    // 验证码
    private EditText verify_code_edit;
    // 新密码
    private EditText passWord_edit;
    private EditText passWord_again_edit;
    // 完成按钮
    private MaterialRippleView complete_btn;

    /**
     * Countdown length in milliseconds. Field initializers run in textual order, so this holds
     * 60000 before the timer field below is built from it; moving timer above this field would
     * give it 0.
     */
    private long time = 60 * 1000;

    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait uses the _v layout and any other orientation uses the _h one; both must define
        // every id that initView looks up.
        if (isScreenOriatationPortrait(this)) {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_find_pwd_layout_v"));
        } else {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_find_pwd_layout_h"));
        }
        setTitle(false, "找回密码");
        // Must follow setContentView, because findViewById searches only the layout that has just
        // been set.
        initView();
    }

    private void initView() {
        mobile_edit = findViewById(TSYResourceUtil.getId(this, "mobile_edit"));
        user_edit = findViewById(TSYResourceUtil.getId(this, "user_edit"));
        user_layout = findViewById(TSYResourceUtil.getId(this, "user_layout"));
        verify_code_edit = findViewById(TSYResourceUtil.getId(this, "verify_code_edit"));
        msg_verify_text = findViewById(TSYResourceUtil.getId(this, "msg_verify_text"));
        passWord_edit = findViewById(TSYResourceUtil.getId(this, "passWord_edit"));
        passWord_again_edit = findViewById(TSYResourceUtil.getId(this, "passWord_again_edit"));
        complete_btn = findViewById(TSYResourceUtil.getId(this, "complete_btn"));

        // The reset is sent when the ripple animation finishes, not at the moment of the tap.
        complete_btn.setOnRippleCompleteListener(new MaterialRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(MaterialRippleView rippleView) {
                findPassword();
            }
        });
        msg_verify_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSmsVerifyCode();
            }
        });
    }

    /**
     * 找回密码
     */
    private void findPassword() {
        String verifyCode = verify_code_edit.getText().toString();
        // The checks run in order and stop at the first failure, so only one message shows. For
        // example, a code plus password "abc12" passes the empty check but fails the length check
        // (5 < 6). The mobile and repeated password fields go to the server as typed.
        if (TextUtils.isEmpty(verifyCode)) {
            toast("请录入验证码");
        } else if (TextUtils.isEmpty(passWord_edit.getText().toString())) {
            toast("请录入新密码");
        } else if (passWord_edit.getText().toString().length() < 6) {
            toast("密码长度需大于等于6位");
        } else if (ValidateUtils.getNum(passWord_edit.getText().toString()) > 0) {
            toast("密码不能含有汉字！");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile_edit.getText().toString()); // 手机号码
            // Sent even when the user name row is hidden, in which case it carries whatever the
            // field holds.
            params.put("userName", user_edit.getText().toString()); // 用户名称（存在输入用户名情况的时候需传）
            params.put("password", passWord_edit.getText().toString()); // 用户密码
            params.put("passwordAgain", passWord_again_edit.getText().toString()); // 用户密码再次确认
            params.put("smsVerifyCode", verifyCode); // 短信验证码

            // The signature is computed from the map once all request fields are in place, and is
            // then added to the map as its own entry.
            params.put("signature", TRequest.getSignature(params));
            // The "retake" tag is what the callbacks below compare against to tell this reply from
            // the code request.
            TRequest.post(this, this, "retake", URLConstants.URL_RETAKE_PASSWORD, params,
                    this);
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
                URLConstants.URL_RETAKE_PASSWORD_VERIFY_CODE, map, this);
    }

    @Override
    public void requestDidSuccess(String requestTag, JSONObject response) {
        super.requestDidSuccess(requestTag, response);
        // Any errcode other than "0" counts as a rejection, including a missing one, because
        // optString returns "" for an absent key.
        if (!"0".equals(response.optString("errcode"))) {
            toast(response.optString("msg"));
            JSONObject dataObj = response.optJSONObject("data");
            if (dataObj != null && dataObj.optBoolean("isShow")) {
                user_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if ("getSmsVerifyCode".equals(requestTag)) {
                toast("短信验证码已发送");
                startTimer();
                msg_verify_text.setEnabled(false);
            } else if ("retake".equals(requestTag)) {
                toast("成功!");
                // Clears every cookie in xUtils' DbCookieStore, so later requests do not send
                // cookies from before the reset.
                DbCookieStore.INSTANCE.removeAll();
                finish();
            }
        }

    }

    @Override
    public void requestDidFailed(String requestTag, Throwable t, int errorNo, String strMsg) {
        super.requestDidFailed(requestTag, t, errorNo, strMsg);
        if ("getSmsVerifyCode".equals(requestTag)) {
            toast("短信验证码获取失败!");
        } else if ("retake".equals(requestTag)) {
            toast("操作失败!");
            // A failed reset also closes the screen, and the user must open it again to retry.
            finish();
        }

    }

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
            // Shows whole seconds left, rounded down: 45,300 ms left reads "45秒后可重发".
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
            // Stops the ticks after the activity is destroyed, so they no longer update its views.
            timer.cancel();
        }
    }
}

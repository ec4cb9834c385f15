/*
 * Changes the account password after an SMS check. The screen fills the phone field from the
 * passed user and requests a code with action "2" for whatever number is in that field. It then
 * posts the code with the new password to the change-password URL. Replies come back by tag
 * through requestDidSuccess. A successful change saves the new password to default preferences and
 * closes the screen. A 60-second countdown shared by the code branches locks the resend link after
 * each sent code.
 */
package com.fenrero.sdk.ui.membercenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.ui.membercenter.entity.User;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.view.material.MaterialRippleView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 安全中心-修改密码
 * </p>
 * 
 * */
public class ModifyPasswordActivity extends BaseActivity {

    /**
     * The user is optional in practice: when it is null the phone field stays empty and must be
     * typed by hand.
     */
    public static void launch(Context context, User user) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    private EditText phone_etxt;
    private EditText pwd_verify_code_etxt;
    private EditText new_pwd_etxt;
    private TextView pwd_verify_txt;
    private MaterialRippleView edit_pwd_btn;

    private User user;

    /**
     * Countdown length in milliseconds. It must stay declared above pwd_timer, because field
     * initializers run in order and the timer would otherwise be built with 0.
     */
    private long time = 60 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isScreenOriatationPortrait(ModifyPasswordActivity.this)) {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_modify_password_layout_v"));
        } else {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_modify_password_layout_h"));
        }

        setTitle(true, "修改密码");

        initView();

    }

    private void initView() {

        user = (User) getIntent().getSerializableExtra("user");

        phone_etxt = (EditText) findViewById(TSYResourceUtil.getId(this, "phone_etxt"));
        pwd_verify_code_etxt = (EditText) findViewById(TSYResourceUtil.getId(this, "pwd_verify_code_etxt"));
        new_pwd_etxt = (EditText) findViewById(TSYResourceUtil.getId(this, "new_pwd_etxt"));
        pwd_verify_txt = (TextView) findViewById(TSYResourceUtil.getId(this, "pwd_verify_txt"));
        edit_pwd_btn = (MaterialRippleView) findViewById(TSYResourceUtil.getId(this, "edit_pwd_btn"));

        pwd_verify_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The code is requested for the number currently in the field, which stays
                // editable, so it may differ from the account's stored number.
                sendSmsVerifyCode(phone_etxt.getText().toString(), "2");
            }
        });

        edit_pwd_btn.setOnRippleCompleteListener(new MaterialRippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(MaterialRippleView rippleView) {
                // Only the code and the new password are checked for emptiness; an empty phone
                // field does not block the submit.
                if (TextUtils.isEmpty(pwd_verify_code_etxt.getText().toString())) {
                    toast("请输入验证码!");
                } else if (TextUtils.isEmpty(new_pwd_etxt.getText().toString())) {
                    toast("请输入新密码!");
                } else {
                    requestChangePwd();
                }
            }
        });

        if (user != null) {
            phone_etxt.setText(user.mobile);
        }
    }

    /**
     * The request carries only the code and new password, not the phone number. The signature is
     * computed from the map before the signature key is added, so any new parameter must be put in
     * above that line.
     */
    private void requestChangePwd() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("verifycode", pwd_verify_code_etxt.getText().toString());
        params.put("password", new_pwd_etxt.getText().toString());
        params.put("signature", TRequest.getSignature(params));

        TRequest.post(this, this, "requestChangePwd", URLConstants.URL_CHANGE_PWD, params, this, "请稍后..");

    }

    private void sendSmsVerifyCode(String mobile, String actionType) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("action", actionType);
        TRequest.get(this, this, "getSmsVerifyCode", URLConstants.URL_GET_SMS_CODE, map, ModifyPasswordActivity.this);
    }

    @Override
    public void requestDidSuccess(String requestTag, JSONObject response) {
        super.requestDidSuccess(requestTag, response);

        // Errors are replies with an errcode other than 0. A reply missing errcode is handled as a
        // success.
        if (response.has("errcode") && 0 != response.optInt("errcode")) {

            toast(response.optString("errmsg"));

        } else {
            if ("getSmsVerifyCode".equals(requestTag)) {
                toast("短信验证码已发送");
                startTimer();
            } else if ("getVoiceVerifyCode".equals(requestTag)) {
                toast("语音验证码已发送");
                startTimer();
            } else if ("requestChangePwd".equals(requestTag)) {
                toast("修改成功!");

                // 保存新密码
                savePassword(new_pwd_etxt.getText().toString());

                // Stopping the countdown before finishing prevents later ticks from updating views
                // of a closed screen.
                if (pwd_timer != null) {
                    pwd_timer.cancel();
                }

                ModifyPasswordActivity.this.finish();
            }
        }
    }

    @Override
    public void requestDidFailed(String requestTag, Throwable t, int errorNo, String strMsg) {
        super.requestDidFailed(requestTag, t, errorNo, strMsg);
        toast(strMsg);
    }

    private void savePassword(String newPassword) {

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(ModifyPasswordActivity.this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.LOGIN_USER_PASSWORD, newPassword);
        editor.commit();

    }

    /**
     * Cancels any running countdown and re-enables the link with its idle text. It is reached from
     * onFinish when the 60 seconds end.
     */
    private void resetPwdVerifyCodeTxt() {
        if (pwd_timer != null) {
            pwd_timer.cancel();
        }

        if (pwd_verify_txt != null) {
            pwd_verify_txt.setEnabled(true);
            pwd_verify_txt.setText("获取短信验证码");
        }

    }

    private void startTimer() {
        pwd_timer.start();
    }

    /**
     * Runs 60 seconds at 1-second steps. Each tick disables the link and shows the whole seconds
     * left, for example 12 300 ms shows as 12.
     */
    CountDownTimer pwd_timer = new CountDownTimer(time, 1000) {

        @Override
        public void onFinish() {
            resetPwdVerifyCodeTxt();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            pwd_verify_txt.setEnabled(false);
            pwd_verify_txt.setText(millisUntilFinished / 1000 + "秒后可重发");

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops callbacks from reaching views after destruction.
        if (pwd_timer != null) {
            pwd_timer.cancel();
        }
    }

    @Override
    protected void handleTitleBarEvent(int type) {
        super.handleTitleBarEvent(type);

        switch (type) {
        // The left title-bar button closes the screen; other button types do nothing beyond the
        // base handling.
        case LEFT_BUTTON:
            finish();
            break;
        default:
            break;
        }
    }

}

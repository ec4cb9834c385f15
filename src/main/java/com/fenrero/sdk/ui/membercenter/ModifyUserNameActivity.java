/*
 * Renames the account's user name after an SMS check. The screen shows the old name and a
 * prefilled mobile number passed in by the caller. It posts a code request with sendType "sms" to
 * the newer verify-code URL. It then posts the new name, the mobile number and the code, signed,
 * to the modify-user-name URL. Both replies come back through requestDidSuccess, keyed by tag, and
 * a 60-second countdown guards the resend link.
 */
package com.fenrero.sdk.ui.membercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.view.material.MaterialRippleView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyUserNameActivity extends BaseActivity {

    private TextView user_name_text;
    private EditText mobile_edit;
    private EditText code_edit;
    private EditText user_name_edit;
    private TextView msg_verify_text;
    private MaterialRippleView complete_btn;

    private String oldUserName;
    private String mobile;

    /**
     * All three arguments are annotated non-null. The caller must supply the current name and the
     * number the code will be sent to.
     */
    public static void launch(@NonNull Context context, @NonNull String userName, @NonNull String mobile) {
        Intent intent = new Intent(context, ModifyUserNameActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isScreenOriatationPortrait(ModifyUserNameActivity.this)) {

            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_modify_username_layout_v"));
        } else {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_modify_username_layout_h"));
        }
        setTitle(false, "用户名修改");
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        oldUserName = intent.getStringExtra("userName");
        mobile = intent.getStringExtra("mobile");

        user_name_text = (TextView) findViewById(TSYResourceUtil.getId(this, "user_name_text"));
        mobile_edit = (EditText) findViewById(TSYResourceUtil.getId(this, "mobile_edit"));
        msg_verify_text = (TextView) findViewById(TSYResourceUtil.getId(this, "msg_verify_text"));
        // The listener is attached before the remaining views are looked up. That is harmless
        // because clicks can only arrive after onCreate returns.
        msg_verify_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendSmsVerifyCode();

            }
        });
        code_edit = (EditText) findViewById(TSYResourceUtil.getId(this, "code_edit"));
        user_name_edit = (EditText) findViewById(TSYResourceUtil.getId(this, "user_name_edit"));

        user_name_text.setText(oldUserName);
        // The number is prefilled but the field stays editable, and both requests read the field's
        // current text rather than the passed-in mobile.
        mobile_edit.setText(mobile);

        complete_btn = (MaterialRippleView) findViewById(TSYResourceUtil.getId(this, "complete_btn"));
        complete_btn.setOnRippleCompleteListener(new MaterialRippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(MaterialRippleView rippleView) {
                // The code and the new name must be non-empty. The mobile field is not checked.
                if (TextUtils.isEmpty(code_edit.getText().toString())) {
                    toast("请输入验证码！");
                } else if (TextUtils.isEmpty(user_name_edit.getText().toString())) {
                    toast("请输入用户名！");
                } else {
                    modifyUserName();
                }

            }
        });

    }

    private void sendSmsVerifyCode() {

        String mobile_num = mobile_edit.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile_num);
        map.put("sendType", "sms");
        // Unlike the other screens' code requests, this one is a POST to a different URL and
        // carries a send type instead of an action code.
        TRequest.post(this, this, "getSmsVerifyCode", URLConstants.URL_SEND_VERIFY_CODE_NEW, map, this);
    }

    private void modifyUserName() {
        String userName = user_name_edit.getText().toString();

        Map<String, Object> map = new HashMap<>();
        map.put("username", userName);
        map.put("mobile", mobile_edit.getText().toString());
        map.put("smsVerifyCode", code_edit.getText().toString());
        // The signature is computed before its own key is added, so it is built from the username,
        // mobile and code entries only.
        map.put("signature", TRequest.getSignature(map));
        TRequest.post(this, this, "modifyUserName", URLConstants.URL_MODIFY_USER_NAME, map, this, true);

    }

    @Override
    public void requestDidSuccess(String requestTag, JSONObject response) {
        super.requestDidSuccess(requestTag, response);
        // Success here requires errcode to read exactly "0" as a string. A reply without errcode
        // yields an empty string and is treated as an error, and the error text is read from msg
        // rather than errmsg.
        if (!"0".equals(response.optString("errcode"))) {
            toast(response.optString("msg"));
        } else {
            if ("getSmsVerifyCode".equals(requestTag)) {
                toast("短信验证码已发送");
                startTimer();
                // Disables the link at once, before the first tick arrives, so the code request
                // cannot be re-sent while the countdown starts.
                msg_verify_text.setEnabled(false);
            } else if ("modifyUserName".equals(requestTag)) {
                toast("修改成功！");
                finish();

            }
        }
    }

    /**
     * Runs 60 seconds at 1-second steps. Each tick keeps the link disabled and shows whole seconds
     * left, so 30 900 ms shows as 30. On finish the link returns to its idle text and is enabled
     * again.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onFinish() {
            msg_verify_text.setEnabled(true);
            msg_verify_text.setText("获取短信验证码");
            msg_verify_text.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            msg_verify_text.setEnabled(false);
            msg_verify_text.setText(millisUntilFinished / 1000 + "秒后可重发");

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
        // Cancelling prevents ticks after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

}

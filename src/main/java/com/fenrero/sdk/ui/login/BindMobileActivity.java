/*
 * Binds a phone number to the account through an SMS code. The user first requests a code; on
 * success a 60-second countdown locks the resend link. The user then submits the number and code,
 * and a successful bind returns the number as a result and closes the screen. Both requests share
 * one success callback and one failure callback, which tell them apart by tag.
 */
package com.fenrero.sdk.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class BindMobileActivity extends BaseActivity{
    public static final int REQUEST_CODE = 2016;
    /**
     * Passed to setResult on a successful bind. launch uses startActivity, so the result reaches a
     * caller only if that caller starts this screen with startActivityForResult.
     */
    public static final int RESULT_CODE = 2017;
    private EditText mobile_edit, verify_code_edit;
    private TextView msg_verify_text;
    private MaterialRippleView complete_btn;
    private long time = 60*1000;
    /**
     * Counts 60000 ms down in 1000 ms steps. Each tick shows the whole seconds left (45300 ms
     * shows 45), and finishing re-enables the link for another request.
     */
    CountDownTimer timer = new CountDownTimer(time, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            msg_verify_text.setEnabled(false);
            msg_verify_text.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            msg_verify_text.setEnabled(true);
            msg_verify_text.setText("获取短信验证码");//重新获得验证码
            msg_verify_text.setEnabled(true);
        }
    };

    public static void launch(Context context){
        Intent intent = new Intent(context, BindMobileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isScreenOriatationPortrait(this)) {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_bind_mobile_layout_v"));
        } else {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_bind_mobile_layout_h"));
        }
        setTitle(false, "手机绑定");
        initView();
    }

    private void initView(){
        mobile_edit = (EditText) findViewById(TSYResourceUtil.getId(this, "mobile_edit"));
        verify_code_edit = (EditText) findViewById(TSYResourceUtil.getId(this, "verify_code_edit"));
        msg_verify_text = (TextView) findViewById(TSYResourceUtil.getId(this, "msg_verify_text"));
        complete_btn = (MaterialRippleView) findViewById(TSYResourceUtil.getId(this, "complete_btn"));
        complete_btn.setOnRippleCompleteListener(new MaterialRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(MaterialRippleView materialRippleView) {
                bindMobile();
            }
        });
        msg_verify_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSmsVerifyCode();
            }
        });
    }

    private void bindMobile(){
        String verifycode = verify_code_edit.getText().toString();
        // Only the code is checked for being empty; the number is sent exactly as typed and the
        // server decides if it is valid.
        if (TextUtils.isEmpty(verifycode)){
            toast("请录入验证码");
        }else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("mobile", mobile_edit.getText().toString());
            map.put("verifycode", verifycode);
            // The signature covers mobile and verifycode and is computed before the signature
            // entry itself is added.
            map.put("signature", TRequest.getSignature(map));
            TRequest.post(this, this, "bindMobile", URLConstants.URL_BIND_MOBILE,
                    map, this);
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsVerifyCode() {
        // 电话号码
        String mobile_num = mobile_edit.getText().toString();
        // The number is not checked here, so an empty field still sends the request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile_num);
        params.put("action", "7");
        TRequest.get(this, this, "getSmsVerifyCode", URLConstants.URL_GET_SMS_CODE, params, this);
    }

    @Override
    public void requestDidSuccess(String requestTag, JSONObject response) {
        super.requestDidSuccess(requestTag, response);
        super.requestDidSuccess(requestTag, response);
        // A non-zero errcode shows the server's errmsg for either request. The countdown starts
        // only after the server confirms the code was sent, so a rejected request leaves the link
        // enabled.
        if ("0".equals(response.optString("errcode"))){
            if ("getSmsVerifyCode".equals(requestTag)){
                toast("短信验证码已发送");
                startTimer();
                msg_verify_text.setEnabled(false);
            }else if ("bindMobile".equals(requestTag)){
                toast("成功!");
                Intent intent = new Intent();
                // The number is read from the field again at this point. A caller must read the
                // extra under this exact key, trailing character included.
                intent.putExtra("new_bind_mobile。", mobile_edit.getText().toString());
                setResult(RESULT_CODE, intent);
                finish();
            }
        }else {
            toast(response.optString("errmsg"));
        }
    }

    @Override
    public void requestDidFailed(String requestTag, Throwable t, int errorNo, String strMsg) {
        super.requestDidFailed(requestTag, t, errorNo, strMsg);
        // Transport failures show a message chosen by tag and leave the countdown and link state
        // unchanged.
        if ("getSmsVerifyCode".equals(requestTag)){
            toast("短信验证码获取失败!");
        }else if ("bindMobile".equals(requestTag)){
            toast("操作失败!");
        }
    }

    private void startTimer(){
        if (timer != null){
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating msg_verify_text after the activity is
        // destroyed.
        if (timer != null)
            timer.cancel();
    }
}

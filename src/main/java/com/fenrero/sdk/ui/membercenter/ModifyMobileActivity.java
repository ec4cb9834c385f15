/*
 * Runs a two-stage phone number change from one screen class. Started with the flag false, it
 * shows the account's current number locked. It sends SMS codes with action "5" and posts the code
 * to the old-phone check. On success it relaunches itself with the flag true and closes. That
 * second instance takes a new number, sends action "4" codes, posts to the change-mobile URL and
 * stores the number in default preferences. Replies arrive in requestDidSuccess or
 * requestDidFailed under the tag string chosen when each request was made, and a 60-second
 * countdown locks the resend link after each sent code.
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
 * 安全中心-修改手机号
 * </p>
 * 
 * */
public class ModifyMobileActivity extends BaseActivity {

    /**
     * The flag decides the stage: false runs the old-phone check and true runs the actual change,
     * and the same entry point is reused to move from one stage to the next.
     */
    public static void launch(Context context, User user, boolean hasVerifyOldPhoneStatus) {

        Intent intent = new Intent(context, ModifyMobileActivity.class);
        intent.putExtra("hasVerifyOldPhone", hasVerifyOldPhoneStatus);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    private TextView modify_mobile_text;
    private EditText old_phone_etxt;
    private EditText phone_verify_code_etxt;
    private TextView phone_verify_txt;
    private MaterialRippleView edit_phone_btn;
    private TextView edit_phone_txt;

    private User user;

    /**
     * Countdown length in milliseconds. Field initializers run in declaration order, so this must
     * stay above phone_timer; otherwise the timer would be built while this field is still 0.
     */
    private long time = 60 * 1000;

    private boolean hasVerifyOldPhone = false;// 是否已进行旧手机号验证

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks the portrait or landscape layout by name; both layouts must define every view id
        // that initView looks up.
        if (isScreenOriatationPortrait(ModifyMobileActivity.this)) {

            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_modify_mobile_layout_v"));
        } else {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_modify_mobile_layout_h"));
        }
        setTitle(true, "修改手机");

        initView();
    }

    private void initView() {

        Intent intent = getIntent();
        // The user can be null if the starter omitted the extra, and the field setup at the end of
        // initView handles that case.
        user = (User) intent.getSerializableExtra("user");
        hasVerifyOldPhone = intent.getBooleanExtra("hasVerifyOldPhone", false);

        modify_mobile_text = (TextView) findViewById(TSYResourceUtil.getId(this, "modify_mobile_text"));
        old_phone_etxt = (EditText) findViewById(TSYResourceUtil.getId(this, "old_phone_etxt"));
        phone_verify_code_etxt = (EditText) findViewById(TSYResourceUtil.getId(this, "phone_verify_code_etxt"));
        phone_verify_txt = (TextView) findViewById(TSYResourceUtil.getId(this, "phone_verify_txt"));
        edit_phone_btn = (MaterialRippleView) findViewById(TSYResourceUtil.getId(this, "edit_phone_btn"));
        edit_phone_txt = (TextView) findViewById(TSYResourceUtil.getId(this, "edit_phone_txt"));

        phone_verify_txt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The action code sent with the SMS request follows the stage: "4" on the second
                // stage and "5" on the first. The typed text is sent even if empty, because no
                // check is made here.
                if (hasVerifyOldPhone) {
                    sendSmsVerifyCode(old_phone_etxt.getText().toString(), "4");
                } else {
                    sendSmsVerifyCode(old_phone_etxt.getText().toString(), "5");
                }

            }
        });

        edit_phone_btn.setOnRippleCompleteListener(new MaterialRippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(MaterialRippleView rippleView) {

                // The phone and code fields must both be filled before anything is posted; the
                // first empty field found stops the submit with a toast.
                if (TextUtils.isEmpty(old_phone_etxt.getText().toString())) {
                    toast("请输入手机号!");
                } else if (TextUtils.isEmpty(phone_verify_code_etxt.getText().toString())) {
                    toast("请输入验证码!");
                } else {

                    if (hasVerifyOldPhone) {
                        requestChangeMobile("4");
                    } else {
                        requestChangeMobile("5");
                    }

                }
            }
        });

        // On the first stage the current number is filled in and locked, so the code is checked
        // against the number already on the account. Every other case, including a first stage
        // with no user, takes the else branch: an editable field labelled as the new phone, while
        // the stage flag still drives which requests go out.
        if (!hasVerifyOldPhone && user != null) {

            old_phone_etxt.setText(user.mobile);
            old_phone_etxt.setEnabled(false);
        } else {
            modify_mobile_text.setText("新手机：");
            old_phone_etxt.setEnabled(true);
        }
    }

    private void requestChangeMobile(String actionType) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", old_phone_etxt.getText().toString());
        params.put("verifycode", phone_verify_code_etxt.getText().toString());
        // The signature is computed while the map holds only mobile and verifycode, so the
        // signature key itself is not part of what it is computed from. New parameters must be
        // added above this line to be covered.
        params.put("signature", TRequest.getSignature(params));

        // The action code picks both the tag and the URL together: "4" goes to the change-mobile
        // call and any other value goes to the old-phone check. requestDidSuccess later uses the
        // tag to decide what to do.
        TRequest.post(this, this, "4".equals(actionType) ? "requestChangeMobile" : "requestVerifyOldPhone",
                "4".equals(actionType) ? URLConstants.URL_CHANGE_MOBILE : URLConstants.URL_VERIFY_OLD_PHONE, params,
                this, "请稍后..");

    }

    private void sendSmsVerifyCode(String mobile, String actionType) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("action", actionType);
        TRequest.get(this, this, "getSmsVerifyCode", URLConstants.URL_GET_SMS_CODE, map, ModifyMobileActivity.this);
    }

    /**
     * A reply counts as an error only when it carries an errcode that is not 0. A reply with no
     * errcode at all falls through to the success branches.
     */
    @Override
    public void requestDidSuccess(String requestTag, JSONObject response) {
        super.requestDidSuccess(requestTag, response);

        if (response.has("errcode") && 0 != response.optInt("errcode")) {

            toast(response.optString("errmsg"));

        } else {

            if ("getSmsVerifyCode".equals(requestTag)) {
                toast("短信验证码已发送");
                startTimer();
            } else if ("requestVerifyOldPhone".equals(requestTag)) {

                // Moving to the second stage starts a fresh instance with the flag true and closes
                // this one, so the code entered here does not carry over.
                launch(ModifyMobileActivity.this, user, true);
                ModifyMobileActivity.this.finish();

            } else if ("requestChangeMobile".equals(requestTag)) {
                toast("修改成功!");

                // 保存用户名
                saveMobile(old_phone_etxt.getText().toString());

                // Stops any running countdown before closing so no further ticks touch this
                // screen's views.
                if (phone_timer != null) {
                    phone_timer.cancel();
                }

                ModifyMobileActivity.this.finish();

            }
        }
    }

    @Override
    public void requestDidFailed(String requestTag, Throwable t, int errorNo, String strMsg) {
        super.requestDidFailed(requestTag, t, errorNo, strMsg);
        toast(strMsg);
    }

    /**
     * Stores the new number under the login user name key with a synchronous commit, so it is
     * already written when the screen closes.
     */
    private void saveMobile(String mobile) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ModifyMobileActivity.this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.LOGIN_USER_NAME, mobile);
        editor.commit();

    }

    /**
     * Puts the resend link back to its idle, clickable state. It is reached when the countdown
     * finishes.
     */
    private void resetPhoneVerifyCodeTxt() {
        if (phone_timer != null) {
            phone_timer.cancel();
        }

        if (phone_verify_txt != null) {
            phone_verify_txt.setEnabled(true);
            phone_verify_txt.setText("获取短信验证码");
        }

    }

    /**
     * Only called after a code-sending request succeeds.
     */
    private void startTimer() {
        phone_timer.start();
    }

    /**
     * Ticks once per second for 60 seconds. Each tick keeps the resend link disabled and shows
     * whole seconds left using integer division, so 45 800 ms remaining shows as 45.
     */
    CountDownTimer phone_timer = new CountDownTimer(time, 1000) {

        @Override
        public void onFinish() {
            resetPhoneVerifyCodeTxt();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            phone_verify_txt.setEnabled(false);
            phone_verify_txt.setText(millisUntilFinished / 1000 + "秒后可重发");

        }
    };

    /**
     * Cancelling here stops onTick and onFinish from running against a destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (phone_timer != null) {
            phone_timer.cancel();
        }

    }

    /**
     * Only the left title-bar button is handled, and it closes this screen. Every other type is
     * left to the base class call above.
     */
    @Override
    protected void handleTitleBarEvent(int type) {
        super.handleTitleBarEvent(type);

        switch (type) {
        case LEFT_BUTTON:

            finish();
            break;
        default:
            break;
        }
    }
}

/*
 * Runs the SDK's account login screen: it restores saved credentials, can auto-login after a short
 * countdown, and sends login, SMS-code, picture-code, quick-register and real-name requests
 * through TRequest. Replies come back by tag in requestDidSuccess and requestDidFailed. A
 * successful login, or the end of the quick-register dialog countdown, goes through saveInfo.
 * saveInfo stores the session token, keeps the credentials in shared preferences and, when storage
 * permission is held, in an AES-encrypted file, notifies the login listener and starts the polling
 * service. Three CountDownTimers share the views: timer drives auto-login, verifyCodeTimer
 * throttles SMS resends, and accountInfoTimer closes the quick-register dialog.
 */
package com.fenrero.sdk.ui.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.base.HtmlActivity;
import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.service.PollingService;
import com.fenrero.sdk.ui.membercenter.TSYMainActivity;
import com.fenrero.sdk.util.AESCipher;
import com.fenrero.sdk.util.DeviceParams;
import com.fenrero.sdk.util.PollingUtils;
import com.fenrero.sdk.util.PubFun;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.TSYSDK;
import com.fenrero.sdk.view.dialog.NoticeDialog;
import com.fenrero.sdk.view.material.MaterialRippleView;

import core.util.BitmapUtil;
import core.util.FileTools;
import core.util.StrMD5;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * Stays hidden until a login reply carries ischeck "1"; its visibility decides whether login()
     * demands an SMS code.
     */
    private LinearLayout sms_verify_layout;
    private EditText userName_edit, passWord_edit, pic_verify_edit, verifyCode_edit;
    private MaterialRippleView login_btn, quick_regiest_btn;
    private TextView regiest_text, findPwd_text, login_txt, regiest_hint, verifyCode_text;
    /**
     * Made visible by showPicVerifyCode once the server asks for a picture code.
     */
    private LinearLayout pic_verify_layout;
    private ImageView pic_verify_img, eye_img;

    /**
     * Account dialog shown after a quick registration; accountInfoTimer dismisses it when its
     * countdown ends.
     */
    private Dialog dlgAccount;
    /**
     * Bound only when showAccountInfoDialog inflates the dialog, and accountInfoTimer writes to it
     * on each tick, so that timer must not start before the dialog is built.
     */
    TextView time_text;
    private Dialog dlg;
    /**
     * Both come from intent extras and default to false: isLogout suppresses the auto-login
     * countdown, and isEnterMemberCenter makes enterMemberCenter open the member center.
     */
    private boolean isLogout, isEnterMemberCenter;

    /**
     * Leaves both flags false, so a saved account can auto-login and the member center is not
     * opened.
     */
    public static void launch(@NonNull Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passing true for isLogout keeps the saved credentials in the fields but stops the auto-login
     * countdown.
     */
    public static void launch(@NonNull Context context, boolean isLogout) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isLogout", isLogout);
        context.startActivity(intent);
    }

    public static void launch(@NonNull Context context, boolean isLogout, boolean isEnterMemberCenter) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isLogout", isLogout);
        intent.putExtra("isEnterMemberCenter", isEnterMemberCenter);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isScreenOriatationPortrait(this)) {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_login_layout_v"));
        } else {
            setContentView(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_login_layout_h"));
        }
        setTitle(false, "账号登录");
        initView();
    }

    private static final int REQUEST_CODE_PERMISSION = 0x00099;
    private String[] appPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Binds views and listeners, restores saved credentials, and decides whether to start the
     * auto-login countdown. The countdown is started last, after the fields are filled.
     */
    private void initView() {
        Intent intent = getIntent();
        isLogout = intent.getBooleanExtra("isLogout", false);
        isEnterMemberCenter = intent.getBooleanExtra("isEnterMemberCenter", false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
        userName_edit = (EditText) findViewById(TSYResourceUtil.getId(this, "userName_edit"));
        // Focusing the name or password field cancels the auto-login countdown, so a user who
        // starts editing is not logged in with the old values.
        userName_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    stopTimer();
                }
            }
        });
        passWord_edit = (EditText) findViewById(TSYResourceUtil.getId(this, "passWord_edit"));
        passWord_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    stopTimer();
                }
            }
        });
        login_btn = (MaterialRippleView) findViewById(TSYResourceUtil.getId(this, "login_btn"));
        quick_regiest_btn = (MaterialRippleView) findViewById(TSYResourceUtil.getId(this, "quick_regiest_btn"));
        regiest_text = (TextView) findViewById(TSYResourceUtil.getId(this, "regiest_text"));
        findPwd_text = (TextView) findViewById(TSYResourceUtil.getId(this, "findPwd_text"));
        login_txt = (TextView) findViewById(TSYResourceUtil.getId(this, "login_txt"));
        regiest_hint = (TextView) findViewById(TSYResourceUtil.getId(this, "regiest_hint"));
        pic_verify_layout = (LinearLayout) findViewById(TSYResourceUtil.getId(this, "pic_verify_layout"));
        pic_verify_edit = (EditText) findViewById(TSYResourceUtil.getId(this, "pic_verify_edit"));
        pic_verify_img = (ImageView) findViewById(TSYResourceUtil.getId(this, "pic_verify_img"));
        eye_img = (ImageView) findViewById(TSYResourceUtil.getId(this, "eye_img"));
        sms_verify_layout = (LinearLayout) findViewById(TSYResourceUtil.getId(this, "sms_verify_layout"));
        verifyCode_text = (TextView) findViewById(TSYResourceUtil.getId(this, "verifyCode_text"));
        verifyCode_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerifyCode();
            }
        });
        verifyCode_edit = (EditText) findViewById(TSYResourceUtil.getId(this, "verifyCode_edit"));
        eye_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTimer();
                // Toggles between masked and plain text. storeUserInfo later saves the current
                // mode as "0" (masked) or "1" (plain).
                passWord_edit.setTransformationMethod(passWord_edit.getTransformationMethod() instanceof PasswordTransformationMethod ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            }
        });
        pic_verify_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPicVerifyCode();
            }
        });
        // login runs only after the ripple animation finishes, not on the raw click.
        login_btn.setOnRippleCompleteListener(new MaterialRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(MaterialRippleView rippleView) {
                login();
            }
        });
        quick_regiest_btn.setOnRippleCompleteListener(new MaterialRippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(MaterialRippleView rippleView) {
                stopTimer();
                quickRegiest();
            }
        });
        regiest_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTimer();
                // Request code 2016 is matched in onActivityResult, together with result code 2017
                // from the registration screen.
                startActivityForResult(new Intent(LoginActivity.this, RegiestActivity.class), 2016);
            }
        });
        findPwd_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTimer();
                FindPasswordActivity.launch(LoginActivity.this);
            }
        });
        // Without read and write storage permission, the app asks for it with request code 102 on
        // API 23 and above, and does nothing on older versions. Only when permission is held and
        // no name is saved does it try to restore the account from the encrypted file.
        if (!checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            }
        } else {
            if (TextUtils.isEmpty(getLoginNameFromSp())) {
                String[] value = readFile();
                // The file holds "name@@password", so a successful read splits into at least two
                // parts. storeUserInfo copies them back into preferences and rewrites the file.
                if (value != null && value.length >= 2) {
                    storeUserInfo(value[0], value[1]);
                }
            }
        }
        // Reads preferences again after any restore from file, so restored credentials appear in
        // the fields.
        userName_edit.setText(getLoginNameFromSp());
        passWord_edit.setText(getLoginPwdFromSp());
        // After a quick registration on this device, the quick-register button and its hint stay
        // hidden.
        if (isQuickRegiestFromSp()) {
            quick_regiest_btn.setVisibility(View.GONE);
            regiest_hint.setVisibility(View.GONE);
        }
        // Quick-registered accounts default to a plain password, but a saved visibility setting
        // overrides that default.
        setPasswordShowType(isQuickRegiestFromSp());
        // Auto-login needs a saved name, password and login type, and no logout flag. The type
        // defaults to "0", so that check fails only if an empty type was stored.
        if (!TextUtils.isEmpty(getLoginNameFromSp()) && !TextUtils.isEmpty(getLoginPwdFromSp()) && !TextUtils.isEmpty(getLoginTypeFromSP()) && !isLogout)
            timer.start();
    }

    /**
     * onPreDraw runs before every frame, so this flag keeps the account screenshot to a single
     * save. It is never reset, so each activity instance saves at most one.
     */
    private boolean isShotSuccess;
    /**
     * The data object from the latest login or quick-register reply; accountInfoTimer.onFinish
     * reads the token, userSign and user.gameuserid from it.
     */
    private JSONObject loginData;

    /**
     * 显示快速注册成功后，弹出框
     */
    private void showAccountInfoDialog(String accountName, String accountPwd) {
        dlgAccount = new Dialog(this, TSYResourceUtil.getStyleId(this, "TSYSDKDialogStyle"));
        dlgAccount.setCanceledOnTouchOutside(false);
        dlgAccount.show();
        Window window = dlgAccount.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceParams.screenWidth(LoginActivity.this) - 200;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        View view = LayoutInflater.from(LoginActivity.this).inflate(TSYResourceUtil.getLayoutId(this, isScreenOriatationPortrait(this) ? "tsy_sdk_dialog_quick_regiest_layout_v" : "tsy_sdk_dialog_quick_regiest_layout_h"), null);
        TextView name = (TextView) view.findViewById(TSYResourceUtil.getId(this, "account_name"));
        TextView pwd = (TextView) view.findViewById(TSYResourceUtil.getId(this, "account_pwd"));
        TextView game_name = (TextView) view.findViewById(TSYResourceUtil.getId(this, "game_name"));
        time_text = (TextView) view.findViewById(TSYResourceUtil.getId(this, "time_text"));
        game_name.setText(DeviceParams.getAppName(this));
        name.setText(accountName);
        pwd.setText(accountPwd);
        ImageView game_img = (ImageView) view.findViewById(TSYResourceUtil.getId(this, "game_img"));
        game_img.setImageDrawable(DeviceParams.getAppIcon(this));
        final LinearLayout screen_layout = (LinearLayout) view.findViewById(TSYResourceUtil.getId(this, "screen_layout"));
        window.setContentView(view);
        // Waits until pre-draw so screen_layout has real width and height before it is drawn into
        // a bitmap. Returning true lets the frame draw.
        screen_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isShotSuccess) {
                    saveImg(FileTools.loadBitmapFromView(screen_layout, screen_layout.getWidth(), screen_layout.getHeight()));
                }
                isShotSuccess = true;
                return true;
            }
        });
        accountInfoTimer.start();
    }

    /**
     * Runs 4000 ms with 1000 ms ticks and shows whole seconds left by integer division, so 2600 ms
     * shows "2s". On finish it closes the dialog and calls saveInfo from loginData. This completes
     * the quick-register login without a separate login request.
     */
    CountDownTimer accountInfoTimer = new CountDownTimer(4000, 1000) {
        public void onTick(long millisUntilFinished) {
            time_text.setText(millisUntilFinished / 1000 + "s");
        }

        public void onFinish() {
            if (dlgAccount != null && dlgAccount.isShowing())
                dlgAccount.dismiss();
            saveInfo(loginData.optString("token"), loginData.optString("userSign"), loginData.optJSONObject("user").optString("gameuserid"));
        }
    };

    /**
     * Writes the snapshot off the UI thread; the Boolean result is not read.
     */
    private void saveImg(final Bitmap bitmap) {
        new AsyncTask<String, String, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                return FileTools.viewSaveToImage(LoginActivity.this, bitmap);
            }
        }.execute("");
    }

    @Override
    protected void handleTitleBarEvent(int eventType) {
        if (eventType == RIGHT_BUTTON) {
            if (TSYSDK.getInstance().getOnLoginListener() != null)
                TSYSDK.getInstance().getOnLoginListener().onLoginCancel();
            stopTimer();
        }
        super.handleTitleBarEvent(eventType);
    }

    /**
     * Cancels the auto-login and SMS countdowns and restores the login button's label and enabled
     * state that the auto-login tick changed.
     */
    private void stopTimer() {
        timer.cancel();
        verifyCodeTimer.cancel();
        login_btn.setEnabled(true);
        login_txt.setText("登 录");
    }

    /**
     * 设置密码框的显示形式 (明文/密文)，已保存的显示设置优先
     */
    private void setPasswordShowType(boolean flag) {
        passWord_edit.setTransformationMethod(flag ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        if (!TextUtils.isEmpty(isShowPassword()))
            passWord_edit.setTransformationMethod("0".equals(isShowPassword()) ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    private void toastErrorMsg(String errMsg) {
        toast(errMsg);
    }

    /**
     * The signature is computed over the map before the signature key is added, so it covers only
     * userName. Success starts the 60-second resend countdown in requestDidSuccess.
     */
    private void sendVerifyCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName_edit.getText().toString());
        map.put("signature", TRequest.getSignature(map));
        TRequest.post(this, this, "getVerifyCode", URLConstants.URL_LOGIN_SMS_CODE, map, this, true);
    }


    private void getPicVerifyCode() {
        // Adds a random number in the range 0 to 100001, in the double's string form, so each
        // captcha request carries a different "_" value. The signature is computed over refresh
        // and "_" only.
        String num = String.valueOf(Math.random() * 100001);
        Map<String, String> map = new HashMap<>();
        map.put("refresh", "1");
        map.put("_", num);
        map.put("signature", TRequest.getSignature(map));
        TRequest.get(this, this, "getPicVerifyCode", URLConstants.URL_LOGIN_PIC_CODE, map, this, true);
    }

    /**
     * The reply decides whether the user must go through real-name registration before leaving
     * this screen; it is handled under the "realName" tag.
     */
    private void realName() {
        TRequest.get(this, this, "realName", URLConstants.USER_PROFILE_GET_CERT, this, true);
    }

    /**
     * 登录
     */
    private void login() {
        if (TextUtils.isEmpty(userName_edit.getText().toString())) {
            toastErrorMsg("用户名/手机号不能为空！");
        } else if (TextUtils.isEmpty(passWord_edit.getText().toString())) {
            toastErrorMsg("请输入密码！");
        } else if (sms_verify_layout.isShown() && TextUtils.isEmpty(verifyCode_edit.getText().toString())) {
            toast("请输入短信验证码");
        } else {
            smsVerifyCode = verifyCode_edit.getText().toString();
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("userName", userName_edit.getText().toString());
                params.put("password", passWord_edit.getText().toString());
                params.put("picVerifyCode", pic_verify_edit.getText().toString());
                params.put("smsVerifyCode", smsVerifyCode);
                params.put("signature", TRequest.getSignature(params));
                TRequest.post(this, this, "login", URLConstants.URL_LOGIN, params, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void quickRegiest() {
        TRequest.post(this, this, "quick_regiest", URLConstants.URL_QUICK_REGIEST, this);
    }

    private SharedPreferences sharedPreferences;

    /**
     * Handles replies by tag. The "realName" check starts a second if-chain, so it is tested even
     * after a picture-code or login reply.
     */
    @Override
    public void requestDidSuccess(String requestTag, JSONObject response) {
        super.requestDidSuccess(requestTag, response);
        if ("getPicVerifyCode".equals(requestTag)) {
            String url = response.optString("url");
            if (!TextUtils.isEmpty(url)) {
                // A relative path such as "/api/captcha?v=1" becomes LOGIN_URL_HOST +
                // "captcha?v=1", because "/api/" found at index 0 plus 5 gives substring(5).
                if (url.startsWith("/api/")) {
                    url = URLConstants.LOGIN_URL_HOST + url.substring(url.indexOf("/api/") + 5);
                }
                showPicVerifyCode(url);
            }
        } else if ("login".equals(requestTag)) {
            final String errcode = response.optString("errcode");
            final JSONObject data = response.optJSONObject("data");
            loginData = data;
            // A reply with ischeck "1" shows the SMS row and puts the returned mobile number in
            // the name field. The next login then needs an SMS code, and no error code is checked
            // on this path.
            if (data != null && "1".equals(data.optString("ischeck"))) {//需要验证
                sms_verify_layout.setVisibility(View.VISIBLE);
                userName_edit.setText(data.optString("mobile"));
            } else if (!"0".equals(errcode)) {
                if (TSYSDK.getInstance().getOnLoginListener() != null)
                    TSYSDK.getInstance().getOnLoginListener().onloginFailed(0);
                if ("101029".equals(errcode)) {
                    Toast.makeText(this, "手机号未通过验证，请前往淘手游网站进行验证！", Toast.LENGTH_LONG).show();
                } else if ("101092".equals(errcode)) {
                    // For this code the server gives a wait in seconds under data.time, and
                    // PubFun.secToTime formats it for the toast.
                    int time = data.optInt("time");
                    Toast.makeText(LoginActivity.this, "亲，操作太频繁，休息会吧！" + PubFun.secToTime(time) + "后登录", Toast.LENGTH_LONG).show();
                } else {
                    toastErrorMsg(response.optString("msg"));
                    // After three or more failed attempts reported in errorNum, a picture captcha
                    // is fetched and shown for the next try.
                    if (data != null && data.optInt("errorNum") >= 3 && (dlg == null || !dlg.isShowing()))
                        getPicVerifyCode();
                }
            } else {
                // errcode "0" means success: the token, userSign and user.gameuserid are passed to
                // saveInfo.
                JSONObject user = data.optJSONObject("user");
                saveInfo(data.optString("token"), data.optString("userSign"), user.optString("gameuserid"));
            }
        }
        if ("realName".equals(requestTag)) {
            final JSONObject data = response.optJSONObject("data");
            // has_cert "0" means no real-name record. With is_force "1", the only button opens the
            // real-name page. Otherwise, confirm opens that page and cancel only moves on. Each
            // path launches AdActivity and finishes this screen.
            if (data.optString("has_cert").equals("0")) {//未实名验证
                if (data.optString("is_force").equals("1")) {
                    final NoticeDialog noticeDialog = NoticeDialog.getInstance();
                    noticeDialog.onlyConfirm(LoginActivity.this, "根据文化部《网络游戏管理暂行办法》请先登记本人实名信息", new MaterialRippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(MaterialRippleView rippleView) {
                            noticeDialog.dismiss();
                            AdActivity.launch(LoginActivity.this);
                            HtmlActivity.launch(LoginActivity.this, URLConstants.URL_H5_MY_CRET, "实名认证");
                            finish();
                        }
                    }, false);
                } else {
                    final NoticeDialog noticeDialog = NoticeDialog.getInstance();
                    noticeDialog.confirm(LoginActivity.this, "根据文化部《网络游戏管理暂行办法》请先登记本人实名信息", new MaterialRippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(MaterialRippleView rippleView) {
                            noticeDialog.dismiss();
                            AdActivity.launch(LoginActivity.this);
                            HtmlActivity.launch(LoginActivity.this, URLConstants.URL_H5_MY_CRET, "实名认证");
                            finish();
                        }
                    }, new MaterialRippleView.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(MaterialRippleView rippleView) {
                            noticeDialog.dismiss();
                            AdActivity.launch(LoginActivity.this);
                            finish();
                        }
                    });
                }
            } else {//已实名验证
                AdActivity.launch(LoginActivity.this);
                finish();
            }
        } else if ("getVerifyCode".equals(requestTag)) {
            // A non-zero errcode shows the server message; success starts the 60-second resend
            // lock on the code button.
            if (!"0".equals(response.optString("errcode"))) {
                toastErrorMsg(response.optString("msg"));
            } else {
                toast("验证码已发送！");
                if (verifyCodeTimer != null)
                    verifyCodeTimer.start();
            }
        } else if ("quick_regiest".equals(requestTag)) {
            if (!"0".equals(response.optString("errcode"))) {
                toastErrorMsg(response.optString("msg"));
            } else {
                final JSONObject data = response.optJSONObject("data");
                loginData = data;
                JSONObject userInfo = data.optJSONObject("user");
                userName_edit.setText(userInfo.optString("username"));
                passWord_edit.setText(userInfo.optString("password"));
                setPasswordShowType(true);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(Constants.IS_QUICK_REGIEST, true);
                editor.commit();
                quick_regiest_btn.setVisibility(View.GONE);
                regiest_hint.setVisibility(View.GONE);
                showAccountInfoDialog(userInfo.optString("username"), userInfo.optString("password"));
            }
        }
    }


    /**
     * Runs 60000 ms with 1000 ms ticks and disables the send button while counting, so 45000 ms
     * left reads "45秒后可重发". onFinish re-enables the button.
     */
    CountDownTimer verifyCodeTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            verifyCode_text.setEnabled(false);
            verifyCode_text.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        public void onFinish() {
            verifyCode_text.setEnabled(true);
            verifyCode_text.setText("获取验证码");
        }
    };

    @Override
    public void requestDidFailed(String requestTag, Throwable t, int errorNo, String strMsg) {
        super.requestDidFailed(requestTag, t, errorNo, strMsg);
        if ("login".equals(requestTag)) {
            toastErrorMsg("登录失败！");
            if (TSYSDK.getInstance().getOnLoginListener() != null)
                TSYSDK.getInstance().getOnLoginListener().onloginFailed(0);
        } else if ("quick_regiest".equals(requestTag)) {
            toastErrorMsg("注册失败！");
        }
    }


    /**
     * The SMS code captured from its field at the last login attempt; it starts empty.
     */
    private String smsVerifyCode = "";

    /**
     * 保存用户的信息,并进入会员中心
     *
     * @param token
     * @param uid
     */
    private void saveInfo(String token, String userSign, String uid) {
        TSYSDK.USER_SIGN = userSign;
        TRequest.putParam(Constants.TOKEN, token);
        storeUserInfo(userName_edit.getText().toString(), passWord_edit.getText().toString());
        sharedPreferences.edit().putString(Constants.USER_ID, uid).commit();
        if (TSYSDK.getInstance().getOnLoginListener() != null) {
            try {
                JSONObject userJson = new JSONObject();
                userJson.put("userId", uid);
                userJson.put("token", token);

                TSYSDK.getInstance().getOnLoginListener().onLoginSuccess(userJson.toString());
                realName();
            } catch (JSONException e) {
            }
        }
        enterMemberCenter();
        PollingUtils.startPollingService(this, 300, PollingService.class, "com.fenrero.sdk.service.PollingService");
    }


    /**
     * commit writes preferences synchronously, including the current password visibility mode. The
     * file copy is written only if storage permission is already held; otherwise the app asks for
     * permission on API 23 and above and skips the file.
     */
    private void storeUserInfo(String userName, String passWord) {
        //存储到sp
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Constants.LOGIN_USER_NAME, userName);
        editor.putString(Constants.LOGIN_USER_PASSWORD, passWord);
        editor.putString(Constants.IS_SHOW_PASSWORD, passWord_edit.getTransformationMethod() instanceof PasswordTransformationMethod ? "0" : "1");
        editor.commit();
        //存储到sd卡
        if (!checkPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
            }
        } else {
            writeFile(userName, passWord);
        }
    }

    /**
     * Joins the name and password with "@@", AES-encrypts the text and writes it to
     * CACHE_PATH/CACHE_FILE_NAME. Any exception is printed and the write is skipped.
     */
    private void writeFile(String userName, String passWord) {
        try {
            String value = AESCipher.encrypt("YOUR_CACHE_KEY", userName + "@@" + passWord);
            FileTools.writeFileToSD(Constants.CACHE_PATH, Constants.CACHE_FILE_NAME, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file cannot be read or decryption fails. Otherwise it returns the
     * decrypted text split on "@@".
     */
    private String[] readFile() {
        String[] value = null;
        StringBuilder builder = FileTools.readFile(Constants.CACHE_PATH + File.separator + Constants.CACHE_FILE_NAME, "utf-8");
        if (builder != null) {
            try {
                String data = AESCipher.decrypt("YOUR_CACHE_KEY", builder.toString());
                value = data.split("@@");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }


    /**
     * Defaults to "0", so the login-type check in initView passes unless an empty string was
     * stored.
     */
    private String getLoginTypeFromSP() {
        return sharedPreferences.getString(Constants.LOGIN_USER_TYPE, "0");
    }

    private String getLoginNameFromSp() {
        return sharedPreferences.getString(Constants.LOGIN_USER_NAME, "");
    }

    private String getLoginPwdFromSp() {
        return sharedPreferences.getString(Constants.LOGIN_USER_PASSWORD, "");
    }

    private boolean isQuickRegiestFromSp() {
        return sharedPreferences.getBoolean(Constants.IS_QUICK_REGIEST, false);
    }

    /**
     * Returns "" if no mode was ever saved, otherwise the "0" or "1" written by storeUserInfo.
     */
    private String isShowPassword() {
        return sharedPreferences.getString(Constants.IS_SHOW_PASSWORD, "");
    }

    private String md5Pwd(String pwd) {
        return !TextUtils.isEmpty(pwd) ? new StrMD5(pwd).getResult() : "";
    }

    /**
     * Auto-login countdown of 4000 ms with 1000 ms ticks: each tick shows the seconds left and
     * keeps the login button disabled. On finish it restores the button and calls login with the
     * prefilled fields.
     */
    CountDownTimer timer = new CountDownTimer(4000, 1000) {
        public void onTick(long millisUntilFinished) {
            login_txt.setText(millisUntilFinished / 1000 + "秒后进入游戏");
            login_btn.setEnabled(false);
        }

        public void onFinish() {
            login_btn.setEnabled(true);
            login_txt.setText("登 录");
            login();
        }
    };

    /**
     * 显示图片验证码
     *
     * @param url 图片验证码的url
     */
    public void showPicVerifyCode(String url) {
        pic_verify_layout.setVisibility(View.VISIBLE);
        new AsyncTask<String, String, Bitmap>() {

            @Override
            protected Bitmap doInBackground(String... strings) {
                Bitmap bitmap = null;
                String url = strings[0];
                if (!TextUtils.isEmpty(url)) {
                    String v = url.substring(url.indexOf("?v=") + 3);
                    Map<String, String> params = new HashMap<>();
                    params.put("v", v);
                    bitmap = BitmapUtil.getBitmap(url + "&signature=" + TRequest.getSignature(params) + "&appid=" + TSYSDK.getAppId(LoginActivity.this));
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    pic_verify_img.setImageBitmap(bitmap);
                }
            }
        }.execute(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2016) {
            if (resultCode == 2017) {
                if (data != null && data.getBooleanExtra("flag", false)) {
                    enterMemberCenter();
                    finish();
                }
            }
        }
    }


    /**
     * Opens the member center only when the activity was launched with isEnterMemberCenter set.
     */
    private void enterMemberCenter() {
        if (isEnterMemberCenter)
            TSYMainActivity.launch(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        accountInfoTimer.cancel();
    }
}

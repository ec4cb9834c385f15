package com.evmetec.supersdk.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evmetec.supersdk.api.entity.UserInfo;
import com.evmetec.supersdk.bootstrap.LoginPayNotifier;
import com.evmetec.supersdk.impl.DefaultSdkPlugin;
import com.evmetec.supersdk.store.SettingStore;
import com.evmetec.supersdk.util.PasswordCipher;
import com.evmetec.supersdk.util.ResourceIds;
import com.evmetec.supersdk.util.ToastHelper;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginDialog extends ConfirmDialog {

    private EditText usernameInput;
    private EditText passwordInput;
    private DefaultSdkPlugin sdkPlugin;

    @Override
    protected View createContentView() {
        View contentView = getLayoutInflater().inflate(ResourceIds.Layout.dialogLogin, null);
        usernameInput = (EditText) contentView.findViewById(ResourceIds.Id.etUsername);
        passwordInput = (EditText) contentView.findViewById(ResourceIds.Id.etPassword);
        usernameInput.setText(SettingStore.getPrefs().getDebugUserName());
        passwordInput.setText(SettingStore.getPrefs().getDebugUserPwd());
        return contentView;
    }

    public LoginDialog(Activity activity, DefaultSdkPlugin plugin) {
        super(activity);
        this.sdkPlugin = plugin;

        setCanceledOnTouchOutside(false);
        setTitleVisibility(View.GONE);
        setCancelVisible(true);
        setConfirmText(activity.getString(ResourceIds.StringRes.login));
        setCancelText(activity.getString(ResourceIds.StringRes.gotoRegister));
        setConfirmListener(loginClickListener, false);
        setCancelListener(registerClickListener, true);
    }

    private View.OnClickListener loginClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            final String username = usernameInput.getText().toString();
            final String password = passwordInput.getText().toString();

            if (TextUtils.isEmpty(username)) {
                ToastHelper.showShortToast(activity
                        .getString(ResourceIds.StringRes.usernameCannotBeEmpty));
                return;
            }

            if (TextUtils.isEmpty(password)) {
                ToastHelper.showShortToast(activity
                        .getString(ResourceIds.StringRes.pwdCannotBeEmpty));
                return;
            }

            setConfirmText(activity.getString(ResourceIds.StringRes.loginingAndWait));
            setConfirmEnabled(false);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Hashtable<String, Object> params = new Hashtable<String, Object>();
                        params.put("index", 103);
                        params.put("username", username);
                        params.put("password", PasswordCipher.encode(password));
                        String res = DefaultSdkPlugin.httpRequest(params);
                        JSONArray res_json_array = new JSONArray(res);
                        for (int i = 0, length = res_json_array.length(); i < length; i++) {
                            JSONObject tmp_object = res_json_array.getJSONObject(i);
                            int index = tmp_object.getInt("index");
                            int code = tmp_object.getInt("code");
                            String message = tmp_object.getString("message");
                            if (index == 103) {
                                if (code == 1) {
                                    UserInfo userinfo = new UserInfo();
                                    JSONObject user_info_json = tmp_object.getJSONObject("data");
                                    userinfo.setUserId(user_info_json.optString("userid"));
                                    userinfo.setUserName(user_info_json.optString("username"));
                                    userinfo.setNickName(user_info_json.optString("nickname"));
                                    userinfo.setUnixTime(user_info_json.optString("unixtime"));
                                    userinfo.setTokenInner(user_info_json.optString("token"));
                                    userinfo.setToken(user_info_json.optString("apptoken"));
                                    userinfo.setNewUser(user_info_json.optInt("isappreg", 0) == 1);

                                    sdkPlugin.setCurrentUser(userinfo);
                                    DefaultSdkPlugin.notifyLoginSuccess(userinfo);
                                    // 保存参数
                                    SettingStore.getPrefs().setDebugUserName(username);
                                    SettingStore.getPrefs().setDebugUserPwd(password);

                                    showMessageAndDismiss(activity.getString(ResourceIds.StringRes.loginSuccess));

                                } else {
                                    LoginPayNotifier.notifyLoginFailed(message);
                                    showMessageAndDismiss(message);
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoginPayNotifier.notifyLoginFailed(activity.getString(ResourceIds.StringRes.loginFailed));
                        showMessageAndDismiss(activity.getString(ResourceIds.StringRes.loginFailed));
                    }
                }
            }).start();
        }
    };

    // 注册按钮，跳转到注册窗口
    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            new RegisterDialog(activity, sdkPlugin).show();
            dismiss();
        }
    };

    private void showMessageAndDismiss(String message) {
        ToastHelper.showLongToast(message);
        DefaultSdkPlugin.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}

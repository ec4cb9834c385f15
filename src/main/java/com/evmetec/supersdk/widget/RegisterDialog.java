/*
 * Shows a registration form (username and password) on top of ConfirmDialog, checks that both
 * fields are filled, then sends the register request on a background thread and parses the reply
 * as a JSON array. On success it builds a UserInfo from the entry with index 104, makes it the
 * plugin's current user, notifies login listeners, stores the username in preferences and closes
 * the dialog. A failure code or any exception reports a login failure and closes the dialog. The
 * back button replaces this dialog with a LoginDialog. The two inputs are assigned in
 * createContentView and read later by the click handler and its worker thread.
 */
package com.evmetec.supersdk.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evmetec.supersdk.api.entity.UserInfo;
import com.evmetec.supersdk.bootstrap.LoginPayNotifier;
import com.evmetec.supersdk.frame.BaseResponse;
import com.evmetec.supersdk.store.SettingStore;
import com.evmetec.supersdk.util.PasswordCipher;
import com.evmetec.supersdk.util.ResourceIds;
import com.evmetec.supersdk.util.ToastHelper;
import com.evmetec.supersdk.impl.DefaultSdkPlugin;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterDialog extends ConfirmDialog {

    private EditText usernameInput;
    private EditText passwordInput;
    private DefaultSdkPlugin sdkPlugin;

    @Override
    protected View createContentView() {
        View contentView = getLayoutInflater().inflate(ResourceIds.Layout.dialogRegister, null);
        usernameInput = (EditText) contentView.findViewById(ResourceIds.Id.etUsername);
        passwordInput = (EditText) contentView.findViewById(ResourceIds.Id.etPassword);
        return contentView;
    }

    public RegisterDialog(Activity activity, DefaultSdkPlugin plugin) {
        super(activity);
        this.sdkPlugin = plugin;

        setCanceledOnTouchOutside(false);
        setTitleVisibility(View.GONE);
        setCancelVisible(true);
        setConfirmText("注册");
        setCancelText("返回");
        // registerClickListener and backClickListener are field initializers, which run after
        // super(activity) returns and before this constructor body, so both are already non-null
        // when passed here.
        setConfirmListener(registerClickListener, false);
        setCancelListener(backClickListener, true);
    }

    private View.OnClickListener registerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            if (TextUtils.isEmpty((usernameInput.getText().toString()))) {
                ToastHelper.showShortToast(activity
                        .getString(ResourceIds.StringRes.usernameCannotBeEmpty));
                return;
            }

            if (TextUtils.isEmpty((passwordInput.getText().toString()))) {
                ToastHelper.showShortToast(activity
                        .getString(ResourceIds.StringRes.pwdCannotBeEmpty));
                return;
            }


            // Changing the text and disabling confirm stop a second tap from starting a parallel
            // request. Nothing in this class enables the button again; the outcomes that reach
            // showMessageAndDismiss close the dialog instead.
            setConfirmText("注册中..");
            setConfirmEnabled(false);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        Hashtable<String, Object> params = new Hashtable<String, Object>();
                        params.put("index", 104);
                        params.put("username", usernameInput.getText().toString());
                        // The password leaves the device only in its PasswordCipher.encode form.
                        params.put("password", PasswordCipher.encode(passwordInput.getText().toString()));
                        String res = DefaultSdkPlugin.httpRequest(params);
                        // Each array element must carry index, code and message; getInt and
                        // getString throw JSONException when one is missing, which lands in the
                        // catch below.
                        JSONArray res_json_array = new JSONArray(res);
                        for (int i = 0, length = res_json_array.length(); i < length; i++) {
                            JSONObject tmp_object = res_json_array.getJSONObject(i);
                            int index = tmp_object.getInt("index");
                            int code = tmp_object.getInt("code");
                            String message = tmp_object.getString("message");
                            // Only the first entry tagged 104 is handled, and the break skips the
                            // rest. If no entry carries 104, the loop ends without notifying
                            // anyone or closing the dialog.
                            if (index == 104) {
                                if (code == BaseResponse.CODE_SUCCESS) {
                                    UserInfo userinfo = new UserInfo();
                                    JSONObject user_info_json = tmp_object.getJSONObject("data");
                                    userinfo.setUserId(user_info_json.optString("userid"));
                                    userinfo.setUserName(user_info_json.optString("username"));
                                    userinfo.setNickName(user_info_json.optString("nickname"));
                                    userinfo.setUnixTime(user_info_json.optString("unixtime"));
                                    userinfo.setTokenInner(user_info_json.optString("token"));
                                    userinfo.setToken(user_info_json.optString("apptoken"));
                                    // A missing isappreg falls back to 0, so the user counts as
                                    // new only when the server sends exactly 1.
                                    userinfo.setNewUser(user_info_json.optInt("isappreg",0) == 1 ? true : false);

                                    // The plugin gets the user before listeners are notified, so a
                                    // listener that queries the plugin already sees the new user.
                                    sdkPlugin.setCurrentUser(userinfo);
                                    DefaultSdkPlugin.notifyLoginSuccess(userinfo);
                                    // 保存参数
                                    SettingStore.getPrefs().setDebugUserName(usernameInput.getText().toString());
                                    SettingStore.getPrefs().setDebugUserPwd(""); // 密码不保存

                                    showMessageAndDismiss(activity.getString(ResourceIds.StringRes.registerSuccess), RegisterDialog.this);

                                } else {
                                    LoginPayNotifier.notifyLoginFailed(message);
                                    showMessageAndDismiss(message, RegisterDialog.this);
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {

                        // Network, HTTP and JSON parsing errors all end here and are reported with
                        // the same generic registerFailed text, not the server message.
                        LoginPayNotifier.notifyLoginFailed(activity.getString(ResourceIds.StringRes.registerFailed));
                        showMessageAndDismiss(activity.getString(ResourceIds.StringRes.registerFailed), RegisterDialog.this);
                    }
                }
            }).start();
        }
    };

    // 返回按钮，跳转到登录窗口
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // The login dialog is shown before this one is dismissed, so one of the two is always
            // on screen.
            new LoginDialog(activity, sdkPlugin).show();
            dismiss();
        }
    };

    /**
     * Can be called from the worker thread. The dismissal is posted to the UI thread, and the
     * isShowing check makes it a no-op when the dialog is already closed.
     */
    void showMessageAndDismiss(String message, final ConfirmDialog dialog) {
        ToastHelper.showLongToast(message);
        DefaultSdkPlugin.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}

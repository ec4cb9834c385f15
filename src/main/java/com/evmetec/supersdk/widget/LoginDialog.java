/*
 * Login dialog of the default account plugin: the confirm button logs in and the cancel button
 * opens RegisterDialog. Both fields are prefilled from the debug name and password in
 * SettingStore. Confirm checks that neither field is empty, shows a waiting state and sends
 * request 103 with the encoded password on a worker thread. On success it sets and announces the
 * user, saves the name and clears the saved password; on failure it reports a failed login. In
 * both cases it toasts and then dismisses on the UI thread.
 */
package com.evmetec.supersdk.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evmetec.supersdk.api.entity.UserInfo;
import com.evmetec.supersdk.bootstrap.LoginPayNotifier;
import com.evmetec.supersdk.impl.AbsSdkPlugin;
import com.evmetec.supersdk.impl.DefaultSdkPlugin;
import com.evmetec.supersdk.store.SettingStore;
import com.evmetec.supersdk.util.PasswordCipher;
import com.evmetec.supersdk.util.ResourceIds;
import com.evmetec.supersdk.util.ToastHelper;

import java.util.Hashtable;

public class LoginDialog extends ConfirmDialog {

    private EditText usernameInput;
    private EditText passwordInput;
    private DefaultSdkPlugin sdkPlugin;

    @Override
    protected View createContentView() {
        View contentView = getLayoutInflater().inflate(ResourceIds.Layout.dialogLogin, null);
        usernameInput = (EditText) contentView.findViewById(ResourceIds.Id.etUsername);
        passwordInput = (EditText) contentView.findViewById(ResourceIds.Id.etPassword);
        // After a successful login this shows the last account name with an empty password,
        // because that flow stores an empty password.
        usernameInput.setText(SettingStore.getPrefs().getDebugUserName());
        passwordInput.setText(SettingStore.getPrefs().getDebugUserPwd());
        return contentView;
    }

    public LoginDialog(Activity activity, DefaultSdkPlugin plugin) {
        super(activity);
        this.sdkPlugin = plugin;

        // Touching outside the dialog does not close it.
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

            // The button is disabled before the thread starts so a second tap cannot send a second
            // request; it is never re-enabled because both outcomes dismiss the dialog.
            setConfirmText(activity.getString(ResourceIds.StringRes.loginingAndWait));
            setConfirmEnabled(false);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Hashtable<String, Object> params = new Hashtable<String, Object>();
                    params.put("username", username);
                    // Only the encoded password is sent, and the request runs synchronously on
                    // this worker thread.
                    params.put("password", PasswordCipher.encode(password));
                    AbsSdkPlugin.TokenVerifyResponse resp = sdkPlugin.accountRequest(103, params);
                    if (resp != null && resp.isSuccess()) {
                        UserInfo userinfo = sdkPlugin.createUsdkUserInfo(resp);
                        // The current user is set before the success notice, so anything reacting
                        // to the notice sees the new user.
                        sdkPlugin.setCurrentUser(userinfo);
                        DefaultSdkPlugin.notifyLoginSuccess(userinfo);
                        // 保存参数
                        SettingStore.getPrefs().setDebugUserName(username);
                        SettingStore.getPrefs().setDebugUserPwd(""); // 密码不保存
                        showMessageAndDismiss(activity.getString(ResourceIds.StringRes.loginSuccess));
                    } else {
                        // A null response falls back to the generic failure text; otherwise the
                        // server's own message is shown and reported.
                        String message = resp != null ? resp.getRespMsg() : activity.getString(ResourceIds.StringRes.loginFailed);
                        LoginPayNotifier.notifyLoginFailed(message);
                        showMessageAndDismiss(message);
                    }
                }
            }).start();
        }
    };

    // 注册按钮，跳转到注册窗口
    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // The register dialog is shown first and this one is dismissed afterwards.
            new RegisterDialog(activity, sdkPlugin).show();
            dismiss();
        }
    };

    /**
     * Called from the worker thread: the toast is shown directly, while the dismissal is posted to
     * the UI thread and skipped if the dialog has already closed.
     */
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

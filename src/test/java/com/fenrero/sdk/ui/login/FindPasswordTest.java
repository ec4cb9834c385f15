/*
 * Runs the forgot-password screen. fill sends an SMS code to the mobile, reads the code back
 * through StandIns.smsCode and types it together with the new password twice. The first test
 * reaches the screen from the login screen and then logs in with the new password, judging success
 * by the stored user id. The second walks the local checks in their order, then covers a mobile
 * shared by several accounts, where a user name has to be given.
 */
package com.fenrero.sdk.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.fenrero.sdk.common.Constants;
import com.ld.game.AppCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StandIns;

/** A9: find password from the login screen: SMS code, checks, reset; then the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest extends AppCase {

    /** Asks an SMS code for the mobile and fills in the code and the new password. */
    private static void fill(FindPasswordActivity find, String mobile, String password) {
        type(find, "mobile_edit", mobile);
        // The code is read only after the send has succeeded, so smsCode sees the code for this
        // mobile.
        assertEquals("短信验证码已发送", toastAfter(find, "msg_verify_text"));
        type(find, "verify_code_edit", StandIns.smsCode(mobile));
        type(find, "passWord_edit", password);
        type(find, "passWord_again_edit", password);
    }

    @Test
    public void resetPasswordThenTheNewPasswordLogsIn() {
        String userid = StandIns.addAccount("findpwd1", "oldpass1", "13900000901");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        view(login, "findPwd_text").performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();
        fill(find, "13900000901", "newpass1");
        // A successful reset closes the screen, leaving the login screen from the start of the
        // test to log in with.
        assertEquals("成功!", toastAfter(find, "complete_btn"));
        assertTrue(find.isFinishing());

        type(login, "userName_edit", "findpwd1");
        type(login, "passWord_edit", "newpass1");
        view(login, "login_btn").performClick();
        // Success means the user id stored in the default preferences equals the one addAccount
        // returned.
        waitUntil(() -> userid.equals(PreferenceManager.getDefaultSharedPreferences(login).getString(Constants.USER_ID, null)));
    }

    @Test
    public void checksAndAMobileWithSeveralAccountsAsksForTheUserName() {
        StandIns.addAccount("findpwd2a", "oldpass2", "13900000902");
        StandIns.addAccount("findpwd2b", "oldpass2", "13900000902");
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // The checks run in a fixed order: code, new password, length, then Chinese characters.
        // The empty mobile is not what the first tap reports.
        assertEquals("请录入验证码", toastAfter(find, "complete_btn"));
        type(find, "verify_code_edit", "123456");
        assertEquals("请录入新密码", toastAfter(find, "complete_btn"));
        // "short" has five characters, one below the six-character minimum.
        type(find, "passWord_edit", "short");
        assertEquals("密码长度需大于等于6位", toastAfter(find, "complete_btn"));
        // Long enough but containing Chinese characters, so only that rule fails.
        type(find, "passWord_edit", "新的密码abc");
        assertEquals("密码不能含有汉字！", toastAfter(find, "complete_btn"));

        // fill overwrites the code and password typed for the checks above.
        fill(find, "13900000902", "newpass2");
        // The user name row stays hidden until the server reports several accounts for the mobile.
        assertEquals(View.GONE, view(find, "user_layout").getVisibility());
        assertEquals("该手机号绑定了多个账号，请输入用户名", toastAfter(find, "complete_btn"));
        assertEquals(View.VISIBLE, view(find, "user_layout").getVisibility());
        assertFalse(find.isFinishing());
        // With the name given, the reset applies to that one of the two accounts.
        type(find, "user_edit", "findpwd2b");
        assertEquals("成功!", toastAfter(find, "complete_btn"));
        assertTrue(find.isFinishing());
    }
}

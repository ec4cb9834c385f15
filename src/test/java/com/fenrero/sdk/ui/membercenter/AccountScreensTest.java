/*
 * Tests the account screens reached from the game or the member center: bind mobile, the two-step
 * change of mobile, change of password and change of user name. Each test sets up accounts, opens
 * a screen with next, which builds the screen just started from an activity, and walks the checks
 * and the SMS code in the order the screen needs. It ends with assertLogsIn to prove the changed
 * value now signs in. assertLogsIn compares the token in the common request params before and
 * after a login tap, so it works whichever account was logged in before.
 */
package com.fenrero.sdk.ui.membercenter;

import static com.fenrero.sdk.ui.membercenter.MemberCenterTest.backToFront;
import static com.fenrero.sdk.ui.membercenter.MemberCenterTest.openMemberCenter;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.ui.login.BindMobileActivity;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.ld.game.AppCase;
import com.ld.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** A12 bind mobile, modify mobile (two steps), modify password, modify user name: SMS codes, checks, results. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppCase {

    /** Builds the screen that {@code from} started last. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the latest intent started by from; if it names a different class, the assertion
        // fails before any screen is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The TSY login screen signs in with these credentials, typed or (remembered) already filled in: a new token is issued. */
    static void assertLogsIn(String user, String password, boolean remembered) {
        // The token before the tap; a login that leaves it unchanged does not count.
        final String before = TRequest.getParamsValueByKey("token");
        // The screen is built straight from the application context with isLogout set, not started
        // by the game.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isLogout", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        if (remembered) {
            // In the remembered case the screen must fill in both fields by itself, which shows
            // the new value was saved.
            assertEquals(user, text(login, "userName_edit"));
            assertEquals(password, text(login, "passWord_edit"));
        } else {
            type(login, "userName_edit", user);
            type(login, "passWord_edit", password);
        }
        // The condition passed with the tap is a non-empty token different from the one held
        // before, so a stale token cannot pass; the assertion expects no toast text.
        assertNull(toastAfter(login, "login_btn", () -> {
            String token = TRequest.getParamsValueByKey("token");
            return token != null && !token.isEmpty() && !token.equals(before);
        }));
    }

    @Test
    public void bindMobileSendsTheCodeChecksItAndBindsThePhone() throws Exception {
        // The account is created with a null mobile, so it has a phone to bind.
        StandIns.addAccount("as_bind", "pass1234", null);
        MainActivity game = loginGame("as_bind", "pass1234");
        BindMobileActivity.launch(game);
        BindMobileActivity bind = next(game, BindMobileActivity.class);
        // With no code typed, the first refusal asks for the code.
        assertEquals("请录入验证码", toastAfter(bind, "complete_btn"));
        type(bind, "mobile_edit", "13900002001");
        assertEquals("短信验证码已发送", toastAfter(bind, "msg_verify_text"));
        assertFalse(view(bind, "msg_verify_text").isEnabled());
        type(bind, "verify_code_edit", "000000");
        // A wrong code "000000" is refused, and the screen stays open for the right one.
        assertEquals("验证码错误", toastAfter(bind, "complete_btn"));
        type(bind, "verify_code_edit", StandIns.smsCode("13900002001"));
        assertEquals("成功!", toastAfter(bind, "complete_btn"));
        // RESULT_CODE is set as the screen's result on success.
        assertEquals(BindMobileActivity.RESULT_CODE, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
        // The new mobile now works as a login name with the old password.
        assertLogsIn("13900002001", "pass1234", false);
    }

    @Test
    public void modifyPasswordChecksTheInputAndTheNewPasswordLogsIn() throws Exception {
        StandIns.addAccount("as_pwd", "pass1234", "13900002002");
        TSYMainActivity center = openMemberCenter("as_pwd", "pass1234");
        // The left title icon opens a dialog whose rows lead to the change screens.
        view(center, "title_icon_left").performClick();
        ShadowDialog.getLatestDialog().findViewById(TSYResourceUtil.getId(center, "modify_password_layout")).performClick();
        ModifyPasswordActivity pwd = next(center, ModifyPasswordActivity.class);
        // The phone field is prefilled with the account's mobile, the number the code goes to.
        assertEquals("13900002002", text(pwd, "phone_etxt"));
        // Without a code the change is refused before the new password is checked.
        assertEquals("请输入验证码!", toastAfter(pwd, "edit_pwd_btn"));
        assertEquals("短信验证码已发送", toastAfter(pwd, "pwd_verify_txt"));
        type(pwd, "pwd_verify_code_etxt", StandIns.smsCode("13900002002"));
        assertEquals("请输入新密码!", toastAfter(pwd, "edit_pwd_btn"));
        // "123" is shorter than six characters.
        type(pwd, "new_pwd_etxt", "123");
        assertEquals("密码长度需大于等于6位", toastAfter(pwd, "edit_pwd_btn"));
        type(pwd, "new_pwd_etxt", "newpass99");
        assertEquals("修改成功!", toastAfter(pwd, "edit_pwd_btn"));
        assertTrue(pwd.isFinishing());
        // remembered is true, so the login screen must fill in the new password by itself.
        assertLogsIn("as_pwd", "newpass99", true);
    }

    @Test
    public void modifyMobileVerifiesTheOldPhoneThenBindsTheNewOne() throws Exception {
        StandIns.addAccount("as_mobile", "pass1234", "13900002003");
        TSYMainActivity center = openMemberCenter("as_mobile", "pass1234");
        view(center, "title_icon_left").performClick();
        ShadowDialog.getLatestDialog().findViewById(TSYResourceUtil.getId(center, "modify_mobile_layout")).performClick();
        ModifyMobileActivity step1 = next(center, ModifyMobileActivity.class);
        assertEquals("原手机：", text(step1, "modify_mobile_text"));
        assertEquals("13900002003", text(step1, "old_phone_etxt"));
        // On the first step the old phone cannot be edited.
        assertFalse(view(step1, "old_phone_etxt").isEnabled());
        assertEquals("短信验证码已发送", toastAfter(step1, "phone_verify_txt"));
        type(step1, "phone_verify_code_etxt", StandIns.smsCode("13900002003"));
        view(step1, "edit_phone_btn").performClick();
        // Step one finishes only later, so the test polls before taking the screen it started.
        waitUntil(step1::isFinishing);
        // Step two is the same activity class, started by step one.
        ModifyMobileActivity step2 = next(step1, ModifyMobileActivity.class);
        assertEquals("新手机：", text(step2, "modify_mobile_text"));
        // On step two the field is editable and takes the new mobile.
        assertTrue(view(step2, "old_phone_etxt").isEnabled());
        assertEquals("请输入手机号!", toastAfter(step2, "edit_phone_btn"));
        type(step2, "old_phone_etxt", "13900002004");
        assertEquals("短信验证码已发送", toastAfter(step2, "phone_verify_txt"));
        type(step2, "phone_verify_code_etxt", StandIns.smsCode("13900002004"));
        assertEquals("修改成功!", toastAfter(step2, "edit_phone_btn"));
        assertTrue(step2.isFinishing());
        // The new mobile logs in, filled in by the login screen itself.
        assertLogsIn("13900002004", "pass1234", true);
    }

    @Test
    public void modifyUserNameChecksTheInputAndTheNewNameLogsIn() throws Exception {
        StandIns.addAccount("as_name", "pass1234", "13900002005");
        // A second account whose name the rename then tries to take.
        StandIns.addAccount("as_taken", "pass1234", null);
        TSYMainActivity center = openMemberCenter("as_name", "pass1234");
        view(center, "modify_username").performClick();
        ModifyUserNameActivity name = next(center, ModifyUserNameActivity.class);
        assertEquals("as_name", text(name, "user_name_text"));
        // The mobile is prefilled, so the code goes to the account's own phone.
        assertEquals("13900002005", text(name, "mobile_edit"));
        assertEquals("短信验证码已发送", toastAfter(name, "msg_verify_text"));
        assertEquals("请输入验证码！", toastAfter(name, "complete_btn"));
        type(name, "code_edit", StandIns.smsCode("13900002005"));
        assertEquals("请输入用户名！", toastAfter(name, "complete_btn"));
        type(name, "user_name_edit", "as_taken");
        // "as_taken" already belongs to the other account, so the server refuses it.
        assertEquals("用户名已存在", toastAfter(name, "complete_btn"));
        type(name, "user_name_edit", "as_renamed");
        assertEquals("修改成功！", toastAfter(name, "complete_btn"));
        assertTrue(name.isFinishing());
        // back in the member center: the new name, and no second change
        backToFront(center);
        waitUntil(() -> "as_renamed".equals(text(center, "user_name")));
        // After one rename the change row is hidden.
        assertEquals(View.GONE, view(center, "modify_username").getVisibility());
        // The new name logs in with the unchanged password, typed in by hand.
        assertLogsIn("as_renamed", "pass1234", false);
    }
}

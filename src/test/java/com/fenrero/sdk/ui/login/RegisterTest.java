/*
 * Drives registration from the login screen. The login screen starts the register screen for a
 * result; the register screen asks for an SMS code, checks the input and registers, then returns a
 * result that closes the login screen. The first test checks both outcomes: the bridge callback
 * carries the common-params token as the ticket and the stored user id as the user name. The
 * second goes through the local checks in order and ends on the server refusing a wrong code.
 */
package com.fenrero.sdk.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.network.TRequest;
import com.ld.game.AppCase;
import com.ld.game.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.StandIns;

/** A8: register from the login screen; the new account is logged in and the game's JavaScript gets the ticket. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppCase {

    @Test
    public void registerLogsTheNewAccountInAndAnswersTheGame() throws Exception {
        MainActivity game = startGame();
        invoke("InvokeByJS", 801, "ShowUserLoginPanel", "{}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        view(login, "regiest_text").performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        // The register screen is started for a result with request code 2016.
        assertEquals(2016, forResult.requestCode);
        RegiestActivity reg = Robolectric.buildActivity(RegiestActivity.class, forResult.intent).setup().get();

        type(reg, "mobile_edit", "13900000801");
        assertEquals("短信验证码已发送", toastAfter(reg, "msg_verify_text"));
        // The send view is disabled once a code has been sent.
        assertFalse(view(reg, "msg_verify_text").isEnabled());
        type(reg, "verify_code_edit", StandIns.smsCode("13900000801"));
        type(reg, "pwd_edit", "newpass1");
        type(reg, "pwd_again_edit", "newpass1");
        assertEquals("注册成功!", toastAfter(reg, "regiest_btn"));

        assertTrue(reg.isFinishing());
        // Result code 2017 with a true "flag" extra is what the login screen receives after a
        // successful registration.
        assertEquals(2017, shadowOf(reg).getResultCode());
        assertTrue(shadowOf(reg).getResultIntent().getBooleanExtra("flag", false));
        JSONObject cb = awaitCallback(801);
        assertEquals("true", cb.getString("invoke_ret"));
        JSONObject ret = new JSONObject(cb.getString("ret_json_srt"));
        // The ticket equals the token now held in the common params, so the registration also
        // logged the new account in.
        assertEquals(TRequest.getParamsValueByKey(Constants.TOKEN), ret.getString("ticket"));
        assertEquals(PreferenceManager.getDefaultSharedPreferences(reg).getString(Constants.USER_ID, null), ret.getString("user_name"));
        // Hands the register result to the login screen by hand, which must then finish.
        shadowOf(login).receiveResult(forResult.intent, 2017, shadowOf(reg).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksTheFieldsBeforeAskingAndShowsTheServerRefusal() {
        RegiestActivity reg = Robolectric.buildActivity(RegiestActivity.class).setup().get();
        type(reg, "mobile_edit", "13900000802");
        // The mobile is filled in, so the first failing check is the missing code.
        assertEquals("请录入验证码", toastAfter(reg, "regiest_btn"));
        type(reg, "verify_code_edit", "000000");
        assertEquals("请录入密码", toastAfter(reg, "regiest_btn"));
        type(reg, "pwd_edit", "abc12");
        // "abc12" is five characters, one short of six.
        assertEquals("密码长度需大于等于6位", toastAfter(reg, "regiest_btn"));
        type(reg, "pwd_edit", "abc密码123");
        assertEquals("密码不能含有汉字！", toastAfter(reg, "regiest_btn"));
        // The same message also stays in the error text on the screen.
        assertEquals("密码不能含有汉字！", ((TextView) view(reg, "error_txt")).getText().toString());
        type(reg, "pwd_edit", "abc123");
        type(reg, "pwd_again_edit", "abc123");
        // Every local check passes here, so "验证码错误", the wrong-code message, comes from the
        // server, and the screen stays open.
        assertEquals("验证码错误", toastAfter(reg, "regiest_btn"));
        assertFalse(reg.isFinishing());
    }
}

package com.ld.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.evmetec.supersdk.bootstrap.SdkGlobals;
import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.util.TSYResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.StandIns;

/** A6: the game's JavaScript opens the login panel; the TSY login is verified with the super-SDK server and answered with the ticket. */
@RunWith(RobolectricTestRunner.class)
public class LoginJsTest extends AppCase {

    @Test
    public void jsLoginAnswersTheTicketOfTheVerifiedUser() throws Exception {
        String userid = StandIns.addAccount("jslogin1", "secret1", "13800000601");
        // Seconds since the epoch, taken before logging in, so the answer's "time" (also in
        // seconds) must be at or after it; a time of 999 against a start of 1000 fails.
        long before = System.currentTimeMillis() / 1000;
        loginGame("jslogin1", "secret1");
        // Reads the answer sent back for op id 900; its "ret_json_srt" field is itself a JSON
        // string and is parsed again below.
        JSONObject cb = callback(900);
        assertEquals("ShowUserLoginPanel", cb.getString("method_name"));
        JSONObject ret = new JSONObject(cb.getString("ret_json_srt"));
        assertEquals(userid, ret.getString("user_name"));
        // The token the SDK's request layer holds under Constants.TOKEN is the reference for both
        // the ticket sent to the game and the token stored in SdkGlobals.
        String token = TRequest.getParamsValueByKey(Constants.TOKEN);
        assertEquals(token, ret.getString("ticket"));
        assertTrue(ret.getLong("time") >= before);
        assertEquals(userid, SdkGlobals.getUserInfo().getUserId());
        assertEquals("jslogin1", SdkGlobals.getUserInfo().getUserName());
        assertEquals(token, SdkGlobals.getUserInfo().getToken());
    }

    @Test
    public void aTokenTheSuperSdkServerRefusesGivesAFailedLogin() throws Exception {
        // An empty mobile gives the account no bound phone number.
        String userid = StandIns.addAccount("jslogin2", "secret2", "");
        MainActivity game = startGame();
        invoke("InvokeByJS", 901, "ShowUserLoginPanel", "{}");
        // The login screen is built from the intent the game screen started, as Android would
        // start it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(TSYResourceUtil.getId(login, "userName_edit"))).setText("jslogin2");
        ((EditText) login.findViewById(TSYResourceUtil.getId(login, "passWord_edit"))).setText("secret2");
        // The click sends the login; its answer cannot reach the app until the main looper runs,
        // which leaves time to expire the token.
        login.findViewById(TSYResourceUtil.getId(login, "login_btn")).performClick();
        // the TSY answer waits for the (paused) main looper: its token expires before the app reads it
        for (int i = 0; i < 300 && !StandIns.expireTokens("jslogin2"); i++) {
            // This polls up to 300 times at 50 ms, about 15 seconds, until expireTokens reports a
            // token was found and removed for the account.
            Thread.sleep(50);
        }
        // A failed login is only visible in the log, so the test waits for that exact log line.
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> "--notifyLoginFailed. msg=token 无效".equals(l.msg)));
        // No callback for op 901 means the game was never answered.
        assertNull(callback(901));
        // Another test may have left a user in SdkGlobals, so this only requires that it is not
        // this account.
        assertTrue(SdkGlobals.getUserInfo() == null || !userid.equals(SdkGlobals.getUserInfo().getUserId()));
    }
}

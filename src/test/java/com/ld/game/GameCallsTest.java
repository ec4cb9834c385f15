package com.ld.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.evmetec.supersdk.api.SplashActivity;
import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.network.TRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.xutils.http.cookie.DbCookieStore;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.StandIns;

/** A16 role report, A17 logout, A18 exit, A20 other JS calls. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest extends AppCase {

    /** A StaticsReport param_json with every key of SdkBase.ParamStatics. */
    private static String statics(String type, String roleId, int level) throws Exception {
        // Builds a complete parameter set; the refused case in roleCreateIsAccepted... sends a
        // partial JSON instead.
        return new JSONObject().put("type", type).put("user_id", "u1").put("user_name", "n1").put("s_id", "s7")
                .put("s_name", "七区").put("role_id", roleId).put("role_name", "勇者").put("role_create_time", 1700000000)
                .put("role_level", level).put("vip", 0).put("remain_diamonds", 0).put("ext_json", "{}").toString();
    }

    /**
     * Blocks until the answer for the op id arrives and returns its invoke_ret, "true" or "false".
     */
    private static String ret(int opId) throws Exception {
        return awaitCallback(opId).getString("invoke_ret");
    }

    @Test
    public void roleLoginAndLevelUpReachBothServers() throws Exception {
        // addAccount returns the user id that every role report must carry.
        String userid = StandIns.addAccount("j7role", "pass123", "");
        loginGame("j7role", "pass123");
        invoke("InvokeByJS", 1, "StaticsReport", statics("__role_login", "r-j7", 1));
        invoke("InvokeByJS", 2, "StaticsReport", statics("__role_level_up", "r-j7", 2));
        assertEquals("true", ret(1));
        assertEquals("true", ret(2));
        // Two reports, login and level up, each reaching two servers, give four records for role
        // r-j7.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return reports("r-j7").size() == 4;
            }
        });
        String seen = "";
        for (Map<String, String> r : reports("r-j7")) {
            assertEquals(userid, r.get("userid"));
            // The servers name fields differently: level is "rolelevel" or "roleLevel", server id
            // "serverid" for source sw and "serverId" otherwise; seen becomes, for example, "sw1
            // tsy1 sw2 tsy2 " in any order.
            seen += r.get("source") + (r.containsKey("rolelevel") ? r.get("rolelevel") : r.get("roleLevel")) + " ";
            assertEquals("s7", "sw".equals(r.get("source")) ? r.get("serverid") : r.get("serverId"));
        }
        assertTrue(seen, seen.contains("sw1") && seen.contains("tsy1") && seen.contains("sw2") && seen.contains("tsy2"));
    }

    private static List<Map<String, String>> reports(String roleId) {
        List<Map<String, String>> list = StandIns.roleReports();
        // Walking backwards lets remove(i) drop records without skipping the one after; a record
        // stays when either "role" or "roleId" matches.
        for (int i = list.size() - 1; i >= 0; i--) {
            Map<String, String> r = list.get(i);
            if (!roleId.equals(r.get("role")) && !roleId.equals(r.get("roleId"))) {
                list.remove(i);
            }
        }
        return list;
    }

    @Test
    public void roleCreateIsAcceptedOtherTypesAndBadParamsAreRefused() throws Exception {
        // No login is needed: __role_create answers true, __role_exit false, and a param_json
        // missing keys false.
        startGame();
        invoke("InvokeByJS", 11, "StaticsReport", statics("__role_create", "r-new", 1));
        invoke("InvokeByJS", 12, "StaticsReport", statics("__role_exit", "r-other", 1));
        invoke("InvokeByJS", 13, "StaticsReport", "{\"type\":\"__role_login\",\"role_id\":\"r-bad\"}");
        assertEquals("true", ret(11));
        assertEquals("false", ret(12));
        assertEquals("false", ret(13));
    }

    @Test
    public void logoutClearsTheTsyLoginAndRestartsTheAppAtItsLauncher() throws Exception {
        StandIns.addAccount("j7out", "pass123", "");
        MainActivity game = loginGame("j7out", "pass123");
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // This precondition, with the cookie added below, lets the later checks prove that logout
        // cleared both.
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        DbCookieStore.INSTANCE.add(new URI(System.getProperty("tsy.server.host")), new HttpCookie("sid", "j7"));
        // Clearing makes the SplashActivity restart the first started activity read after logout.
        shadowOf(app).clearNextStartedActivities();

        invoke("InvokeByJS", 21, "Logout", "{}");
        assertEquals("true", ret(21));
        assertTrue(TextUtils.isEmpty(TRequest.getParamsValueByKey(Constants.TOKEN)));
        assertTrue(DbCookieStore.INSTANCE.getCookies().isEmpty());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void backOnTheGameScreenAsksBeforeExiting() throws Exception {
        MainActivity game = startGame();
        game.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal queued by the button, so the showing check sees its result.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(game.isFinishing());

        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        // ShadowProcess records the kill of the current process, which the positive button must
        // trigger.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void otherCallsAnswerAsTheGameSideWrites() throws Exception {
        startGame();
        invoke("ExInvokeByJS", 31, "OpenForum", "{}");
        invoke("InvokeByJS", 32, "NoSuchMethod", "{}");
        invoke("InvokeByJS", 33, "PlatShare", "{}");
        invoke("InvokeByJS", 34, "UserComment", "{}");
        invoke("InvokeByJS", 35, "JoinFansTeam", "{}");
        // callback is read without waiting, right after the invokes; 31 and 32 must already have
        // answered false.
        assertEquals("false", callback(31).getString("invoke_ret"));
        assertEquals("false", callback(32).getString("invoke_ret"));
        // these three return false: SdkManager then sends no callback at all
        assertNull(callback(33));
        assertNull(callback(34));
        assertNull(callback(35));
    }
}

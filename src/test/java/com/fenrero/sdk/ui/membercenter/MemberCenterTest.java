/*
 * Drives the member center end to end under Robolectric. openMemberCenter logs in through the game
 * and brings the game screen back to the front. It then finds the started FloatingView service,
 * builds it from that intent and clicks its chat head to get the member center activity. Finally
 * it waits until the profile and service grid are filled. Each test first seeds accounts, balances
 * or notices through StandIns, then reads the screen, follows the intents it starts and checks
 * what switching account tears down.
 */
package com.fenrero.sdk.ui.membercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evmetec.supersdk.api.SplashActivity;
import com.fenrero.sdk.base.HtmlActivity;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.service.PollingService;
import com.fenrero.sdk.ui.login.BindMobileActivity;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.view.floatView.FloatingView;
import com.ld.game.AppCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubs.StandIns;

/** A11 member center: profile, service grid, red dot, banner, settings dialog, switch account; the bound-mobile rule. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest extends AppCase {

    /** Logs in through the game, brings the game screen back to the front and taps the floating ball, as a player does. */
    static TSYMainActivity openMemberCenter(String user, String password) throws Exception {
        // Pausing and resuming the game screen after login stands for the login screen closing;
        // the loop below then expects a FloatingView service among the started services.
        backToFront(loginGame(user, password));
        Application app = RuntimeEnvironment.getApplication();
        Intent ball = null;
        // The ternary keeps the last FloatingView intent seen, so if the ball was started more
        // than once the newest intent is used.
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            ball = FloatingView.class.getName().equals(i.getComponent().getClassName()) ? i : ball;
        }
        assertNotNull("floating ball started", ball);
        // The service is built from the same intent that started it, so its extras reach create().
        FloatingView service = Robolectric.buildService(FloatingView.class, ball).create().get();
        // Without clearing, getNextStartedActivity below could return a screen started earlier,
        // such as the login screen, instead of the one the ball click starts.
        shadowOf(app).clearNextStartedActivities();
        service.chatHead.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TSYMainActivity.class.getName(), next.getComponent().getClassName());
        final TSYMainActivity center = Robolectric.buildActivity(TSYMainActivity.class, next).setup().get();
        // setup() returns before the profile and grid requests answer; waitUntil idles the main
        // looper until a username is set and the grid has an item, or fails after about 15 s.
        waitUntil(() -> center.user.username != null && ((GridView) view(center, "service_gridView")).getAdapter().getCount() > 0);
        return center;
    }

    /** The activity pauses and comes back to the front (as when a screen it started closes). */
    static void backToFront(Activity a) {
        // Calling pause then resume through the instrumentation runs the activity's lifecycle
        // callbacks without finishing it.
        Instrumentation in = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnResume(a);
    }

    @Test
    public void theMemberCenterShowsTheProfileServicesAndBannerAndSwitchesAccount() throws Exception {
        // A bound mobile, a balance of 12.5 and one notice; the notice is what gives the first
        // grid item its red dot.
        StandIns.addAccount("mc_user1", "pass1234", "13800001111");
        StandIns.creditBalance("mc_user1", 12.5);
        StandIns.addNotice("n-mc1", "活动", "新活动");
        TSYMainActivity center = openMemberCenter("mc_user1", "pass1234");
        assertEquals("mc_user1", text(center, "user_name"));
        assertEquals("13800001111", text(center, "user_mobile"));
        // The credited 12.5 is shown with two decimals, "12.50"; the second balance was never
        // credited, so it reads "0.00".
        assertEquals("12.50", text(center, "user_tsy_amount"));
        assertEquals("0.00", text(center, "user_pyw_amount"));
        assertEquals(View.VISIBLE, view(center, "modify_username").getVisibility());
        // service grid: the notice column has the red dot; a tap opens its H5 page
        GridView grid = (GridView) view(center, "service_gridView");
        // Four service items, where position 0 is the notice column and position 1 the coupon
        // column.
        assertEquals(4, grid.getAdapter().getCount());
        View notice = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, notice.findViewById(TSYResourceUtil.getId(center, "circle_red_img")).getVisibility());
        View coupon = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.GONE, coupon.findViewById(TSYResourceUtil.getId(center, "circle_red_img")).getVisibility());
        grid.performItemClick(coupon, 1, 1);
        Intent page = shadowOf(center).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(URLConstants.HOST + "/h5/coupon", page.getStringExtra("url"));
        // banner (portrait)
        View banner = view(center, "ad_img");
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(URLConstants.HOST + "/h5/activity", shadowOf(center).getNextStartedActivity().getStringExtra("url"));
        // settings dialog: modify mobile with a bound mobile opens step 1
        view(center, "title_icon_left").performClick();
        // The left title icon shows the settings dialog, which is then the latest dialog.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals("游戏152", ((TextView) settings.findViewById(TSYResourceUtil.getId(center, "tv_down_app"))).getText().toString());
        settings.findViewById(TSYResourceUtil.getId(center, "modify_mobile_layout")).performClick();
        Intent modify = shadowOf(center).getNextStartedActivity();
        assertEquals(ModifyMobileActivity.class.getName(), modify.getComponent().getClassName());
        // The default passed is true, so this passes only if the extra is present and false,
        // meaning the old phone has not been verified yet.
        assertFalse(modify.getBooleanExtra("hasVerifyOldPhone", true));
        // switch account: logged out, polling stopped, logout listener told (app restarts), back to login
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // This precondition makes the empty check after switch account prove that the alarms were
        // cancelled.
        assertFalse(alarms.getScheduledAlarms().isEmpty());
        shadowOf(app).clearNextStartedActivities();
        view(center, "switch_account").performClick();
        // A removed token and an empty token both count as logged out.
        assertTrue(TRequest.getParamsValueByKey("token") == null || TRequest.getParamsValueByKey("token").isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        boolean pollingStopped = false;
        // Drains every stopped service; any PollingService among them sets the flag.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            pollingStopped |= PollingService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(pollingStopped);
        // Started activities are keyed by class name, so their order does not matter and a
        // repeated class keeps only its last intent.
        Map<String, Intent> started = new HashMap<String, Intent>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.put(i.getComponent().getClassName(), i);
        }
        assertTrue(started.containsKey(SplashActivity.class.getName()));
        Intent login = started.get(LoginActivity.class.getName());
        assertTrue(login.getBooleanExtra("isLogout", false));
        assertTrue(center.isFinishing());
    }

    @Test
    public void theSettingsOpenWithoutTheProfileAndNoAdKeepsTheCenterOpen() throws Exception {
        // No login happens here; with the token gone the profile request fails, and the settings
        // dialog must still open.
        TRequest.removeParam("token"); // the profile request fails
        TSYMainActivity center = Robolectric.buildActivity(TSYMainActivity.class).setup().get();
        view(center, "title_icon_left").performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(TSYResourceUtil.getId(center, "tv_down_app")).isShown());
        // The ad answer is fed in directly with isshow "0"; the center must not finish because no
        // ad is shown.
        center.requestDidSuccess("requestAD", new JSONObject("{\"errcode\":0,\"data\":{\"list\":{\"isshow\":\"0\"}}}"));
        assertFalse(center.isFinishing());
    }

    @Test
    public void anActionThatNeedsABoundMobileAsksToBindOne() throws Exception {
        // A null mobile gives an account with no bound phone.
        StandIns.addAccount("mc_user2", "pass1234", null);
        TSYMainActivity center = openMemberCenter("mc_user2", "pass1234");
        assertEquals("未绑定手机号", text(center, "user_mobile"));
        view(center, "title_icon_left").performClick();
        ShadowDialog.getLatestDialog().findViewById(TSYResourceUtil.getId(center, "modify_password_layout")).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("请先绑定手机号！", ((TextView) notice.findViewById(TSYResourceUtil.getId(center, "message"))).getText().toString());
        // While the notice shows, nothing has been started yet; only its ok button leads to
        // BindMobileActivity.
        assertNull(shadowOf(center).getNextStartedActivity());
        notice.findViewById(TSYResourceUtil.getId(center, "ok_btn")).performClick();
        assertEquals(BindMobileActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }
}

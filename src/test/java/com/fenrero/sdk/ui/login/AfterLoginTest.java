/*
 * Follows what happens after a login through Robolectric's record of started activities and
 * services. An uncertified account gets a notice dialog and the real-name web page; then come the
 * ad screen, a repeating alarm, a polling service whose start sends a heartbeat, and the floating
 * view, which is stopped on pause and started again on resume. The helpers read or consume those
 * records, so the order of calls matters: awaitScreen consumes the intent it returns, and
 * nextService drops every non-matching service it passes. The certified case checks only that the
 * ad screen comes first and that no notice is shown.
 */
package com.fenrero.sdk.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenrero.sdk.base.HtmlActivity;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.service.PollingService;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.view.floatView.FloatingView;
import com.ld.game.AppCase;
import com.ld.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import stubs.StandIns;

/** A10: after a login: real-name check, ad dialog, polling heartbeat, floating ball while the game is in front. */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest extends AppCase {

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The next started (or stopped) service of this class, those of other classes before it skipped; null when none. */
    private static Intent nextService(Class<?> cls, boolean stopped) {
        // Each pass takes one intent off the queue, so services of other classes met before the
        // match are consumed and lost to later calls; an empty queue ends the loop with null.
        for (Intent i; (i = stopped ? app().getNextStoppedService() : app().getNextStartedService()) != null; ) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The shown dialog with an ok button (the notice dialog), or null. */
    private static Dialog notice() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so a notice hidden under a newer dialog is not found.
        return d != null && d.isShowing() && d.findViewById(TSYResourceUtil.getId(d.getContext(), "ok_btn")) != null ? d : null;
    }

    /** Waits until the last started activity is a screen (not a permission request) and returns its intent. */
    private static Intent awaitScreen() {
        // peek does not consume, so an intent with no component stays queued and the wait goes on
        // until a later start has one.
        waitUntil(() -> app().peekNextStartedActivity() != null && app().peekNextStartedActivity().getComponent() != null);
        return app().getNextStartedActivity();
    }

    @Test
    public void notCertifiedGoesToTheRealNamePageThenAdPollingAndFloatingBall() throws Exception {
        String userid = StandIns.addAccount("after1", "secret1", "13900001001");
        // There is no certify call, so this account takes the uncertified path.
        MainActivity game = loginGame("after1", "secret1");

        waitUntil(() -> notice() != null);
        Dialog notice = notice();
        notice.findViewById(TSYResourceUtil.getId(game, "ok_btn")).performClick();
        assertFalse(notice.isShowing());
        // The first screen after the notice is the web page, and its url extra must be the
        // real-name address constant.
        Intent cert = awaitScreen();
        assertEquals(HtmlActivity.class.getName(), cert.getComponent().getClassName());
        assertEquals(URLConstants.URL_H5_MY_CRET, cert.getStringExtra("url"));
        Intent ad = awaitScreen();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());

        AdActivity adScreen = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        View adLayout = adScreen.findViewById(TSYResourceUtil.getId(adScreen, "ad_layout"));
        // The ad layout becomes visible only later, so the close tap waits for it.
        waitUntil(() -> adLayout.getVisibility() == View.VISIBLE);
        adScreen.findViewById(TSYResourceUtil.getId(adScreen, "close")).performClick();
        assertTrue(adScreen.isFinishing());

        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        // The alarm repeats every 300000 ms, which is five minutes.
        assertEquals(300000, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
        // The count before the service runs, so the new heartbeat sits at this index.
        int before = StandIns.heartbeats().size();
        // The service is built from the intent that the login started; startCommand(0, 1) passes
        // no flags and start id 1.
        Robolectric.buildService(PollingService.class, nextService(PollingService.class, false)).create().startCommand(0, 1);
        waitUntil(() -> StandIns.heartbeats().size() > before);
        // The heartbeat must carry the user id that addAccount returned for this account.
        assertEquals(userid, StandIns.heartbeats().get(before));

        // Cleared first, so the check after resume sees only the start made by the resume.
        app().clearStartedServices();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
        // Pausing the game screen must stop the floating view service.
        assertNotNull(nextService(FloatingView.class, true));
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(game);
        assertEquals(FloatingView.class.getName(), app().getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void certifiedGoesStraightToTheAd() throws Exception {
        StandIns.addAccount("after2", "secret2", "13900001002");
        StandIns.certify("after2");
        loginGame("after2", "secret2");
        // an uncertified user would get the real-name page after the ad
        assertEquals(AdActivity.class.getName(), awaitScreen().getComponent().getClassName());
        // For a certified account no notice dialog is showing here.
        assertNull(notice());
    }
}

/*
 * Robolectric test of an expired login: a certified account logs in, StandIns expires its token,
 * and the member center's request with that token must bring up the expiry notice. Pressing ok on
 * it must clear the token and the user sign, start LoginActivity with isLogout set to true, and
 * finish the member center.
 */
package com.fenrero.sdk.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.ui.membercenter.TSYMainActivity;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.TSYSDK;
import com.ld.game.AppCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandIns;

/** A19: a TSY answer saying the login expired -> notice -> logged out -> login screen. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredLoginTest extends AppCase {

    @Test
    public void anExpiredLoginShowsTheNoticeLogsOutAndReopensTheLogin() throws Exception {
        StandIns.addAccount("expired1", "secret9", "");
        StandIns.certify("expired1");
        loginGame("expired1", "secret9");
        // The token is read from TRequest's shared params, so the one issued by this login is the
        // one that expires.
        StandIns.expireToken(TRequest.getParamsValueByKey(Constants.TOKEN));
        // the member center, opened from the floating ball, asks the TSY server with the expired token
        final TSYMainActivity center = Robolectric.buildActivity(TSYMainActivity.class).setup().get();
        final int message = TSYResourceUtil.getId(center, "message");
        // The request and the dialog arrive asynchronously, so the test polls until the latest
        // dialog shows the expiry text.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(message) != null
                    && "登录已过期，请重新登录".equals(((TextView) d.findViewById(message)).getText().toString());
        });
        ShadowDialog.getLatestDialog().findViewById(TSYResourceUtil.getId(center, "ok_btn")).performClick();
        assertEquals("", TRequest.getParamsValueByKey(Constants.TOKEN));
        assertEquals("", TSYSDK.USER_SIGN);
        // getNextStartedActivity returns the next intent the member center started.
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogout", false));
        assertTrue(center.isFinishing());
    }
}

package com.fenrero.sdk.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.fenrero.sdk.ui.login.AdActivity;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.view.CommonLoadingDialog.CommonLoadingDialog;
import com.ld.game.AppCase;
import com.ld.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.StandIns;

/** TRequest over FinalRequest/RequestAgent against the TSY stand-in: common params, signature, loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class TRequestTest extends AppCase {

    @Test
    public void loginScreenRequestsCarryTheCommonParamsAndShowTheLoadingDialogUntilTheAnswer() throws Exception {
        StandIns.addAccount("treq1", "secret1", "13800000901");
        StandIns.certify("treq1");
        MainActivity game = startGame();
        invoke("InvokeByJS", 901, "ShowUserLoginPanel", "{}");
        Intent next = shadowOf(game).getNextStartedActivity();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(TSYResourceUtil.getId(login, "userName_edit"))).setText("treq1");
        ((EditText) login.findViewById(TSYResourceUtil.getId(login, "passWord_edit"))).setText("secret1");
        login.findViewById(TSYResourceUtil.getId(login, "login_btn")).performClick();

        // the signed login POST (appid in the query) runs behind the loading dialog
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CommonLoadingDialog);
        assertTrue(loading.isShowing());
        assertEquals("true", awaitCallback(901).getString("invoke_ret"));
        assertFalse(loading.isShowing());

        // then the real-name check, which needs the token the login put into the common params
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(AdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Dialog realName = ShadowDialog.getLatestDialog();
        assertTrue(realName instanceof CommonLoadingDialog);
        assertNotSame(loading, realName);
        assertFalse(realName.isShowing());
    }
}

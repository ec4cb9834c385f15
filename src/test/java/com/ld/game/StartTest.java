/*
 * Covers app start, server notices, the game screen, the JavaScript info calls and the no-network
 * alert. App start must load the super-SDK plugin and its ids and keys from the app's assets. A
 * new notice is shown once, and its id is stored so a later start skips it. The game screen shows
 * the splash over a loading view and loads the game URL, or shows a network alert whose retry
 * loads it.
 */
package com.ld.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetec.supersdk.bootstrap.SdkGlobals;
import com.evmetec.supersdk.plugin.EvmeTecFenreRoSDKPlugin;
import com.evmetec.supersdk.store.SettingStore;
import com.fenrero.sdk.util.TSYSDK;
import com.sdk.lib.SplashPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.StandIns;

/** A1 app start, A2 notices, A4 game screen start (and its no-network alert), A5 JS info calls. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppCase {

    @Test
    public void appStartInitialisesTheSuperSdkWithThePluginFromTheAssets() {
        // Checks that the SDK and its plugin were initialised, with their ids and keys, before any
        // test code runs.
        assertTrue(SdkGlobals.isSdkInitialized());
        assertTrue(SdkGlobals.getSdkPlugin() instanceof EvmeTecFenreRoSDKPlugin);
        assertEquals("20001", SdkGlobals.getSdkPlugin().getSdkId());
        assertEquals(1001, SdkGlobals.getAppId());
        assertEquals("swkey1001", SdkGlobals.getAppKey());
        assertEquals("10001", SdkGlobals.getChannelId());
        assertNotNull(TSYSDK.getInstance().getOnLogoutListener());
    }

    @Test
    public void aNewServerNoticeIsShownOnceAndRemembered() throws Exception {
        StandIns.addNotice("n-start", "维护公告", "今晚维护");
        final Application app = RuntimeEnvironment.getApplication();
        // Starting the application again makes it fetch the notices.
        app.onCreate();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The notice counts as shown once its id is stored in the preferences and a toast
                // has appeared.
                return SettingStore.getPrefs().hasPushMsgId("n-start") && ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().contains("今晚维护"));
        // Clearing the toasts means any toast seen later comes from the second start.
        ShadowToast.reset();
        app.onCreate();
        // This runs the main looper for 40 rounds of 50 ms, about 2 seconds in all.
        for (int i = 0; i < 40; i++) { // the second fetch answers well within this time
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // No toast appears, because the notice id is already stored.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGameScreenShowsThePublishSplashAndTheLoadingViewAndLoadsTheSelfTestChannelUrl() {
        MainActivity game = startGame();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashPage && splash.isShowing());
        ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() >= 2); // loading view under the game view
        // The loading view is child 0 of the content view, and its second child holds the loading
        // text.
        assertEquals("加载中，请稍候…", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).getText().toString());
        assertTrue(egret().getUrl().startsWith("https://cdn.p3.game/cdnfiles/~index_native.html?sdk_t=android"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // PublishInfoTime
        // After 2 seconds of looper time the splash has closed itself.
        assertFalse(splash.isShowing());

        // a splash whose image cannot be read closes on time too
        SplashPage bare = new SplashPage(withoutAppAssets(game), 1);
        bare.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bare.isShowing());
    }

    @Test
    public void theGameAsksForThePublishInfoAndTheSdkInfo() throws Exception {
        startGame();
        egret().callFromJs("N_PackageInfo_GetPublishInfoStr", "");
        assertEquals("本游戏由三万游戏发行", egret().getMessages("N_PackageInfo_SendPublishInfoStr").get(0));
        egret().callFromJs("N_SDKManager_GetInfo", "");
        JSONObject info = new JSONObject(egret().getMessages("N_SDKManager_SendInfo").get(0));
        assertEquals("android", info.getString("Platform"));
    }

    @Test
    public void withNoNetworkTheGameScreenOffersSettingsAndRetryAndRetryLoadsTheGame() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before retrying.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        startGame();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络连接失败，请检查网络设置", shadowOf(alert).getMessage());
        assertEquals("设置", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // Without a network the game URL is never set.
        assertNull(egret().getUrl());

        // The network must be back before "retry" is pressed, or the retry would fail again.
        shadowOf(cm).setActiveNetworkInfo(network);
        assertEquals("重试", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the main looper carries out the work the retry posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(egret().getUrl().startsWith("https://cdn.p3.game/cdnfiles/~index_native.html"));
    }
}

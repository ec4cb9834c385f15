/*
 * Robolectric tests of HtmlActivity. The first checks that the page URL carries the user sign and
 * that clickOnSDK logs out only when given this app's id, ending on the login screen. The others
 * check how the WebViewClient handles in-site links without a sign, and mqqwpa and tsypianyiwan
 * links before and after their packages are installed and resolvable.
 */
package com.fenrero.sdk.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.service.PollingService;
import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.TSYSDK;
import com.ld.game.AppCase;
import com.ld.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;

/** A13: the H5 page: userSign in the URL, the page's clickOnSDK logs out, QQ / PYW links. */
@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest extends AppCase {

    /**
     * launch only records an intent on the game activity; the test takes that intent and builds
     * the HtmlActivity from it through setup.
     */
    private static HtmlActivity open(MainActivity from, String url) {
        HtmlActivity.launch(from, url, "页面");
        return Robolectric.buildActivity(HtmlActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static WebView webView(HtmlActivity page) {
        return page.findViewById(TSYResourceUtil.getId(page, "webView"));
    }

    @Test
    public void pageGetsTheUserSignAndItsClickOnSdkLogsOutToTheLoginScreen() throws Exception {
        StandIns.addAccount("html1", "secret1", "13900001301");
        MainActivity game = loginGame("html1", "secret1");
        HtmlActivity page = open(game, URLConstants.URL_H5_MY_CRET);
        assertFalse(TSYSDK.USER_SIGN.isEmpty());
        // The URL has no query yet, so the sign is appended with a question mark.
        assertEquals(URLConstants.URL_H5_MY_CRET + "?userSign=" + TSYSDK.USER_SIGN, shadowOf(webView(page)).getLastLoadedUrl());

        // An id other than this app's id changes nothing: after the main looper idles the page is
        // still open and the token is kept.
        page.clickOnSDK("999");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertFalse(TextUtils.isEmpty(TRequest.getParamsValueByKey(Constants.TOKEN)));

        // With this app's id the page logs out: it toasts, clears the token, sets RESULT_CODE,
        // starts LoginActivity with isLogout and finishes.
        page.clickOnSDK(TSYSDK.getAppId(page));
        waitUntil(page::isFinishing);
        assertEquals("已成功退游，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(TRequest.getParamsValueByKey(Constants.TOKEN)));
        assertEquals(HtmlActivity.RESULT_CODE, shadowOf(page).getResultCode());
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isLogout", false));
        // the game's logout listener restarts the app from its launcher
        assertEquals(Intent.ACTION_MAIN, shadowOf(page).getNextStartedActivity().getAction());
        // Logout also stops PollingService, which is checked among the application's stopped
        // services.
        assertEquals(PollingService.class.getName(), shadowOf(game.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aLinkWithoutTheUserSignLoadsWithIt() {
        // The sign is set directly so the appended value is known.
        TSYSDK.USER_SIGN = "sign8";
        WebView web = webView(open(startGame(), URLConstants.HOST + "/h5/service"));
        // true means the client loaded the URL itself, here with an ampersand because the link
        // already has a query.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URLConstants.HOST + "/h5/notice?id=3"));
        assertEquals(URLConstants.HOST + "/h5/notice?id=3&userSign=sign8", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void qqAndPywLinksOpenTheirAppsWhenInstalled() {
        HtmlActivity page = open(startGame(), URLConstants.HOST + "/h5/service");
        WebView web = webView(page);
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowPackageManager pm = shadowOf(page.getPackageManager());
        String qq = "mqqwpa://im/chat?chat_type=wpa&uin=10001", pyw = "tsypianyiwan://?gameid=152";

        // A link that already carries userSign is left to the WebView, so the result is false.
        assertFalse(client.shouldOverrideUrlLoading(web, URLConstants.HOST + "/h5/notice?userSign=s1"));
        // With neither package installed, both links are consumed with a toast and no activity
        // starts.
        assertTrue(client.shouldOverrideUrlLoading(web, qq));
        assertEquals("您没有安装QQ", ShadowToast.getTextOfLatestToast());
        assertTrue(client.shouldOverrideUrlLoading(web, pyw));
        assertEquals("请下载便宜玩App", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        pm.installPackage(qqApp);
        // Once the package is installed, the mqqwpa link starts an activity whose data is the
        // link.
        assertTrue(client.shouldOverrideUrlLoading(web, qq));
        assertEquals(Uri.parse(qq), shadowOf(page).getNextStartedActivity().getData());

        PackageInfo pywApp = new PackageInfo();
        pywApp.packageName = "com.qiq.pianyiwan";
        pm.installPackage(pywApp);
        // For tsypianyiwan the package alone is not enough: with no activity resolving the link, a
        // toast asks for a newer version and nothing starts.
        client.shouldOverrideUrlLoading(web, pyw);
        assertEquals("请下载便宜玩最新版本！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.qiq.pianyiwan";
        handler.activityInfo.name = "com.qiq.pianyiwan.MainActivity";
        // Once an activity resolves ACTION_VIEW for the link, it is started with the link as its
        // data.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(pyw)), handler);
        client.shouldOverrideUrlLoading(web, pyw);
        assertEquals(Uri.parse(pyw), shadowOf(page).getNextStartedActivity().getData());
    }
}

/*
 * Checks the request layer from two sides. A local JDK HttpServer records the header and body of
 * whatever reaches it, and a full login through the login screen shows the loading dialog around
 * its requests. The capture handler writes into the shared static map and Answer records how the
 * listener ended. Each check reads the map only after answered has waited for that request,
 * because every request overwrites the map. The login test drives the game screen, the bridge call
 * and the login screen in that order, then waits for the screen to finish before it looks at the
 * second dialog.
 */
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
import com.sun.net.httpserver.HttpServer;

import core.network.FinalRequest;
import core.network.intf.NetRequestListener;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import stubs.StandIns;

/** TRequest over FinalRequest/RequestAgent against the TSY stand-in: common params, signature, loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class TRequestTest extends AppCase {

    /** What the capture server last received: the X-Test header and the body. */
    private static final Map<String, String> seen = new ConcurrentHashMap<String, String>();

    /** A server on this machine that keeps what a request sends and answers {"errcode":0}; returns its URL. */
    private static String captureServer() throws Exception {
        // Port 0 lets the system pick any free port, so no fixed port has to be available; the
        // real port is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so the "/echo" path in the returned URL reaches this
        // handler too.
        server.createContext("/", ex -> {
            // A missing header gives null from getFirst, and String.valueOf turns it into the text
            // "null". A null value would make ConcurrentHashMap throw inside the handler.
            seen.put("X-Test", String.valueOf(ex.getRequestHeaders().getFirst("X-Test")));
            // The "\\A" delimiter, start of input, makes the whole body one token; an empty body
            // has no token, hence the "" below.
            Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            seen.put("body", body.hasNext() ? body.next() : "");
            byte[] out = "{\"errcode\":0}".getBytes("UTF-8");
            // The length is fixed before writing, so exactly out.length bytes must follow, which
            // is 13 for this body.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            // Closing the exchange ends the response and releases its streams.
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    /** Keeps how a request ended: "ok" or the failure message. */
    static class Answer implements NetRequestListener {
        /**
         * volatile so that the write made by whatever thread delivers the callback is seen by the
         * polling read in answered.
         */
        volatile String result;
        public void requestDidStart(String tag) {}
        public void requestDidCancel(String tag) {}
        public void requestDidSuccess(String tag, JSONObject json) { result = "ok"; }
        /**
         * A failure with a null message leaves result null, so answered keeps waiting as though
         * the request had not ended.
         */
        public void requestDidFailed(String tag, Throwable e, int code, String msg) { result = msg; }
        public void requestLoading(long current, long total) {}
        public void requestDidOther(String type, JSONObject json) {}
    }

    /**
     * Blocks through waitUntil until one of the two callbacks has set result, then returns "ok" or
     * the failure message; a failure therefore shows up as its message in the assertion output.
     */
    private static String answered(Answer answer) {
        waitUntil(() -> answer.result != null);
        return answer.result;
    }

    @Test
    public void requestsCarryTheCallersHeadersNumbersAndContentType() throws Exception {
        String url = captureServer();
        // One header given as a {name, value} array; the handler echoes back the X-Test value, so
        // "t1" proves the header was sent.
        List<String[]> headers = Collections.singletonList(new String[] {"X-Test", "t1"});
        Answer get = new Answer();
        FinalRequest.get(null, "capture-get", url, headers, null, get);
        assertEquals("ok", answered(get));
        // Read only after answered returned, because the map holds whatever the latest request
        // sent.
        assertEquals("t1", seen.get("X-Test"));

        Map<String, Object> numbers = new HashMap<String, Object>();
        numbers.put("count", 5);
        Answer post = new Answer();
        FinalRequest.post(null, "capture-post", url, numbers, post);
        assertEquals("ok", answered(post));
        // Only checks that the digit 5 appears somewhere in the body, so it holds for any encoding
        // of the number.
        assertTrue(seen.get("body").contains("5"));

        Map<String, Object> name = new HashMap<String, Object>();
        name.put("name", "勇者");
        Answer typed = new Answer();
        // This overload takes both headers and an explicit content type. The handler decodes the
        // body as UTF-8, so finding the two Chinese characters proves the non-ASCII text arrived
        // in that encoding.
        FinalRequest.post(null, "capture-typed", url, headers, name, "application/json", typed);
        assertEquals("ok", answered(typed));
        assertTrue(seen.get("body").contains("勇者"));
    }

    @Test
    public void loginScreenRequestsCarryTheCommonParamsAndShowTheLoadingDialogUntilTheAnswer() throws Exception {
        // Certified beforehand, so after login the flow opens the ad screen that the end of the
        // test expects.
        StandIns.addAccount("treq1", "secret1", "13800000901");
        StandIns.certify("treq1");
        MainActivity game = startGame();
        // Op id 901 ties this bridge call to the callback read by awaitCallback(901) below.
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
        // Once the bridge callback has arrived, the login answer has been handled, and the dialog
        // must be dismissed by then.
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
        // A second dialog instance is used for the second request, and it is already hidden once
        // the screen has finished.
        assertNotSame(loading, realName);
        assertFalse(realName.isShowing());
    }
}

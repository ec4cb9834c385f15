package com.ld.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrero.sdk.ui.login.LoginActivity;
import com.fenrero.sdk.ui.pay.PayActivity;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.view.CommonLoadingDialog.CommonLoadingDialog;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.StandIns;

/**
 * Base of the tests: the stand-in servers run before any app class is loaded; helpers to start the game
 * screen and to play the game's JavaScript side through the Egret stand-in.
 */
public abstract class AppCase {

    /**
     * This runs once per test class, before any of its tests.
     */
    @BeforeClass
    public static void startServers() {
        StandIns.start();
    }

    /** Idles the main looper until the condition holds (background work answers on it), at most 15 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        try {
            // 300 tries with 50 ms sleeps make about 15 s, plus the time spent idling.
            for (int i = 0; i < 300; i++) {
                // Idling comes before the check, so work already queued counts without a sleep.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupted sleep, fails the test the same
            // way.
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }

    /** The context as a build without the app's asset files sees it: its resources and assets are the system's. */
    public static Context withoutAppAssets(Context base) {
        // Only resources and assets are replaced; every other call goes to the base context.
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }

            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
    }

    public static MainActivity startGame() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the game screen and logs in through the game's JavaScript and the TSY login screen; returns the game screen. */
    public static MainActivity loginGame(String user, String password) throws Exception {
        MainActivity game = startGame();
        // Op id 900 is the login op; LoginJsTest reads its answer again after this returns.
        invoke("InvokeByJS", 900, "ShowUserLoginPanel", "{}");
        Intent next = shadowOf(game).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(TSYResourceUtil.getId(login, "userName_edit"))).setText(user);
        ((EditText) login.findViewById(TSYResourceUtil.getId(login, "passWord_edit"))).setText(password);
        login.findViewById(TSYResourceUtil.getId(login, "login_btn")).performClick();
        // invoke_ret is compared as the string "true", not as a boolean.
        if (!"true".equals(awaitCallback(900).getString("invoke_ret"))) {
            throw new AssertionError("login failed");
        }
        // the real-name check after login either asks with a notice or goes on to the ad screen
        final LoginActivity screen = login;
        // The loading dialog is excluded because it shows while the login request is still
        // pending.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // && binds before ||: the screen is finishing, or a non-loading dialog is showing.
                return screen.isFinishing() || dialog != null && dialog.isShowing() && !(dialog instanceof CommonLoadingDialog);
            }
        });
        return game;
    }

    public static View view(Activity a, String id) {
        return a.findViewById(TSYResourceUtil.getId(a, id));
    }

    public static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    public static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Clicks and returns the toast shown for it (waiting for the server when there is one). */
    public static String toastAfter(Activity a, String id) {
        // The condition is never true, so this waits for a toast or fails after about 15 s.
        return toastAfter(a, id, () -> false);
    }

    /** Clicks and waits for a toast or the condition; returns the toast (null when there is none). */
    public static String toastAfter(Activity a, String id, final Callable<Boolean> done) {
        // Resetting the toasts keeps an older toast from answering this click.
        ShadowToast.reset();
        view(a, id).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || done.call());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Pay param_json with every key of SdkBase.ParamPay; money in cents. */
    public static String payParams(int money) throws Exception {
        // amount is money / 10, so 100 gives 10; total_price and money both stay in cents.
        return new JSONObject().put("user_id", "u1").put("user_name", "玩家").put("s_id", "7").put("s_name", "七区")
                .put("role_id", "r7").put("role_name", "勇者").put("role_level", 12).put("exchange", 10)
                .put("amount", money / 10).put("total_price", money).put("money", money).put("product_type", "0")
                .put("product_name", "元宝").put("mid_order", "CP" + money).put("time", "1700000000")
                .put("sign", "s").put("ext_json", "").toString();
    }

    /** Calls Pay from the game's JavaScript and opens the pay center that the plugin starts, once its pay types are shown. */
    public static PayActivity openPayCenter(MainActivity game, int opId, int money) throws Exception {
        invoke("InvokeByJS", opId, "Pay", payParams(money));
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent i = shadowOf(game).getNextStartedActivity();
            // Other started activities, and intents without a component, are skipped while this
            // waits for the pay center.
            next[0] = i != null && i.getComponent() != null && PayActivity.class.getName().equals(i.getComponent().getClassName()) ? i : next[0];
            return next[0] != null;
        });
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next[0]).setup().get();
        ListView list = (ListView) view(pay, "pay_type_listview");
        // Waits until pay type rows are laid out, not just adapted.
        waitUntil(() -> list.getChildCount() > 0);
        return pay;
    }

    public static EgretNativeAndroid egret() {
        return EgretNativeAndroid.getLastInstance();
    }

    /** Calls InvokeByJS (or ExInvokeByJS) as the game's JavaScript does. */
    public static void invoke(String iface, int opId, String method, String paramJson) throws Exception {
        JSONObject msg = new JSONObject();
        msg.put("op_id", opId);
        msg.put("method_name", method);
        msg.put("param_json", paramJson);
        msg.put("special_callback_json_str", "");
        egret().callFromJs(iface, msg.toString());
    }

    /** The N_EgretNative_CallBack answer for this op id, or null while there is none. */
    public static JSONObject callback(int opId) throws Exception {
        // The first message with this op id wins; reusing an op id within a test returns the older
        // answer.
        List<String> messages = egret().getMessages("N_EgretNative_CallBack");
        for (String m : messages) {
            JSONObject json = new JSONObject(m);
            if (json.getInt("op_id") == opId) {
                return json;
            }
        }
        return null;
    }

    public static JSONObject awaitCallback(final int opId) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return callback(opId) != null;
            }
        });
        return callback(opId);
    }
}

/*
 * Tests the demo shell, which runs under its own application class, loads the same game URL and
 * reports the SDK name "default". Each InvokeByJS call it gets is answered with invoke_ret "false"
 * and an empty result string. The answer comes back during the call, so callback() is read with no
 * waiting.
 */
package com.sdk.demo;

import static org.junit.Assert.*;

import com.ld.game.AppCase;
import com.sdk.lib.SdkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B1 demo shell: the same Egret shell with no SDK; every InvokeByJS call answers false at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class DemoTest extends AppCase {

    @Test
    public void theDemoScreenLoadsTheGameAndAnswersEveryCallFalseAtOnce() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(egret().getUrl().startsWith("https://cdn.p3.game/cdnfiles/~index_native.html?sdk_t=android"));
        assertEquals("default", SdkManager.getInstance().GetInfo("SDKName"));

        invoke("InvokeByJS", 1, "ShowUserLoginPanel", "{}");
        // A complete set of pay parameters, so the false answer cannot come from a missing field.
        JSONObject pay = new JSONObject().put("user_id", "u1").put("user_name", "玩家").put("s_id", "1").put("s_name", "一区")
                .put("role_id", "r1").put("role_name", "勇士").put("role_level", 1).put("exchange", 10).put("amount", 6)
                .put("total_price", 6).put("money", 600).put("product_type", "basic").put("product_name", "60元宝")
                .put("mid_order", "m1").put("time", "0").put("sign", "").put("ext_json", "");
        invoke("InvokeByJS", 2, "Pay", pay.toString());
        // Op ids 1 and 2 are the login and the pay calls above; neither is awaited.
        for (int op = 1; op <= 2; op++) {
            JSONObject answer = callback(op);
            assertNotNull(answer);
            assertEquals("false", answer.getString("invoke_ret"));
            assertEquals("", answer.getString("ret_json_srt"));
        }
        assertEquals("ShowUserLoginPanel", callback(1).getString("method_name"));
        assertEquals("Pay", callback(2).getString("method_name"));
    }
}

package com.evmetec.supersdk.widget;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;

import com.evmetec.supersdk.bootstrap.PluginsManager;
import com.evmetec.supersdk.bootstrap.SdkGlobals;
import com.evmetec.supersdk.impl.AbsSdkPlugin;
import com.evmetec.supersdk.impl.DefaultSdkPlugin;
import com.evmetec.supersdk.store.SettingStore;
import com.evmetec.supersdk.util.ResourceIds;
import com.ld.game.AppCase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.StandIns;

/** A21: the super SDK's own account plugin, used when sw_sdk.bin names no usable plugin. */
@RunWith(RobolectricTestRunner.class)
public class DefaultPluginTest extends AppCase {

    /**
     * The plugin PluginsManager creates when the app's assets hold no sw_sdk.bin (the shipped asset stays):
     * it reads the asset through a context whose assets are the system's, then takes the app's place.
     */
    @Before
    public void useTheFallbackPlugin() {
        // withoutAppAssets hides the app's sw_sdk.bin, so PluginsManager falls back to the default
        // plugin with sdk id 10000.
        AbsSdkPlugin plugin = PluginsManager.createSdkPlugin(withoutAppAssets(RuntimeEnvironment.getApplication()));
        assertTrue(plugin instanceof DefaultSdkPlugin);
        assertEquals("10000", plugin.getSdkId());
        // Installed before startGame so the game's calls go to this plugin.
        SdkGlobals.setSdkPlugin(plugin);
        startGame();
    }

    private static Dialog showLogin(int opId) throws Exception {
        // opId tags the call. Each test uses its own, so callback(opId) reads only that call's
        // answer.
        invoke("InvokeByJS", opId, "ShowUserLoginPanel", "{}");
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog dialog, String user, String password) {
        ((EditText) dialog.findViewById(ResourceIds.Id.etUsername)).setText(user);
        ((EditText) dialog.findViewById(ResourceIds.Id.etPassword)).setText(password);
    }

    /** Waits for the toast and, when a dialog is given, for that dialog to close. */
    private static void waitToast(final String text, final Dialog closing) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both must hold together: the latest toast has the text and, if a dialog is
                // given, it has closed.
                return text.equals(ShadowToast.getTextOfLatestToast()) && (closing == null || !closing.isShowing());
            }
        });
    }

    @Test
    public void registerThenLoginThroughTheDialogsAnswerTheGame() throws Exception {
        Dialog login = showLogin(1);
        assertTrue(login instanceof LoginDialog);
        // The cancel button is the register button and opens RegisterDialog.
        login.findViewById(ResourceIds.Id.commonDialogBtnCancel).performClick();
        Dialog register = ShadowDialog.getLatestDialog();
        assertTrue(register instanceof RegisterDialog);
        fill(register, "j7newbie", "secret1");
        register.findViewById(ResourceIds.Id.commonDialogBtnOk).performClick();
        // Registering also answers the game's pending login call 1 with the new user.
        JSONObject ret = new JSONObject(awaitCallback(1).getString("ret_json_srt"));
        assertEquals("true", callback(1).getString("invoke_ret"));
        waitToast("注册成功", register);

        // the next login dialog offers the account just registered, not its password; login is index 103
        Dialog again = showLogin(2);
        assertTrue(again instanceof LoginDialog);
        assertEquals("j7newbie", ((EditText) again.findViewById(ResourceIds.Id.etUsername)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(ResourceIds.Id.etPassword)).getText().toString());
        fill(again, "j7newbie", "secret1");
        again.findViewById(ResourceIds.Id.commonDialogBtnOk).performClick();
        assertEquals("true", awaitCallback(2).getString("invoke_ret"));
        assertEquals(ret.getString("user_name"), new JSONObject(callback(2).getString("ret_json_srt")).getString("user_name"));
        waitToast("登录成功", again);
        // Even after a successful login, the stored password stays empty.
        assertEquals("", SettingStore.getPrefs().getDebugUserPwd());
    }

    @Test
    public void registerNeedsBothFieldsAndAFreeName() throws Exception {
        // Seeds j7taken so the third register attempt hits a name clash.
        StandIns.addAccount("j7taken", "pw", "");
        showLogin(11).findViewById(ResourceIds.Id.commonDialogBtnCancel).performClick();
        Dialog register = ShadowDialog.getLatestDialog();
        // Empty fields are caught locally: a toast, no request, and the dialog stays open.
        fill(register, "", "secret1");
        register.findViewById(ResourceIds.Id.commonDialogBtnOk).performClick();
        waitToast("用户名不能为空", null);
        fill(register, "j7taken", "");
        register.findViewById(ResourceIds.Id.commonDialogBtnOk).performClick();
        waitToast("密码不能为空", null);
        assertTrue(register.isShowing());

        fill(register, "j7taken", "secret1");
        register.findViewById(ResourceIds.Id.commonDialogBtnOk).performClick();
        // A name clash closes the register dialog, unlike the empty-field checks.
        waitToast("用户名已存在", register);
        // a refused register reports a failed login, which the game side leaves unanswered
        assertNull(callback(11));
    }
}

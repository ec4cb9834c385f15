/*
 * Opens the login screen the way the game does, through a bridge call with an op id, and reads
 * success from the bridge callback for that id. The game and login screens are kept in fields so
 * the helpers can share them, and open replaces login each time it runs. With native graphics the
 * captcha image decodes to a bitmap whose width can be checked. Timed behaviour, such as the
 * countdown login and the saving of a new account's picture, is driven by advancing the paused
 * main looper with idleFor.
 */
package com.fenrero.sdk.ui.login;

import static org.junit.Assert.*;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.ld.game.AppCase;
import com.ld.game.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import stubs.StandIns;

/** A7: the TSY login screen opened by the game's JavaScript. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest extends AppCase {

    private MainActivity game;
    private LoginActivity login;

    /** The game's JavaScript opens the login panel. */
    private void open(int opId) throws Exception {
        // The op id picks which callback awaitCallback and ticket read later.
        invoke("InvokeByJS", opId, "ShowUserLoginPanel", "{}");
        // Consumes the latest activity the game started, which must be the login screen.
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private boolean ticket(int opId) throws Exception {
        // Returns true only when invoke_ret is the string "true"; any other value counts as no
        // ticket.
        return "true".equals(awaitCallback(opId).getString("invoke_ret"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordsThenThePictureCaptcha() throws Exception {
        // With an empty mobile, the login goes by user name only.
        StandIns.addAccount("captcha1", "secret1", "");
        game = startGame();
        open(710);
        assertEquals("用户名/手机号不能为空！", toastAfter(login, "login_btn"));
        type(login, "userName_edit", "captcha1");
        assertEquals("请输入密码！", toastAfter(login, "login_btn"));
        type(login, "passWord_edit", "wrong1");
        // Three wrong passwords in a row bring up the picture captcha checked below.
        for (int i = 0; i < 3; i++) {
            assertEquals("密码错误", toastAfter(login, "login_btn"));
        }
        final ImageView img = (ImageView) view(login, "pic_verify_img");
        // The captcha image arrives later, so the checks wait for a drawable.
        waitUntil(() -> img.getDrawable() != null);
        assertEquals(View.VISIBLE, view(login, "pic_verify_layout").getVisibility());
        // A width above zero shows the image really decoded.
        assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() > 0);
        // Both the captcha code and the right password are needed for the fourth try to pass.
        type(login, "pic_verify_edit", StandIns.picCode());
        type(login, "passWord_edit", "secret1");
        view(login, "login_btn").performClick();
        assertTrue(ticket(710));
    }

    @Test
    public void theServerAsksForTheSmsSecondCheck() throws Exception {
        StandIns.addAccount("smscheck1", "secret2", "13800000702");
        StandIns.requireSmsCheck("smscheck1");
        game = startGame();
        open(720);
        type(login, "userName_edit", "smscheck1");
        type(login, "passWord_edit", "secret2");
        view(login, "login_btn").performClick();
        waitUntil(() -> view(login, "sms_verify_layout").getVisibility() == View.VISIBLE);
        // After the SMS request the user name field shows the account's mobile, the number the
        // code goes to.
        assertEquals("13800000702", text(login, "userName_edit"));
        // A login tap with the code field empty is refused with a toast.
        assertEquals("请输入短信验证码", toastAfter(login, "login_btn"));
        assertEquals("验证码已发送！", toastAfter(login, "verifyCode_text"));
        type(login, "verifyCode_edit", StandIns.smsCode("13800000702"));
        view(login, "login_btn").performClick();
        assertTrue(ticket(720));
    }

    @Test
    public void theRememberedAccountLogsInAfterFourSecondsUnlessTheUserActs() throws Exception {
        StandIns.addAccount("remember1", "secret3", "");
        StandIns.certify("remember1");
        // Granted so the remembered account can be written to, and read back from, the file on
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        game = loginGame("remember1", "secret3");
        // app data cleared: the account comes back from the file on the SD card
        PreferenceManager.getDefaultSharedPreferences(game).edit().clear().commit();
        open(731);
        assertEquals("remember1", text(login, "userName_edit"));
        // The text must end with "秒后进入游戏", the countdown to entering the game.
        assertTrue(text(login, "login_txt").endsWith("秒后进入游戏"));
        EditText pwd = (EditText) view(login, "passWord_edit");
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The eye tap switches the field from hidden to plain text, and it is also the user action
        // that halts the countdown.
        view(login, "eye_img").performClick();
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Five seconds is past the four-second countdown; the latest dialog being unchanged shows
        // that no login dialog opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertSame(latest, ShadowDialog.getLatestDialog()); // no login started
        // The button text has gone back to its plain label.
        assertEquals("登 录", text(login, "login_txt"));

        open(732);
        // The button stays disabled while the countdown runs, and no user action happens on this
        // second opening.
        assertFalse(view(login, "login_btn").isEnabled());
        // Four seconds of main-looper time let the countdown run out and the login start without a
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(ticket(732));
        // Deleting the remembered-account file, and asserting it existed, keeps it from filling in
        // the login screen in later tests.
        assertTrue(new File(Constants.CACHE_PATH, Constants.CACHE_FILE_NAME).delete());
    }

    @Test
    public void quickRegisterShowsAndSavesTheNewAccountThenLogsIn() throws Exception {
        game = startGame();
        open(740);
        view(login, "quick_regiest_btn").performClick();
        // The account dialog is recognised by its account_name view, so another dialog shown first
        // does not end the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(TSYResourceUtil.getId(login, "account_name")) != null);
        Dialog account = ShadowDialog.getLatestDialog();
        String name = ((TextView) account.findViewById(TSYResourceUtil.getId(login, "account_name"))).getText().toString();
        // The callback's user_name is the generated name with its three-letter prefix cut off;
        // "tsy123456" gives "123456".
        assertTrue(name.startsWith("tsy"));
        assertEquals(name, text(login, "userName_edit"));
        // The quick-register button is hidden once an account has been made.
        assertEquals(View.GONE, view(login, "quick_regiest_btn").getVisibility());
        // After four seconds of looper time the account dialog is expected to close and the
        // picture to be written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        final File pictures = login.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Exactly one file, the picture of this account, is expected, and it must not be empty.
        waitUntil(() -> pictures.list() != null && pictures.list().length == 1);
        assertTrue(new File(pictures, pictures.list()[0]).length() > 0);
        assertFalse(account.isShowing());
        assertEquals(name.substring(3), new JSONObject(awaitCallback(740).getString("ret_json_srt")).getString("user_name"));
    }

    @Test
    public void aTapInTheFocusedFieldKeepsTheKeyboardAndATapElsewhereHidesIt() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View name = view(login, "userName_edit");
        InputMethodManager keyboard = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);
        Rect r = new Rect();
        // All three must hold for the touch checks: focus, a visible rectangle to aim at, and a
        // shown keyboard.
        assertTrue(name.requestFocus() && name.getGlobalVisibleRect(r) && keyboard.showSoftInput(name, 0));
        // The shadow's current focus is set by hand so the activity's touch handling sees the
        // field as focused.
        shadowOf(login).setCurrentFocus(name);
        // A down event at the centre of the field, inside its rectangle, so the keyboard must stay
        // up.
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        assertTrue(name.hasFocus() && shadowOf(keyboard).isSoftInputVisible());
        // Five pixels below the field's bottom edge, outside it, so the keyboard must be hidden.
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.bottom + 5, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void closingTheScreenCancelsTheLogin() throws Exception {
        game = startGame();
        open(750);
        view(login, "title_icon_right").performClick();
        assertTrue(login.isFinishing());
        // The cancel is reported in the log; the test polls because the entry may appear after the
        // finish.
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> "--notifyLoginFailed. msg=取消失败.".equals(l.msg)));
        // A cancel sends no callback to the game for this op id.
        assertNull(callback(750));
    }
}

package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evmetec.supersdk.api.SplashActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.StandIns;

/**
 * The start of each program as its users start it, under Robolectric, with the stand-in servers running
 * (a run, not a test: see the README). Prints the screens shown and what the shell loaded and sent to the
 * game, and writes a screenshot of the game screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @BeforeClass
    public static void servers() {
        // StandIns.start returns at once after its first call, so servers run once per JVM.
        StandIns.start();
    }

    /** Program A: from the launcher through the splash screens to the game screen. */
    @Test
    public void game() throws Exception {
        Activity screen = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Follows each started screen until the game's MainActivity.
        while (!(screen instanceof com.ld.game.MainActivity)) {
            Intent next = null;
            // Up to 100 rounds of 100 ms looper time plus 20 ms real sleep: 10 s of looper time
            // and about 2 s of wall time for server replies.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // A screen that starts nothing fails the run instead of looping forever.
            if (next == null) {
                throw new AssertionError("no screen after " + screen.getClass().getName());
            }
            // Built with the started intent, so its extras reach the next screen.
            screen = show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get());
        }
        played(screen, "target/game-screen.png");
    }

    /** Program B: the demo shell. */
    @Test
    @Config(application = com.sdk.demo.MainApplication.class)
    public void demo() throws Exception {
        played(show(Robolectric.buildActivity(com.sdk.demo.MainActivity.class).setup().get()), "target/demo-screen.png");
    }

    private static Activity show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        return activity;
    }

    /** Plays the game's first JavaScript calls, prints what the shell sent, saves a screenshot. */
    private static void played(Activity game, String png) throws Exception {
        // The most recent engine instance, which belongs to this game screen.
        EgretNativeAndroid egret = EgretNativeAndroid.getLastInstance();
        System.out.println("game url: " + egret.getUrl());
        egret.callFromJs("N_PackageInfo_GetPublishInfoStr", "");
        egret.callFromJs("N_SDKManager_GetInfo", "");
        egret.callFromJs("InvokeByJS", "{\"op_id\":1,\"method_name\":\"ShowUserLoginPanel\",\"param_json\":\"{}\",\"special_callback_json_str\":\"\"}");
        // Gives the asynchronous answers 3 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (String name : new String[] {"N_PackageInfo_SendPublishInfoStr", "N_SDKManager_SendInfo", "N_EgretNative_CallBack"}) {
            System.out.println("sent to the game: " + name + " " + egret.getMessages(name));
        }
        Intent opened = shadowOf(game).getNextStartedActivity();
        if (opened != null) {
            System.out.println("screen opened by the login call: " + opened.getComponent().getClassName());
        }
        View root = game.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so an unlaid-out view still gets a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        // FileOutputStream creates no folders, so target/ must already exist.
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + png);
    }
}

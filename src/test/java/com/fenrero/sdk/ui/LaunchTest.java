/*
 * Drives app start from the launcher. launch builds SplashActivity, checks that it starts
 * LaunchActivity and builds that screen from the same intent, so each call gives a fresh launch
 * screen. One test swaps the launcher's application context for one without the app's assets and
 * checks that the launcher finishes without a crash. The others poll through waitUntil for the
 * launch counter, the delayed start of the game screen and the cached start-page image. The image
 * test needs two launches in order: the first downloads the image into the disk cache, and the
 * second shows it.
 */
package com.fenrero.sdk.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.evmetec.supersdk.api.SplashActivity;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.ld.game.AppCase;
import com.ld.game.MainActivity;

import core.util.FileTools;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import pl.droidsonroids.gif.GifImageView;
import stubs.StandIns;

/** A3 splash: SplashActivity -> LaunchActivity (launch count, start-page images cached for the next launch) -> game screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppCase {

    /** The launcher as the system starts it; returns the LaunchActivity it opens. */
    private static LaunchActivity launch() {
        // setup runs the full create, start and resume cycle, during which the launcher starts its
        // next screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LaunchActivity.class, next).setup().get();
    }

    /** The launcher in a build whose assets hold no sw_splash.bin (it reads them through a context with the system's assets). */
    public static class LauncherWithoutSplashPlugin extends SplashActivity {
        @Override
        public Context getApplicationContext() {
            // Only getApplicationContext is swapped, so asset reads that go through it see no app
            // assets while the activity's own context is unchanged.
            return withoutAppAssets(super.getApplicationContext());
        }
    }

    @Test
    public void withoutASplashPluginTheLauncherClosesWithoutACrash() {
        // Only create is run, without start or resume, because the launcher is expected to finish
        // inside onCreate.
        SplashActivity launcher = Robolectric.buildActivity(LauncherWithoutSplashPlugin.class).create().get();
        assertTrue(launcher.isFinishing());
        // what the system checks after onCreate, before it throws SuperNotCalledException
        assertTrue(ReflectionHelpers.<Boolean>getField(launcher, "mCalled"));
    }

    private static GifImageView startImage(LaunchActivity activity) {
        // Relies on layout order: the content view's first child is the frame, and the frame's
        // child at index 1 is the start image. Any change to that order breaks the cast.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (GifImageView) frame.getChildAt(1);
    }

    @Test
    public void theSplashCountsTheLaunchAndOpensTheGameScreenAfterTheDelay() {
        // Read before launch, so any rise seen afterwards comes from this launch.
        final int before = StandIns.launchCount();
        final LaunchActivity activity = launch();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Both must hold: the counter has risen and an activity has been started. peek
                // leaves that intent in place so it can be taken below.
                return StandIns.launchCount() > before && shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Robolectric.buildActivity(MainActivity.class, game).setup();
        // Building the game screen from the started intent must make its web view load the native
        // index page.
        assertTrue(egret().getUrl().contains("/cdnfiles/~index_native.html"));
    }

    @Test
    public void theStartPageImageDownloadedAtOneLaunchIsShownAtTheNextAndATapGoesOn() {
        LaunchActivity first = launch();
        // On a first launch nothing is cached yet, so the image comes from the bundled drawable
        // resource.
        assertEquals(TSYResourceUtil.getDrawableId(first, "tsy_sdk_img_launch_v"),
                shadowOf(startImage(first).getDrawable()).getCreatedFromResId());
        final File cache = FileTools.getDiskCacheDir(RuntimeEnvironment.getApplication(), "tsy_sdk");
        // The download runs in the background; the name ending in 0 is the first start-page image.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return new File(cache, "tsy_sdk_launch_img0").isFile();
            }
        });

        LaunchActivity second = launch();
        GifImageView image = startImage(second);
        // The cached image is set as a background bitmap decoded from the file path, not as the
        // drawable, so getDrawable is null.
        assertNull(image.getDrawable());
        assertEquals(new File(cache, "tsy_sdk_launch_img0").getPath(),
                shadowOf(((BitmapDrawable) image.getBackground()).getBitmap()).getCreatedFromPath());

        // Tapping the start image goes straight on to the game screen and finishes the launch
        // screen.
        image.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}

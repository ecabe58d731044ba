/*
 * Runs the app from its launcher intent as a device would and saves PNGs of the splash and the
 * main screen, using native graphics so that drawing gives real pixels. launch() builds whichever
 * activity an intent names. run() moves real time and the looper clock on together, so the
 * splash's timer thread fires and the start it posts is carried out.
 */
package com.norvifen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone's launcher does and writes each screen as a PNG under target/:
 * mvn -B -ntp test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Activity splash = launch(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        screenshot(splash, "target/splash.png");

        Intent next = null;
        // 100 steps of 100 ms give ten seconds, well past the splash delay; next stays null only
        // if nothing started, which fails the assertion.
        for (int i = 0; i < 100 && next == null; i++) {
            run(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        Activity main = launch(next);
        // Three seconds of steps let background work and posted callbacks run before the capture.
        for (int i = 0; i < 30; i++) {
            run(100);
        }
        screenshot(main, "target/main.png");
    }

    private static Activity launch(Intent intent) throws Exception {
        // Loads the class by name, so an intent without a component would throw here; asSubclass
        // rejects a class that is not an activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets real time pass for the app's own threads, and the main looper's clock with it. */
    private static void run(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void screenshot(Activity activity, String path) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; a view not yet measured has zero size, and
        // createBitmap throws on that.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}

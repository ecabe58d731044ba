/*
 * Checks the splash screen against real time: the launcher intent resolves to LoaderActivity,
 * which asks for portrait, starts MainActivity only after its 5000 ms timer, then finishes, and
 * holds that timer while stopped. Each wait sleeps the test thread, then idles the main looper so
 * that whatever the timer thread posted gets to run.
 */
package com.norvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoaderActivityTest {

    @After
    public void tearDown() throws Exception {
        // Resets statics so the next test starts as a new process would.
        TestSupport.reset();
    }

    @Test
    public void launcherShowsSplashInPortraitThenStartsMainAfterFiveSeconds() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(LoaderActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(LoaderActivity.class, launch).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());

        // The java.util.Timer runs on real time: nothing starts before its 5000 ms.
        Thread.sleep(4000);
        TestSupport.idle(0);
        assertNull(shadowOf(splash).getNextStartedActivity());

        Intent next = null;
        // Polls every 100 ms for up to five more seconds, so the start is caught soon after 5000
        // ms without depending on the exact moment.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            TestSupport.idle(0);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashStopsItsTimerAndComingBackStartsItAgain() throws Exception {
        ActivityController<LoaderActivity> controller = Robolectric.buildActivity(LoaderActivity.class).setup();
        controller.pause().stop();
        // 5500 ms passes the 5000 ms delay, so any start here would mean the timer kept running
        // after stop().
        Thread.sleep(5500);
        TestSupport.idle(0);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.restart().resume();
        Intent next = null;
        // Up to six seconds of polling leaves room for a whole new 5000 ms delay after resume.
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(100);
            TestSupport.idle(0);
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}

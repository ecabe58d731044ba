/*
 * Shared helpers for the Robolectric tests. reset() clears statics between tests by reflection,
 * and startMain() builds MainActivity directly. idle, idleUntil and choose advance the main
 * looper's clock so that animations and posted work complete.
 */
package com.norvifen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.prinerel.services.CFSService;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import gia.hadas.y.duendes.R;

/** Starts the main screen as the splash does, and drives the menu, for the tests. */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Statics outlive a Robolectric test (same class loader) where a new process would start
     * afresh: Picasso's singleton, MainActivity's copy of it and CFSService's open content file.
     */
    static void reset() throws Exception {
        // The singleton is shut down after being cleared so that its threads do not outlive the
        // test; null means no test created one.
        Picasso picasso = (Picasso) clear(Picasso.class, "singleton");
        if (picasso != null) {
            picasso.shutdown();
        }
        clear(MainActivity.class, "picassoInst");
        clear(CFSService.class, "instance");
    }

    /**
     * Reads and nulls a static field by name and returns the old value; a renamed field throws
     * NoSuchFieldException and fails the tearDown.
     */
    private static Object clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1000 ms of looper time lets delayed startup work run before the caller looks at the
        // screen.
        idle(1000);
        return activity;
    }

    /** Runs the main looper's clock on by that many milliseconds. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Picasso decodes on its own threads and hands the results to the main looper 200 ms later:
     * sleep a little, run the clock on, repeat until done.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of a 10 ms sleep and 50 ms of clock, about five seconds of real time.
        // It returns quietly if done never turns true, so callers must assert afterwards.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            idle(50);
        }
    }

    /** Opens the menu with the toolbar's hamburger and chooses an item. */
    static Fragment choose(MainActivity activity, int itemId) {
        activity.findViewById(R.id.content_hamburger).performClick();
        idle(1000);
        activity.findViewById(itemId).performClick();
        idle(1000);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}

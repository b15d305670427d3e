/*
 * Tests the AppManager returned by getInstance() against real Robolectric activities. Each test
 * opens screens through open(), which creates an activity and adds it to the manager, then calls
 * one finish method. It then checks isFinishing on each activity and isDestroy for each class.
 * emptyStack runs after every test and finishes whatever the manager still holds, so screens from
 * one test are not left behind for the next.
 */
package com.talvedor.fmcore.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * An empty activity; with DetailScreen it gives two distinct classes for the class-based
     * finish and isDestroy checks.
     */
    public static class HomeScreen extends Activity {
    }

    public static class DetailScreen extends Activity {
    }

    private final AppManager appManager = AppManager.getInstance();

    @After
    public void emptyStack() {
        // JUnit runs @After methods even when an assertion in the test failed, so this cleanup
        // always happens.
        appManager.finishAllActivity();
    }

    private <T extends Activity> T open(Class<T> screen) {
        // The builder here runs only onCreate, so the activity is created but never started or
        // resumed before the manager gets it.
        T activity = Robolectric.buildActivity(screen).create().get();
        // Order of adding matters: the tests treat the activity added last as the top one.
        appManager.addActivity(activity);
        return activity;
    }

    /** finishActivity closes the most recently opened screen only. */
    @Test
    public void finishActivityClosesTheTop() {
        HomeScreen home = open(HomeScreen.class);
        DetailScreen detail = open(DetailScreen.class);

        // With home added before detail, only detail, the one added last, is expected to finish.
        appManager.finishActivity();

        assertTrue(detail.isFinishing());
        assertFalse(home.isFinishing());
        // isDestroy is asked by class: the test expects it true for DetailScreen and false for
        // HomeScreen, which is still held.
        assertTrue(appManager.isDestroy(DetailScreen.class));
        assertFalse(appManager.isDestroy(HomeScreen.class));
    }

    /** finishOtherActivity keeps the screens of the given class and closes the rest. */
    @Test
    public void finishOtherActivityKeepsOneKind() {
        HomeScreen home = open(HomeScreen.class);
        DetailScreen first = open(DetailScreen.class);
        // A second DetailScreen checks that every instance of a class that is not kept gets
        // finished, not only the first match.
        DetailScreen second = open(DetailScreen.class);

        appManager.finishOtherActivity(HomeScreen.class);

        assertFalse(home.isFinishing());
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertTrue(appManager.isDestroy(DetailScreen.class));
    }

    /** finishAllActivity (and so exitApp) closes every screen on the stack. */
    @Test
    public void exitAppClosesEverything() {
        HomeScreen home = open(HomeScreen.class);
        DetailScreen detail = open(DetailScreen.class);

        // exitApp is expected to finish every held activity, just as finishAllActivity does.
        appManager.exitApp();

        assertTrue(home.isFinishing());
        assertTrue(detail.isFinishing());
        assertTrue(appManager.isDestroy(HomeScreen.class));
    }
}

/*
 * A Robolectric run that drives the app from the launcher to the main screen. It builds
 * SplashActivity and polls by idling the main looper, turning guide pages and tapping start when
 * they appear. It stops when the splash starts MainActivity, then builds MainActivity from that
 * intent, idles it for about two seconds and prints the visible text of both screens. BackendRule
 * supplies the server for the run.
 */
package com.talvedor.findmacau;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.activity.SplashActivity;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README: mvn -q test -Pstart), not part of the test run: starts the backend
 * stand-in, points the app's base-URL setting at it, launches the launcher activity as Android
 * would, runs until MainActivity shows and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("== " + splash.getClass().getSimpleName());
        print(splash.getWindow().getDecorView());
        Intent next = null;
        // A wall-clock limit of 30 seconds. Each pass idles the looper, then sleeps 50 ms so work
        // on other threads can post its results back.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            // idle runs every task queued on the main looper up to now.
            shadowOf(Looper.getMainLooper()).idle();
            View guide = splash.findViewById(R.id.splash_guide_banner);
            View start = splash.findViewById(R.id.splash_start_btn);
            // The guide view is a container, so the pager is found by a depth-first search of its
            // children.
            ViewPager pages = guide instanceof ViewGroup ? findPager((ViewGroup) guide) : null;
            // Pages are advanced only while start is hidden. The printed number is the 1-based
            // page reached: from index 0 it reads page 2.
            if (guide.getVisibility() == View.VISIBLE && start.getVisibility() != View.VISIBLE && pages != null) {
                // First run: the user swipes through the guide pages to the last one.
                System.out.println("(swipe: guide page " + (pages.getCurrentItem() + 2) + ")");
                pages.setCurrentItem(pages.getCurrentItem() + 1);
            }
            // isFinishing stops further taps once the splash is leaving.
            if (start.getVisibility() == View.VISIBLE && !splash.isFinishing()) {
                // First run: the guide pages wait for the user's tap on start.
                System.out.println("(tap: " + (start instanceof TextView ? ((TextView) start).getText() : "start") + ")");
                start.performClick();
            }
            // getNextStartedActivity takes the intent off the queue, so an intent for another
            // activity is dropped and polling continues.
            next = shadowOf(splash).getNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) break;
            Thread.sleep(50);
        }
        if (next == null) throw new AssertionError("SplashActivity did not go on to MainActivity");
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 40 passes of 50 ms give the main screen about two seconds to load before printing.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());
    }

    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) return (ViewPager) child;
            // A match is searched for twice, once to test and once to return. The result is the
            // first pager in child order.
            if (child instanceof ViewGroup && findPager((ViewGroup) child) != null) return findPager((ViewGroup) child);
        }
        return null;
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}

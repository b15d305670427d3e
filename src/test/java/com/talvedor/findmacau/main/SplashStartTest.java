/*
 * Launches SplashActivity under Robolectric and follows both the first-run path and the
 * returning-user path. AppData's first-install mark decides whether the guide shows. The second
 * test sets that mark before launch, and the first test expects the start button to set it. The
 * countdown and any replies posted back run through the main looper, so the local waitFor keeps
 * idling that looper while real time passes instead of only sleeping.
 */
package com.talvedor.findmacau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.dto.SplashDto;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.activity.SplashActivity;
import com.talvedor.findmacau.service.DownloadAdService;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The launcher as SplashPresenter drives it: guide pages on the first run, straight on to
 * MainActivity after the countdown for a returning user, with the stand-in's advert handed to
 * DownloadAdService for the next launch.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * Public as JUnit requires, with one server rule per test instance.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** Runs the main looper for up to the given time, until the condition holds. */
    private static boolean waitFor(long millis, BooleanSupplier condition) {
        // Idles the looper and checks the condition about every 20 ms until the deadline. If the
        // thread is interrupted, it restores the interrupt flag and reports false. A final check
        // after the loop lets a condition that turns true at the deadline still pass.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** First run: the guide stays after the countdown; its start button marks it seen and opens MainActivity. */
    @Test
    public void firstRunShowsGuideUntilStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_guide_banner).getVisibility());

        // The condition is always false, so this simply runs the looper for four seconds, long
        // enough for the countdown to end. It shows that the guide holds the user on the splash
        // screen.
        waitFor(4000, () -> false);
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.splash_start_btn).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty first-install mark means the start button recorded that the guide has been
        // seen.
        assertFalse(new AppData().getFirstInst().isEmpty());
        assertTrue(splash.isFinishing());
    }

    /** Returning user, no advert cached: MainActivity follows the countdown and the offered advert goes to the download service. */
    @Test
    public void returningUserGoesOnToMain() {
        // The mark is set before the activity is built, so SplashActivity already sees a returning
        // user when it is created.
        new AppData().setFirstInst();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.splash_guide_banner).getVisibility());

        // Allows up to eight seconds for the countdown and the splash request before MainActivity
        // has to appear.
        assertTrue(waitFor(8000, () -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // No advert was cached before launch, so the advert the server offered must go to
        // DownloadAdService instead of being shown now.
        Intent download = shadowOf(splash).getNextStartedService();
        assertNotNull(download);
        assertEquals(DownloadAdService.class.getName(), download.getComponent().getClassName());
        SplashDto offered = download.getParcelableExtra("download_dto");
        // Removes one trailing slash from the base URL, so a base URL ending in "/" still counts
        // as a prefix of show_url.
        assertTrue(offered.getShow_url().startsWith(backend.baseUrl().replaceAll("/$", "")));
    }
}

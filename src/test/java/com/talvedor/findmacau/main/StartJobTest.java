/*
 * Drives the app's launch path under Robolectric. A launcher intent builds the splash screen, and
 * the guide is paged until its start button shows. The intent that button records is then used to
 * build the main screen by hand. The BackendRule field serves the data the home feed loads, and
 * waitFor polls until that data is drawn before the tab labels and feed texts are compared.
 */
package com.talvedor.findmacau.main;

import static com.talvedor.findmacau.Screens.first;
import static com.talvedor.findmacau.Screens.texts;
import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.activity.SplashActivity;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Start-up: the launcher intent opens SplashActivity; on the first run the user swipes the
 * guide to its last page and taps start; MainActivity then shows its five tabs with the home feed
 * from the stand-in (its icons "Guides" and "Overseas").
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * Each test gets its own backend through this rule, so the feed the main screen fetches comes
     * from the rule's store.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void launcherLeadsToMainWithTabsAndHomeFeed() throws Exception {
        // Building the splash screen from the same intent the system launcher sends makes it run
        // its launcher-entry path.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        View start = splash.findViewById(R.id.splash_start_btn);
        ViewPager guide = first(splash.findViewById(R.id.splash_guide_banner), ViewPager.class);
        // Pages forward at most ten times, so a guide that never reveals the button fails the
        // assertion below instead of looping forever. Idling the main looper after each page lets
        // the page-change callbacks run and update the button.
        for (int i = 0; i < 10 && start.getVisibility() != View.VISIBLE; i++) {
            guide.setCurrentItem(guide.getCurrentItem() + 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("start shows on the last guide page", View.VISIBLE, start.getVisibility());
        start.performClick();

        // The click only records the started intent in the shadow, so the main screen has to be
        // built here from that intent; checking the class name first shows which screen the splash
        // chose.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View bar = main.findViewById(R.id.bottom_navigation);
        View home = main.findViewById(R.id.framelayout);
        // The feed arrives asynchronously, so the test polls for one known label before reading
        // the whole tree.
        waitFor(() -> texts(home).contains("Guides"));

        // texts(bar) must return the five labels in bar order; they are compared against the app's
        // own string resources, not literals.
        assertEquals(Arrays.asList(main.getString(R.string.tab_home), main.getString(R.string.ticket), main.getString(R.string.tab_flow_map),
                main.getString(R.string.hotel), main.getString(R.string.tab_my)), texts(bar));
        assertTrue(texts(home).toString(), texts(home).containsAll(Arrays.asList("Overseas", "Guides")));
    }
}

/*
 * Drives the app from first launch through Settings to a language change and two restarts, reading
 * the home tab label each time. The helper in resolves a string id against a copy of the
 * application configuration set to another locale, so the expected text follows whatever the
 * resource files hold. firstText walks a view tree depth-first for the first non-empty TextView,
 * and tab applies it to a bottom navigation item. The steps must run in the order shown: start,
 * open tab 4, open Settings, pick item 1 in the dialog, then follow the restart intent.
 */
package com.talvedor.findmacau.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.widget.bottombar.FMAHBottomNavigation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** The language setting: Traditional Chinese from the start, Simplified after choosing it in Settings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The app's string as its resources for that locale hold it. */
    private static String in(Locale locale, int id) {
        // Copying the configuration leaves the application's own locale untouched, so later
        // lookups are not affected.
        Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        config.setLocale(locale);
        return RuntimeEnvironment.getApplication().createConfigurationContext(config).getString(id);
    }

    private static String firstText(View view) {
        // Empty TextViews are skipped, so a blank label does not end the search.
        if (view instanceof TextView && ((TextView) view).length() > 0) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        // Null means no non-empty text anywhere under the view. Callers compare it with equals on
        // the expected string, so null simply does not match.
        return null;
    }

    private static String tab(MainActivity main, int position) {
        return firstText(((FMAHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(position));
    }

    @Test
    public void simplifiedChineseChosenInSettingsHoldsAfterRestart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(in(Locale.TAIWAN, R.string.tab_home), tab(main, 0));
        // The tab must also differ from the English string, so the first check cannot pass just
        // because English resources were shown.
        assertNotEquals(in(Locale.ENGLISH, R.string.tab_home), tab(main, 0));

        ((FMAHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(4).performClick();
        // The tab click may post its fragment change, so idling the main looper lets the list be
        // laid out before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView me = main.findViewById(R.id.recyclerview);
        for (int i = 0; i < me.getChildCount(); i++) {
            // Every row whose first text is the settings label is clicked, because the loop does
            // not stop at the first match.
            if (in(Locale.TAIWAN, R.string.my_setting).equals(firstText(me.getChildAt(i)))) me.getChildAt(i).performClick();
        }
        // Robolectric records the started intent instead of launching it, so the settings screen
        // is built by hand from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals(in(Locale.TAIWAN, R.string.language_traditional_chinese),
                ((TextView) settings.findViewById(R.id.setting_language_tv)).getText().toString());
        settings.findViewById(R.id.setting_language_ll).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the language dialog is the Simplified Chinese choice, as the checks that
        // follow require.
        shadowOf(choice).clickOnItem(1);

        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Building from the restart intent makes the new main screen start as it would after the
        // language change.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(in(Locale.CHINA, R.string.tab_home), tab(restarted, 0));
        assertNotEquals(in(Locale.TAIWAN, R.string.tab_home), tab(restarted, 0));

        // A new start, on an English system, keeps the stored choice.
        RuntimeEnvironment.setQualifiers("en-rUS");
        // No intent is passed here, so nothing carried over from the restart can set the language;
        // only what the app stored can.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(in(Locale.CHINA, R.string.tab_home), tab(again, 0));
    }
}

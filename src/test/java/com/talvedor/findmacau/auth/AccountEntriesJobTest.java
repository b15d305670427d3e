package com.talvedor.findmacau.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.auth.activity.MyCollectActivity;
import com.talvedor.findmacau.auth.activity.MyReviewsActivity;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.travelroute.activity.TravelRouteDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Account paths with the stand-in's seed: a mainland (+86) number logs in to its own account, and
 * a hotel in My reviews and My favourites opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEntriesJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row showing the text and returns the address the page it opened loads. */
    private static String pageOfRow(Activity list, String text) throws InterruptedException {
        View root = list.getWindow().getDecorView();
        waitFor(() -> find(root, text) != null);
        View row = find(root, text);
        assertNotNull("no row shows " + text, row);
        while (!row.hasOnClickListeners() && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        TravelRouteDetailActivity page = Robolectric.buildActivity(TravelRouteDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((NestedX5WebView) page.findViewById(R.id.x5webView)).getView();
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Chloe's mainland number, typed as the login screen takes it (+86 and the bare number), logs her in. */
    @Test
    public void mainlandNumberLogsIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isBackBefore", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.prefixChecked(0, false);
        ((EditText) login.findViewById(R.id.login_mobile_edittext)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_password_edittext)).setText("chl12345");
        int users = backend.store().users().size();
        login.findViewById(R.id.login_submit_button).performClick();
        waitFor(login::isFinishing);

        assertTrue("login screen still open", login.isFinishing());
        assertEquals("FM000003", new AppData().getLoginUser(login).getUserCode());
        assertEquals(users, backend.store().users().size());
    }

    /** Ben's hotel review and his hotel favourite open the hotel's page. */
    @Test
    public void hotelReviewAndFavouriteOpenTheHotelPage() throws Exception {
        backend.signIn("85261234567");
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        String hotelPage = backend.store().find("hotels", "id", 201).get("h5_url").getAsString();

        MyReviewsActivity.launchActivity(me);
        MyReviewsActivity reviews = Robolectric.buildActivity(MyReviewsActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        assertEquals(hotelPage, pageOfRow(reviews, "Quiet rooms, good breakfast."));

        MyCollectActivity.launchActivity(me);
        MyCollectActivity favourites = Robolectric.buildActivity(MyCollectActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        assertEquals(hotelPage, pageOfRow(favourites, "Lakeside Hotel"));
    }
}

/*
 * Checks pages reached from the Me tab and related screens. The messages test signs in, saves the
 * user into AppData and selects bottom item 4. It then taps Me entries by their item type: 404 for
 * messages and 502 for currency. Each tap's intent is read with getNextStartedActivity before the
 * next tap, and each started screen is built from its intent and inspected. Other tests log in
 * with the +86 prefix and check that no user is added. They also follow a review row and a
 * favourite row into TravelRouteDetailActivity, whose web view must load the hotel's h5_url from
 * the store.
 */
package com.talvedor.findmacau.auth;

import static com.talvedor.findmacau.Screens.find;
import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppConfig;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.auth.activity.MyCollectActivity;
import com.talvedor.findmacau.auth.activity.MyMsgActivity;
import com.talvedor.findmacau.auth.activity.MyReviewsActivity;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.PersonalPageSectionAdapter;
import com.talvedor.findmacau.base.recyclerviewadapterhelper.PersonalPageSectionMultiItem;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.fragment.PersonFragment;
import com.talvedor.findmacau.setting.CurrencySetActivity;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.travelroute.activity.TravelRouteDetailActivity;
import com.talvedor.findmacau.widget.bottombar.FMAHBottomNavigation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Me tab's entries, signed in as Ana: her messages from the stand-in (two, from Ben
 * Chan, newest first), and the currency setting that price calls read back from AppConfig; a
 * mainland number's login, and Ben's hotel review and favourite opening the hotel's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MeEntriesJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void messagesListAndCurrencySetting() throws Exception {
        backend.signIn("85366123456");
        // Saving the user locally lets MainActivity open already signed in.
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FMAHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView entries = meEntries(main);

        tapEntry(entries, 404);
        // Started intents are consumed in order, so this reads exactly the intent from the last
        // tap.
        Intent messagesIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMsgActivity.class.getName(), messagesIntent.getComponent().getClassName());
        MyMsgActivity messages = Robolectric.buildActivity(MyMsgActivity.class, messagesIntent).setup().get();
        RecyclerView rows = messages.findViewById(R.id.recyclerview);
        // Waits until both rows are laid out and bound, then reads the sender from the first row
        // and the text from the second.
        waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(0).findViewById(R.id.name_tv) != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Ben Chan", ((TextView) rows.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("Me too!", ((TextView) rows.getChildAt(1).findViewById(R.id.review_content_tv)).getText().toString());

        tapEntry(entries, 502);
        Intent currencyIntent = shadowOf(main).getNextStartedActivity();
        CurrencySetActivity currencies = Robolectric.buildActivity(CurrencySetActivity.class, currencyIntent).setup().get();
        RecyclerView currencyRows = currencies.findViewById(R.id.recyclerview);
        // Waits for three bound currency rows. The second row, index 1, is the one showing Hong
        // Kong dollar.
        waitFor(() -> currencyRows.getChildCount() == 3 && currencyRows.getChildAt(1).findViewById(R.id.currency_tv) != null);
        assertEquals("Hong Kong dollar", ((TextView) currencyRows.getChildAt(1).findViewById(R.id.currency_tv)).getText().toString());
        // Tapping a currency stores its code, which AppConfig reads back as HKD, and finishes the
        // screen.
        currencyRows.getChildAt(1).performClick();
        assertTrue(currencies.isFinishing());
        assertEquals("HKD", new AppConfig().getCurrencyType());
    }

    private static RecyclerView meEntries(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Returns the first PersonFragment's list, or throws if the tab never created that
            // fragment.
            if (fragment instanceof PersonFragment) return fragment.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps the Me page entry of this item type (rows follow the page header). */
    private static void tapEntry(RecyclerView entries, int itemType) {
        PersonalPageSectionAdapter adapter = (PersonalPageSectionAdapter) entries.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            PersonalPageSectionMultiItem item = adapter.getData().get(i);
            if (item.getPersonalPageDto() != null && item.getPersonalPageDto().getItem_type() == itemType) {
                // Adapter positions count header rows and data indexes do not. With one header,
                // data index 2 is position 3.
                int position = i + adapter.getHeaderLayoutCount();
                // The row must be scrolled in and laid out, because
                // findViewHolderForAdapterPosition only finds attached rows.
                entries.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idle();
                entries.findViewHolderForAdapterPosition(position).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no Me entry " + itemType);
    }

    /** Taps the row showing the text and returns the address the page it opened loads. */
    private static String pageOfRow(Activity list, String text) throws InterruptedException {
        View root = list.getWindow().getDecorView();
        // Rows load from the server, so the search waits for the text to appear first.
        waitFor(() -> find(root, text) != null);
        View row = find(root, text);
        assertNotNull("no row shows " + text, row);
        while (!row.hasOnClickListeners() && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Builds the page from the intent the row click started.
        TravelRouteDetailActivity page = Robolectric.buildActivity(TravelRouteDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The web view inside NestedX5WebView is cast to a platform WebView, so its shadow can
        // report the last URL loaded.
        android.webkit.WebView web = (android.webkit.WebView) ((NestedX5WebView) page.findViewById(R.id.x5webView)).getView();
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Chloe's mainland number, typed as the login screen takes it (+86 and the bare number), logs her in. */
    @Test
    public void mainlandNumberLogsIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isBackBefore", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Choice 0 is the +86 prefix, and the number is typed without it.
        login.prefixChecked(0, false);
        ((EditText) login.findViewById(R.id.login_mobile_edittext)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_password_edittext)).setText("chl12345");
        // An unchanged user count after login shows the number matched an existing user and
        // created no new account.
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
        // Signs in the 852 account that owns the hotel review and favourite.
        backend.signIn("85261234567");
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected page is the h5_url stored for hotel 201.
        String hotelPage = backend.store().find("hotels", "id", 201).get("h5_url").getAsString();

        // The launcher starts the screen from a bare activity, and the test builds it from the
        // intent that was recorded.
        MyReviewsActivity.launchActivity(me);
        MyReviewsActivity reviews = Robolectric.buildActivity(MyReviewsActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        assertEquals(hotelPage, pageOfRow(reviews, "Quiet rooms, good breakfast."));

        MyCollectActivity.launchActivity(me);
        MyCollectActivity favourites = Robolectric.buildActivity(MyCollectActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        assertEquals(hotelPage, pageOfRow(favourites, "Lakeside Hotel"));
    }
}

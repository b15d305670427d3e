/*
 * Drives two user flows through real activities against the test backend and checks what they show
 * and what they store. The first goes from MainActivity to LocalActivity to LocalDetailActivity.
 * The second sends a like from FindDetailsActivity and checks that it lands in the backend's like
 * store. Each screen is built from the Intent the previous screen recorded, read with
 * shadowOf(...).getNextStartedActivity(). Before asserting, the test uses waitFor until the
 * asynchronous answer has changed the screen or the store. JUnit makes a new test instance per
 * test, so each test gets a new BackendRule.
 */
package com.talvedor.findmacau.find;

import static com.talvedor.findmacau.Screens.layOut;
import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.find.activity.FindDetailsActivity;
import com.talvedor.findmacau.find.adapter.LocalAdapter;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.store.activity.LocalActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Local shops on screen against the stand-in: the "eat, drink, play" list, a shop's detail
 * page, and a like from the older shop page. The stand-in's filters and paging are LocalShopsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The cast assumes the id names a TextView under root; a missing id or another view type
     * throws and fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first category's list, with each filter at its first entry, opens the tapped shop's detail page. */
    @Test
    public void shopListOpensTheShopsDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the public configuration is stored in AppData before launching the list, so
        // the list screen starts only after that data exists.
        waitFor(() -> new AppData().getPublicConfigureDto(main) != null);
        // The launch is only recorded on main; the next line takes that recorded intent and builds
        // it into a running LocalActivity.
        LocalActivity.launchActivity(main, "Eat, drink, play");
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView shops = local.findViewById(R.id.recyclerview);
        LocalAdapter adapter = (LocalAdapter) shops.getAdapter();
        // The adapter fills only after the shop list request answers, so reading its size earlier
        // would see an empty list.
        waitFor(() -> !adapter.getData().isEmpty());

        assertEquals("Food, Bakery, Coloane: one shop", 1, adapter.getData().size());
        // A RecyclerView has no child rows until it is measured and laid out, so this must come
        // before getChildAt(0).
        layOut(shops);
        View row = shops.getChildAt(0);
        assertEquals("Lord Stow's BakeryLord Stow's Bakery", text(row, R.id.title_tv));
        assertEquals("Coloane", text(row, R.id.business_area_name_tv));
        row.performClick();

        // The row click records its start on the list activity, not on main, so the intent is read
        // from local.
        Intent opened = shadowOf(local).getNextStartedActivity();
        assertEquals(LocalDetailActivity.class.getName(), opened.getComponent().getClassName());
        LocalDetailActivity detail = Robolectric.buildActivity(LocalDetailActivity.class, opened).setup().get();
        TextView title = detail.findViewById(R.id.title_tv);
        // The detail screen fetches the shop itself, so its title stays empty until that answer
        // arrives.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Lord Stow's Bakery", title.getText().toString());
        assertEquals("Bakery famous for its egg tarts since 1989", text(detail.getWindow().getDecorView(), R.id.desc_tv));
    }

    /** A signed-in user's like on the shop page is stored for the shop. */
    @Test
    public void likeOnTheShopPageIsStored() throws Exception {
        // Signs in first so the like request carries a user; the user_id of 1 asserted below
        // depends on it.
        backend.signIn("85366123456");
        // Opens the shop page directly with shop_id 401, without navigating to it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindDetailsActivity.class)
                .putExtra("shop_id", 401);
        FindDetailsActivity page = Robolectric.buildActivity(FindDetailsActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.finddetails_shopname_tv);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Lord Stow's Bakery", name.getText().toString());
        // Counting the likes first makes the check independent of how many the seed holds; the new
        // like is then read at index before.
        int before = backend.store().likes().size();

        page.findViewById(R.id.finddetails_like_sb).performClick();
        waitFor(() -> backend.store().likes().size() > before);

        assertEquals(before + 1, backend.store().likes().size());
        JsonObject like = backend.store().likes().get(before).getAsJsonObject();
        // Each field of the stored like is checked; id must equal the shop_id extra of 401.
        assertEquals(1, like.get("user_id").getAsInt());
        assertEquals("target", like.get("target").getAsString());
        assertEquals(4, like.get("source_type").getAsInt());
        assertEquals(401, like.get("id").getAsInt());
    }
}

/*
 * Runs whole store jobs the way a user does them, against the data BackendRule serves: browsing
 * the Tickets tab, buying a commodity down to a stored order, reading and paging travel guides,
 * reviewing a completed order, category lists, a single-level commodity, a hotel's nightly price
 * rows, the tab header, and claiming a coupon while signed out. Robolectric records started
 * intents without opening them, so opened() checks the recorded intent and builds the next screen
 * from it, which keeps its extras. Network answers arrive asynchronously, so each step waits with
 * waitFor on something visible before it taps. Results are read either from views, through texts()
 * and find(), or from the backend's store (orders, reviews, requests).
 */
package com.talvedor.findmacau.store;

import static com.talvedor.findmacau.Screens.find;
import static com.talvedor.findmacau.Screens.layOut;
import static com.talvedor.findmacau.Screens.texts;
import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.auth.activity.MyOrderDetailActivity;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.adapter.MultiItemSectionAdapter;
import com.talvedor.findmacau.main.adapter.MultiItemSectionEntity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.CommodityReserveActivity;
import com.talvedor.findmacau.store.activity.ConfirmPayActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.HotelPayActivity;
import com.talvedor.findmacau.store.activity.StoreListActivity;
import com.talvedor.findmacau.store.activity.StrategyActivity;
import com.talvedor.findmacau.store.activity.StrategyDetailActivity;
import com.talvedor.findmacau.store.activity.StrategyListActivity;
import com.talvedor.findmacau.store.activity.WriteCommodityCommentActivity;
import com.talvedor.findmacau.store.fragment.StoreFragment;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Jobs of the store area against the stand-in: browse the store tab, buy a commodity from
 * its detail page to a stored order, read a travel guide, review a purchase; the store
 * icons' lists, single-level commodities, a hotel's nightly prices, the store header, and a
 * coupon claimed signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobTest {
    /**
     * A new backend for each test, so data added by one test, such as extra guides or orders, does
     * not leak into another.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** The screen the parent opened, started with the intent the parent built. */
    private static <T extends Activity> T opened(Activity parent, Class<T> screen) {
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so each call
        // sees the next screen the parent started.
        Intent intent = shadowOf(parent).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Signs in on the backend first, then saves the fetched user info into AppData so the screens
     * treat the user as signed in.
     */
    private void signIn(String phone, Activity screen) {
        backend.signIn(phone);
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), screen);
    }

    /** Scrolls a list from its top to its end as a finger would and gathers the texts of each row it showed. */
    private static List<List<String>> rowsWhileScrolling(RecyclerView list) {
        // Rows are deduplicated by their full list of texts, so two rows showing identical texts
        // are counted once.
        List<List<String>> rows = new ArrayList<>();
        // Starting at the top makes the first gathered row the list's first row.
        toTop(list);
        for (int i = 0; i < 20; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                List<String> row = texts(list.getChildAt(c));
                if (!row.isEmpty() && !rows.contains(row)) rows.add(row);
            }
            // Stops as soon as the list cannot scroll further down; at most 20 steps are taken
            // either way.
            if (!list.canScrollVertically(1)) break;
            // Scrolling half a screen at a time makes consecutive views overlap, so no row is
            // skipped between two steps.
            list.scrollBy(0, list.getHeight() / 2);
        }
        return rows;
    }

    private static void toTop(RecyclerView list) {
        // Each step scrolls up a full screen, for at most 20 steps or until the list reaches its
        // top.
        for (int i = 0; i < 20 && list.canScrollVertically(-1); i++) list.scrollBy(0, -list.getHeight());
    }

    /** The row of a list that shows the text (a direct child, not a header holding many rows). */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = texts(list.getChildAt(i));
            // Only currently attached children are searched. A child showing more than six texts
            // counts as a header holding many rows and is skipped, so the clickable row itself is
            // returned.
            if (shown.contains(text) && shown.size() <= 6) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Taps the bottom bar's Tickets tab and returns its StoreFragment. */
    private static StoreFragment openStoreTab(MainActivity main) {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(1).performClick();
        // Idling lets the tab switch and its fragment transaction run before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        StoreFragment tab = null;
        // If more than one StoreFragment is attached, the loop keeps the last one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof StoreFragment) tab = (StoreFragment) f;
        return tab;
    }

    /** The Tickets tab lists the stand-in's commodities, best sellers first; a row opens its detail. */
    @Test
    public void ticketTabListsTheStore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoreFragment tab = openStoreTab(main);
        assertTrue("the Tickets tab shows", tab.isVisible());
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        // Each evaluation scrolls the list twice through rowsWhileScrolling; both the last best
        // seller and the header's first entry must have loaded before the rows are read.
        waitFor(() -> rowsWhileScrolling(list).stream().anyMatch(row -> row.contains("Free walking tour"))
                && rowsWhileScrolling(list).get(0).contains("Tickets"));

        List<List<String>> rows = rowsWhileScrolling(list);
        // The header: the stand-in's category icons and its nearby activities.
        assertTrue(rows.toString(), rows.get(0).containsAll(Arrays.asList("Tickets", "Ferries", "Shows", main.getString(R.string.near_activity))));
        // Row 1 is the "hot selling" heading on its own, between the header and the best sellers.
        assertEquals(Arrays.asList(main.getString(R.string.hot_selling)), rows.get(1));
        List<String> bestSellers = new ArrayList<>();
        // The first text of each row after the heading is its commodity name, so the list shows
        // the best-seller order.
        for (List<String> row : rows.subList(2, rows.size())) bestSellers.add(row.get(0));
        assertEquals(Arrays.asList("Ferry to Hong Kong", "Macau Tower Skywalk", "House of Dancing Water", "Free walking tour"), bestSellers);

        // After rowsWhileScrolling the list sits at its end, and the row is searched among the
        // children attached there.
        row(list, "House of Dancing Water").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped commodity's id in the "commodity_id" extra; 0 is
        // only the fallback if it is missing.
        assertEquals(103, detail.getIntExtra("commodity_id", 0));
    }

    /** Day cells the user can tap on the month the calendar shows. */
    private static List<TextView> dayCells(View view, List<TextView> out) {
        // A cell counts when it is an enabled, visible DayView whose parent's left edge equals the
        // grandparent's scrollX, that is, it lies on the page the calendar is scrolled to. This
        // leaves out days of neighbouring months.
        if (view instanceof TextView && "DayView".equals(view.getClass().getSimpleName()) && view.isEnabled()
                && view.getVisibility() == View.VISIBLE
                && ((View) view.getParent()).getLeft() == ((View) view.getParent().getParent()).getScrollX()) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            // The recursion is depth-first in child order, so the first collected cell is the
            // first tappable day on the page.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dayCells(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Ana's commodity order (the seed holds none of hers). */
    private JsonObject anasOrder() {
        // Matches a commodity order with user_id 1, which this test expects to belong to the
        // signed-in user; returns null while none is stored, so waitFor can poll it.
        for (JsonObject order : objects(backend.store().orders())) {
            if ("commodity".equals(order.get("kind").getAsString()) && order.get("user_id").getAsInt() == 1) return order;
        }
        return null;
    }

    /**
     * Gson's JsonArray elements are cast one by one; an element that is not an object would throw
     * here.
     */
    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) out.add(array.get(i).getAsJsonObject());
        return out;
    }

    /**
     * Detail, book now, the first day offered, the morning session, two adults, the traveller
     * form (once without a name: the field says so and nothing is ordered), pay: the stand-in
     * holds the order.
     */
    @Test
    public void buyingTicketsStoresTheOrder() throws Exception {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        signIn("85366123456", store);
        // launchActivity only records an intent on store; opened() builds the detail screen from
        // it.
        CommodityDetailActivity.launchActivity(store, 101);
        CommodityDetailActivity detail = opened(store, CommodityDetailActivity.class);
        // The book button's tag is set once the commodity has loaded, so a non-null tag is the
        // sign that tapping it will work.
        waitFor(() -> detail.findViewById(R.id.scheduled_btn).getTag() != null);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Macau Tower Skywalk"));
        detail.findViewById(R.id.scheduled_btn).performClick();

        CommodityReserveActivity reserve = opened(detail, CommodityReserveActivity.class);
        RecyclerView sessions = reserve.findViewById(R.id.products_rlv);
        // The date picker opens by itself as a popup; the wait needs both the sessions and that
        // popup.
        waitFor(() -> texts(sessions).contains("Morning session")
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first tappable day is used; the order date asserted further down expects it to be
        // tomorrow.
        dayCells(calendar.getContentView(), new ArrayList<>()).get(0).performClick();
        // The popup closes after a day is chosen, and the sessions are then reloaded for that day
        // before one is reserved.
        waitFor(() -> !calendar.isShowing() && texts(sessions).contains("Morning session"));
        row(sessions, "Morning session").findViewById(R.id.reserve_btn).performClick();

        // group_root_ll does not exist until a session is chosen, so it is null-checked before its
        // texts are read.
        waitFor(() -> reserve.findViewById(R.id.group_root_ll) != null && texts(reserve.findViewById(R.id.group_root_ll)).contains("Adult"));
        ViewGroup tickets = reserve.findViewById(R.id.group_root_ll);
        View adult = null;
        for (int i = 0; i < tickets.getChildCount(); i++) {
            // If more than one ticket row shows "Adult", the last one is kept.
            if (texts(tickets.getChildAt(i)).contains("Adult")) adult = tickets.getChildAt(i);
        }
        assertNotNull("no Adult ticket", adult);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        int weekday = tomorrow.get(Calendar.DAY_OF_WEEK);
        // The expected adult price depends on tomorrow's weekday: 528 on Saturday or Sunday,
        // otherwise 488. For example, a Saturday booking of two adults costs 1056.
        int adultPrice = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY ? 528 : 488;
        // The price text has two spaces after "MOP" and must match exactly.
        assertEquals(Arrays.asList("Adult", "MOP  " + adultPrice), texts(adult).subList(0, 2));
        adult.findViewById(R.id.btnIncrease).performClick();
        // Two taps raise the adult count from zero to two, the count the order price is checked
        // against.
        adult.findViewById(R.id.btnIncrease).performClick();
        reserve.findViewById(R.id.next_step_btn).performClick();
        // Idling lets the next-step click start the payment screen before opened() reads the
        // intent.
        shadowOf(Looper.getMainLooper()).idle();

        ConfirmPayActivity pay = opened(reserve, ConfirmPayActivity.class);
        // Waits until the e-mail field is shown and the points row has its tag set, so the payment
        // page has loaded before it is filled.
        waitFor(() -> pay.findViewById(R.id.email_et).isShown() && pay.findViewById(R.id.integral_check_iv).getTag() != null);
        EditText name = pay.findViewById(R.id.name_et);
        ((TextView) pay.findViewById(R.id.prefix_tv)).setText("+853");
        ((EditText) pay.findViewById(R.id.user_phone_et)).setText("66123456");
        ((EditText) pay.findViewById(R.id.email_et)).setText("ana@example.com");
        // The first pay leaves the traveller name empty, so the form has to refuse it.
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> name.getError() != null);
        assertEquals(pay.getString(R.string.input_id_name), String.valueOf(name.getError()));
        // A refused form must not have sent an order to the backend.
        assertNull(anasOrder());

        name.setText("Ana Lee");
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> anasOrder() != null);
        JsonObject order = anasOrder();
        assertNotNull("no order stored", order);
        assertEquals(101, order.get("commodity_id").getAsInt());
        // "%tF" formats the calendar as yyyy-MM-dd; only the first ten characters of the stored
        // reserve_date are compared, so any time part is ignored.
        assertEquals(String.format(Locale.ROOT, "%tF", tomorrow), order.get("reserve_date").getAsString().substring(0, 10));
        assertEquals("Ana Lee", order.getAsJsonObject("reserve_people_info").get("reserve_people_name").getAsString());
        // Two adults at the weekday-dependent price, for example 2 × 488 = 976 on a weekday.
        assertEquals(2 * adultPrice, order.get("order_price").getAsDouble(), 0.001);
    }

    /** The guides from the stand-in under their modules; a guide opens its detail with its text and its review. */
    @Test
    public void guideOpensItsDetail() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A null argument opens the guides page without any preset filter the launcher could pass.
        StrategyActivity.launchActivity(home, null);
        StrategyActivity guides = opened(home, StrategyActivity.class);
        RecyclerView list = guides.findViewById(R.id.strategy_rlv);
        waitFor(() -> texts(list).contains("A day in the historic centre"));
        List<List<String>> rows = rowsWhileScrolling(list);
        // Five rows: two module headers, each followed by its guides (two under the first, one
        // under the second).
        assertEquals(5, rows.size());
        assertEquals("Walks and food", rows.get(0).get(0));
        assertTrue(rows.toString(), rows.get(1).contains("A day in the historic centre") && rows.get(2).contains("Taipa village food trail"));
        assertEquals("Outdoors", rows.get(3).get(0));
        assertTrue(rows.toString(), rows.get(4).contains("Coloane by bike"));

        // rowsWhileScrolling left the list at its end; going back to the top brings the first
        // guide's row into view so row() can find it.
        toTop(list);
        row(list, "A day in the historic centre").performClick();
        StrategyDetailActivity detail = opened(guides, StrategyDetailActivity.class);
        List<String> expected = Arrays.asList("A day in the historic centre",
                "Squares, churches and egg tarts", "Followed this route, loved it.");
        // The guide's text and review load asynchronously, so all three texts are awaited before
        // the assert.
        waitFor(() -> texts(detail.getWindow().getDecorView()).containsAll(expected));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(expected));
    }

    /** The guides page loads its last guides too, though its module headers share the page's rows. */
    @Test
    public void guideListLoadsItsLastGuides() throws Exception {
        // Nine copies of guide 301 with ids 310 to 318 are added. With the seed's guides that
        // makes twelve, of which the first page shows ten.
        for (int i = 0; i < 9; i++) {
            JsonObject guide = backend.store().find("strategies", "travel_guide_id", 301).deepCopy();
            guide.addProperty("travel_guide_id", 310 + i);
            backend.store().list("strategies").add(guide);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        StrategyActivity.launchActivity(home, null);
        StrategyActivity guides = opened(home, StrategyActivity.class);
        MultiItemSectionAdapter adapter = (MultiItemSectionAdapter) ((RecyclerView) guides.findViewById(R.id.strategy_rlv)).getAdapter();
        // guideCount ignores module headers, so ten means the first page of guides has fully
        // arrived.
        waitFor(() -> guideCount(adapter) == 10);

        ((SmartRefreshLayout) guides.findViewById(R.id.refreshLayout)).autoLoadmore();
        // Loading more must add the last two guides even though module header rows also sit in the
        // adapter's data.
        waitFor(() -> guideCount(adapter) == 12);
        assertEquals(12, guideCount(adapter));
    }

    /**
     * Counts only entries that carry a StrategyDto, which leaves the module header rows out.
     */
    private static int guideCount(MultiItemSectionAdapter adapter) {
        int count = 0;
        for (MultiItemSectionEntity item : adapter.getData()) if (item.getStrategyDto() != null) count++;
        return count;
    }

    /** A guide module's "more" opens the module's own list, a page at a time; a row shows and opens its guide. */
    @Test
    public void guideModuleListPages() throws Exception {
        // Eleven copies titled "Walk 0" to "Walk 10" are added, so that together with the module's
        // seeded guides the module list needs a second page.
        for (int i = 0; i < 11; i++) {
            JsonObject guide = backend.store().find("strategies", "travel_guide_id", 301).deepCopy();
            guide.addProperty("travel_guide_id", 310 + i);
            guide.addProperty("title", "Walk " + i);
            backend.store().list("strategies").add(guide);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        StrategyActivity.launchActivity(home, null);
        StrategyActivity guides = opened(home, StrategyActivity.class);
        RecyclerView modules = guides.findViewById(R.id.strategy_rlv);
        waitFor(() -> texts(modules).contains("Walks and food"));
        // "more" lives inside the module's header row, so it is looked up within that row.
        row(modules, "Walks and food").findViewById(R.id.more_tv).performClick();
        StrategyListActivity module = opened(guides, StrategyListActivity.class);
        assertEquals("Walks and food", ((TextView) module.findViewById(R.id.title_tv)).getText().toString());
        RecyclerView list = module.findViewById(R.id.strategy_rlv);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // The first page holds exactly ten entries.
        assertEquals(10, ((MultiItemSectionAdapter) list.getAdapter()).getData().size());
        // The list is laid out so the first guide's row exists as a child before row() searches
        // for it.
        layOut(list);
        View first = row(list, "A day in the historic centre");
        assertTrue(texts(first).toString(), texts(first).containsAll(Arrays.asList("5200", "1")));
        first.performClick();
        // Tapping a guide in the module list opens it in X5WebViewActivity.
        assertEquals(X5WebViewActivity.class.getName(), shadowOf(module).getNextStartedActivity().getComponent().getClassName());

        ((SmartRefreshLayout) module.findViewById(R.id.refreshLayout)).autoLoadmore();
        // The module's two seeded guides plus the eleven copies make 13 entries after the second
        // page.
        waitFor(() -> ((MultiItemSectionAdapter) list.getAdapter()).getData().size() == 13);
        List<String> titles = new ArrayList<>();
        for (MultiItemSectionEntity item : ((MultiItemSectionAdapter) list.getAdapter()).getData()) titles.add(item.getStrategyDto().getTitle());
        assertEquals(13, titles.size());
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("A day in the historic centre", "Taipa village food trail", "Walk 10")));
    }

    /**
     * "Write review" on a completed order opens the review form; too short a text is refused
     * with its message; four stars and a text are stored as the order's review.
     */
    @Test
    public void reviewOfACompletedOrderIsStored() throws Exception {
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        // A different user signs in here, because order 1 has to be one of theirs and completed
        // for "Write review" to show.
        signIn("85261234567", orders);
        MyOrderDetailActivity.launchActivity(orders, 1);
        MyOrderDetailActivity order = opened(orders, MyOrderDetailActivity.class);
        waitFor(() -> texts(order.getWindow().getDecorView()).contains("House of Dancing Water"));
        assertEquals(View.VISIBLE, order.findViewById(R.id.write_comment_tv).getVisibility());
        order.findViewById(R.id.write_comment_tv).performClick();
        WriteCommodityCommentActivity review = opened(order, WriteCommodityCommentActivity.class);
        assertTrue(texts(review.getWindow().getDecorView()).contains("House of Dancing Water"));
        // The review count before publishing is the index at which the new review must appear.
        int before = backend.store().reviews().size();

        // Publishing with no rating and no text is expected to be refused with a toast and nothing
        // stored.
        review.findViewById(R.id.publish_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(review.getString(R.string.write_comment_tip3), ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.store().reviews().size());

        ((MaterialRatingBar) review.findViewById(R.id.satisfaction_rb)).setRating(4);
        ((EditText) review.findViewById(R.id.comment_et)).setText("Great show, the water stage is amazing.");
        review.findViewById(R.id.publish_tv).performClick();
        // The form finishes itself once the review is accepted, which marks the request as done.
        waitFor(review::isFinishing);
        // The new review is read at index before, the first position after the reviews that
        // existed earlier.
        JsonObject stored = objects(backend.store().reviews()).get(before);
        assertEquals(1, stored.get("trade_id").getAsInt());
        assertEquals(103, stored.get("source_id").getAsInt());
        assertEquals(4, stored.get("star_score").getAsInt());
        assertEquals("Great show, the water stage is amazing.", stored.get("content").getAsString());
    }

    /** The view showing the text, or the nearest one around it that takes clicks. */
    private static View clickable(View root, String text) {
        // find() returns the view showing the text; the assert lists every text on the page when
        // nothing matches.
        View view = find(root, text);
        assertNotNull("nothing shows " + text + ": " + texts(root), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** The Tickets tab's "Shows" icon lists the shows. */
    @Test
    public void categoryIconListsItsCommodities() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoreFragment tab = openStoreTab(main);
        View page = tab.getView();
        // The category icons load asynchronously, so the wait is for the icon's label to appear.
        waitFor(() -> find(page, "Shows") != null);
        clickable(page, "Shows").performClick();

        StoreListActivity list = opened(main, StoreListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor(() -> texts(rows).contains("House of Dancing Water"));
        // The category list must hold exactly one commodity, the show.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).toString(), texts(rows).contains("House of Dancing Water"));
    }

    /** The ferry (one level of options): a day, its class, a count and the next step to payment. */
    @Test
    public void singleLevelCommodityCanBeBooked() throws Exception {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        signIn("85366123456", store);
        // Commodity 102 has a single level of options, the travel class, with no sessions to pick.
        CommodityDetailActivity.launchActivity(store, 102);
        CommodityDetailActivity detail = opened(store, CommodityDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.scheduled_btn).getTag() != null);
        detail.findViewById(R.id.scheduled_btn).performClick();

        CommodityReserveActivity reserve = opened(detail, CommodityReserveActivity.class);
        RecyclerView classes = reserve.findViewById(R.id.products_rlv);
        waitFor(() -> texts(classes).contains("Economy") && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // firstDay stops at the first tappable day instead of collecting every cell.
        View day = firstDay(calendar.getContentView());
        assertNotNull("no day to book", day);
        day.performClick();
        // Closing the popup is the sign that the day has been taken.
        waitFor(() -> !calendar.isShowing());
        View economy = null;
        // If more than one class row shows "Economy", the last one is used.
        for (int i = 0; i < classes.getChildCount(); i++) if (texts(classes.getChildAt(i)).contains("Economy")) economy = classes.getChildAt(i);
        economy.findViewById(R.id.reserve_btn).performClick();

        // The ticket counter only exists after a class has been reserved, so its appearance is
        // what the test waits for.
        waitFor(() -> reserve.findViewById(R.id.btnIncrease) != null);
        View tickets = reserve.findViewById(R.id.group_root_ll);
        assertTrue(texts(tickets).toString(), texts(tickets).containsAll(Arrays.asList("Economy", "MOP  175")));
        reserve.findViewById(R.id.btnIncrease).performClick();
        // One ticket must be enough to enable the next-step button.
        assertTrue("next step stays off", reserve.findViewById(R.id.next_step_btn).isEnabled());
        reserve.findViewById(R.id.next_step_btn).performClick();
        // Idling lets the click start the payment screen; opened() then asserts that
        // ConfirmPayActivity is the screen that was started.
        shadowOf(Looper.getMainLooper()).idle();
        opened(reserve, ConfirmPayActivity.class);
    }

    /** The first day the calendar lets the user tap on the month it shows. */
    private static View firstDay(View view) {
        // Uses the same test as dayCells, an enabled, visible DayView on the page the calendar is
        // scrolled to, but returns the first match in depth-first order, or null if there is none.
        if (view instanceof TextView && "DayView".equals(view.getClass().getSimpleName()) && view.isEnabled()
                && view.getVisibility() == View.VISIBLE
                && ((View) view.getParent()).getLeft() == ((View) view.getParent().getParent()).getScrollX()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstDay(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The booking form's price detail: one row per night, its date and the plan's meals. */
    @Test
    public void hotelPriceDetailShowsEachNight() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        signIn("85366123456", list);
        // Only the hotel id is given; both nulls leave the other launch arguments unset.
        HotelDetailActivity.launchActivity(list, 202, null, null);
        HotelDetailActivity detail = opened(list, HotelDetailActivity.class);
        RecyclerView rooms = detail.findViewById(R.id.hotel_room_rlv);
        // Rooms arrive asynchronously, so the list is laid out again on every poll before it is
        // searched.
        waitFor(() -> { layOut(rooms); return find(rooms, "Standard Twin") != null; });
        clickable(rooms, "Standard Twin").performClick();
        // The tap opens the room's plans, so a new layout is needed before child 1, the row
        // holding the reserve button, can be read.
        layOut(rooms);
        rooms.getChildAt(1).findViewById(R.id.reserve_tv).performClick();

        HotelPayActivity pay = opened(detail, HotelPayActivity.class);
        // The backend's request log shows the price detail was asked for, and rooms_fl shows the
        // form has filled.
        waitFor(() -> backend.store().requests().contains("GET hotel/price_detail")
                && ((ViewGroup) pay.findViewById(R.id.rooms_fl)).getChildCount() > 0);
        // About 30 × 10 ms more lets the price answer posted to the main looper reach the page
        // before the detail is opened.
        for (int i = 0; i < 30; i++) { // let the answer reach the page
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Tapping particulars shows particulars_content_cl, which holds the per-night rows.
        pay.findViewById(R.id.particulars).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = texts(pay.findViewById(R.id.particulars_content_cl));
        // Each night row reads a yyyy-MM-dd date followed by the plan's meal text in brackets, for
        // example a date then "(Room only)".
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("\\d{4}-\\d{2}-\\d{2}\\(Room only\\)")));
    }

    /** The header's background picture shows its destination's name, even after the header was re-attached. */
    @Test
    public void ticketTabHeaderShowsItsDestination() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoreFragment tab = openStoreTab(main);
        TextView title = tab.getView().findViewById(R.id.topic_cover_tv);
        // The header text loads asynchronously; waiting on its first word avoids reading an empty
        // or placeholder title.
        waitFor(() -> title.getText().toString().startsWith("Macau"));

        // The exact text is two lines carrying the destination's name; the test expects it
        // unchanged even after the header was re-attached.
        assertEquals("Macau\nMacau", title.getText().toString());
    }

    /** "Claim now" in the detail page's coupon dialog sends a signed-out user to login; coming back keeps the page. */
    @Test
    public void claimingACouponSignedOutGoesThroughLogin() throws Exception {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        // No sign-in here, so the coupon claim has to take the signed-out path.
        CommodityDetailActivity.launchActivity(store, 101);
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        // The coupon strip is shown only once the detail has loaded, and tapping it opens the
        // coupon dialog.
        waitFor(() -> detail.findViewById(R.id.labels_ll).isShown());
        detail.findViewById(R.id.labels_ll).performClick();
        // The coupon list lives in the latest dialog Robolectric recorded, not in the activity's
        // own views.
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        waitFor(() -> coupons.getChildCount() > 0);
        coupons.getChildAt(0).findViewById(R.id.immediate_get_tv).performClick();
        // Login is started for a result, so it is read from the for-result queue rather than with
        // getNextStartedActivity.
        IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // LoginActivity answers 200 with no data once the user is in.
        shadowOf(detail).receiveResult(login.intent, 200, null);
        // Idling lets the detail handle the returned result before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isFinishing());
        // The page must still be open and still show its coupon strip after returning from login.
        assertTrue(detail.findViewById(R.id.labels_ll).isShown());
    }
}

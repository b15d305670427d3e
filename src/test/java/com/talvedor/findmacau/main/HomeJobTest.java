/*
 * Drives MainActivity and the screens it opens end to end against the test backend, following each
 * tap by reading the recorded intent and building the next activity from it. home waits for the
 * Home tab's feed adapter to fill. feed and header locate that tab's RecyclerView and its
 * position-0 header. row and scrollTo find a visible row by its text, while opened and tap follow
 * a click to the next screen. Asynchronous answers are awaited with waitFor on what a screen
 * shows, and main-looper idling runs the work that scrolls and clicks post. Tests that need a user
 * sign in on the backend and save the fetched profile in AppData first.
 */
package com.talvedor.findmacau.main;

import static com.talvedor.findmacau.Screens.find;
import static com.talvedor.findmacau.Screens.first;
import static com.talvedor.findmacau.Screens.texts;
import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.google.zxing.client.android.Intents;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.auth.activity.MyMsgActivity;
import com.talvedor.findmacau.coupon.activity.CouponDetailActivity;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.h5.activity.QAActivity;
import com.talvedor.findmacau.main.activity.CustomScanActivity;
import com.talvedor.findmacau.main.activity.FeatureSearchActivity;
import com.talvedor.findmacau.main.activity.GlobalSearchActivity;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.activity.ReviewDetailActivity;
import com.talvedor.findmacau.main.activity.VideoDetailActivty;
import com.talvedor.findmacau.main.fragment.HomeFragment;
import com.talvedor.findmacau.overseastrip.DestinationCitysActivity;
import com.talvedor.findmacau.overseastrip.OverseasTravelActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.LocalActivity;
import com.talvedor.findmacau.store.activity.StrategyActivity;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Home and search jobs on screen against the stand-in: the home feed, a scanned QR code,
 * global search, guide search, a guide video, overseas destinations, and the review
 * thread of a message; where the home icons, top-search tags and overseas cards lead. The presenters' own rules are in HomePresenterTest, GlobalSearchPresenterTest,
 * FeatureSearchPresenterTest and ReviewDetailPresenterTest.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** The row showing the text in the innermost list under root, or null. */
    private static View row(View root, String text) {
        // The search is depth-first, with children searched before this list's own rows, so a row
        // of a nested list wins over the outer row that contains it. Hidden branches and views
        // that are not groups give null.
        if (!(root instanceof ViewGroup) || root.getVisibility() != View.VISIBLE) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = row(group.getChildAt(i), text);
            if (found != null) return found;
        }
        // Only a RecyclerView's direct children count as rows, and one matches when texts of it
        // holds the text as a whole element.
        if (root instanceof RecyclerView) {
            for (int i = 0; i < group.getChildCount(); i++) {
                if (texts(group.getChildAt(i)).contains(text)) return group.getChildAt(i);
            }
        }
        return null;
    }

    /** Scrolls the list as a finger would until a row shows the text. */
    private static View scrollTo(RecyclerView list, String text) {
        // Up to 30 scrolls of half a screen each; a list that ends first keeps failing the search,
        // and the error lists the texts it could see.
        for (int i = 0; i < 30; i++) {
            View found = row(list, text);
            if (found != null) return found;
            list.scrollBy(0, list.getHeight() / 2);
            // Runs the layout work the scroll posted, so the newly exposed rows exist before the
            // next search.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** The screen the parent opened, started with the intent the parent built. */
    private static <T extends Activity> T opened(Activity parent, Class<T> screen) {
        // Takes and removes the parent's latest recorded start; if none was recorded, the failure
        // names the expected screen instead of throwing a NullPointerException.
        Intent intent = shadowOf(parent).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** MainActivity on its Home tab, once the feed from the stand-in is on screen. */
    private static MainActivity home() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseQuickAdapter<?, ?> feed = (BaseQuickAdapter<?, ?>) feed(main).getAdapter();
        // A non-empty data list means the home request has answered; the rows may still be waiting
        // for layout.
        waitFor(() -> !feed.getData().isEmpty());
        return main;
    }

    private static RecyclerView feed(MainActivity main) {
        // The Home tab is found by fragment type among the attached fragments, so the helper does
        // not depend on tab order.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) return fragment.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no Home tab");
    }

    /** The feed's header: parallax background, search bar, banner and icon grid. */
    private static View header(MainActivity main) {
        // findViewHolderForAdapterPosition gives null when position 0 has scrolled away, so this
        // works only while the feed is at its top.
        return feed(main).findViewHolderForAdapterPosition(0).itemView;
    }

    /** The feed shows the stand-in's banners and modules; a banner opens what it advertises. */
    @Test
    public void homeFeedShowsBannersAndModules() throws Exception {
        MainActivity main = home();
        ViewPager banner = first(header(main).findViewById(R.id.banner), ViewPager.class);
        // The ViewPager inside the banner view has one page per banner, two in this seed.
        assertEquals(2, banner.getAdapter().getCount());
        RecyclerView feed = feed(main);
        assertNotNull(scrollTo(feed, "Popular tickets"));
        assertNotNull(scrollTo(feed, "Macau Tower Skywalk"));
        assertNotNull(scrollTo(feed, "Lakeside Hotel"));
        assertNotNull(scrollTo(feed, main.getString(R.string.overseas_travel)));

        // Returns to the top and runs the posted scroll, so the header and its banner are laid out
        // again before the click.
        feed.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        banner.setCurrentItem(0);
        banner.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        // Banner page 0 advertises a commodity, and 101 must arrive as its commodity_id.
        assertEquals(101, next.getIntExtra("commodity_id", 0));
    }

    /** The scan icon opens the capture screen; a scanned coupon code opens that coupon, a foreign code is refused. */
    @Test
    public void scannedCouponCodeOpensTheCoupon() throws Exception {
        // Granted before the tap, so no permission request stands between the scan icon and the
        // capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = home();
        header(main).findViewById(R.id.scan_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, "https://app.example/qr?findmacau_qrcode=501&code_type=1");
        // The scanned URL is fed back through receiveResult, as onActivityResult would receive it
        // under Intents.Scan.RESULT, for the same request intent.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result);
        // The coupon screen starts only after an asynchronous step, so the test waits for the
        // recorded start instead of reading it at once.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        CouponDetailActivity coupon = opened(main, CouponDetailActivity.class);
        TextView title = coupon.findViewById(R.id.coupon_detail_shopname_tv);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("MOP 50 off", title.getText().toString());

        // A second result for the same request, this time a URL without the app's query
        // parameters, must end in the QR code tip toast.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "https://example.com/menu"));
        assertEquals(main.getString(R.string.qrcode_tips), ShadowToast.getTextOfLatestToast());
    }

    /** The home search bar opens global search; typing suggests titles, searching lists the results by kind. */
    @Test
    public void globalSearchSuggestsAndFinds() throws Exception {
        MainActivity main = home();
        header(main).findViewById(R.id.search_bg).performClick();
        GlobalSearchActivity search = opened(main, GlobalSearchActivity.class);
        EditText box = search.findViewById(R.id.search_et);
        RecyclerView keywords = search.findViewById(R.id.keyword_rlv);
        RecyclerView results = search.findViewById(R.id.detail_rlv);

        box.setText("tower");
        // Suggestions come from a request that the text change triggers; waiting on the list's
        // texts covers both the answer and its layout.
        waitFor(() -> texts(keywords).contains("Macau Tower Skywalk"));
        assertEquals(View.VISIBLE, keywords.getVisibility());
        assertTrue(texts(keywords).toString(), texts(keywords).contains("Macau Tower Skywalk"));

        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> results.getVisibility() == View.VISIBLE && texts(results).contains("Macau Tower Skywalk"));
        // The results list a kind label, the ticket string, next to each matching title.
        assertTrue(texts(results).toString(), texts(results).containsAll(Arrays.asList(search.getString(R.string.ticket), "Macau Tower Skywalk")));
    }

    /**
     * The guides screen's search control opens the guide search; it lists what matches the
     * typed words; a video result opens the video screen of its guide.
     */
    @Test
    public void featureSearchListsMatches() throws Exception {
        MainActivity main = home();
        // Launched directly from main with a null second argument, and the resulting intent is
        // then read from main.
        StrategyActivity.launchActivity(main, null);
        StrategyActivity guides = opened(main, StrategyActivity.class);
        guides.findViewById(R.id.search_iv).performClick();
        FeatureSearchActivity search = opened(guides, FeatureSearchActivity.class);
        EditText box = search.findViewById(R.id.etInput);
        RecyclerView results = search.findViewById(R.id.recyclerview);

        box.setText("trail");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(results).contains("Taipa village food trail"));

        // Exactly one guide matches "trail", and clicking its row must open the video screen.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size());
        row(results, "Taipa village food trail").performClick();
        VideoDetailActivty video = opened(search, VideoDetailActivty.class);
        TextView playCount = video.findViewById(R.id.play_count_tv);
        waitFor(() -> playCount.getText().length() > 0);
        // The guide's own detail arrived: its play count, now one more.
        int browsed = backend.store().find("strategies", "travel_guide_id", 302).get("browse_count").getAsInt();
        assertEquals(video.getString(R.string.play_count, browsed), playCount.getText().toString());
    }

    /** A video guide of the home feed opens the video screen with its title, other videos and reviews. */
    @Test
    public void videoGuideShowsTitleAndReviews() throws Exception {
        MainActivity main = home();
        scrollTo(feed(main), "Taipa village food trail").performClick();
        VideoDetailActivty video = opened(main, VideoDetailActivty.class);
        RecyclerView others = video.findViewById(R.id.recyclerview);
        TextView reviewCount = video.findViewById(R.id.review_header_count);
        // The other videos and the reviews come from two requests: wait for both.
        waitFor(() -> texts(others).contains("Coloane by bike") && reviewCount.getText().length() > 0);

        assertEquals("Taipa village food trail", ((TextView) video.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(texts(others).toString(), texts(others).contains("Coloane by bike"));
        // No reviews are seeded for this guide, so the empty-review label is visible and the count
        // text is formatted with 0.
        assertEquals(View.VISIBLE, video.findViewById(R.id.null_review_tv).getVisibility());
        assertEquals(video.getString(R.string.review, 0), reviewCount.getText().toString());
    }

    /** The overseas section's "more" lists the destinations; one opens its travel page. */
    @Test
    public void overseasDestinationsOpenTheirTravelPage() throws Exception {
        MainActivity main = home();
        // The section's "more" button is found inside the feed row whose texts include the section
        // title.
        scrollTo(feed(main), main.getString(R.string.overseas_travel)).findViewById(R.id.more_tv).performClick();
        DestinationCitysActivity cities = opened(main, DestinationCitysActivity.class);
        // city_rlv is a container, and the list of destinations is its first child.
        RecyclerView list = (RecyclerView) ((ViewGroup) cities.findViewById(R.id.city_rlv)).getChildAt(0);
        waitFor(() -> texts(list).contains("Taipei"));

        assertEquals(3, list.getAdapter().getItemCount());
        row(list, "Zhuhai").performClick();
        Intent travel = shadowOf(cities).getNextStartedActivity();
        assertEquals(OverseasTravelActivity.class.getName(), travel.getComponent().getClassName());
        // Three destinations are listed, and the Zhuhai row must pass destination_id 2.
        assertEquals(2, travel.getIntExtra("destination_id", 0));
        OverseasTravelActivity page = Robolectric.buildActivity(OverseasTravelActivity.class, travel).setup().get();
        View store = page.findViewById(R.id.container);
        waitFor(() -> texts(store).containsAll(Arrays.asList("Chimelong Ocean Kingdom", page.getString(R.string.near_activity))));
        assertEquals(View.VISIBLE, store.findViewById(R.id.back_iv).getVisibility());
        assertTrue(texts(store).toString(), texts(store).contains(page.getString(R.string.near_activity)));
        // The travel page lists only its own destination's items, so a Macau item must be absent.
        assertTrue(texts(store).toString(), !texts(store).contains("Macau Tower Skywalk"));
    }

    /** Signed in as Ana, taps her first message (a reply in the thread of her review 4) and returns the thread it opens. */
    private ReviewDetailActivity openAnasFirstMessage() throws Exception {
        backend.signIn("85366123456");
        // Saved through the application context, so every screen built afterwards finds the stored
        // user.
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), RuntimeEnvironment.getApplication());
        MyMsgActivity messages = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        RecyclerView rows = messages.findViewById(R.id.recyclerview);
        // Waits for exactly two message rows, and then the first of them is tapped.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        ReviewDetailActivity thread = opened(messages, ReviewDetailActivity.class);
        return thread;
    }

    /** A message opens its review thread; an empty reply is refused, a written one is stored and listed. */
    @Test
    public void reviewThreadTakesAReply() throws Exception {
        ReviewDetailActivity thread = openAnasFirstMessage();
        RecyclerView page = thread.findViewById(R.id.reply_rlv);
        List<String> review = Arrays.asList("Followed this route, loved it.", "A day in the historic centre");
        // Waits for one top-level entry and for the review's texts together; the reply is further
        // down and is reached by scrolling.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) page.getAdapter()).getData().size() == 1 && texts(page).containsAll(review));

        assertTrue(texts(page).toString(), texts(page).containsAll(review));
        assertNotNull(scrollTo(page, "Me too!"));

        thread.findViewById(R.id.review).performClick();
        // The review button opens a dialog, and getLatestDialog returns that most recent one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.publish_tv).performClick();
        // Publishing an empty reply is refused with a toast.
        assertEquals(thread.getString(R.string.write_review_empty), ShadowToast.getTextOfLatestToast());

        // Counts the stored reviews before the written reply, so the new one is read at index
        // before.
        int before = backend.store().reviews().size();
        ((EditText) dialog.findViewById(R.id.content_et)).setText("So did I.");
        dialog.findViewById(R.id.publish_tv).performClick();
        waitFor(() -> ((BaseQuickAdapter<?, ?>) page.getAdapter()).getData().size() == 2);

        assertEquals(before + 1, backend.store().reviews().size());
        JsonObject stored = backend.store().reviews().get(before).getAsJsonObject();
        assertEquals("So did I.", stored.get("content").getAsString());
        // top_parent_id 4 ties the stored reply to the thread of review 4.
        assertEquals(4, stored.get("top_parent_id").getAsInt());
        assertNotNull(scrollTo(page, "So did I."));
    }

    /** A thread longer than a page loads its further replies when pulled up. */
    @Test
    public void reviewThreadLoadsMoreReplies() throws Exception {
        // Worked number: ten copies of review 5, with ids 100 to 109, join the seeded reply to
        // make 11. The test then waits for a first page of 10 and one more after loading.
        for (int i = 0; i < 10; i++) {
            JsonObject reply = backend.store().find("reviews", "review_id", 5).deepCopy();
            reply.addProperty("review_id", 100 + i);
            backend.store().reviews().add(reply);
        }
        ReviewDetailActivity thread = openAnasFirstMessage();
        BaseQuickAdapter<?, ?> replies = (BaseQuickAdapter<?, ?>) ((RecyclerView) thread.findViewById(R.id.reply_rlv)).getAdapter();
        waitFor(() -> replies.getData().size() == 10);

        ((SmartRefreshLayout) thread.findViewById(R.id.refreshLayout)).autoLoadmore();
        waitFor(() -> replies.getData().size() == 11);
        assertEquals(11, replies.getData().size());
    }

    /** Taps the text as a finger would: the nearest view around it that takes clicks. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text + ": " + texts(root), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns only the started class name, or null when nothing was started; it does not build the
     * screen.
     */
    private static String opened(Activity parent) {
        Intent intent = shadowOf(parent).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Each icon of the home grid opens the screen its jump type names (Q&A once signed in). */
    @Test
    public void homeIconsOpenTheirScreens() throws Exception {
        backend.signIn("85366123456");
        MainActivity main = home();
        // The fetched user is saved before the taps, because the Q&A icon's target depends on a
        // stored user.
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), main);
        View header = feed(main).findViewHolderForAdapterPosition(0).itemView;

        // Each check calls opened, which removes the start it reads, so the next check sees only
        // the next tap's screen.
        tap(header, "Guides");
        assertEquals(StrategyActivity.class.getName(), opened(main));
        tap(header, "Food & fun");
        assertEquals(LocalActivity.class.getName(), opened(main));
        tap(header, "Overseas");
        assertEquals(DestinationCitysActivity.class.getName(), opened(main));
        tap(header, "Q&A");
        assertEquals(QAActivity.class.getName(), opened(main));
    }

    /** The "Ferry" top-search tag opens the ferry's commodity page. */
    @Test
    public void topSearchTagOpensItsTarget() throws Exception {
        MainActivity main = home();
        feed(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_bg).performClick();
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View tags = search.findViewById(R.id.flexbox_layout);
        // The tags come from the top-search request, so the test waits for them to show.
        waitFor(() -> texts(tags).contains("Ferry"));

        tap(tags, "Ferry");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertNotNull("the tag opened nothing", detail);
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The Ferry tag must open commodity 102.
        assertEquals(102, detail.getIntExtra("commodity_id", 0));
    }

    /** The home page's first overseas card (Hong Kong) opens Hong Kong's store page, not Macau's. */
    @Test
    public void overseasCardOpensItsOwnDestination() throws Exception {
        MainActivity main = home();
        RecyclerView feed = feed(main);
        // The section's cards: the grid in the row under its title.
        GridView cards = null;
        // Up to 30 scrolls of a third of a screen each. Within one pass the title row and its grid
        // must both be laid out next to each other, which is why c + 1 stays below the child
        // count.
        for (int i = 0; i < 30 && cards == null; i++) {
            for (int c = 0; c + 1 < feed.getChildCount() && cards == null; c++) {
                if (texts(feed.getChildAt(c)).contains(main.getString(R.string.overseas_travel))) cards = first(feed.getChildAt(c + 1), GridView.class);
            }
            if (cards == null) {
                feed.scrollBy(0, feed.getHeight() / 3);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertNotNull("no overseas cards", cards);
        // Child 0 of the grid is the first card.
        cards.getChildAt(0).performClick();

        Intent travel = shadowOf(main).getNextStartedActivity();
        assertEquals(OverseasTravelActivity.class.getName(), travel.getComponent().getClassName());
        OverseasTravelActivity page = Robolectric.buildActivity(OverseasTravelActivity.class, travel).setup().get();
        View store = page.findViewById(R.id.container);
        waitFor(() -> texts(store).contains("Victoria Peak Tram"));

        assertTrue(texts(store).toString(), texts(store).contains("Victoria Peak Tram"));
        // The absence of a Macau item shows that the page used the card's own destination.
        assertFalse(texts(store).toString(), texts(store).contains("Macau Tower Skywalk"));
    }
}

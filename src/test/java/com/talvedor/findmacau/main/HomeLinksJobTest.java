package com.talvedor.findmacau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.h5.activity.QAActivity;
import com.talvedor.findmacau.main.activity.GlobalSearchActivity;
import com.talvedor.findmacau.main.activity.MainActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Where the home page's links lead with the stand-in's seed: the icon grid (each jump type), a
 * top-search tag, and an overseas destination card.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Taps the text as a finger would: the nearest view around it that takes clicks. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text + ": " + texts(root), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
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

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String opened(Activity parent) {
        Intent intent = shadowOf(parent).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static MainActivity home() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseQuickAdapter<?, ?> feed = (BaseQuickAdapter<?, ?>) feed(main).getAdapter();
        waitFor(() -> !feed.getData().isEmpty());
        return main;
    }

    private static RecyclerView feed(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) return fragment.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no Home tab");
    }

    /** Each icon of the home grid opens the screen its jump type names (Q&A once signed in). */
    @Test
    public void homeIconsOpenTheirScreens() throws Exception {
        backend.signIn("85366123456");
        MainActivity main = home();
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), main);
        View header = feed(main).findViewHolderForAdapterPosition(0).itemView;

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
        waitFor(() -> texts(tags).contains("Ferry"));

        tap(tags, "Ferry");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertNotNull("the tag opened nothing", detail);
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(102, detail.getIntExtra("commodity_id", 0));
    }

    /** The home page's first overseas card (Hong Kong) opens Hong Kong's store page, not Macau's. */
    @Test
    public void overseasCardOpensItsOwnDestination() throws Exception {
        MainActivity main = home();
        RecyclerView feed = feed(main);
        // The section's cards: the grid in the row under its title.
        GridView cards = null;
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
        cards.getChildAt(0).performClick();

        Intent travel = shadowOf(main).getNextStartedActivity();
        assertEquals(OverseasTravelActivity.class.getName(), travel.getComponent().getClassName());
        OverseasTravelActivity page = Robolectric.buildActivity(OverseasTravelActivity.class, travel).setup().get();
        View store = page.findViewById(R.id.container);
        waitFor(() -> texts(store).contains("Victoria Peak Tram"));

        assertTrue(texts(store).toString(), texts(store).contains("Victoria Peak Tram"));
        assertFalse(texts(store).toString(), texts(store).contains("Macau Tower Skywalk"));
    }
}

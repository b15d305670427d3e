package com.talvedor.findmacau.store;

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
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.CommodityReserveActivity;
import com.talvedor.findmacau.store.activity.ConfirmPayActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.HotelPayActivity;
import com.talvedor.findmacau.store.activity.StoreListActivity;
import com.talvedor.findmacau.store.fragment.StoreFragment;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Store paths that rest on the stand-in's answers: a category icon's list, booking a commodity
 * with one level of options, and a hotel booking's night-by-night price.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCategoryJobTest {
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

    /** The view showing the text, or the nearest one around it that takes clicks. */
    private static View clickable(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text + ": " + texts(root), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    private static <T extends Activity> T opened(Activity parent, Class<T> screen) {
        Intent intent = shadowOf(parent).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private void signIn(Activity screen) {
        backend.signIn("85366123456");
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), screen);
    }

    /** The Tickets tab's "Shows" icon lists the shows. */
    @Test
    public void categoryIconListsItsCommodities() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StoreFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof StoreFragment) tab = (StoreFragment) f;
        View page = tab.getView();
        waitFor(() -> find(page, "Shows") != null);
        clickable(page, "Shows").performClick();

        StoreListActivity list = opened(main, StoreListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor(() -> texts(rows).contains("House of Dancing Water"));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).toString(), texts(rows).contains("House of Dancing Water"));
    }

    /** The ferry (one level of options): a day, its class, a count and the next step to payment. */
    @Test
    public void singleLevelCommodityCanBeBooked() throws Exception {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        signIn(store);
        CommodityDetailActivity.launchActivity(store, 102);
        CommodityDetailActivity detail = opened(store, CommodityDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.scheduled_btn).getTag() != null);
        detail.findViewById(R.id.scheduled_btn).performClick();

        CommodityReserveActivity reserve = opened(detail, CommodityReserveActivity.class);
        RecyclerView classes = reserve.findViewById(R.id.products_rlv);
        waitFor(() -> texts(classes).contains("Economy") && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View day = firstDay(calendar.getContentView());
        assertNotNull("no day to book", day);
        day.performClick();
        waitFor(() -> !calendar.isShowing());
        View economy = null;
        for (int i = 0; i < classes.getChildCount(); i++) if (texts(classes.getChildAt(i)).contains("Economy")) economy = classes.getChildAt(i);
        economy.findViewById(R.id.reserve_btn).performClick();

        waitFor(() -> reserve.findViewById(R.id.btnIncrease) != null);
        View tickets = reserve.findViewById(R.id.group_root_ll);
        assertTrue(texts(tickets).toString(), texts(tickets).containsAll(Arrays.asList("Economy", "MOP  175")));
        reserve.findViewById(R.id.btnIncrease).performClick();
        assertTrue("next step stays off", reserve.findViewById(R.id.next_step_btn).isEnabled());
        reserve.findViewById(R.id.next_step_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        opened(reserve, ConfirmPayActivity.class);
    }

    /** The first day the calendar lets the user tap on the month it shows. */
    private static View firstDay(View view) {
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
        signIn(list);
        HotelDetailActivity.launchActivity(list, 202, null, null);
        HotelDetailActivity detail = opened(list, HotelDetailActivity.class);
        RecyclerView rooms = detail.findViewById(R.id.hotel_room_rlv);
        waitFor(() -> { layOut(rooms); return find(rooms, "Standard Twin") != null; });
        clickable(rooms, "Standard Twin").performClick();
        layOut(rooms);
        rooms.getChildAt(1).findViewById(R.id.reserve_tv).performClick();

        HotelPayActivity pay = opened(detail, HotelPayActivity.class);
        waitFor(() -> backend.store().requests().contains("GET hotel/price_detail")
                && ((ViewGroup) pay.findViewById(R.id.rooms_fl)).getChildCount() > 0);
        for (int i = 0; i < 30; i++) { // let the answer reach the page
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        pay.findViewById(R.id.particulars).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = texts(pay.findViewById(R.id.particulars_content_cl));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("\\d{4}-\\d{2}-\\d{2}\\(Room only\\)")));
    }
}

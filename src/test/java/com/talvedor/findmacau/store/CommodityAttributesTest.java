/*
 * Walks the reserve flow for commodity 101. It signs in, saves the user, opens
 * CommodityReserveActivity from a fetched detail, then loads CommodityAttributesFragment for the
 * SKY-AM option on a date two days ahead. Prices come from the backend through StoreService, so
 * the expected total is computed from the same data the screen shows. The test waits for the two
 * amount rows, taps each row's increase button, presses next step, and checks the intent sent to
 * ConfirmPayActivity. isoDaysFromToday and option are package-visible so ConfirmPayOrderTest can
 * reuse them.
 */
package com.talvedor.findmacau.store;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.dto.CommodityDetailDto;
import com.talvedor.findmacau.data.remote.dto.CommodityGroupsDto;
import com.talvedor.findmacau.data.remote.dto.OrderInfoDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.store.activity.CommodityReserveActivity;
import com.talvedor.findmacau.store.activity.ConfirmPayActivity;
import com.talvedor.findmacau.store.fragment.CommodityAttributesFragment;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.widget.CommodityAttributeItemLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Choosing tickets on the reserve screen: the option levels CommodityAttributesPresenter
 * loads from the stand-in, the total of the amounts, and the order bundle "next step" hands to
 * ConfirmPayActivity. Seed: Ana (85366123456), Macau Tower Skywalk (101), morning session SKY-AM
 * with Adult and Child tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class CommodityAttributesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Midnight UTC of today plus days, as the calendar hands dates on. */
    static String isoDaysFromToday(int days) {
        // The date fields come from the default time zone, while the time and Z are literal text.
        // So the day part is the local day: a local day of 10 plus 2 gives a string ending
        // "-12T00:00:00.000Z".
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Locale.ROOT keeps the digits ASCII whatever the default locale is.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00.000'Z'", Locale.ROOT);
        return f.format(c.getTime());
    }

    /**
     * This is a linear search by code over the group's options. A missing code fails the test at
     * once with an AssertionError naming the code, not with a later NullPointerException.
     */
    static CommodityGroupsDto.CommodityOptionsBean option(CommodityGroupsDto groups, String code) {
        for (CommodityGroupsDto.CommodityOptionsBean o : groups.getCommodity_options()) {
            if (code.equals(o.getCode())) return o;
        }
        throw new AssertionError("no option " + code);
    }

    /**
     * Only rows whose getLayoutType() is 2 are collected. The test treats these as the amount
     * rows, since it expects exactly two of them, one per ticket type.
     */
    private static List<CommodityAttributeItemLayout> amountRows(LinearLayout container) {
        List<CommodityAttributeItemLayout> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof CommodityAttributeItemLayout
                    && ((CommodityAttributeItemLayout) container.getChildAt(i)).getLayoutType() == 2) {
                rows.add((CommodityAttributeItemLayout) container.getChildAt(i));
            }
        }
        return rows;
    }

    /** Two adults and a child of the morning session cost 2 × adult + child; next step carries them. */
    @Test
    public void amountsMakeTheTotalAndTheOrderBundle() throws Exception {
        // The user is signed in and fetched, then saved through AppData, before the reserve screen
        // starts.
        backend.signIn("85366123456");
        Activity detailScreen = Robolectric.buildActivity(Activity.class).setup().get();
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), detailScreen);
        CommodityDetailDto detail = BackendRule.await(new StoreService().getCommodityDetail("MOP", 101));
        // launchActivity only records a start on the plain Activity; the reserve screen is then
        // built from that recorded intent.
        CommodityReserveActivity.launchActivity(detailScreen, detail);
        CommodityReserveActivity reserve = Robolectric.buildActivity(CommodityReserveActivity.class,
                shadowOf(detailScreen).getNextStartedActivity()).setup().get();

        // Two days ahead keeps the date in the future at any time of day. The same string goes to
        // the fragment and is expected back unchanged in the bundle.
        String day = isoDaysFromToday(2);
        StoreService service = new StoreService();
        // Level -1 with no parent code gives the top option level, from which the morning session
        // is picked. Level 1 under SKY-AM gives its ticket types and their prices.
        CommodityGroupsDto.CommodityOptionsBean morning = option(BackendRule.await(service.getCommodityGroups("MOP", 101, -1, null, day)), "SKY-AM");
        CommodityGroupsDto tickets = BackendRule.await(service.getCommodityGroups("MOP", 101, 1, "SKY-AM", day));
        double adult = option(tickets, "SKY-AM-AD").getPresent_price();
        double child = option(tickets, "SKY-AM-CH").getPresent_price();

        reserve.loadRootFragment(R.id.attribute_container,
                CommodityAttributesFragment.newInstance(morning, day, detail.getTitle(), 101), true, true);
        // waitFor polls until the condition holds. The container may not exist until the
        // fragment's view is created, hence the null check before counting rows.
        waitFor(() -> reserve.findViewById(R.id.group_root_ll) != null
                && amountRows(reserve.findViewById(R.id.group_root_ll)).size() == 2);
        List<CommodityAttributeItemLayout> rows = amountRows(reserve.findViewById(R.id.group_root_ll));
        assertEquals(2, rows.size());

        for (CommodityAttributeItemLayout row : rows) {
            // Adults get two taps and the child one. For instance, with an adult price of 200 and
            // a child price of 100, the expected total is 2 × 200 + 100 = 500.
            int clicks = "SKY-AM-AD".equals(row.getOption_code()) ? 2 : 1;
            for (int i = 0; i < clicks; i++) {
                row.twoAmountView.findViewById(R.id.btnIncrease).performClick();
            }
        }
        // Next step must be enabled once amounts are set, so the click below reaches its handler.
        assertTrue(reserve.findViewById(R.id.next_step_btn).isEnabled());
        reserve.findViewById(R.id.next_step_btn).performClick();
        // Idling runs the posted work, so the start of ConfirmPayActivity is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(reserve).getNextStartedActivity();
        assertNotNull("next step opened nothing", next);
        assertEquals(ConfirmPayActivity.class.getName(), next.getComponent().getClassName());
        Bundle order = next.getExtras();
        // The total is compared with a tolerance of 0.001 because prices are doubles.
        assertEquals(2 * adult + child, order.getDouble("total_price"), 0.001);
        assertEquals(101, order.getInt("commodity_id"));
        assertEquals(day, order.getString("date"));
        // There is one group per ticket type, each holding its count. The list order is not
        // assumed; the loop checks each group by its code.
        ArrayList<OrderInfoDto.OptionsCodeGroupBean> groups = order.getParcelableArrayList("options_code_group");
        assertEquals(2, groups.size());
        for (OrderInfoDto.OptionsCodeGroupBean group : groups) {
            assertEquals("SKY-AM-AD".equals(group.getOption_code()) ? 2 : 1, group.getCount());
        }
    }
}

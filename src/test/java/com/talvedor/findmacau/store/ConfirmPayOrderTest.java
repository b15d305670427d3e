/*
 * Opens ConfirmPayActivity with a hand-built bundle for two adult tickets, fills in the traveller
 * form, presses pay, and reads the order the backend store received. The @Before step signs in,
 * saves the user through AppData and fetches the adult price for a date two days ahead, so every
 * amount is checked against served prices. openConfirmPay waits until the form and the points
 * control are ready, and fillAndPay writes the fields and waits for the order to appear. One test
 * keeps the default points; the other unticks them and picks a coupon on StoreCouponActivity,
 * handing its result back by hand.
 */
package com.talvedor.findmacau.store;

import static com.talvedor.findmacau.store.CommodityAttributesTest.isoDaysFromToday;
import static com.talvedor.findmacau.store.CommodityAttributesTest.option;
import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.dto.CommodityGroupsDto;
import com.talvedor.findmacau.data.remote.dto.OrderInfoDto;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.data.remote.service.CouponService;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.store.activity.ConfirmPayActivity;
import com.talvedor.findmacau.store.activity.StoreCouponActivity;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Paying on ConfirmPayActivity, started with the bundle "next step" builds: the order JSON
 * that ConfirmPayPresenter.submitOrder sends, as the stand-in stores it. Seed: Ana (85366123456,
 * 1500 points), Macau Tower Skywalk (101), two adult tickets of the morning session; coupon
 * promotion 501 is MOP 50 off 101 from MOP 300; 100 points are worth MOP 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPayOrderTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * A plain Activity starts ConfirmPayActivity, so its started intent can be read back.
     */
    private Activity launcher;
    /**
     * The date string is shared by the bundle and by the date check on the stored order.
     */
    private String day;
    /**
     * The adult price served for that day, from which every expected amount is derived.
     */
    private double adult;

    @Before
    public void signInAndPrice() {
        backend.signIn("85366123456");
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), launcher);
        // This is the same day as the price lookup, so the bundle price matches what the backend
        // charges.
        day = isoDaysFromToday(2);
        CommodityGroupsDto tickets = BackendRule.await(new StoreService().getCommodityGroups("MOP", 101, 1, "SKY-AM", day));
        adult = option(tickets, "SKY-AM-AD").getPresent_price();
    }

    /** The bundle CommodityAttributesPresenter.gotoNextStep hands on for two adult tickets. */
    private ConfirmPayActivity openConfirmPay() throws InterruptedException {
        // The keys and value types mirror the bundle the reserve screen builds, which
        // CommodityAttributesTest checks for total_price, commodity_id, date and
        // options_code_group.
        Bundle bundle = new Bundle();
        bundle.putInt("commodity_id", 101);
        bundle.putString("commodity_title", "Macau Tower Skywalk");
        bundle.putString("sub_title", "Morning session");
        bundle.putString("date", day);
        ArrayList<OrderInfoDto.OptionsCodeGroupBean> groups = new ArrayList<>();
        OrderInfoDto.OptionsCodeGroupBean adults = new OrderInfoDto.OptionsCodeGroupBean();
        adults.setOption_code("SKY-AM-AD");
        adults.setCount(2);
        groups.add(adults);
        bundle.putParcelableArrayList("options_code_group", groups);
        ArrayList<String> infoList = new ArrayList<>();
        infoList.add("2XAdult");
        bundle.putStringArrayList("infoList", infoList);
        bundle.putDouble("total_price", 2 * adult);
        // This is the display string, with two spaces after MOP. An adult price of 200 gives "MOP
        // 400.0", since a double is concatenated.
        bundle.putString("total_price_string", "MOP  " + (2 * adult));
        ConfirmPayActivity.launchActivity(launcher, bundle);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ConfirmPayActivity activity = Robolectric.buildActivity(ConfirmPayActivity.class, intent).setup().get();
        // The form is shown once the traveller rules and the points arrive.
        waitFor(() -> activity.findViewById(R.id.email_et).isShown()
                && activity.findViewById(R.id.integral_check_iv).getTag() != null);
        return activity;
    }

    /**
     * The prefix and the phone number are set in separate views; the stored phone joins them with
     * a hyphen, as the first test checks.
     */
    private void fillAndPay(ConfirmPayActivity activity) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.name_et)).setText("Ana Lee");
        ((TextView) activity.findViewById(R.id.prefix_tv)).setText("+853");
        ((EditText) activity.findViewById(R.id.user_phone_et)).setText("66123456");
        ((EditText) activity.findViewById(R.id.email_et)).setText("ana@example.com");
        activity.findViewById(R.id.pay_btn).performClick();
        // Pay does not finish before the click returns. Waiting on the store, not the screen, ties
        // the test to what the request actually delivered.
        waitFor(() -> commodityOrder() != null);
    }

    /** Ana's commodity order (the seed holds none of hers). */
    private JsonObject commodityOrder() {
        // Scans all stored orders for one of kind "commodity" from user id 1, the signed-in user
        // here. It returns null while there is none yet, which waitFor treats as not done.
        for (int i = 0; i < backend.store().orders().size(); i++) {
            JsonObject order = backend.store().orders().get(i).getAsJsonObject();
            if ("commodity".equals(order.get("kind").getAsString()) && order.get("user_id").getAsInt() == 1) return order;
        }
        return null;
    }

    /**
     * Pay sends the commodity, day, tickets, traveller, the default pay way (Alipay, channel 3) and
     * the points, which start ticked at their maximum: 1500 points take MOP 15 off.
     */
    @Test
    public void payStoresTheOrderWithTravellerAndPoints() throws Exception {
        ConfirmPayActivity activity = openConfirmPay();
        fillAndPay(activity);

        JsonObject order = commodityOrder();
        assertNotNull("no order stored", order);
        assertEquals(101, order.get("commodity_id").getAsInt());
        // Only the first ten characters, the yyyy-MM-dd part, are compared, so a different time or
        // zone suffix in the stored value does not matter.
        assertEquals(day.substring(0, 10), order.get("reserve_date").getAsString().substring(0, 10));
        assertEquals(2 * adult, order.get("order_price").getAsDouble(), 0.001);
        assertEquals(3, order.get("pay_channel_id").getAsInt());
        // 1500 points at 100 per MOP 1 take MOP 15 off. With an adult price of 200 the payment is
        // 400 - 15 = 385, while order_price stays 400.
        assertEquals(1500, order.get("integral_score").getAsInt());
        assertEquals(2 * adult - 15, order.get("payment_amount").getAsDouble(), 0.001);
        JsonObject traveller = order.getAsJsonObject("reserve_people_info");
        assertEquals("Ana Lee", traveller.get("reserve_people_name").getAsString());
        assertEquals("+853-66123456", traveller.get("reserve_people_phone").getAsString());
        assertEquals("ana@example.com", traveller.get("reserve_people_email").getAsString());
    }

    /**
     * A coupon picked on StoreCouponActivity goes into the order and, with the points unticked,
     * MOP 50 is all that comes off.
     */
    @Test
    public void chosenCouponGoesIntoTheOrder() throws Exception {
        // Claiming promotion 501 first gives the user a held coupon, so StoreCouponActivity has a
        // row to show.
        BackendRule.await(new CouponService().getCoupon(501, null));
        ConfirmPayActivity activity = openConfirmPay();
        // ButterKnife drops a second click until the main looper has run, hence the idle calls.
        activity.findViewById(R.id.integral_check_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.coupon_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The coupon screen is started for a result, and its recorded intent is reused below to
        // route that result back.
        Intent couponIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreCouponActivity.class.getName(), couponIntent.getComponent().getClassName());
        StoreCouponActivity coupons = Robolectric.buildActivity(StoreCouponActivity.class, couponIntent).setup().get();
        // Until the coupons arrive the list shows its empty view as its one row; wait for a coupon row.
        waitFor(() -> {
            RecyclerView list = coupons.findViewById(R.id.recyclerview);
            return list != null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.title_tv) != null;
        });
        RecyclerView list = coupons.findViewById(R.id.recyclerview);
        // The first row is taken as the coupon of promotion 501, the only coupon claimed in this
        // test.
        list.getChildAt(0).performClick();
        coupons.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not pass results between activities built this way, so the coupon
        // screen's result code and intent are handed to ConfirmPayActivity by hand.
        shadowOf(activity).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        fillAndPay(activity);

        JsonObject order = commodityOrder();
        assertNotNull("no order stored", order);
        // The held coupon's id is assigned by the backend, so it is looked up in the store instead
        // of being fixed. If nothing matches, it stays -1 and the check below fails.
        int heldId = -1;
        for (int i = 0; i < backend.store().userCoupons().size(); i++) {
            JsonObject held = backend.store().userCoupons().get(i).getAsJsonObject();
            if (held.get("promotion_id").getAsInt() == 501) heldId = held.get("user_coupon_id").getAsInt();
        }
        assertEquals(heldId, order.get("user_coupon_id").getAsInt());
        assertEquals(0, order.get("integral_score").getAsInt());
        // This is the coupon's 50 off with no points. For instance, with an adult price of 200 the
        // order is 400, which is above the MOP 300 minimum, and 400 - 50 = 350.
        assertEquals(2 * adult - 50, order.get("payment_amount").getAsDouble(), 0.001);
    }
}

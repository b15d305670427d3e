/*
 * Submits a hotel booking form and checks the order the backend stores after pay. A bare Activity
 * launches HotelPayActivity with the same arguments the detail screen passes, and the test builds
 * the form from the intent it recorded. It waits until the form has loaded the user's e-mail and
 * its room rows, fills in the guest, phone and e-mail, ticks the checkbox and pays. Then it polls
 * the backend's order list until a hotel order appears and compares its fields with what was
 * typed.
 */
package com.talvedor.findmacau.store;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.store.activity.HotelPayActivity;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Booking a hotel room on HotelPayActivity, started the way the hotel detail starts it: the order
 * the stand-in stores after "pay". Seed: Ana (85366123456), Old Town Inn (202), rate plan 20211 at
 * MOP 560 a night.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderSubmitTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Returns the first stored order whose kind is "hotel", or null while none exists, so waitFor
     * can poll it.
     */
    private JsonObject hotelOrder() {
        for (int i = 0; i < backend.store().orders().size(); i++) {
            JsonObject order = backend.store().orders().get(i).getAsJsonObject();
            if ("hotel".equals(order.get("kind").getAsString())) return order;
        }
        return null;
    }

    /** A filled-in form submits one room for the three nights with the guest, phone and e-mail. */
    @Test
    public void payStoresTheHotelOrder() throws Exception {
        backend.signIn("85366123456");
        // This plain Activity plays the screen that starts the booking form; it only needs to
        // record the intent.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // The user's info is saved in AppData after signing in, so the form can pre-fill the
        // signed-in user's e-mail.
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), detail);
        // Check-in 7 days ahead and check-out 10 days ahead make three nights, given as ISO
        // midnight-UTC strings.
        String checkIn = HotelPriceDetailTest.isoDaysFromToday(7);
        String checkOut = HotelPriceDetailTest.isoDaysFromToday(10);
        // The final 1680 is the price passed in for the stay: 3 nights at 560 each, which the
        // stored order_price must match.
        HotelPayActivity.launchActivity(detail, "Old Town Inn", "Standard Twin", 202, 20211,
                checkIn, checkOut, "Room only | Free cancellation", 1680);
        // Robolectric does not start the activity; the intent has to be taken from the shadow and
        // built by hand.
        Intent intent = shadowOf(detail).getNextStartedActivity();

        HotelPayActivity activity = Robolectric.buildActivity(HotelPayActivity.class, intent).setup().get();
        EditText emailEt = activity.findViewById(R.id.email_et);
        ViewGroup roomsFl = activity.findViewById(R.id.rooms_fl);
        // Both waits are needed: the e-mail field fills from the user's info and rooms_fl from the
        // room data, and typing earlier would go into a form still loading.
        waitFor(() -> emailEt.getText().length() > 0 && roomsFl.getChildCount() > 0);

        RecyclerView guests = activity.findViewById(R.id.reserve_people_info_rlv);
        // The guest list has one row per room; the single room's row is child 0.
        View firstRoom = guests.getChildAt(0);
        ((EditText) firstRoom.findViewById(R.id.last_name_et)).setText("Lee");
        ((EditText) firstRoom.findViewById(R.id.first_name_et)).setText("Ana");
        ((TextView) activity.findViewById(R.id.prefix_tv)).setText("+853");
        ((EditText) activity.findViewById(R.id.user_phone_et)).setText("66123456");
        // These field values are the ones the assertions below read back from the stored order.
        emailEt.setText("ana@example.com");
        ((CheckBox) activity.findViewById(R.id.check_cb)).setChecked(true);
        // Paying sends the order over the network, so the result is polled with waitFor rather
        // than read at once.
        activity.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> hotelOrder() != null);

        JsonObject order = hotelOrder();
        assertNotNull("no hotel order stored", order);
        assertEquals(202, order.get("hotel_id").getAsInt());
        assertEquals(20211, order.get("room_rate_plan_id").getAsInt());
        // One room was booked, so room_count must be 1.
        assertEquals(1, order.get("room_count").getAsInt());
        assertEquals(1680, order.get("order_price").getAsDouble(), 0.001);
        // Guest names are stored as first name, a slash, then last name.
        assertEquals("Ana/Lee", order.get("check_in_persons").getAsJsonArray().get(0).getAsString());
        // The phone prefix and the number are stored joined by a hyphen.
        assertEquals("+853-66123456", order.get("reserve_people_phone").getAsString());
        assertEquals("ana@example.com", order.get("reserve_people_email").getAsString());
    }
}

/*
 * Drives a hotel booking from the main screen's Hotel tab through search, list and detail to the
 * booking form, against the backend that BackendRule serves. Robolectric records each intent a
 * screen starts instead of opening it, so the test builds every next screen by hand from the
 * intent its parent recorded. waitFor polls until network answers have reached the views. At the
 * end the form's extras and room name are checked, and a submit with an empty last name must set a
 * field error and leave the stored order count unchanged.
 */
package com.talvedor.findmacau.store;

import static com.talvedor.findmacau.Screens.layOut;
import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.fragment.HotelFragment;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.HotelListActivity;
import com.talvedor.findmacau.store.activity.HotelPayActivity;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.widget.bottombar.FMAHBottomNavigation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Booking from the Hotel tab to the booking form: search, pick Old Town Inn (202) in the list, reserve
 * its Standard Twin rate plan (20211) on the detail page. Submitting the filled-in form is
 * HotelOrderSubmitTest; here the form is sent with the guest's last name left empty.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelJobTest {
    /**
     * The rule gives each test its own backend and data, so orders stored here are not seen by
     * other test classes.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** The laid-out row of the list whose view with this id shows the text. */
    private static View row(RecyclerView list, int id, String text) {
        // A RecyclerView only has child views after a layout pass; without layOut, getChildCount
        // can be 0 and no row would ever match. Returning null instead of failing lets waitFor
        // poll this method.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            // Only an exact text match in a TextView with the given id counts; the whole row, not
            // the TextView, is returned so it can be clicked.
            if (found instanceof TextView && text.equals(((TextView) found).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void searchListDetailReserveOpensTheBookingForm() throws Exception {
        // Signing in on the backend has to come before getUserInfo, whose answer is then saved in
        // AppData so the app's screens see a signed-in user.
        backend.signIn("85366123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), main);
        ((FMAHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(3).performClick();
        // Idling the main looper lets the tab switch and its fragment transaction run before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        HotelFragment hotelTab = null;
        // If more than one HotelFragment is attached, the loop keeps the last one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotelFragment) hotelTab = (HotelFragment) f;
        }
        RecyclerView tabList = hotelTab.getView().findViewById(R.id.hotel_rlv);
        // The search button sits inside the tab's list, so the list must be laid out before
        // findViewById can reach it.
        layOut(tabList);
        tabList.findViewById(R.id.hotel_search_btn).performClick();

        // Building the list from the recorded intent keeps the extras the tab put on it, such as
        // the search's dates.
        HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView hotels = list.findViewById(R.id.recyclerview);
        // The row is looked up again after waiting because row() lays the list out anew each time
        // and returns a fresh child.
        waitFor(() -> row(hotels, R.id.name_tv, "Old Town Inn") != null);
        row(hotels, R.id.name_tv, "Old Town Inn").performClick();

        HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView rooms = detail.findViewById(R.id.hotel_room_rlv);
        // Both conditions are needed: the adapter can report items before the named room row has
        // been laid out.
        waitFor(() -> rooms.getAdapter().getItemCount() > 0 && row(rooms, R.id.room_name_tv, "Standard Twin") != null);
        // Tapping the room name opens its rate plans; after a new layout, child 1 of the list is
        // the row whose reserve button is tapped.
        row(rooms, R.id.room_name_tv, "Standard Twin").performClick();
        layOut(rooms);
        ((ViewGroup) rooms).getChildAt(1).findViewById(R.id.reserve_tv).performClick();

        // The detail screen records the booking form's intent instead of showing it; a null intent
        // means reserve did nothing.
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertNotNull("reserve opened nothing", form);
        assertEquals(HotelPayActivity.class.getName(), form.getComponent().getClassName());
        HotelPayActivity pay = Robolectric.buildActivity(HotelPayActivity.class, form).setup().get();
        ViewGroup roomsFl = pay.findViewById(R.id.rooms_fl);
        // Waiting for rooms_fl to fill means the form has finished loading before the guest rows
        // are touched.
        waitFor(() -> roomsFl.getChildCount() > 0);
        // The hotel and rate plan ids travel as int extras; these are the seeded hotel and plan
        // picked above.
        assertEquals(202, form.getExtras().getInt("hotel_id"));
        assertEquals(20211, form.getExtras().getInt("room_rate_plan_id"));
        assertEquals("Standard Twin", ((TextView) pay.findViewById(R.id.room_type_tv)).getText().toString());

        // The order count is taken before paying so the last assert can show that nothing was
        // added.
        int orders = backend.store().orders().size();
        EditText lastName = ((RecyclerView) pay.findViewById(R.id.reserve_people_info_rlv)).getChildAt(0).findViewById(R.id.last_name_et);
        // The last name is cleared, whatever the form pre-filled, so that the validation path
        // runs.
        lastName.setText("");
        pay.findViewById(R.id.pay_btn).performClick();
        // Idling lets the click handler and any posted UI work finish before the error is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getError returns a CharSequence; String.valueOf turns a missing error into "null", which
        // fails the compare with a readable message.
        assertEquals(pay.getString(R.string.input_last_name_spelling), String.valueOf(lastName.getError()));
        assertEquals(orders, backend.store().orders().size());
    }
}

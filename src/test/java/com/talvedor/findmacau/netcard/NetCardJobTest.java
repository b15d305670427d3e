/*
 * Walks the net-card screens against the test backend. @Before signs in and saves the fetched user
 * into AppData, because these screens read the local login user. One test binds a card by typing
 * its serial, reading the SMS code from the backend's store and entering it. The other opens the
 * booking form from the home feed's icon, fills its pickers and books, changes and cancels the
 * booking twice. Because ButterKnife and the pickers need the main looper, tap, confirmPicker and
 * pickDate idle it after each action, while waitFor polls for replies from the background.
 */
package com.talvedor.findmacau.netcard;

import static com.talvedor.findmacau.Screens.find;
import static com.talvedor.findmacau.Screens.first;
import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.fragment.HomeFragment;
import com.talvedor.findmacau.netcard.activity.BindNetCardActivity;
import com.talvedor.findmacau.netcard.activity.SubscribeNetCardActivity;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Net cards, signed in as Ana (no card, no booking). Seed: card 8985300000000000001 is
 * free and has the number 85366000001; pick-up places Border Gate, airport, ferry terminal.
 */
@RunWith(RobolectricTestRunner.class)
public class NetCardJobTest {
    /**
     * A free card in the backend's seed whose phone number is 85366000001.
     */
    private static final String CARD = "8985300000000000001";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * A bare activity that starts the screens under test, so their intents can be read from its
     * shadow.
     */
    private Activity caller;

    @Before
    public void signIn() {
        backend.signIn("85366123456");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // await blocks on the user-info call. Storing its result means the screens see the
        // signed-in account and its card fields.
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), caller);
    }

    /** Serial → the card's number → SMS code; a wrong code is refused, the right one binds. */
    @Test
    public void cardIsBoundWithTheSmsCode() throws Exception {
        BindNetCardActivity.launchActivity(caller, 100);
        // The bind screen is started for a result, so its intent is taken from the for-result list
        // of the caller's shadow.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ActivityController<BindNetCardActivity> screen = Robolectric.buildActivity(BindNetCardActivity.class, intent).setup();
        BindNetCardActivity activity = screen.get();

        ((EditText) activity.findViewById(R.id.netcard_number_et)).setText(CARD);
        EditText phone = activity.findViewById(R.id.phone_number_et);
        // The phone field fills only after the card lookup answers.
        waitFor(() -> phone.length() > 0);
        // The card's number 85366000001 shown with its leading 853 dropped.
        assertEquals("66000001", phone.getText().toString());
        activity.findViewById(R.id.send_sms_tv).performClick();
        // Polls the store until an SMS code was issued for that number, then reads the code the
        // backend sent.
        waitFor(() -> backend.store().smsCode("85366000001") != null);
        String code = backend.store().smsCode("85366000001");

        EditText sms = activity.findViewById(R.id.sms_code_et);
        // Chooses a code that can never match the real one: 111111 if the sent code is 000000,
        // otherwise 000000.
        sms.setText("000000".equals(code) ? "111111" : "000000");
        activity.findViewById(R.id.activate_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        // A refused code must leave the screen open so the user can retry.
        assertFalse(activity.isFinishing());

        sms.setText(code);
        activity.findViewById(R.id.activate_btn).performClick();
        waitFor(activity::isFinishing);
        // The screen returns result code 200 to its caller on a successful bind.
        assertEquals(200, shadowOf(activity).getResultCode());
        // The card row in the store now belongs to user 1.
        assertEquals(1, backend.store().findBy("net_cards", "card_number", CARD).get("user_id").getAsInt());
        // The locally saved user must also carry the bound card, not only the backend.
        assertEquals(CARD, new AppData().getLoginUser(activity).getCard().getBind_card());
        screen.pause().stop().destroy(); // ends the SMS countdown before the next test
    }

    /** The booking's pick-ups: birthday, an arrival this many days ahead, the first stay and place. */
    private static Calendar fillDates(SubscribeNetCardActivity activity, int daysAhead) {
        // Each date field opens a picker dialog that must be filled and confirmed before the next
        // tap.
        tap(activity, R.id.subscribe_netcard_userbirthday_tv);
        Calendar birthday = Calendar.getInstance();
        birthday.set(1990, Calendar.MAY, 20);
        pickDate(birthday);
        tap(activity, R.id.subscribe_netcard_arrivedate_tv);
        Calendar arrival = Calendar.getInstance();
        // The arrival is counted from today, so the booking's date changes with the day the test
        // runs.
        arrival.add(Calendar.DATE, daysAhead);
        pickDate(arrival);
        tap(activity, R.id.subscribe_netcard_take_card_place_tv);
        // Confirming without a change keeps the picker's first entry, which gives the first
        // pick-up place.
        confirmPicker();
        return arrival;
    }

    /**
     * Booking from the home tab's "Net card" icon: the empty form is refused, then booked (the success
     * page opens); reopened, the booking is changed, then cancelled; then booked anew, changed and
     * cancelled again.
     */
    @Test
    public void bookingIsMadeChangedAndCancelled() throws Exception {
        SubscribeNetCardActivity activity = openBookingForm();
        // Confirming the empty form must show the fill-all message instead of sending a booking.
        tap(activity, R.id.subscribe_netcard_confirm);
        assertEquals(activity.getString(R.string.subscribe_fill_all), dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).dismiss();

        Calendar arrival = book(activity, 5);
        // The success page is started only once the booking is stored, so waiting for a started
        // activity also waits for the backend write.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        JsonObject booking = backend.store().bookings().get(0).getAsJsonObject();
        assertEquals("Ana Lee", booking.get("real_name").getAsString());
        assertEquals("1990-05-20", booking.get("birthday").getAsString());
        // %tF formats the Calendar as yyyy-MM-dd, the same format as the stored arrive_date.
        assertEquals(String.format("%tF", arrival), booking.get("arrive_date").getAsString());
        assertEquals("Border Gate arrival hall", booking.get("location").getAsString());
        assertEquals("1", booking.get("purpose").getAsString());
        assertEquals(1, booking.get("status").getAsInt());
        Intent successPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), successPage.getComponent().getClassName());
        // The success page opens on the URL the backend stored with this booking.
        assertEquals(booking.get("success_url").getAsString(), successPage.getStringExtra("url"));

        // Moves booking 0's arrival to eight days ahead.
        changeBooking(0, 8);

        cancelBooking(openBookingForm());
        assertEquals(2, backend.store().bookings().get(0).getAsJsonObject().get("status").getAsInt());

        // After the cancel the form books anew, and that booking can be changed and cancelled in turn.
        SubscribeNetCardActivity anew = openBookingForm();
        // With no open booking left, the cancel control stays hidden.
        assertEquals(View.GONE, anew.findViewById(R.id.subscribe_netcard_cancel_subscribe_tv).getVisibility());
        book(anew, 3);
        // The new booking is added as a second row, so the following checks use index 1, not the
        // cancelled row.
        waitFor(() -> backend.store().bookings().size() == 2);
        assertEquals(1, backend.store().bookings().get(1).getAsJsonObject().get("status").getAsInt());
        changeBooking(1, 6);
        cancelBooking(openBookingForm());
        assertEquals(2, backend.store().bookings().get(1).getAsJsonObject().get("status").getAsInt());
    }

    /** Fills the whole form for Ana and confirms it; returns the arrival picked. */
    private static Calendar book(SubscribeNetCardActivity activity, int daysAhead) {
        ((EditText) activity.findViewById(R.id.subscribe_netcard_userrealname_et)).setText("Ana Lee");
        // Confirming the sex and stay pickers without a change keeps each one's first entry.
        tap(activity, R.id.subscribe_netcard_usersex_tv);
        confirmPicker();
        tap(activity, R.id.subscribe_netcard_staydays_tv);
        confirmPicker();
        Calendar arrival = fillDates(activity, daysAhead);
        ((CheckBox) activity.findViewById(R.id.subscribe_netcard_comeaim1_cb)).setChecked(true);
        // Every field has been filled by now, so this confirm sends the booking.
        tap(activity, R.id.subscribe_netcard_confirm);
        return arrival;
    }

    /** Reopens the form on the open booking and moves its arrival; the stand-in's booking at index follows. */
    private void changeBooking(int index, int daysAhead) throws InterruptedException {
        // The cancel control appears only once the form has loaded the open booking, so it marks
        // the form as ready to edit.
        SubscribeNetCardActivity change = openBookingForm();
        View cancel = change.findViewById(R.id.subscribe_netcard_cancel_subscribe_tv);
        waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        Calendar later = fillDates(change, daysAhead);
        tap(change, R.id.subscribe_netcard_confirm);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The form finishes only after the change is stored, and only then is the store read.
        waitFor(change::isFinishing);
        // The stored arrival must now be the later date picked, formatted the same way.
        assertEquals(String.format("%tF", later), backend.store().bookings().get(index).getAsJsonObject().get("arrive_date").getAsString());
    }

    /** Waits for the open booking's cancel control, taps it and confirms. */
    private static void cancelBooking(SubscribeNetCardActivity form) throws InterruptedException {
        View cancel = form.findViewById(R.id.subscribe_netcard_cancel_subscribe_tv);
        // Waits for the open booking to load so the tap reaches a visible control.
        waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        tap(form, R.id.subscribe_netcard_cancel_subscribe_tv);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The form finishes once the cancel is done, so the status read after this call is final.
        waitFor(form::isFinishing);
    }

    /** The form as the home tab's "Net card" icon opens it, for the card-info refresh's request code. */
    private SubscribeNetCardActivity openBookingForm() throws InterruptedException {
        // A fresh main screen each time, so every opening goes through the home feed's icon.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The home feed's list lives in HomeFragment's view; its first row holds the icon
            // grid.
            if (fragment instanceof HomeFragment) feed = fragment.getView().findViewById(R.id.recyclerview);
        }
        RecyclerView home = feed;
        waitFor(() -> home.getChildCount() > 0 && find(home.getChildAt(0), "Net card") != null);
        // find returns the view showing the "Net card" text, which may be a label inside the real
        // click target.
        View icon = find(home.getChildAt(0), "Net card");
        while (!icon.hasOnClickListeners()) icon = (View) icon.getParent();
        // Walks up the parents to the first view with a click listener, then taps it.
        icon.performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // A start from a support fragment keeps the caller's code in the low 16 bits; masking with
        // 0xffff drops the upper bits.
        assertEquals(BaseStatic.REQUEST_CODE_NET_CARD, started.requestCode & 0xffff);
        shadowOf(main).getNextStartedActivity(); // the same start, from the list of all starts
        SubscribeNetCardActivity activity = Robolectric.buildActivity(SubscribeNetCardActivity.class, started.intent).setup().get();
        // Places, card kinds, booking history and card history are asked for as the form opens.
        waitFor(() -> backend.store().requests().contains("GET card/send_history")
                && backend.store().requests().contains("GET card/appointment/locations"));
        // Idling 40 times with short sleeps lets the background replies be posted and handled, so
        // the form is filled in before it is used.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return activity;
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** The picker dialog: bar (cancel, space, confirm) over the wheels. */
    private static ViewGroup pickerRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker's own layout is the first child of the dialog's content frame.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void confirmPicker() {
        ViewGroup bar = (ViewGroup) pickerRoot().getChildAt(0);
        // The bar's last child is the confirm button.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the year, month and day into the date picker's wheels, then confirms. */
    private static void pickDate(Calendar date) {
        ViewGroup wheels = (ViewGroup) pickerRoot().getChildAt(1);
        // Calendar.MONTH counts from 0, so 1 is added to get the month the wheel shows as 1 to 12;
        // Calendar.DATE is the day of the month.
        int[] values = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DATE)};
        for (int i = 0; i < values.length; i++) {
            EditText input = first(wheels.getChildAt(i), EditText.class);
            // Focusing, typing and then clearing focus makes the wheel take the typed number as
            // its value when its text field loses focus.
            input.requestFocus();
            input.setText(String.valueOf(values[i]));
            input.clearFocus();
        }
        confirmPicker();
    }

}

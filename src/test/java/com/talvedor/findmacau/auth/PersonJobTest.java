/*
 * Runs jobs through MainActivity's Me tab with Robolectric against BackendRule's server. The main
 * controller stays in a field, because backFrom needs it. When a test opens a screen for a result,
 * it pauses and stops main. It then builds the child from the captured intent and drives it.
 * Finally it feeds the child's result code and intent back and restarts main, as Android does on
 * return. Orders are placed straight through StoreService before the screens open. The store's
 * setPaid turns one of them into a completed order.
 */
package com.talvedor.findmacau.auth;

import static com.talvedor.findmacau.Screens.find;
import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.auth.activity.MyIntegralActivity;
import com.talvedor.findmacau.auth.activity.MyOrderActivity;
import com.talvedor.findmacau.auth.activity.MyOrderDetailActivity;
import com.talvedor.findmacau.auth.activity.UpdateUserInfoActivity;
import com.talvedor.findmacau.auth.adpter.UserAuthAdapter;
import com.talvedor.findmacau.auth.fragment.MyOrderFragment;
import com.talvedor.findmacau.data.remote.dto.PlanSelectableDateDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.fragment.PersonFragment;
import com.talvedor.findmacau.store.activity.WriteCommodityCommentActivity;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.widget.bottombar.FMAHBottomNavigation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Jobs from MainActivity's Me tab against the stand-in: logging in from the tab, the Me
 * page filled from user/info, the profile edited from the page header, and the order list with
 * its status tabs. Seed: Ana, +853 66123456, password abc12345, 1500 points, no orders.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonJobTest {
    private static final String ANA = "85366123456";

    @Rule
    public BackendRule backend = new BackendRule();

    private ActivityController<MainActivity> main;

    /** MainActivity as the launcher leaves it, with the Me tab picked on the bottom bar. */
    private PersonFragment openMeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((FMAHBottomNavigation) main.get().findViewById(R.id.bottom_navigation)).getViewAtPosition(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Only a visible PersonFragment counts, so an attached but hidden one is skipped.
            if (f instanceof PersonFragment && f.isVisible()) return (PersonFragment) f;
        }
        throw new AssertionError("Me page not shown");
    }

    /** Back on MainActivity from a screen it started for a result. */
    private void backFrom(Activity child, IntentForResult started) {
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Restarting and resuming main runs the return lifecycle, so code that refreshes the Me
        // page then gets a chance to run.
        main.restart().resume();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shows(View root, int id, String expected) {
        return expected.equals(text(root, id));
    }

    /** The row of the list whose views show this text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row scrolled out of the list is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void loginFromMeTabShowsTheUser() throws Exception {
        View me = openMeTab().getView();
        me.findViewById(R.id.login_regist_btn).performClick();
        IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // Main is paused and stopped as if the login screen covered it. backFrom brings it back.
        main.pause().stop();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        login.prefixChecked(3, false);
        ((EditText) login.findViewById(R.id.login_mobile_edittext)).setText("66123456");
        login.findViewById(R.id.login_submit_button).performClick();
        // Submitting with no password puts the login_password_input_error text on the password
        // field.
        assertEquals(login.getString(R.string.login_password_input_error),
                String.valueOf(((EditText) login.findViewById(R.id.login_password_edittext)).getError()));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.login_password_edittext)).setText("abc12345");
        login.findViewById(R.id.login_submit_button).performClick();
        waitFor(login::isFinishing);
        backFrom(login, started);

        // The nickname appears once main has taken the login result and reloaded the user.
        waitFor(() -> shows(me, R.id.nickname_tv, "Ana Lee"));
        assertEquals("Ana Lee", text(me, R.id.nickname_tv));
    }

    @Test
    public void meTabShowsTheSignedInUser() throws Exception {
        backend.signIn(ANA);
        View me = openMeTab().getView();
        waitFor(() -> shows(me, R.id.id_tv, "FM000001"));

        assertEquals("FM000001", text(me, R.id.id_tv));
        assertEquals("Ana Lee", text(me, R.id.nickname_tv));
        // The points entry shows the integral label, a newline and the seeded 1500 points.
        assertNotNull(row(me.findViewById(R.id.recyclerview), main.get().getString(R.string.integral) + "\n1500"));
    }

    @Test
    public void profileEditedFromMeTabIsStoredAndShown() throws Exception {
        backend.signIn(ANA);
        View me = openMeTab().getView();
        waitFor(() -> shows(me, R.id.nickname_tv, "Ana Lee"));
        me.findViewById(R.id.user_info_bg).performClick();
        IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        // The header starts the profile screen with request code 102.
        assertEquals(102, started.requestCode);
        main.pause().stop();

        UpdateUserInfoActivity profile = Robolectric.buildActivity(UpdateUserInfoActivity.class, started.intent).setup().get();
        EditText nickname = profile.findViewById(R.id.updateuserinfo_nickname_et);
        // The field is filled only after the profile screen's own user/info answer, so typing
        // earlier would be overwritten.
        waitFor(() -> "Ana Lee".equals(nickname.getText().toString()));
        nickname.setText("Ana L");
        profile.findViewById(R.id.updateuserinfo_confirm).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(profile::isFinishing);
        assertEquals("Ana L", backend.store().find("users", "userId", 1).get("nickName").getAsString());

        backFrom(profile, started);
        waitFor(() -> shows(me, R.id.nickname_tv, "Ana L"));
        assertEquals("Ana L", text(me, R.id.nickname_tv));
    }

    /** A ticket for the House of Dancing Water, as the purchase flow stores it. */
    private String submitOrder() {
        // Uses the first selectable date of commodity 103 and sends it as midnight UTC in
        // reserve_date.
        List<PlanSelectableDateDto> dates = BackendRule.await(new StoreService().getSelectableDateList(103));
        String order = "{\"commodity_id\":103,\"reserve_date\":\"" + dates.get(0).getDates().get(0) + "T00:00:00.000Z\","
                + "\"order_price\":598,\"options_code_group\":[{\"option_code\":\"SHOW-B\",\"count\":1}]}";
        // The answer is turned into a JSON tree so trade_number can be read without naming its
        // class.
        return new Gson().toJsonTree(BackendRule.await(new StoreService().submitOrder(order)))
                .getAsJsonObject().get("trade_number").getAsString();
    }

    /** The list of the order tab with this status filter. */
    private static RecyclerView orderList(MyOrderActivity orders, String status) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their status argument. Here "" lists every order, "-1" only
            // the completed one, and "-2,2" neither order.
            if (f instanceof MyOrderFragment && status.equals(f.getArguments().getString("status"))) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no order tab " + status);
    }

    @Test
    public void completedOrdersFromMeTabOpenTheirDetail() throws Exception {
        backend.signIn(ANA);
        String completed = submitOrder();
        // Only the first order is marked paid, so the two lists differ: two orders in the "" tab
        // and one in "-1".
        backend.store().setPaid(completed);
        String unpaid = submitOrder();
        View me = openMeTab().getView();
        waitFor(() -> shows(me, R.id.nickname_tv, "Ana Lee"));
        row(me.findViewById(R.id.recyclerview), main.get().getString(R.string.completed)).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        String completedRow = orders.getString(R.string.order_code, completed);
        String unpaidRow = orders.getString(R.string.order_code, unpaid);
        // Waits until both tabs have bound their rows, since each tab loads its list from the
        // server separately.
        waitFor(() -> orderList(orders, "").getChildCount() == 2 && orderList(orders, "-1").getChildCount() == 1
                && find(orderList(orders, ""), unpaidRow) != null && find(orderList(orders, "-1"), completedRow) != null);
        // Opened from the completed entry, the screen selects tab 2.
        assertEquals(2, ((TabLayout) orders.findViewById(R.id.tablayout)).getSelectedTabPosition());
        assertNotNull(row(orderList(orders, ""), completedRow));
        assertNotNull(row(orderList(orders, ""), unpaidRow));
        assertEquals(1, orderList(orders, "-1").getChildCount());
        // The "-2,2" tab is checked through its adapter data, since an empty list lays out no rows
        // to look at.
        assertEquals(0, ((UserAuthAdapter) orderList(orders, "-2,2").getAdapter()).getData().size());
        assertNotNull(row(orderList(orders, "-1"), completedRow));

        row(orderList(orders, "-1"), completedRow).performClick();
        Intent detailIntent = shadowOf(orders).getNextStartedActivity();
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> shows(detail.getWindow().getDecorView(), R.id.order_number_tv, completedRow));
        assertEquals(completedRow, text(detail.getWindow().getDecorView(), R.id.order_number_tv));
        assertEquals(detail.getString(R.string.completed), text(detail.getWindow().getDecorView(), R.id.status_tv));
        // The detail shows the order price of 598 as MOP, a tab, then two decimals.
        assertEquals("MOP\t598.00", text(detail.getWindow().getDecorView(), R.id.payment_annual_tv));
    }

    /** Points history from the Me page: the header wraps its content and the records show below it. */
    @Test
    public void pointsHistoryShowsItsRecords() throws Exception {
        backend.signIn(ANA);
        View me = openMeTab().getView();
        waitFor(() -> shows(me, R.id.nickname_tv, "Ana Lee"));
        // The points entry is found by the same label plus 1500 text used in the Me tab test.
        row(me.findViewById(R.id.recyclerview), main.get().getString(R.string.integral) + "\n1500").performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class, intent).setup().get();
        RecyclerView records = points.findViewById(R.id.recyclerview);
        waitFor(() -> records.getChildCount() == 2);

        assertEquals(2, records.getChildCount());
        // The list has a height and its first row ends inside it, and the header's background
        // stays under half the window. Together these show the header wraps its content.
        assertTrue(records.getHeight() > 0 && records.getChildAt(0).getBottom() <= records.getHeight());
        assertTrue(points.findViewById(R.id.bg).getHeight() < points.getWindow().getDecorView().getHeight() / 2);
    }

    /** A review written from the completed tab takes the row's "write review" button away. */
    @Test
    public void reviewWrittenFromTheOrderListLeavesItsRow() throws Exception {
        backend.signIn("85261234567");
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 2 opens the order screen on the same tab as the completed entry.
        MyOrderActivity.launchActivity(me, 2);
        Intent intent = shadowOf(me).getNextStartedActivity();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        waitFor(() -> orderList(orders, "-1").getChildCount() == 1);
        // Before a review exists, the completed row shows its write-review button.
        View write = orderList(orders, "-1").getChildAt(0).findViewById(R.id.write_comment_tv);
        assertEquals(View.VISIBLE, write.getVisibility());
        write.performClick();
        IntentForResult started = shadowOf(orders).getNextStartedActivityForResult();

        WriteCommodityCommentActivity review = Robolectric.buildActivity(WriteCommodityCommentActivity.class, started.intent).setup().get();
        // The form names what was bought: its header opens the show's page.
        review.findViewById(R.id.commodity_info_root).performClick();
        // The form's header click starts a page carrying commodity_id 103, the show the order was
        // for.
        assertEquals(103, shadowOf(review).getNextStartedActivity().getIntExtra("commodity_id", 0));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again
        ((MaterialRatingBar) review.findViewById(R.id.satisfaction_rb)).setRating(5);
        ((EditText) review.findViewById(R.id.comment_et)).setText("Great show, the water stage is amazing.");
        review.findViewById(R.id.publish_tv).performClick();
        waitFor(review::isFinishing);
        // The review screen's result is handed to the order screen as Android would do on return.
        shadowOf(orders).receiveResult(started.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        // Waits for both effects: the button gone in the completed tab, and is_reviewed set to 1
        // in the "" tab's data.
        waitFor(() -> orderList(orders, "-1").getChildAt(0).findViewById(R.id.write_comment_tv).getVisibility() == View.GONE
                && ((UserAuthAdapter) orderList(orders, "").getAdapter()).getData().get(0).getOrderBean().getIs_reviewed() == 1);

        assertEquals(View.GONE, orderList(orders, "-1").getChildAt(0).findViewById(R.id.write_comment_tv).getVisibility());
        // The "all" tab, off screen, reloaded too.
        assertEquals(1, ((UserAuthAdapter) orderList(orders, "").getAdapter()).getData().get(0).getOrderBean().getIs_reviewed());
    }
}

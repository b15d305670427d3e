package com.talvedor.findmacau.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.fragment.StoreFragment;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The store as a new, signed-out user meets it: the Tickets tab's header and a detail page's coupons. */
@RunWith(RobolectricTestRunner.class)
public class StoreNewUserTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The header's background picture shows its destination's name, even after the header was re-attached. */
    @Test
    public void ticketTabHeaderShowsItsDestination() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StoreFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof StoreFragment) tab = (StoreFragment) f;
        TextView title = tab.getView().findViewById(R.id.topic_cover_tv);
        waitFor(() -> title.getText().toString().startsWith("Macau"));

        assertEquals("Macau\nMacau", title.getText().toString());
    }

    /** "Claim now" in the detail page's coupon dialog sends a signed-out user to login; coming back keeps the page. */
    @Test
    public void claimingACouponSignedOutGoesThroughLogin() throws Exception {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        CommodityDetailActivity.launchActivity(store, 101);
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.findViewById(R.id.labels_ll).isShown());
        detail.findViewById(R.id.labels_ll).performClick();
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        waitFor(() -> coupons.getChildCount() > 0);
        coupons.getChildAt(0).findViewById(R.id.immediate_get_tv).performClick();
        IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // LoginActivity answers 200 with no data once the user is in.
        shadowOf(detail).receiveResult(login.intent, 200, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isFinishing());
        assertTrue(detail.findViewById(R.id.labels_ll).isShown());
    }
}

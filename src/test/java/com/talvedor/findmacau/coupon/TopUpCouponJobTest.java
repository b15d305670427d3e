package com.talvedor.findmacau.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.coupon.activity.CouponCenterActivity;
import com.talvedor.findmacau.coupon.activity.CouponDetailActivity;
import com.talvedor.findmacau.coupon.activity.CouponPackageActivity;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.netcard.activity.BindNetCardActivity;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The data top-up coupon (J24's way in): taken in the coupon centre, used without a bound net card. */
@RunWith(RobolectricTestRunner.class)
public class TopUpCouponJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The top-up coupon taken in the coupon centre by this user, its page open and "use" confirmed. */
    private CouponDetailActivity takeAndUseTopUp(String phone) throws Exception {
        backend.signIn(phone);
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), RuntimeEnvironment.getApplication());
        CouponPackageActivity coupons = Robolectric.buildActivity(CouponPackageActivity.class).setup().get();
        coupons.findViewById(R.id.coupon_to_couponcenter).performClick();
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class,
                shadowOf(coupons).getNextStartedActivity()).setup().get();
        RecyclerView offers = centre.findViewById(R.id.coupon_center_rlv);
        waitFor(() -> row(offers, "Data top-up 1 GB") != null);

        row(offers, "Data top-up 1 GB").findViewById(R.id.immediate_get_tv).performClick();
        waitFor(() -> centre.getString(R.string.immediate_use).contentEquals(
                ((TextView) row(offers, "Data top-up 1 GB").findViewById(R.id.immediate_get_tv)).getText()));
        row(offers, "Data top-up 1 GB").findViewById(R.id.immediate_get_tv).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertNotNull("the coupon's page did not open", intent);
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
        TextView use = detail.findViewById(R.id.coupon_detail_use_btn);
        waitFor(() -> detail.getString(R.string.immediate_use).contentEquals(use.getText()));
        use.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return detail;
    }

    /** Ana (no net card) takes the top-up coupon and uses it: the app sends her to bind a card. */
    @Test
    public void topUpCouponLeadsToBindingANetCard() throws Exception {
        CouponDetailActivity detail = takeAndUseTopUp("85366123456");

        Intent bind = shadowOf(detail).getNextStartedActivity();
        assertNotNull("binding a net card was not offered", bind);
        assertEquals(BindNetCardActivity.class.getName(), bind.getComponent().getClassName());
    }

    /** Ben's card is bound and the coupon page located him in Macau (the manifest's location permission): the top-up is used. */
    @Test
    public void topUpCouponIsUsedInMacau() throws Exception {
        CouponDetailActivity detail = takeAndUseTopUp("85261234567");
        waitFor(() -> detail.getString(R.string.have_used).contentEquals(
                ((TextView) detail.findViewById(R.id.coupon_detail_use_btn)).getText()));

        assertEquals(detail.getString(R.string.have_used),
                ((TextView) detail.findViewById(R.id.coupon_detail_use_btn)).getText().toString());
        assertEquals(3, backend.store().find("user_coupons", "promotion_id", 504).get("status").getAsInt());
    }
}

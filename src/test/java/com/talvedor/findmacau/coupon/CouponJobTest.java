/*
 * Robolectric tests of the coupon screens against BackendRule's backend, with a user signed in
 * before each test. Each screen is built from the intent the previous screen started, so the
 * package activity stays alive behind the centre or detail screen and its tabs can be checked
 * after they reload. The helpers find a tab's fragment, find rows by their shown text and find the
 * user's coupon in the store. waitFor polls until both the store and the screens show the change.
 * The colour helpers read background images and text colours to compute contrast ratios.
 */
package com.talvedor.findmacau.coupon;

import static com.talvedor.findmacau.Screens.find;
import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.coupon.activity.CouponCenterActivity;
import com.talvedor.findmacau.coupon.activity.CouponDetailActivity;
import com.talvedor.findmacau.coupon.activity.CouponPackageActivity;
import com.talvedor.findmacau.coupon.fragment.UnUsedFragment;
import com.talvedor.findmacau.coupon.fragment.UseRecordFragment;
import com.talvedor.findmacau.coupon.fragment.UserCouponListFragment;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.data.remote.service.CouponService;
import com.talvedor.findmacau.netcard.activity.BindNetCardActivity;
import com.talvedor.findmacau.store.activity.CouponCommodityListActivity;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Coupons against the stand-in, signed in as Ana (no coupons in the seed): taking one in the
 * coupon centre opened from the coupon package, and using one from the package's detail after
 * confirming; the package's tabs reload on the EVENT_REFRESH_COUPON_* events these screens post.
 * Promotion 503 "Free egg tart" gives coupon "One egg tart" (coupon type 1, used in the shop);
 * promotion 504 is a data top-up (type 2), the net card's way in. Also the claim button's colours.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {
    /**
     * Promotion id of the egg tart offer; it is matched in the store and passed to getCoupon.
     */
    private static final int EGG_TART = 503;

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        backend.signIn("85366123456");
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), RuntimeEnvironment.getApplication());
    }

    /** The coupon package as the Me page opens it (launchActivity: the class, no extras). */
    private static CouponPackageActivity openPackage() {
        // Opened with no extras, as the Me page opens it.
        return Robolectric.buildActivity(CouponPackageActivity.class).setup().get();
    }

    private static RecyclerView list(CouponPackageActivity coupons, Class<? extends UserCouponListFragment> tab) {
        // Looks through the package's attached fragments for the first one of the tab's class; a
        // missing tab fails the test.
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** The listed coupons of a package tab. */
    private static int count(CouponPackageActivity coupons, Class<? extends UserCouponListFragment> tab) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            // Counts the tab's loaded coupons rather than its rows, so the result does not depend
            // on what is drawn.
            if (tab.isInstance(f)) return ((UserCouponListFragment) f).getCoupons().size();
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** The row of the list whose views show this text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only attached child views are searched, so a row that is not laid out is not found and
        // null comes back.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    private JsonObject held() {
        for (int i = 0; i < backend.store().userCoupons().size(); i++) {
            JsonObject c = backend.store().userCoupons().get(i).getAsJsonObject();
            // Returns the coupon of user 1 for EGG_TART, or null while none exists.
            if (c.get("user_id").getAsInt() == 1 && c.get("promotion_id").getAsInt() == EGG_TART) return c;
        }
        return null;
    }

    @Test
    public void couponTakenInTheCentreShowsInThePackage() throws Exception {
        CouponPackageActivity coupons = openPackage();
        String none = coupons.getString(R.string.fm_empty_no_data);
        // With no coupons, the tab shows its empty text as a row.
        waitFor(() -> row(list(coupons, UnUsedFragment.class), none) != null);
        assertNotNull(row(list(coupons, UnUsedFragment.class), none));
        coupons.findViewById(R.id.coupon_to_couponcenter).performClick();
        // The centre is built from the intent the package started, and the package stays alive
        // behind it.
        Intent intent = shadowOf(coupons).getNextStartedActivity();
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class, intent).setup().get();
        RecyclerView offers = centre.findViewById(R.id.coupon_center_rlv);
        waitFor(() -> row(offers, "Free egg tart") != null);

        row(offers, "Free egg tart").findViewById(R.id.immediate_get_tv).performClick();
        // Waits for both the stored coupon and the unused tab reloaded with one coupon.
        waitFor(() -> held() != null && count(coupons, UnUsedFragment.class) == 1);

        assertNotNull(held());
        // After claiming, the same button reads immediate_use.
        assertEquals(centre.getString(R.string.immediate_use),
                ((TextView) row(offers, "Free egg tart").findViewById(R.id.immediate_get_tv)).getText().toString());
        // EVENT_REFRESH_COUPON_UNUSED: the package's unused tab, still open behind, reloaded.
        assertNotNull(row(list(coupons, UnUsedFragment.class), "One egg tart"));
    }

    @Test
    public void couponUsedFromThePackageMovesToUseRecord() throws Exception {
        // The coupon is taken through the service first, so the package opens with it in the
        // unused tab and with an empty use record.
        BackendRule.await(new CouponService().getCoupon(EGG_TART, null));
        CouponPackageActivity coupons = openPackage();
        String none = coupons.getString(R.string.fm_empty_no_data);
        waitFor(() -> row(list(coupons, UnUsedFragment.class), "One egg tart") != null
                && row(list(coupons, UseRecordFragment.class), none) != null);
        assertNotNull(row(list(coupons, UseRecordFragment.class), none));

        row(list(coupons, UnUsedFragment.class), "One egg tart").performClick();
        // The detail is opened for a result, so its intent is taken from the started-for-result
        // record.
        Intent intent = shadowOf(coupons).getNextStartedActivityForResult().intent;
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
        TextView use = detail.findViewById(R.id.coupon_detail_use_btn);
        // The use button reads immediate_use once the detail has loaded, so the click goes to a
        // loaded page.
        waitFor(() -> detail.getString(R.string.immediate_use).contentEquals(use.getText()));
        use.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Status 3 in the store and both tab counts are waited for together, because the store and
        // the reloads change at different times.
        waitFor(() -> held().get("status").getAsInt() == 3 && count(coupons, UseRecordFragment.class) == 1
                && count(coupons, UnUsedFragment.class) == 0);

        assertEquals(3, held().get("status").getAsInt());
        assertEquals(detail.getString(R.string.have_used), use.getText().toString());
        // EVENT_REFRESH_COUPON_UNUSED / _USERECORD: both package tabs reloaded.
        assertEquals(0, count(coupons, UnUsedFragment.class));
        assertEquals(1, count(coupons, UseRecordFragment.class));
    }

    /** The colour a view's background shows: its placeholder image's pixel, read back from the resource. */
    private static int backgroundColor(View view) throws Exception {
        // The background is drawn from a resource, and the pixel at 0,0 of that image is taken as
        // its colour.
        int res = shadowOf(view.getBackground()).getCreatedFromResId();
        try (java.io.InputStream png = view.getResources().openRawResource(res)) {
            return javax.imageio.ImageIO.read(png).getRGB(0, 0);
        }
    }

    /** WCAG contrast ratio of two opaque colours. */
    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        // Worked example: white gives luminance 1 and black gives 0, so (1 + 0.05) / (0 + 0.05) =
        // 21; the same colour twice gives 1.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double l = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            // i = 0, 1 and 2 shift by 16, 8 and 0, taking red, green and blue in turn; the alpha
            // byte is ignored.
            double c = ((color >> (16 - 8 * i)) & 0xFF) / 255.0;
            // Each channel is linearised: at or below 0.03928 it is divided by 12.92, and above
            // that it is raised to the power 2.4 after the offset. c = 1 gives 1, so white sums
            // its weights to 1.
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** "Claim now" reads clearly on its button, and an offer that is all taken looks different. */
    @Test
    public void claimButtonsAreReadableAndTellTheirStatesApart() throws Exception {
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        RecyclerView offers = centre.findViewById(R.id.coupon_center_rlv);
        waitFor(() -> row(offers, "Free egg tart") != null);
        TextView claim = row(offers, "Free egg tart").findViewById(R.id.immediate_get_tv);
        assertEquals(centre.getString(R.string.immediate_get), claim.getText().toString());
        assertTrue(claim.isEnabled());
        // 4.5 is the ratio the text must reach against its background.
        assertTrue(contrast(backgroundColor(claim), claim.getCurrentTextColor()) >= 4.5);

        // With no coupons left in the store, a newly built centre shows the taken-out state.
        backend.store().find("promotions", "promotion_id", EGG_TART).addProperty("remain_coupon", 0);
        RecyclerView reloaded = Robolectric.buildActivity(CouponCenterActivity.class).setup().get().findViewById(R.id.coupon_center_rlv);
        waitFor(() -> row(reloaded, "Free egg tart") != null);
        TextView takenOut = row(reloaded, "Free egg tart").findViewById(R.id.immediate_get_tv);
        assertEquals(centre.getString(R.string.has_robbed_over), takenOut.getText().toString());
        assertTrue(contrast(backgroundColor(takenOut), takenOut.getCurrentTextColor()) >= 4.5);
        // The two backgrounds must differ by a ratio of at least 1.5 so that the two states look
        // different.
        assertTrue(contrast(backgroundColor(takenOut), backgroundColor(claim)) >= 1.5);
    }

    /** The top-up coupon taken in the coupon centre by this user, its page open and "use" confirmed. */
    private CouponDetailActivity takeAndUseTopUp(String phone) throws Exception {
        // Signs in the given user before any screen is built, so the screens load that user's
        // data.
        backend.signIn(phone);
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), RuntimeEnvironment.getApplication());
        CouponPackageActivity coupons = Robolectric.buildActivity(CouponPackageActivity.class).setup().get();
        coupons.findViewById(R.id.coupon_to_couponcenter).performClick();
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class,
                shadowOf(coupons).getNextStartedActivity()).setup().get();
        RecyclerView offers = centre.findViewById(R.id.coupon_center_rlv);
        waitFor(() -> row(offers, "Data top-up 1 GB") != null);

        row(offers, "Data top-up 1 GB").findViewById(R.id.immediate_get_tv).performClick();
        // After claiming, the button changes to immediate_use; clicking it a second time opens the
        // coupon's page.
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
        // Returns right after confirming, so each caller waits for its own outcome.
        return detail;
    }

    /** Ana (no net card) takes the top-up coupon and uses it: the app sends her to bind a card. */
    @Test
    public void topUpCouponLeadsToBindingANetCard() throws Exception {
        CouponDetailActivity detail = takeAndUseTopUp("85366123456");

        // Using the coupon without a bound net card starts the binding screen from the detail
        // page.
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
        // The 504 coupon record is marked status 3, the same status a used egg tart coupon gets.
        assertEquals(3, backend.store().find("user_coupons", "promotion_id", 504).get("status").getAsInt());
    }

    /** A coupon for every hotel lists them 20 at a time; loading more brings the hotels past the first page. */
    @Test
    public void hotelCouponListLoadsItsLaterHotels() throws Exception {
        // Adds 20 copies of hotel 202 with ids 210 to 229.
        for (int i = 0; i < 20; i++) {
            JsonObject hotel = backend.store().find("hotels", "id", 202).deepCopy();
            hotel.addProperty("id", 210 + i);
            backend.store().list("hotels").add(hotel);
        }
        // hotel_id 0 is set on the coupon before the list is opened.
        backend.store().find("promotions", "promotion_id", 502).getAsJsonObject("coupon").addProperty("hotel_id", 0);
        // A plain activity launches the list, so its started intent can be taken and built.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        CouponCommodityListActivity.launchActivity(detail, 602, -2);
        CouponCommodityListActivity list = Robolectric.buildActivity(CouponCommodityListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView.Adapter<?> hotels = ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
        // The first page holds 20 hotels.
        waitFor(() -> hotels.getItemCount() == 20);

        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadmore();
        // Loading more raises the count from 20 to 22, which shows the hotels past the first page
        // arrive.
        waitFor(() -> hotels.getItemCount() == 22);
        assertEquals(22, hotels.getItemCount());
    }
}

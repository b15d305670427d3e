/*
 * Runs HomePresenter inside a Robolectric activity against the BackendRule server and records what
 * reaches the view. setUp builds a fresh Host and presenter for every test, so started activities
 * and toasts never carry over from one test to the next. The feed and coupon tests poll with
 * waitFor before asserting, because their results arrive asynchronously. The hotel, refusal and
 * unknown-type cases are checked straight after the call, so those paths must start an activity or
 * refuse without waiting. Scan results go through scanned(), which hands the presenter the same
 * IntentResult type that zxing gives an activity.
 */
package com.talvedor.findmacau.main;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.coupon.activity.CouponDetailActivity;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.HomeDto;
import com.talvedor.findmacau.main.contract.HomeContract;
import com.talvedor.findmacau.main.presenter.HomePresenter;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home presenter: the home feed from the stand-in, and where a scanned QR code leads
 * (the result arrives as zxing's result intent, as MainActivity hands it on).
 */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** HomePresenter takes its services from the screen's Dagger component. */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayoutId() {
            // Any existing layout will do here, because the tests use the Host only as a live
            // BaseActivity that can start activities and show toasts.
            return R.layout.layout_no_net_null_data;
        }

        /**
         * Left empty, so none of the layout's views are wired up and the Host serves only as a
         * context for the presenter.
         */
        @Override
        protected void init(Bundle savedInstanceState) {
        }
    }

    /**
     * Keeps only the last feed and the last fail code, and ignores coupon results. home stays null
     * until getHomeDataSuccess runs, which is the condition the feed test polls on.
     */
    static class RecordingView implements HomeContract.View {
        HomeDto home;
        /**
         * Stays 0 unless getHomeDataFail is called, and no test reads it.
         */
        int failCode;

        @Override public void getHomeDataSuccess(HomeDto homeDto) { home = homeDto; }
        @Override public void getHomeDataFail(int code, String msg) { failCode = code; }
        @Override public void getCouponSuccess(CouponPromotionDto homeCoupon) { }
    }

    private Host host;
    private HomePresenter presenter;
    /**
     * JUnit builds a new test instance for every test method, so this recorder starts empty each
     * time.
     */
    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the Host is fully
        // running before the presenter uses it.
        host = Robolectric.buildActivity(Host.class).setup().get();
        presenter = new HomePresenter(host);
        // The view is attached before any test calls the presenter, so every callback reaches the
        // recorder.
        presenter.attchView(view);
    }

    private static IntentResult scanned(String contents) {
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", contents);
        // parseActivityResult reads the scanned text from the SCAN_RESULT extra. It returns a
        // result only when the request code is zxing's REQUEST_CODE, so that code has to be passed
        // here.
        return IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, data);
    }

    /** The home feed shows the stand-in's home banners and overseas trips. */
    @Test
    public void homeDataReachesTheView() throws InterruptedException {
        presenter.getHomeData();
        // The server answers asynchronously, so the test blocks until the success callback has
        // filled view.home.
        waitFor(() -> view.home != null);

        assertNotNull(view.home);
        assertEquals(2, view.home.getBanners().size());
        assertEquals("Hong Kong", view.home.getOversea_trips().get(0).getName());
    }

    /** code_type 5 opens the hotel named by findmacau_qrcode. */
    @Test
    public void hotelCodeOpensTheHotel() {
        // There is no wait here, so the hotel page must open straight from the scanned URL, with
        // findmacau_qrcode=201 passed on as the int extra hotel_id.
        presenter.getScanQRcodeResult(scanned("https://app.example/qr?findmacau_qrcode=201&code_type=5"));

        // getNextStartedActivity removes the intent from the shadow's queue.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getExtras().getInt("hotel_id"));
    }

    /** code_type 1 looks the promotion up and opens its coupon. */
    @Test
    public void couponCodeOpensTheCouponOfThePromotion() throws InterruptedException {
        presenter.getScanQRcodeResult(scanned("https://app.example/qr?findmacau_qrcode=501&code_type=1"));
        // peekNextStartedActivity does not remove the intent, so the getNextStartedActivity call
        // below still finds it. The wait is needed because promotion 501 is looked up first.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501, next.getExtras().getInt("promotion_id"));
    }

    /** A coupon code that is not a promotion number is refused with the "not supported" tip. */
    @Test
    public void couponCodeThatIsNoNumberIsRefused() {
        // "ABC" cannot be read as a number, so the presenter shows the qrcode_tips toast and
        // starts nothing, with no server call to wait for.
        presenter.getScanQRcodeResult(scanned("https://app.example/qr?findmacau_qrcode=ABC&code_type=1"));

        assertEquals(host.getString(R.string.qrcode_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** A code of another kind opens nothing. */
    @Test
    public void unknownCodeTypeOpensNothing() {
        // code_type 9 matches neither the hotel type 5 nor the coupon type 1.
        presenter.getScanQRcodeResult(scanned("https://app.example/qr?findmacau_qrcode=201&code_type=9"));

        assertNull(shadowOf(host).getNextStartedActivity());
    }
}

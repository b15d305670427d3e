/*
 * Tests MapPresenter in isolation. A bare BaseActivity supplies its services, a measured MapView
 * gives it a real map with a visible area, and RecordingView captures what it reports back. setUp
 * must build the host, lay out the map and move its camera before the presenter is created and
 * attached. After that, each test adds its own markers and calls one presenter method directly.
 * pushFlow is checked by reading each marker's object and info window state, and getCoupon by
 * polling the recorded coupon and the backend's coupon rows.
 */
package com.talvedor.findmacau.map;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseActivity;
import com.talvedor.findmacau.data.remote.dto.BarrageDto;
import com.talvedor.findmacau.data.remote.dto.GetCouponDto;
import com.talvedor.findmacau.data.remote.dto.NearSurpriseDto;
import com.talvedor.findmacau.data.remote.dto.ShakeDto;
import com.talvedor.findmacau.data.remote.dto.ShopListDto;
import com.talvedor.findmacau.main.contract.MapContract;
import com.talvedor.findmacau.main.presenter.MapPresenter;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The map tab's presenter: the marker picked for a push-opened map, and the shake's red packet.
 * The user stands at Senado Square; the camera shows a wide area so every marker is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPresenterTest {
    /**
     * The user's fixed position, used both as the camera centre and as the position passed to the
     * presenter.
     */
    private static final LatLng USER = new LatLng(22.1936, 113.5392);

    @Rule
    public BackendRule backend = new BackendRule();

    /** MapPresenter takes its services from the screen's Dagger component. */
    public static class Host extends BaseActivity {
        /**
         * Needs only some layout to inflate; this one lets the activity build without
         * screen-specific views.
         */
        @Override
        protected int getLayoutId() {
            return R.layout.layout_no_net_null_data;
        }

        @Override
        protected void init(Bundle savedInstanceState) {
        }
    }

    /** Records what the presenter hands the map tab. */
    static class RecordingView implements MapContract.View {
        /**
         * Set only by getCouponSuccess, so the test can poll it for the asynchronous answer.
         */
        GetCouponDto coupon;

        @Override public void addDataDone() { }
        @Override public boolean closeBottomInfo() { return false; }
        @Override public void getMapRecommendSuccess(ShopListDto dto) { }
        @Override public void getCouponSuccess(GetCouponDto dto) { coupon = dto; }
        @Override public void refreshData(boolean closeShake) { }
        @Override public void getNearSurpriseLocationsSuccess(NearSurpriseDto dto) { }
        @Override public void getNearSurpriseLocationsFail(int code, String msg) { }
        @Override public void unregistSensorManager() { }
        @Override public void getShakeData() { }
        @Override public void registSensorManager() { }
        @Override public void skipCommodityDetail(int id, int mapTabIndex) { }
        @Override public void getBarrageSuccess(BarrageDto barrageDto) { }
    }

    private Host host;
    private AMap aMap;
    private MapPresenter presenter;
    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        MapView mapView = new MapView(host);
        // Without a measure and layout pass the map has no screen size, and so no visible area for
        // marker checks.
        mapView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 1080, 1920);
        aMap = mapView.getMap();
        // Zoom 5 centred on the user makes the visible area wide enough to hold even the far test
        // marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(USER, 5));
        // Idling lets the camera move take effect before any marker is added.
        shadowOf(Looper.getMainLooper()).idle();
        presenter = new MapPresenter(host);
        // The presenter reports to the view it is attached to, so this must come before any
        // presenter call.
        presenter.attchView(view);
    }

    /**
     * Adds a plain marker with no object and no info window, so any label or open window seen
     * later came from the presenter.
     */
    private Marker marker(double lat, double lon) {
        return aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon)));
    }

    /** A marker near the user is labelled "Recently" and its info window opens. */
    @Test
    public void pushFlowLabelsTheMarkerNearTheUser() {
        // The Ruins lie a few hundred metres from the user, well inside the 200 km bound.
        Marker ruins = marker(22.1975, 113.5409);

        presenter.pushFlow(aMap, null, USER);

        // The presenter labels the marker by setting its object to the app's "recently" string.
        assertEquals(host.getString(R.string.recently), ruins.getObject());
        assertTrue(ruins.isInfoWindowShown());
    }

    /** The user's own point (distance 0) and markers 200 km or more away are passed over. */
    @Test
    public void pushFlowSkipsTheUsersPointAndFarMarkers() {
        // Same coordinates as the user, so its distance is exactly 0.
        Marker atUser = marker(USER.latitude, USER.longitude);
        // About 2.6 degrees of latitude north of the user, roughly 290 km away, so it is past the
        // 200 km bound.
        Marker shaoguan = marker(24.81, 113.59);

        presenter.pushFlow(aMap, null, USER);

        assertNull(atUser.getObject());
        assertFalse(atUser.isInfoWindowShown());
        assertNull(shaoguan.getObject());
        assertFalse(shaoguan.isInfoWindowShown());
    }

    /** The red packet takes the promotion the shake names; the view shows it as taken (2). */
    @Test
    public void redPacketTakesTheCoupon() throws Exception {
        backend.signIn("85366123456");
        ShakeDto shakeDto = new ShakeDto();
        // Event type 0 together with promotion 501 is the shake answer passed to getCoupon; the
        // coupon answer is expected for promotion 501.
        shakeDto.setEvent_type(0);
        shakeDto.setPromotion_id(501);

        presenter.getCoupon(shakeDto, USER);
        // The answer arrives on another thread; waitFor polls until getCouponSuccess has run.
        waitFor(() -> view.coupon != null);

        assertNotNull("no coupon answer", view.coupon);
        assertEquals(2, view.coupon.getStatus());
        assertEquals("MOP 50 off the Skywalk", view.coupon.getMsg());
        // held turns true only when a single row pairs user id 1 with promotion 501.
        boolean held = false;
        for (int i = 0; i < backend.store().userCoupons().size(); i++) {
            JsonObject userCoupon = backend.store().userCoupons().get(i).getAsJsonObject();
            held |= userCoupon.get("user_id").getAsInt() == 1 && userCoupon.get("promotion_id").getAsInt() == 501;
        }
        assertTrue("Ana holds no coupon of promotion 501", held);
    }
}

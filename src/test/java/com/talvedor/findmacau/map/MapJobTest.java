/*
 * Runs user-level map scenarios against the in-process backend from BackendRule. Each test builds
 * a real activity with Robolectric, grants location where the screen needs a fix, and clicks
 * through the views. It then polls with waitFor until the asynchronous answers are drawn on the
 * AMap markers, lists or dialogs. When a click starts another screen, the test builds that screen
 * by hand from the intent the shadow recorded. Two tests set the "amap.location" system property
 * to move the user and always clear it in finally, so later tests start from the default position.
 */
package com.talvedor.findmacau.map;

import static com.talvedor.findmacau.Screens.layOut;
import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.data.remote.dto.ARGameSceneInfoDto;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.h5.utils.JsHook;
import com.talvedor.findmacau.h5.utils.JsHookCallBackListenerImp;
import com.talvedor.findmacau.h5.utils.NestedX5WebView;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.fragment.MapFragment;
import com.talvedor.findmacau.map.activity.PoiAroundSearchActivity;
import com.talvedor.findmacau.map.activity.SceneARGameMapActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.travelroute.activity.TravelMapActivity;
import com.talvedor.findmacau.travelroute.activity.TravelRouteDetailActivity;
import com.talvedor.findmacau.utils.GPSUtils;
import com.talvedor.findmacau.utils.UserUtils;
import com.talvedor.findmacau.widget.bottombar.FMAHBottomNavigation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Map jobs against the stand-in. The user stands at Senado Square, Macau (the AMap location
 * stand-in's fix). Seed: Wong Chi Kei Noodles by the square, the Ruins of St Paul's 450 m away,
 * Lakeside Hotel and Lord Stow's Bakery farther off; a red packet (promotion 503) at the bakery;
 * travel route 1 "Heritage walk"; the AR game with two scene points in the old town. Also each
 * category tab's places, a shake result that is a store item, and a commodity's place card.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobTest {
    /**
     * A new backend per test, so signed-in state, coupons and recorded requests never leak from
     * one test into the next.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Grants both location permissions on the application shadow; it must run before the activity
     * is built so the map can ask for a fix as it starts.
     */
    private static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** MainActivity with the map tab picked on the bottom bar, once the map has the user's fix. */
    private MapFragment openMapTab(MainActivity main) throws InterruptedException {
        ((FMAHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(2).performClick();
        // Scans the fragments attached to the main screen and keeps the last MapFragment found.
        MapFragment map = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapFragment) map = (MapFragment) f;
        }
        // A non-empty nearby list is the sign that the tab has a fix and finished its first load,
        // so the callers can rely on the map being ready.
        RecyclerView nearby = map.getView().findViewById(R.id.vertical_recommend_rlv);
        waitFor(() -> nearby.getAdapter().getItemCount() > 0);
        return map;
    }

    /**
     * Reads a TextView's text by id under any root view, so the same helper serves list rows,
     * dialogs and decor views.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The barrage fetched at start waits while the tab is hidden and floats up when the map is
     * opened later; refresh puts the surprises in view on the map and lists the shops nearest the
     * map's centre first.
     */
    @Test
    public void mapTabShowsNearbyMarkersAndList() throws Exception {
        // Permission first: the main screen starts location requests during setup().
        allowLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Records the text of each child as it is added to barrage_layout. The list then keeps
        // everything that floated, in order, even after the views are removed again.
        List<String> floated = new ArrayList<>();
        ((ViewGroup) main.findViewById(R.id.barrage_layout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                floated.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The hidden-tab period is only measured once the barrage request has gone out, so an
        // empty list below means the data was held back, not that it had not arrived yet.
        waitFor(() -> backend.store().requests().contains("GET map/barrages"));
        // idleFor moves the main looper's clock 500 ms per step; the short real sleep gives the
        // backend's threads a chance to post their replies.
        for (int i = 0; i < 10; i++) { // five seconds on the home tab
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(5);
        }
        // Any barrage text recorded while the map tab was hidden fails here and is printed in the
        // message.
        assertTrue("barrage played on the hidden tab: " + floated, floated.isEmpty());
        MapFragment map = openMapTab(main);
        waitFor(() -> !floated.isEmpty());
        // subList(0, min(1, size)) takes at most the first entry; comparing it as a string keeps
        // the failure readable if a different message came first.
        assertEquals("[Ana: Egg tarts at Coloane!]", floated.subList(0, Math.min(1, floated.size())).toString());
        AMap aMap = ((MapView) map.getView().findViewById(R.id.mapView)).getMap();
        RecyclerView nearby = map.getView().findViewById(R.id.vertical_recommend_rlv);

        waitFor(() -> aMap.getMapScreenMarkers().size() == 2); // the start's own load, around the user, has drawn
        // The refresh reloads around the map's centre. The wait then also needs a laid-out first
        // row with its distance visible, because the adapter count can rise before any row is
        // bound.
        map.getView().findViewById(R.id.refresh_iv).performClick();
        waitFor(() -> aMap.getMapScreenMarkers().size() == 2 && nearby.getAdapter().getItemCount() > 0
                && nearby.getChildCount() > 0 && nearby.getChildAt(0).findViewById(R.id.distance_tv).getVisibility() == View.VISIBLE);

        assertEquals("markers in view: Wong Chi Kei and St Paul's", 2, aMap.getMapScreenMarkers().size());
        // Forces measure and layout so getChildAt returns bound rows; a RecyclerView under
        // Robolectric may have no children until laid out.
        layOut(nearby);
        assertEquals(6, nearby.getAdapter().getItemCount());
        // The title view shows the shop's name followed at once by a second label, with no
        // separator, so the expected text runs the two together.
        assertEquals("Wong Chi Kei NoodlesWong Chi Kei", text(nearby.getChildAt(0), R.id.title_tv));
        assertEquals(View.VISIBLE, nearby.getChildAt(0).findViewById(R.id.distance_tv).getVisibility());
    }

    /** MainActivity on the map tab after one shake of the phone, once the shake's answer shows. */
    private MainActivity shakenMapTab() throws InterruptedException {
        // The accelerometer has to be added to the shadow SensorManager before the activity is
        // built, so the map tab finds it when it registers its listener.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMapTab(main);
        // A single reading sent to every registered listener. The wait below passes only if it
        // counted as a shake and the backend's answer came back as a showing alert dialog.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{35f, 2f, 9.8f}).setTimestamp(1).build());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return main;
    }

    /** A shake at Lord Stow's Bakery finds the stand-in's red packet there; opening it puts the coupon in Ana's package. */
    @Test
    public void shakeFindsTheRedPacketAndOpeningItTakesTheCoupon() throws Exception {
        // Opening the red packet takes a coupon for the account, so the backend must have a
        // signed-in user before the screen starts.
        backend.signIn("85366123456");
        allowLocation();
        // Places the location fix at the bakery for this test only; the finally below removes it
        // again.
        System.setProperty("amap.location", "22.1170,113.5600,1853");
        try {
            MainActivity main = shakenMapTab();
            AlertDialog shake = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull("no shake result", shake);
            assertEquals("A red packet", ((TextView) shake.findViewById(R.id.title_tv)).getText().toString());
            // The confirm button's label is compared with the app's own string resource, which
            // shows the dialog offers to open the packet.
            assertEquals(main.getString(R.string.devanning), ((TextView) shake.findViewById(R.id.confirm_btn)).getText().toString());
            shake.findViewById(R.id.confirm_btn).performClick();
            // The dialog closes only after the coupon request has finished, so waiting on it also
            // waits for the backend write checked below.
            waitFor(() -> !shake.isShowing());

            assertFalse(shake.isShowing());
            boolean held = false;
            for (int i = 0; i < backend.store().userCoupons().size(); i++) {
                JsonObject coupon = backend.store().userCoupons().get(i).getAsJsonObject();
                // With |=, held stays true once any row matches. User id 1 and promotion 503 must
                // match in the same row, not in two different ones.
                held |= coupon.get("user_id").getAsInt() == 1 && coupon.get("promotion_id").getAsInt() == 503;
            }
            assertTrue("Ana holds no coupon of promotion 503", held);
        } finally {
            System.clearProperty("amap.location");
        }
    }

    /** The map tab's route icon lists the stand-in's routes; a route opens its page. */
    @Test
    public void routeIconOpensTheRoutesPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment map = openMapTab(main);
        map.getView().findViewById(R.id.route_iv).performClick();
        // The click only records an intent, so the route list is built from main's next started
        // intent.
        TravelMapActivity routes = Robolectric.buildActivity(TravelMapActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView routeList = routes.findViewById(R.id.route_rlv);
        // Two routes are expected in the list; the first one's title and page are checked.
        waitFor(() -> routeList.getAdapter().getItemCount() == 2);
        layOut(routeList);
        assertEquals("Heritage walk", text(routeList.getChildAt(0), R.id.title_tv));

        routeList.getChildAt(0).performClick();
        TravelRouteDetailActivity detail = Robolectric.buildActivity(TravelRouteDetailActivity.class,
                shadowOf(routes).getNextStartedActivity()).setup().get();
        // The view is cast to android.webkit.WebView so Robolectric's WebView shadow can report
        // the last URL loaded.
        android.webkit.WebView page = (android.webkit.WebView) ((NestedX5WebView) detail.findViewById(R.id.x5webView)).getView();
        assertEquals(backend.baseUrl() + "pages/route-1.html", shadowOf(page).getLastLoadedUrl());
        // Robolectric never finishes loading a page, so the client's onPageFinished is called by
        // hand with the loaded URL; only after that does the review section load and show its
        // empty state.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        View noReviews = detail.findViewById(R.id.null_review_tv);
        waitFor(() -> noReviews.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.review_root).getVisibility());
        assertEquals(View.VISIBLE, noReviews.getVisibility());
    }

    /** The page's open_type 9 opens the AR game map with the game area's scene points and the task. */
    @Test
    public void arGameMapShowsTheScenePoints() throws Exception {
        backend.signIn("85366123456");
        // A bare Activity is enough as the host, since JsHook needs only a context to start the
        // next screen.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Calls the hook with the same JSON a web page would pass, so the game map opens through
        // the same path a page uses.
        new JsHook(page, new JsHookCallBackListenerImp(page)).openTypeGoTarget("{\"open_type\":9}");
        SceneARGameMapActivity game = Robolectric.buildActivity(SceneARGameMapActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        AMap aMap = ((MapView) game.findViewById(R.id.mapView)).getMap();
        // Two markers mean both of the game's scene points have been drawn on the map.
        waitFor(() -> aMap.getMapScreenMarkers().size() == 2);

        List<Marker> points = aMap.getMapScreenMarkers();
        assertEquals(2, points.size());
        // Each marker carries its ScenePointBean as its object; the marker order checked here
        // follows the scene points' order.
        assertEquals("Senado Square", ((ARGameSceneInfoDto.ScenePointBean) points.get(0).getObject()).getTitle());
        assertEquals("St Paul's", ((ARGameSceneInfoDto.ScenePointBean) points.get(1).getObject()).getTitle());
        // The counter is read from the decor view because it may sit outside the content layout.
        assertEquals("X 0", text(game.getWindow().getDecorView(), R.id.key_num_tv));
        // The latest alert dialog is the task message the game map shows once it opens.
        AlertDialog task = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Find the three marks in the old town.", ((TextView) task.findViewById(R.id.msg_tv)).getText().toString());
    }

    /** A shop's address opens the place map with its marker and card, and the user's distance to it. */
    @Test
    public void shopAddressShowsThePlaceOnTheMap() throws Exception {
        allowLocation();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Shop 403 is the one whose card later shows the Ruins of St Paul's.
        LocalDetailActivity.launchActivity(home, 403);
        LocalDetailActivity shop = Robolectric.buildActivity(LocalDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        FlexboxLayout attributes = shop.findViewById(R.id.flexbox_layout);
        // The attributes are filled in only after the shop's details load. In the first attribute
        // row, the second child is the one whose click opens the place map.
        waitFor(() -> attributes.getChildCount() > 0);
        ((ViewGroup) attributes.getChildAt(0)).getChildAt(1).performClick();

        PoiAroundSearchActivity place = Robolectric.buildActivity(PoiAroundSearchActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        TextView distance = place.findViewById(R.id.distance_tv);
        waitFor(() -> distance.getVisibility() == View.VISIBLE);

        assertEquals("Ruins of St Paul's", text(place.getWindow().getDecorView(), R.id.cn_name_tv));
        assertEquals("Company of Jesus Square", text(place.getWindow().getDecorView(), R.id.address_tv));
        Marker marker = ((MapView) place.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().get(0);
        // The marker must sit on the shop's coordinates to within 1e-6 degrees.
        assertEquals(22.1975, marker.getPosition().latitude, 1e-6);
        assertEquals(113.5409, marker.getPosition().longitude, 1e-6);
        // The expected text runs 468 metres through the app's own conversion and string format, so
        // the check follows the app's rounding and wording rather than a fixed literal.
        assertEquals(place.getString(R.string.distance_for, UserUtils.conversionDistancen(468)), distance.getText().toString());
    }

    private static String openedShop(Activity parent) {
        // Reads and consumes the next started intent, so each call checks only the most recent
        // opening.
        Intent intent = shadowOf(parent).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(LocalDetailActivity.class.getName(), intent.getComponent().getClassName());
        // With 0 as the default, a missing shop_id extra comes back as "0" and fails the
        // comparison instead of throwing.
        return String.valueOf(intent.getIntExtra("shop_id", 0));
    }

    /**
     * The Sights tab shows the sights in view; their card's "Details" and a nearby row open the
     * place, and the card's web route starts at the user.
     */
    @Test
    public void categoryTabShowsItsPlacesAndTheyOpen() throws Exception {
        allowLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment map = openMapTab(main);
        AMap aMap = ((MapView) map.getView().findViewById(R.id.mapView)).getMap();
        waitFor(() -> aMap.getMapScreenMarkers().size() == 2); // the start's own load, around the user, has drawn
        RecyclerView cards = map.getView().findViewById(R.id.horizontal_recommend_rlc);
        TabLayout tabs = map.getView().findViewById(R.id.tablayout);
        TabLayout.Tab sights = null;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Finds the sights tab by comparing each tab's text with the app's string, so the test
            // does not depend on the tab order.
            if (main.getString(R.string.scenic).contentEquals(tabs.getTabAt(i).getText())) sights = tabs.getTabAt(i);
        }
        // Selecting the tab starts a new load for that category.
        sights.select();
        // The markers of the tab shown before stay until the sights arrive.
        waitFor(() -> cards.getAdapter().getItemCount() > 0 && aMap.getMapScreenMarkers().size() == 1);

        assertEquals("in view: the Ruins of St Paul's", 1, aMap.getMapScreenMarkers().size());
        assertEquals("Ruins of St Paul's", ((ShopDto) aMap.getMapScreenMarkers().get(0).getObject()).getTitle());
        layOut(cards);
        cards.getChildAt(0).findViewById(R.id.see_detail_tv).performClick();
        // Shop 403 is the same place the shop-address test opens.
        assertEquals("403", openedShop(main));
        // The card's web route runs from the user at Senado Square to the place.
        cards.getChildAt(0).findViewById(R.id.navigate_tv).performClick();
        // Picks the web-route option in the navigation dialog; the route is then read from the URI
        // data of the next started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.baiduWeb_ll).performClick();
        Uri route = shadowOf(main).getNextStartedActivity().getData();
        // Converts the user and the place into the map system of the route link. Both points go in
        // longitude first, and each result keeps that order: index 0 is longitude, index 1 is
        // latitude.
        double[] from = GPSUtils.gaoDeToBaidu(113.5392, 22.1936);
        double[] to = GPSUtils.gaoDeToBaidu(113.5409, 22.1975);
        // The latlng text puts latitude first, hence [1] then [0]. The origin carries a fixed name
        // label, while the destination's name is left empty.
        assertEquals("latlng:" + from[1] + "," + from[0] + "|name:\u6211\u7684\u4f4d\u7f6e", route.getQueryParameter("origin"));
        assertEquals("latlng:" + to[1] + "," + to[0] + "|name:", route.getQueryParameter("destination"));

        RecyclerView nearby = map.getView().findViewById(R.id.vertical_recommend_rlv);
        layOut(nearby);
        // The first nearby row is a different place, shop 402, from the card's 403.
        nearby.getChildAt(0).performClick();
        assertEquals("402", openedShop(main));
    }

    /** A shake by Macau Tower finds the Skywalk deal; "see it" opens the Skywalk's page. */
    @Test
    public void shakeDealOpensItsCommodity() throws Exception {
        allowLocation();
        // Moves the fix next to the tower so the shake returns the deal instead of the red packet.
        System.setProperty("amap.location", "22.1801,113.5368,1853");
        try {
            MainActivity main = shakenMapTab();
            AlertDialog shake = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Skywalk deal", ((TextView) shake.findViewById(R.id.title_tv)).getText().toString());
            shake.findViewById(R.id.confirm_btn).performClick();
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertNotNull("nothing opened", detail);
            assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
            // 0 is only the fallback for a missing extra; the deal must carry commodity 101, the
            // commodity the place-card test below opens.
            assertEquals(101, detail.getIntExtra("commodity_id", 0));
        } finally {
            System.clearProperty("amap.location");
        }
    }

    /** The Skywalk's address opens its place card, which counts what was sold in the app's words. */
    @Test
    public void commodityPlaceCardCountsSales() throws Exception {
        allowLocation();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CommodityDetailActivity.launchActivity(home, 101);
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView address = detail.findViewById(R.id.address_tv);
        waitFor(() -> address.getText().length() > 0);
        address.performClick();

        PoiAroundSearchActivity place = Robolectric.buildActivity(PoiAroundSearchActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The sold count is read from the backend's seed rather than written into the test, and it
        // is formatted through the same string resource the screen uses.
        int sold = backend.store().find("commodities", "commodity_id", 101).get("sold_count_total").getAsInt();
        assertEquals(place.getString(R.string.sold_count, String.valueOf(sold)),
                ((TextView) place.findViewById(R.id.sold_count_tv)).getText().toString());
    }
}

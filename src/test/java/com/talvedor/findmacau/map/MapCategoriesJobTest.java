package com.talvedor.findmacau.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.data.remote.dto.ShopDto;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.findmacau.main.fragment.MapFragment;
import com.talvedor.findmacau.map.activity.PoiAroundSearchActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.widget.bottombar.FMAHBottomNavigation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.function.BooleanSupplier;

/**
 * The map tab's categories and taps, a shake result that is a store item, and a commodity's place
 * card, with the stand-in's places (the user at Senado Square).
 */
@RunWith(RobolectricTestRunner.class)
public class MapCategoriesJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static MapFragment openMapTab(MainActivity main) throws InterruptedException {
        ((FMAHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getViewAtPosition(2).performClick();
        MapFragment map = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapFragment) map = (MapFragment) f;
        }
        RecyclerView nearby = map.getView().findViewById(R.id.vertical_recommend_rlv);
        waitFor(() -> nearby.getAdapter().getItemCount() > 0);
        return map;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static String openedShop(Activity parent) {
        Intent intent = shadowOf(parent).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(LocalDetailActivity.class.getName(), intent.getComponent().getClassName());
        return String.valueOf(intent.getIntExtra("shop_id", 0));
    }

    /** The Sights tab shows the sights in view; their card's "Details" and a nearby row open the place. */
    @Test
    public void categoryTabShowsItsPlacesAndTheyOpen() throws Exception {
        allowLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment map = openMapTab(main);
        AMap aMap = ((MapView) map.getView().findViewById(R.id.mapView)).getMap();
        RecyclerView cards = map.getView().findViewById(R.id.horizontal_recommend_rlc);
        TabLayout tabs = map.getView().findViewById(R.id.tablayout);
        TabLayout.Tab sights = null;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (main.getString(R.string.scenic).contentEquals(tabs.getTabAt(i).getText())) sights = tabs.getTabAt(i);
        }
        sights.select();
        waitFor(() -> cards.getAdapter().getItemCount() > 0 && aMap.getMapScreenMarkers().size() > 0);

        assertEquals("in view: the Ruins of St Paul's", 1, aMap.getMapScreenMarkers().size());
        assertEquals("Ruins of St Paul's", ((ShopDto) aMap.getMapScreenMarkers().get(0).getObject()).getTitle());
        layOut(cards);
        cards.getChildAt(0).findViewById(R.id.see_detail_tv).performClick();
        assertEquals("403", openedShop(main));

        RecyclerView nearby = map.getView().findViewById(R.id.vertical_recommend_rlv);
        layOut(nearby);
        nearby.getChildAt(0).performClick();
        assertEquals("402", openedShop(main));
    }

    /** A shake by Macau Tower finds the Skywalk deal; "see it" opens the Skywalk's page. */
    @Test
    public void shakeDealOpensItsCommodity() throws Exception {
        allowLocation();
        System.setProperty("amap.location", "22.1801,113.5368,1853");
        try {
            SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensors).addSensor(accelerometer);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            openMapTab(main);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{35f, 2f, 9.8f}).setTimestamp(1).build());
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());

            AlertDialog shake = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Skywalk deal", ((TextView) shake.findViewById(R.id.title_tv)).getText().toString());
            shake.findViewById(R.id.confirm_btn).performClick();
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertNotNull("nothing opened", detail);
            assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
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
        int sold = backend.store().find("commodities", "commodity_id", 101).get("sold_count_total").getAsInt();
        assertEquals(place.getString(R.string.sold_count, String.valueOf(sold)),
                ((TextView) place.findViewById(R.id.sold_count_tv)).getText().toString());
    }
}

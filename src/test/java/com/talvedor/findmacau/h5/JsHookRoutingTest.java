/*
 * Feeds each JSON payload a page could pass to JsHook.openTypeGoTarget and checks which activity
 * the hook starts. The hook is built around one plain Robolectric Activity with a
 * JsHookCallBackListenerImp for that same activity, so every start is recorded there and read back
 * one at a time. Open types 1 and 4 both lead to X5WebViewActivity; for type 4 the test also
 * checks that the guide id and URL travel as a StrategyDto extra.
 */
package com.talvedor.findmacau.h5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talvedor.findmacau.auth.activity.LoginActivity;
import com.talvedor.findmacau.coupon.activity.CouponDetailActivity;
import com.talvedor.findmacau.coupon.activity.CouponPackageActivity;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.h5.utils.JsHook;
import com.talvedor.findmacau.h5.utils.JsHookCallBackListenerImp;
import com.talvedor.findmacau.map.activity.SceneARGameMapActivity;
import com.talvedor.findmacau.store.activity.CommodityDetailActivity;
import com.talvedor.findmacau.store.activity.HotelDetailActivity;
import com.talvedor.findmacau.store.activity.LocalDetailActivity;
import com.talvedor.findmacau.store.activity.StoreListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The JS bridge: a page's findmacau.openTypeGoTarget(json) opens the app screen its
 * open_type names, 1 to 10.
 */
@RunWith(RobolectricTestRunner.class)
public class JsHookRoutingTest {

    @Test
    public void eachOpenTypeOpensItsScreen() {
        // A bare Activity is enough as host, since only the starts it records are read.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsHook jsHook = new JsHook(page, new JsHookCallBackListenerImp(page));
        // Each row pairs a payload with the class it must open; types 7, 8 and 9 carry no field
        // other than open_type.
        Object[][] links = {
                {"{\"open_type\":1,\"content_url\":\"https://page.example/event\"}", X5WebViewActivity.class},
                {"{\"open_type\":2,\"source_id\":101}", CommodityDetailActivity.class},
                {"{\"open_type\":3,\"commodity_parent_type_id\":1,\"commodity_type_id\":2}", StoreListActivity.class},
                {"{\"open_type\":4,\"source_id\":7,\"content_url\":\"https://page.example/guide\"}", X5WebViewActivity.class},
                {"{\"open_type\":5,\"source_id\":1}", HotelDetailActivity.class},
                {"{\"open_type\":6,\"source_id\":501}", CouponDetailActivity.class},
                {"{\"open_type\":7}", LoginActivity.class},
                {"{\"open_type\":8}", CouponPackageActivity.class},
                {"{\"open_type\":9}", SceneARGameMapActivity.class},
                {"{\"open_type\":10,\"source_id\":1}", LocalDetailActivity.class},
        };
        for (Object[] link : links) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own payload. A payload that opens nothing leaves opened null and
            // fails at getComponent.
            jsHook.openTypeGoTarget((String) link[0]);
            Intent opened = shadowOf(page).getNextStartedActivity();
            // The payload itself is the failure message, which names the open_type that went
            // wrong.
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), opened.getComponent().getClassName());
            // Only type 4 is checked for the "parcelable" extra; its source_id of 7 must come out
            // as travel_guide_id.
            if (((String) link[0]).contains("\"open_type\":4")) {
                StrategyDto guide = opened.getParcelableExtra("parcelable");
                assertEquals(7, guide.getTravel_guide_id());
                assertEquals("https://page.example/guide", guide.getContent_url());
            }
        }
    }
}

/*
 * Checks annotation-driven delivery on the bus returned by RxBus.getDefault() under Robolectric. A
 * Receiver is registered, and its @RxBusReact methods are matched to posted events by both tag and
 * payload class. Each delivery is recorded as a "tag:value" string. Pending work on the main
 * looper is drained with idle() before any assertion. Each test unregisters its receiver when it
 * is done with the bus.
 */
package com.talvedor.fmcore.helper.rxbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    public static class Receiver {
        /**
         * Both handler methods append here, so a test can see which handler ran and with what
         * value.
         */
        final List<String> received = new ArrayList<>();

        @RxBusReact(clazz = Bundle.class, tag = "EVENT_HOME_PAGE")
        public void onHomePage(Bundle bundle, String tag) {
            // The test puts 2 under this key, so the home-page event is recorded as
            // "EVENT_HOME_PAGE:2".
            received.add(tag + ":" + bundle.getInt("switch_tab_position"));
        }

        @RxBusReact(clazz = Integer.class, tag = "EVENT_PAY_RESULT")
        public void onPayResult(int code, String tag) {
            // Declared for Integer.class while taking an int: a post of -2 is boxed to Integer, so
            // it matches this method and arrives as the int -2.
            received.add(tag + ":" + code);
        }
    }

    private static void idle() {
        // Runs every task already queued on Robolectric's main looper, so deliveries scheduled
        // there are done before the assertions read the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An event reaches only the methods annotated with its tag and its class. */
    @Test
    public void deliversByTagAndClass() {
        Receiver receiver = new Receiver();
        RxBus.getDefault().register(receiver);
        Bundle bundle = new Bundle();
        bundle.putInt("switch_tab_position", 2);

        RxBus.getDefault().post(bundle, "EVENT_HOME_PAGE");
        RxBus.getDefault().post(7, "EVENT_HOME_PAGE");      // right tag, wrong class
        RxBus.getDefault().post(bundle, "EVENT_FLOW_MAP");  // no method for this tag
        // A negative code checks that the value arrives unchanged, giving "EVENT_PAY_RESULT:-2".
        RxBus.getDefault().post(-2, "EVENT_PAY_RESULT");
        idle();

        // Each annotated method has its own subscription, so the two tags may arrive in either order.
        assertEquals(2, receiver.received.size());
        assertTrue(receiver.received.contains("EVENT_HOME_PAGE:2"));
        assertTrue(receiver.received.contains("EVENT_PAY_RESULT:-2"));
        // Unregistering at the end removes this receiver from the default bus.
        RxBus.getDefault().unregister(receiver);
    }

    /** After unregister nothing more is delivered; registering twice delivers once. */
    @Test
    public void unregisterStopsDelivery() {
        Receiver receiver = new Receiver();
        RxBus.getDefault().register(receiver);
        // Registering the same object twice must not add a second subscription; if it did, the
        // post of 0 would be recorded twice and the size check would see 2.
        RxBus.getDefault().register(receiver);
        RxBus.getDefault().post(0, "EVENT_PAY_RESULT");
        idle();
        RxBus.getDefault().unregister(receiver);
        // Posted after unregister, so it must add nothing; the idle() that follows gives any
        // leftover subscription the chance to deliver it.
        RxBus.getDefault().post(1, "EVENT_PAY_RESULT");
        idle();

        // One entry, from the post of 0, shows both the single registration and the stopped
        // delivery.
        assertEquals(1, receiver.received.size());
        assertEquals("EVENT_PAY_RESULT:0", receiver.received.get(0));
    }
}

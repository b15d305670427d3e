/*
 * Checks that an ICBC prepayment is retried while the stored order is held at status 2, and that
 * the cashier activity opens once the order's original status is put back. The test signs in,
 * submits an order for commodity 103 and reads back its trade number. It then sets that order to
 * status 2, starts `sendPayReq`, and counts the prepayment POSTs in the backend's request log
 * until at least three have been made. Finally it restores the order's status and checks the
 * intent that starts `KtICBCPayActivity`. The order JSON and the request log both live in
 * `backend.store()`, which the test and the backend use together.
 */
package com.talvedor.findmacau.utils;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvedor.findmacau.data.remote.dto.ICBCPrepaymentDto;
import com.talvedor.findmacau.data.remote.dto.PlanSelectableDateDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.testserver.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * ICBC payment: the prepayment is asked for again while the server answers 2801 (the order
 * is still being processed), and the ICBC cashier page opens with it once it comes.
 */
@RunWith(RobolectricTestRunner.class)
public class ICBCPayUtilTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void prepaymentIsAskedAgainWhileTheOrderIsProcessing() throws Exception {
        backend.signIn("85366123456");
        // The first date of the first selectable entry becomes `reserve_date`, with a midnight UTC
        // time appended; an empty list would throw here, before any order is sent.
        List<PlanSelectableDateDto> dates = BackendRule.await(new StoreService().getSelectableDateList(103));
        String order = "{\"commodity_id\":103,\"reserve_date\":\"" + dates.get(0).getDates().get(0) + "T00:00:00.000Z\","
                + "\"order_price\":598,\"options_code_group\":[{\"option_code\":\"SHOW-B\",\"count\":1}]}";
        // The typed response is turned back into a Gson tree so `trade_number` can be read by its
        // JSON key.
        String trade = new Gson().toJsonTree(BackendRule.await(new StoreService().submitOrder(order)))
                .getAsJsonObject().get("trade_number").getAsString();
        // The test edits this stored object in place to steer the backend, and keeps the original
        // status so it can be put back later.
        JsonObject stored = backend.store().findBy("orders", "trade_number", trade);
        int unpaid = stored.get("status").getAsInt();
        // The edit is made while holding the store's monitor, so it is not done while another
        // thread also holds that lock.
        synchronized (backend.store()) {
            stored.addProperty("status", 2);
        }

        Activity payPage = Robolectric.buildActivity(Activity.class).setup().get();
        new ICBCPayUtil(payPage, new Dialog(payPage)).sendPayReq(trade);
        // Three POSTs prove at least two retries; `waitFor` polls the shared request log until the
        // condition holds.
        waitFor(() -> prepaymentRequests() >= 3);
        assertTrue(prepaymentRequests() >= 3);
        // While the order is at status 2, no retry may reach the cashier page.
        assertNull(shadowOf(payPage).peekNextStartedActivity());

        // With the original status back, the next retried prepayment is expected to succeed.
        synchronized (backend.store()) {
            stored.addProperty("status", unpaid);
        }
        waitFor(() -> shadowOf(payPage).peekNextStartedActivity() != null);
        // Unlike the peek used in the wait, `getNextStartedActivity` takes the intent off the
        // queue.
        Intent cashier = shadowOf(payPage).getNextStartedActivity();
        assertEquals("com.talvedor.findmacau.store.activity.KtICBCPayActivity", cashier.getComponent().getClassName());
        assertEquals(trade, cashier.getStringExtra("trade_number"));
        ICBCPrepaymentDto prepayment = cashier.getParcelableExtra("icbc_prepay_dto");
        assertNotNull(prepayment.getTranData());
    }

    /**
     * Counts every prepayment POST logged since sign-in, including the first attempt and all
     * retries.
     */
    private int prepaymentRequests() {
        int count = 0;
        for (String request : backend.store().requests()) {
            if (request.equals("POST pay/icbc/prepayment")) count++;
        }
        return count;
    }
}

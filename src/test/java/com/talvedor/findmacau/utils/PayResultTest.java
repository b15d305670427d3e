/*
 * Checks how the WeChat Pay and Alipay answers reach listeners on RxBus, and what the result page
 * reports to the backend. `PayPageListener`, registered on the default bus, records each
 * `EVENT_PAY_RESULT` code in the order it arrives. `payWithWeChatAndAlipay` pays one order first
 * through `WXPayUtils` and then through `AliPayUtils`, and waits for one code from each. Before
 * paying, a test can set the providers' answers with `WXAPIFactory.answerNextPay` and
 * `PayTask.answerNextPay`. The result-page test opens `PayResultActivity` through its
 * `launchActivity` bundle. It then reads `client_pay_result` and `status` from the stored orders.
 */
package com.talvedor.findmacau.utils;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.base.BaseStatic;
import com.talvedor.findmacau.data.remote.dto.PlanSelectableDateDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.store.activity.PayResultActivity;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.utils.alipay.AliPayUtils;
import com.talvedor.findmacau.utils.wxpay.WXPayUtils;
import com.talvedor.findmacau.wxapi.WXPayEntryActivity;
import com.talvedor.fmcore.helper.rxbus.RxBus;
import com.talvedor.fmcore.helper.rxbus.RxBusReact;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay results: the answers of WeChat Pay and Alipay reach the pay pages on RxBus
 * EVENT_PAY_RESULT (6001 cancelled, 0 paid), and the result page reports what it shows to the
 * server (sendPayResult).
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Stands for a pay page: what arrives on EVENT_PAY_RESULT. */
    public static class PayPageListener {
        /**
         * Filled in arrival order: the WeChat code always comes first, because the Alipay payment
         * starts only after one code has arrived.
         */
        final List<Integer> codes = new ArrayList<>();

        /**
         * Receives only `Integer` events posted with the `EVENT_PAY_RESULT` tag.
         */
        @RxBusReact(clazz = Integer.class, tag = BaseStatic.EVENT_PAY_RESULT)
        public void onReceivePayResult(Integer code, String message) {
            codes.add(code);
        }
    }

    /** Without an answer set by the test, WeChat Pay and Alipay answer cancelled: 6001. */
    @Test
    public void unpaidPaymentReachesThePayPagesAsCancelled() throws Exception {
        // One code from each provider, in the order the providers were called.
        assertEquals("[6001, 6001]", payWithWeChatAndAlipay().toString());
    }

    @Test
    public void paidPaymentReachesThePayPagesAsPaid() throws Exception {
        // The answers are set before paying: WeChat's 0 and Alipay's "9000" must both reach the
        // bus as 0.
        WXAPIFactory.answerNextPay(0);
        PayTask.answerNextPay("9000");
        assertEquals("[0, 0]", payWithWeChatAndAlipay().toString());
    }

    /** Pays one order with WXPayUtils, then with AliPayUtils, as the pay pages' toPay does. */
    private List<Integer> payWithWeChatAndAlipay() throws Exception {
        backend.signIn("85366123456");
        String trade = submitOrder();
        Activity payPage = Robolectric.buildActivity(Activity.class).setup().get();
        PayPageListener listener = new PayPageListener();
        // The listener is registered before any payment starts, so no code is missed. It is
        // removed in `finally`, so a failed wait does not leave it on the shared default bus for
        // later tests.
        RxBus.getDefault().register(listener);
        try {
            new WXPayUtils(payPage, new Dialog(payPage)).sendPayReq(trade);
            // WeChat answers by starting WXPayEntryActivity, which hands the answer on and closes.
            waitFor(() -> shadowOf(payPage).peekNextStartedActivity() != null);
            Intent answer = shadowOf(payPage).getNextStartedActivity();
            assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
            // Only `create()` is run on the entry activity; that is enough for it to post the
            // answer and finish.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).create().get();
            waitFor(() -> listener.codes.size() == 1);
            assertTrue(entry.isFinishing());

            new AliPayUtils(payPage, new Dialog(payPage)).sendPayReq(trade);
            // Waits for the Alipay code, the second entry.
            waitFor(() -> listener.codes.size() == 2);
        } finally {
            RxBus.getDefault().unregister(listener);
        }
        return listener.codes;
    }

    @Test
    public void resultPageReportsPaidAndUnpaid() throws Exception {
        // Two separate orders, so the paid and unpaid reports are checked on different trade
        // numbers.
        backend.signIn("85366123456");
        String paid = submitOrder();
        String unpaid = submitOrder();

        // The page is opened with `pay_result_status` 0. The page must report 0 as
        // `client_pay_result` and show the view-order button.
        PayResultActivity paidPage = openResultPage(paid, 0);
        // `clientPayResult` returns -1 until the report is stored, so this wait only ends once the
        // page's request has been handled.
        waitFor(() -> clientPayResult(paid) == 0);
        assertEquals(0, clientPayResult(paid));
        assertEquals(View.VISIBLE, paidPage.findViewById(R.id.view_order_btn).getVisibility());

        // Status 1 must be reported as 1, and the view-order button must be hidden.
        PayResultActivity unpaidPage = openResultPage(unpaid, 1);
        waitFor(() -> clientPayResult(unpaid) == 1);
        assertEquals(1, clientPayResult(unpaid));
        assertEquals(View.GONE, unpaidPage.findViewById(R.id.view_order_btn).getVisibility());
        // The reported success stands for the provider's notice: that order is now paid.
        assertEquals(-1, backend.store().findBy("orders", "trade_number", paid).get("status").getAsInt());
        // The unpaid report must leave the order at -3, distinct from the paid order's -1.
        assertEquals(-3, backend.store().findBy("orders", "trade_number", unpaid).get("status").getAsInt());
    }

    /**
     * Launches from a plain activity and captures the intent that `launchActivity` started. The
     * result page is then built from that intent, so it reads `trade_number` and
     * `pay_result_status` from its extras.
     */
    private PayResultActivity openResultPage(String tradeNumber, int status) {
        Bundle bundle = new Bundle();
        bundle.putString("trade_number", tradeNumber);
        bundle.putInt("pay_result_status", status);
        Activity payPage = Robolectric.buildActivity(Activity.class).setup().get();
        PayResultActivity.launchActivity(payPage, bundle);
        Intent intent = shadowOf(payPage).getNextStartedActivity();
        return Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
    }

    /**
     * Each call submits a new order for the first selectable date and returns that order's trade
     * number.
     */
    private String submitOrder() {
        List<PlanSelectableDateDto> dates = BackendRule.await(new StoreService().getSelectableDateList(103));
        String order = "{\"commodity_id\":103,\"reserve_date\":\"" + dates.get(0).getDates().get(0) + "T00:00:00.000Z\","
                + "\"order_price\":598,\"options_code_group\":[{\"option_code\":\"SHOW-B\",\"count\":1}]}";
        return new Gson().toJsonTree(BackendRule.await(new StoreService().submitOrder(order)))
                .getAsJsonObject().get("trade_number").getAsString();
    }

    private int clientPayResult(String tradeNumber) {
        JsonObject order = backend.store().findBy("orders", "trade_number", tradeNumber);
        // -1 when the page has not yet reported for this order.
        return order.has("client_pay_result") ? order.get("client_pay_result").getAsInt() : -1;
    }
}

package com.talvedor.findmacau.h5;

import static com.talvedor.findmacau.testserver.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.talvedor.findmacau.R;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.h5.activity.X5WebViewActivity;
import com.talvedor.findmacau.h5.utils.JsHook;
import com.talvedor.findmacau.h5.utils.X5WebView;
import com.talvedor.findmacau.setting.AboutFindMacauActivity;
import com.talvedor.findmacau.store.activity.HotelPayActivity;
import com.talvedor.findmacau.store.activity.PayResultActivity;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.wxapi.WXPayEntryActivity;
import com.talvedor.fmcore.CoreUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A web page and paying from the pay page, signed in as Ana. Seed: Old Town Inn (202),
 * rate plan 20211 at MOP 560 a night. The pay stand-ins answer cancelled unless the test answers.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Activity caller;

    @Before
    public void signIn() {
        backend.signIn("85366123456");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        new AppData().saveOrUpdateUser(BackendRule.await(new AuthService().getUserInfo()), caller);
    }

    /** The terms link of the about page opens the page with its title, URL and the JS bridge; back closes it. */
    @Test
    public void termsLinkOpensTheWebPage() {
        AboutFindMacauActivity about = Robolectric.buildActivity(AboutFindMacauActivity.class).setup().get();
        about.findViewById(R.id.about_terms_tv).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(about.getString(R.string.about_terms), ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        WebView web = (WebView) ((X5WebView) page.findViewById(R.id.x5_webview)).getView();
        assertEquals(about.getString(R.string.terms_for_usage_url), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("findmacau") instanceof JsHook);
        page.findViewById(R.id.back_iv).performClick();
        // ButterKnife takes the next tap (in any test) only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** The splash advert's page, as the splash opens it, answers 200 when its back button closes it. */
    @Test
    public void splashAdvertPageAnswers200WhenClosed() {
        Intent intent = new Intent(caller, X5WebViewActivity.class)
                .putExtra("url", backend.baseUrl() + "pages/festival.html").putExtra("tag", "SplashActivity");
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
        page.findViewById(R.id.back_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(200, shadowOf(page).getResultCode());
    }

    /** After a login that a page asked for, the token goes to the app's own page but not to another site's. */
    @Test
    public void tokenGoesOnlyToTheAppsOwnPages() {
        assertEquals("javascript:getToken('" + CoreUtil.getAuthToken() + "',true)",
                lastLoadAfterLogin(backend.baseUrl() + "pages/festival.html"));
        assertFalse(lastLoadAfterLogin("https://page.example/event").startsWith("javascript:getToken"));
    }

    /** Opens the page, lets it finish loading and hands it the login result; the last URL it loaded. */
    private String lastLoadAfterLogin(String url) {
        X5WebViewActivity.launchActivity(caller, url);
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((X5WebView) page.findViewById(R.id.x5_webview)).getView();
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        page.getSupportFragmentManager().findFragmentByTag("x5webview_content_fragment").onActivityResult(300, 200, null);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The stand-in's Alipay answers cancelled; the user is told and stays on the pay page. */
    @Test
    public void cancelledPaymentKeepsTheUserOnThePayPage() throws Exception {
        HotelPayActivity pay = openFilledHotelPay();
        pay.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        assertEquals(pay.getString(R.string.pay_cancel_tip),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(-3, hotelOrder().get("status").getAsInt());
    }

    /** WeChat Pay answering paid leads to the result page, which reports it to the stand-in. */
    @Test
    public void paidWeChatPaymentIsReported() throws Exception {
        HotelPayActivity pay = openFilledHotelPay();
        RecyclerView payWays = pay.findViewById(R.id.pay_way_rlv);
        payWays.getChildAt(1).performClick();  // way 1, WeChat Pay
        WXAPIFactory.answerNextPay(0);
        pay.findViewById(R.id.pay_btn).performClick();
        // WeChat answers by starting the app's WXPayEntryActivity in a new task.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent weChatAnswer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), weChatAnswer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer).create();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);

        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        PayResultActivity resultPage = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals(pay.getString(R.string.pay_success_tip),
                ((TextView) resultPage.findViewById(R.id.pay_result_tv)).getText().toString());
        waitFor(() -> hotelOrder().has("client_pay_result"));
        assertEquals(1, hotelOrder().get("pay_channel_id").getAsInt());
        assertEquals(0, hotelOrder().get("client_pay_result").getAsInt());
    }

    /** HotelPayActivity as the hotel detail starts it, with one guest, phone, e-mail and the terms ticked. */
    private HotelPayActivity openFilledHotelPay() throws InterruptedException {
        HotelPayActivity.launchActivity(caller, "Old Town Inn", "Standard Twin", 202, 20211,
                isoDaysFromToday(7), isoDaysFromToday(10),
                "Room only | Free cancellation", 1680);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        HotelPayActivity activity = Robolectric.buildActivity(HotelPayActivity.class, intent).setup().get();
        ViewGroup roomsFl = activity.findViewById(R.id.rooms_fl);
        // The rooms, prices and the last booker's details arrive first.
        waitFor(() -> roomsFl.getChildCount() > 0 && backend.store().requests().contains("GET hotel/reserve_people_info"));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        View firstRoom = ((RecyclerView) activity.findViewById(R.id.reserve_people_info_rlv)).getChildAt(0);
        ((EditText) firstRoom.findViewById(R.id.last_name_et)).setText("Lee");
        ((EditText) firstRoom.findViewById(R.id.first_name_et)).setText("Ana");
        ((TextView) activity.findViewById(R.id.prefix_tv)).setText("+853");
        ((EditText) activity.findViewById(R.id.user_phone_et)).setText("66123456");
        ((EditText) activity.findViewById(R.id.email_et)).setText("ana@example.com");
        ((CheckBox) activity.findViewById(R.id.check_cb)).setChecked(true);
        return activity;
    }

    private static String isoDaysFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(calendar.getTime()) + "T00:00:00.000Z";
    }

    private JsonObject hotelOrder() {
        for (int i = 0; i < backend.store().orders().size(); i++) {
            JsonObject order = backend.store().orders().get(i).getAsJsonObject();
            if ("hotel".equals(order.get("kind").getAsString())) return order;
        }
        return null;
    }
}

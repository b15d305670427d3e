/*
 * Calls each service once through its real request path against the backend that BackendRule
 * starts. Each test then checks either the decoded DTO or the records the backend store now holds.
 * Tests that need an account call signIn first. BackendRule.await returns the single result and,
 * as the order and payment tests rely on, throws CoreApiException carrying the server's code on an
 * error reply. The last test sends bytes through the OSS SDK using a token fetched from the API.
 */
package com.talvedor.findmacau.data.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvedor.findmacau.data.remote.api.OSSApi;
import com.talvedor.findmacau.data.remote.dto.CardDto;
import com.talvedor.findmacau.data.remote.dto.CountryCategoryDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.DetailSearchDto;
import com.talvedor.findmacau.data.remote.dto.ICBCPrepaymentDto;
import com.talvedor.findmacau.data.remote.dto.PlanSelectableDateDto;
import com.talvedor.findmacau.data.remote.dto.ShakeDto;
import com.talvedor.findmacau.data.remote.dto.ShopListDto;
import com.talvedor.findmacau.data.remote.dto.SubscribeDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.AdvertService;
import com.talvedor.findmacau.data.remote.service.AuthService;
import com.talvedor.findmacau.data.remote.service.CommonService;
import com.talvedor.findmacau.data.remote.service.CouponService;
import com.talvedor.findmacau.data.remote.service.FindService;
import com.talvedor.findmacau.data.remote.service.MapService;
import com.talvedor.findmacau.data.remote.service.PayService;
import com.talvedor.findmacau.data.remote.service.PhoneCardService;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.talvedor.findmacau.data.remote.service.SubscribeService;
import com.talvedor.findmacau.testserver.BackendRule;
import com.talvedor.findmacau.testserver.ShadowInetAddresses;
import com.talvedor.findmacau.utils.oss.OSSToken;
import com.talvedor.fmcore.CoreUtil;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.CoreApiException;
import com.talvedor.fmcore.net.RxService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One call through each real service to the backend stand-in, checking what it answers or now holds. */
@RunWith(RobolectricTestRunner.class)
public class BackendServicesTest {
    private static final String ANA = "85366123456";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The login takes a hex MD5 of the password. The digest is read as a positive BigInteger and
     * formatted as 32 lowercase hex digits, so %032x keeps the leading zeros that plain hex
     * conversion would drop.
     */
    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void advertSearchFindsByKeyword() {
        DetailSearchDto result = BackendRule.await(new AdvertService().getDetailSearch("tower", null, null, 1, 10));
        // Results come back split by kind: the keyword matches exactly one ticket, commodity 101,
        // and no hotels.
        assertEquals(1, result.getTickets().getCount());
        assertEquals(101, result.getTickets().getDatas().get(0).getCommodity_id());
        assertEquals(0, result.getHotels().getCount());
    }

    @Test
    public void authPasswordLoginGivesTokenThatNamesTheUser() throws Exception {
        UserDto login = BackendRule.await(new AuthService().phoneLogin(ANA, md5("abc12345"), null));
        assertEquals("Ana Lee", login.getNickName());
        // The login stores the token. The following getUserInfo then carries that token, which is
        // how the test shows the token identifies the same account.
        assertFalse(CoreUtil.getAuthToken().isEmpty());
        assertEquals("FM000001", BackendRule.await(new AuthService().getUserInfo()).getUserCode());
    }

    @Test
    public void commonCountriesAreGroupedAndFiltered() {
        // The "an" filter narrows the countries, and the expected reply groups them under letter
        // keys, with the C group first.
        List<CountryCategoryDto> groups = BackendRule.await(new CommonService().getCountryData("an"));
        assertEquals(2, groups.size());
        assertEquals("C", groups.get(0).getKey());
        assertEquals("加拿大", groups.get(0).getList().get(0).getCname());
    }

    @Test
    public void takingACouponMovesItToTheUser() {
        backend.signIn(ANA);
        CouponPromotionDto taken = BackendRule.await(new CouponService().getCoupon(501, null));
        // A remaining count of 99 shows the promotion's stock dropped by one. Index 1 of
        // userCoupons is expected to hold the new record, after one seeded record.
        assertEquals(99, taken.getRemain_coupon());
        String code = taken.getCoupons().get(0).getUser_coupon().getUser_coupon_code();
        JsonObject held = backend.store().userCoupons().get(1).getAsJsonObject();
        assertEquals(code, held.get("user_coupon_code").getAsString());
        assertEquals(1, held.get("user_id").getAsInt());
    }

    @Test
    public void findShopListFiltersByCategory() {
        Map<String, Object> filters = new HashMap<>();
        filters.put("page", 1);
        filters.put("per_page", 10);
        filters.put("shop_category_id", 1);
        // The map is passed whole as the filter set: page, page size and category. The expected
        // count covers category 1 only.
        ShopListDto shops = BackendRule.await(new FindService().shop_list(filters));
        assertEquals(2, shops.getCount());
    }

    @Test
    public void mapShakeAnswersTheNearestEvent() {
        // Latitude then longitude. The reply is the nearest event's detail, matched here by its
        // title.
        ShakeDto shake = BackendRule.await(new MapService().shakeDetail(22.1938, 113.5399));
        assertEquals("Senado Square story", shake.getTitle());
    }

    @Test
    public void storeOrderIsKeptAndPriceChecked() {
        backend.signIn(ANA);
        List<PlanSelectableDateDto> dates = BackendRule.await(new StoreService().getSelectableDateList(102));
        // reserve_date is the first selectable day with a midnight UTC time appended, the form the
        // order JSON carries.
        String day = dates.get(0).getDates().get(0) + "T00:00:00.000Z";
        String order = "{\"commodity_id\":102,\"reserve_date\":\"" + day + "\",\"order_price\":350,"
                + "\"options_code_group\":[{\"option_code\":\"FERRY-ECO\",\"count\":2}],\"currency_type\":\"MOP\"}";
        Object reply = BackendRule.await(new StoreService().submitOrder(order));
        JsonObject stored = backend.store().orders().get(1).getAsJsonObject();
        // The reply is re-serialised with Gson and searched for the stored trade number, so the
        // check does not depend on the reply's Java type.
        assertTrue(new Gson().toJson(reply).contains(stored.get("trade_number").getAsString()));
        assertEquals(350.0, stored.get("payment_amount").getAsDouble(), 0.001);
        try {
            // Replacing "350" changes only order_price, because no other field of this order
            // contains that text. The backend must then refuse with code 2701.
            BackendRule.await(new StoreService().submitOrder(order.replace("350", "300")));
            throw new AssertionError("a wrong price must be refused");
        } catch (CoreApiException e) {
            assertEquals(2701, e.getCode());
        }
    }

    @Test
    public void payPreparesOnlyUnpaidOrders() {
        backend.signIn(ANA);
        String order = "{\"commodity_id\":103,\"reserve_date\":\"" + firstDay(103) + "\",\"order_price\":598,"
                + "\"options_code_group\":[{\"option_code\":\"SHOW-B\",\"count\":1}]}";
        // The reply is turned into a JSON tree to read trade_number, since submitOrder's result is
        // used untyped here.
        String trade = new Gson().toJsonTree(BackendRule.await(new StoreService().submitOrder(order)))
                .getAsJsonObject().get("trade_number").getAsString();
        ICBCPrepaymentDto form = BackendRule.await(new PayService().icbcPrepayment(trade));
        assertNotNull(form.getTranData());
        // Marking the order paid directly in the store lets the second prepayment call show that
        // paid orders are refused with 1001.
        backend.store().setPaid(trade);
        try {
            BackendRule.await(new PayService().icbcPrepayment(trade));
            throw new AssertionError("a paid order must not be paid again");
        } catch (CoreApiException e) {
            assertEquals(1001, e.getCode());
        }
    }

    private String firstDay(int commodityId) {
        // First selectable day of the commodity in the same midnight-UTC form used by
        // storeOrderIsKeptAndPriceChecked.
        return BackendRule.await(new StoreService().getSelectableDateList(commodityId)).get(0).getDates().get(0) + "T00:00:00.000Z";
    }

    @Test
    public void cardBindNeedsTheIssuedSmsCode() {
        backend.signIn(ANA);
        String phone = "85366000001";
        // Sending the code makes the store issue one for that phone. smsCode reads it back, so the
        // bind uses exactly the issued code.
        BackendRule.await(new AuthService().sendSmsCode(phone, 1));
        CardDto card = BackendRule.await(new PhoneCardService().card_bind(phone, "8985300000000000001", backend.store().smsCode(phone)));
        assertEquals(1, card.getStatus());
        // The first net card record belongs to user 1, the account signIn selected.
        assertEquals(1, backend.store().list("net_cards").get(0).getAsJsonObject().get("user_id").getAsInt());
    }

    @Test
    public void bookingIsCreatedAndCancelled() {
        backend.signIn(ANA);
        Map<String, Object> form = new HashMap<>();
        form.put("location_id", 1);
        form.put("arrival_date", "2030-01-02T00:00:00.000Z");
        SubscribeDto booked = BackendRule.await(new SubscribeService().appointment_card(form));
        // The reply reports status 1 for a new booking, and cancelling is expected to move the
        // same record to 2.
        assertEquals(1, booked.getStatus());
        JsonObject stored = backend.store().bookings().get(0).getAsJsonObject();
        // stored is the store's own record object, so the test relies on the cancel updating it in
        // place and reads the status without fetching again.
        BackendRule.await(new SubscribeService().appointment_cancel(stored.get("card_appointment_id").getAsInt()));
        assertEquals(2, stored.get("status").getAsInt());
    }

    @Test
    @Config(shadows = ShadowInetAddresses.class)
    public void ossUploadLandsOnTheStandIn() throws Exception {
        backend.signIn(ANA);
        // OSSApi is reached directly here, so the same RxHelper scheduler and handleResult steps
        // the services apply are composed by hand.
        OSSToken token = BackendRule.await(RxService.createApiUser(OSSApi.class).getOssToken()
                .compose(RxHelper.rxSchedulerHelper()).compose(RxHelper.handleResult()));
        // The provider returns the fetched token's key id, secret, security token and expiration
        // whenever the client asks, so the upload is signed with those temporary credentials.
        OSSClient client = new OSSClient(RuntimeEnvironment.getApplication(), token.getEndpoint(),
                new OSSFederationCredentialProvider() {
                    @Override
                    public OSSFederationToken getFederationToken() {
                        return new OSSFederationToken(token.getAccess_key_id(), token.getAccess_key_secret(),
                                token.getSecurity_token(), token.getExpiration());
                    }
                }, new ClientConfiguration());
        byte[] photo = {1, 2, 3, 4};
        // The object name is the token's key prefix plus the file name. The assertion expects the
        // bytes stored under review/ and the user code, so getKey must supply that prefix.
        client.putObject(new PutObjectRequest("findmacaubucket", token.getKey() + "photo.jpg", photo));
        assertArrayEquals(photo, backend.store().storedObject("review/FM000001/photo.jpg"));
    }
}

/*
 * Collects analytics events in two ways. Custom events become DTOs stamped with a running action
 * number and the logged-in user's code. They are added to an in-memory JSON array, copied into
 * SharedPreferences (through SPUtils) under "statistical_data", and sent to the store statistics
 * service once the batch is a minute old or holds 50 events. Umeng events skip the batch and go
 * straight to MobclickAgent. One lazily created instance holds the batch state, and all calls
 * share the static application context set by getInstance; the nested EventID class holds the page
 * path ids and event keys passed in.
 */
package com.talvedor.findmacau.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.base.net.ResponseSubscriber;
import com.talvedor.findmacau.data.remote.dto.CustomEventStatisticDto;
import com.talvedor.findmacau.data.remote.dto.UserDto;
import com.talvedor.findmacau.data.remote.service.StoreService;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FMEventUtils {

    /**
     * Time the first event of the current batch arrived. Null means no batch is open, and the next
     * event after a flush sets it again, so the one-minute window runs from the first event of
     * each batch.
     */
    private Date startStatisticDate = null;
    /**
     * Pending events as JSON objects. onCustomEvent creates it on demand and sets it back to null
     * after each upload; its text form is what gets stored and uploaded.
     */
    private JsonArray statisticJsonArray;
    /**
     * Number of events added since the last flush. Reaching 50 forces an upload, and every flush
     * resets it to 0.
     */
    private int statisticCount = 0;

    /**
     * Static, so the context from any getInstance call serves the single instance. Only the
     * application context is kept, and a later call with a non-null context replaces it.
     */
    private static Context mContext;

    /**
     * Running sequence number stamped on each custom event. Unlike statisticCount, nothing here
     * resets it on a flush, so numbering carries on across batches for as long as the instance
     * lives.
     */
    private int actionId = 0;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private FMEventUtils() {
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds INSTANCE, on first access to
     * Holder.INSTANCE. Class initialization is thread-safe by language rule, so no locking is
     * needed.
     */
    private static class Holder {
        private static final FMEventUtils INSTANCE = new FMEventUtils();
    }

    /**
     * Always returns the same instance. A non-null context updates the shared application context;
     * a null one leaves the previous context in place. That lets callers that have no context
     * still log through an earlier setup.
     */
    public static FMEventUtils getInstance(Context context) {
        if (null != context) {
            mContext = context.getApplicationContext();
        }
        return Holder.INSTANCE;
    }

    /**
     * Records a page visit. Only page_path_id is set here; onCustomEvent then adds action_id and,
     * when someone is logged in, user_code.
     */
    public void onCustomPagePathStatistic(int pagePathId) {
        CustomEventStatisticDto customEventStatisticDto = new CustomEventStatisticDto();
        customEventStatisticDto.setPage_path_id(pagePathId);
        onCustomEvent(customEventStatisticDto);
    }

    /**
     * A blank or whitespace-only eventId is left unset rather than stored. accessDuration is
     * always stored as given, including 0 or negative values.
     */
    public void onCustomEventStatistic(@NonNull String eventId, int accessDuration) {
        CustomEventStatisticDto customEventStatisticDto = new CustomEventStatisticDto();
        if (!StringUtils.isTrimEmpty(eventId)) {
            customEventStatisticDto.setEvent_id(eventId);
        }
        customEventStatisticDto.setAccess_duration(accessDuration);
        onCustomEvent(customEventStatisticDto);
    }

    /**
     * Each optional field is copied only when present. A null objectId or destinationId stays
     * unset, and a null or empty optionsGroup is treated alike, so an empty list never reaches the
     * DTO.
     */
    public void onCustomEventStatistic(@NonNull String eventId, Integer objectId, Integer destinationId, List<CustomEventStatisticDto.OptionsGroupBean> optionsGroup) {
        CustomEventStatisticDto customEventStatisticDto = new CustomEventStatisticDto();
        if (!StringUtils.isTrimEmpty(eventId)) {
            customEventStatisticDto.setEvent_id(eventId);
        }
        if (objectId != null) {
            customEventStatisticDto.setObject_id(objectId);
        }
        if (destinationId != null) {
            customEventStatisticDto.setDestination_id(destinationId);
        }
        if (optionsGroup != null && !optionsGroup.isEmpty()) {
            customEventStatisticDto.setOptions_group(optionsGroup);
        }
        onCustomEvent(customEventStatisticDto);
    }

    /**
     * Shared path for all custom events: stamp, serialize, append, persist, then check both flush
     * triggers. The batch is written to storage before the flush checks, so an event is stored
     * even when this same call uploads and clears it.
     */
    private void onCustomEvent(CustomEventStatisticDto customEventStatisticDto) {
        // Both counters rise before the DTO is stamped, so the first event after process start
        // gets action_id 1.
        statisticCount++;
        actionId++;
        customEventStatisticDto.setAction_id(actionId);

        // user_code is added only when a user is logged in and the code is not blank; otherwise
        // the field stays unset.
        UserDto userDto = new AppData().getLoginUser(mContext);
        if (null != userDto) {
            String userCode = userDto.getUserCode();
            if (!StringUtils.isTrimEmpty(userCode)) {
                customEventStatisticDto.setUser_code(userCode);
            }
        }

        // With default settings Gson leaves out fields whose value is null, so optional fields
        // that were never set do not appear in the JSON.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(customEventStatisticDto);
        LogUtils.d("单次统计信息：" + jsonStr);

        //object对象  ----> JsonObject对象 ---->JsonArray
        if (null == statisticJsonArray) {
            statisticJsonArray = new JsonArray();
        }
        JsonParser parser = new JsonParser();
        JsonObject customEventObject = parser.parse(jsonStr).getAsJsonObject();
        statisticJsonArray.add(customEventObject);

        try {
            String jsonArrayStr = statisticJsonArray.toString();
            // Encodes with the platform default charset and decodes as UTF-8. Every Java platform
            // must support UTF-8, so the catch exists only because this constructor declares the
            // checked exception. If it were thrown, the put below would be skipped.
            String jsonArrToStr = new String(jsonArrayStr.getBytes(), "UTF-8");
            // Overwrites the stored value with the whole pending batch on every event, not just
            // the newest one.
            SPUtils.getInstance().put("statistical_data", jsonArrToStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Opens the time window on the first event of a batch, so that event always measures a
        // difference of 0.
        if (null == startStatisticDate) {
            startStatisticDate = new Date();
        }

        Date currentDate = new Date();
        long diff = currentDate.getTime() - startStatisticDate.getTime();
        // Integer division truncates. For example, an event 59,999 ms after the batch start gives
        // 0 minutes and no upload; one at 60,000 ms gives 1 and flushes. The check runs only when
        // an event arrives, so an idle batch waits until the next event.
        long minutes = diff / (1000 * 60);
        // Time-based flush: uploads the batch text, clears the stored copy, and resets the window,
        // array and count. The clearing happens right after the upload is started, without waiting
        // for the service response.
        if (minutes >= 1) {
            uploadStoreStatisticInfo(statisticJsonArray.toString());
            SPUtils.getInstance().put("statistical_data", "");
            startStatisticDate = null;
            statisticJsonArray = null;
            statisticCount = 0;
        }

        // Size-based flush. After a time flush statisticCount is already 0, so both flushes cannot
        // run for the same event. For example, the 50th event within a minute triggers this branch
        // and starts the next batch empty.
        if (statisticCount >= 50) {
            uploadStoreStatisticInfo(statisticJsonArray.toString());
            SPUtils.getInstance().put("statistical_data", "");
            startStatisticDate = null;
            statisticJsonArray = null;
            statisticCount = 0;
        }
    }

    /**
     * Sends a batch of JSON text to the store statistics service. Blank input returns without a
     * request. The response and any error go to empty handlers, so callers learn nothing about the
     * outcome.
     */
    public void uploadStoreStatisticInfo(String statisticStr) {
        if (StringUtils.isTrimEmpty(statisticStr)) {
            return;
        }

        try {
            // Same default-charset-to-UTF-8 round trip as in onCustomEvent. On failure the
            // original string is sent unchanged.
            statisticStr = new String(statisticStr.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StoreService storeService = new StoreService();
        // The request runs once subscribe is called; no result is returned to the caller.
        storeService.storeStatistic(statisticStr).subscribe(new ResponseSubscriber<Object>() {
            @Override
            protected void resonpseOnNext(Object o) {
            }

            @Override
            protected void resonpseOnError(int code, String errMsg) {

            }
        });
    }


    /**
     * Forwards a single key to Umeng. An empty or null key returns early, but a key of only spaces
     * still goes out. IllegalArgumentException is swallowed, while other exceptions propagate.
     */
    public void onUMEvent(String keyId) {
        try {
            if (StringUtils.isEmpty(keyId)) {
                return;
            }
            MobclickAgent.onEvent(mContext, keyId);
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException on missing parameters is ignored
        }
    }

    /**
     * Same as the one-argument form, except a non-empty map is sent as event attributes. A null or
     * empty map falls back to the plain event call.
     */
    public void onUMEvent(String keyId, Map<String, String> map) {
        try {
            if (StringUtils.isEmpty(keyId)) {
                return;
            }
            if (map == null || map.isEmpty()) {
                MobclickAgent.onEvent(mContext, keyId);
            } else {
                MobclickAgent.onEvent(mContext, keyId, map);
            }
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException on missing parameters is ignored
        }
    }

    /**
     * Sends a duration-valued Umeng event, with the article title as the "title" attribute when it
     * is not blank.
     */
    public void onUMStayTimeEvent(String keyId, String articleTitle, long stayTime) {
        // Negative durations are clamped to 0, so the value sent is never below zero.
        if (stayTime <= 0) {
            stayTime = 0;
        }

        // The map is built before the key check, so it is created even when an empty key makes the
        // method return.
        Map<String, String> map = new HashMap<>();

        if (!StringUtils.isTrimEmpty(articleTitle)) {
            map.put("title", articleTitle);
        }

        try {
            if (StringUtils.isEmpty(keyId)) {
                return;
            }
            // The cast keeps the low 32 bits of the long. Values from 0 up to Integer.MAX_VALUE
            // pass through unchanged.
            MobclickAgent.onEventValue(mContext, keyId, map, (int) stayTime);
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException on missing parameters is ignored
        }
    }

    /**
     * Maps loginType 0 to 6 to a platform label under the key "platform ", which includes a
     * trailing space that readers of the data must match exactly.
     */
    public void onUMLoginEvent(String keyId, int loginType) {
        Map<String, String> map = new HashMap<>();
        // A loginType outside 0 to 6 matches no case and leaves the map empty. Unlike
        // onUMEvent(String, Map), the event is still sent with that empty map rather than through
        // the plain call.
        switch (loginType) {
            case 0:
                map.put("platform ", "Telephone");
                break;
            case 1:
                map.put("platform ", "Email");
                break;
            case 2:
                map.put("platform ", "微信");
                break;
            case 3:
                map.put("platform ", "微博");
                break;
            case 4:
                map.put("platform ", "QQ");
                break;
            case 5:
                map.put("platform ", "FaceBook");
                break;
            case 6:
                map.put("platform ", "SendSmscode");
                break;
        }

        try {
            // The empty-key check comes after the map is filled, so the switch runs even when
            // nothing is sent.
            if (StringUtils.isEmpty(keyId)) {
                return;
            }
            MobclickAgent.onEvent(mContext, keyId, map);
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException on missing parameters is ignored
        }
    }

    /**
     * Holds constants only. The int values are page path ids; the String values are event keys for
     * the Umeng methods and custom events.
     */
    public static class EventID {
        /**
         * The only page path id outside the five-digit ranges used below.
         */
        public static final int DefaultPagePathId = 999;

        /**
         * Ids beginning with 5 are grouped under the personal section, per the inline comments.
         * They are not in numeric order; for example ActivateNetCardPagePathId 50002 is declared
         * last.
         */
        public static final int UserPagePathId = 50001;//我的 -个人信息页面
        public static final int UserInfoPagePathId = 50003;//个人资料
        public static final int OrderPagePathId = 50004;//我的 - 我的订单
        public static final int MyReviewPagePathId = 50005;//我的评论
        public static final int MyQAPagePathId = 50006;//我的提问
        public static final int MyMsgPagePathId = 50007;//我的消息
        public static final int MyCollectPagePathId = 50008;//我的收藏
        public static final int MySetPagePathId = 50009;//设置
        public static final int FeedBackPagePathId = 50011;//意见反馈
        public static final int ChangeCurrencyPagePathId = 50010;//切换货币
        public static final int ContactUsPagePathId = 50012;//联系我们
        public static final int AboutFMPagePathId = 50013;//关于我们
        public static final int OrderDetailPagePathId = 50014;//订单详情
        public static final int LanguagePagePathId = 50015;//多语言
        public static final int IntegralPagePathId = 50016;//积分中心
        public static final int InvitationPagePathId = 50017;//邀请好友
        public static final int ActivateNetCardPagePathId = 50002;//激活用户网卡成功
        public static final String EventKeyClickUserPage = "kMineEventKeyUserClick";//我的
        public static final String EventKeyClickUserInfo = "kMineEventKeyUserInfoUserClick";
        public static final String EventKeyClickUserCollect = "kMineEventKeyCollectionUserClick";
        public static final String EventKeyClickUserOrder = "kMineEventKeyOrderUserClick";
        public static final String EventKeyClickUserReview = "kMineEventKeyReviewUserClick";
        public static final String EventKeyClickUserQA = "kMineEventKeyQqUserClick";
        public static final String EventKeyClickUserMsg = "kMineEventKeyMessageUserClick";
        public static final String EventKeyClickUserCoupon = "kMineEventKeyCouponPackageUserClick";
        public static final String EventKeyClickUserIntegral = "kMineEventKeyIntegeralUserClick";
        public static final String EventKeyClickMySet = "kMineEventKeySettingUserClick";
        public static final String EventKeyClickFeedBack = "kMineEventKeyFeedbackUserClick";
        public static final String EventKeyClickAboutFm = "kMineEventKeyAboutFMUserClick";
        public static final String EventKeyClickClearCache = "kMineEventKeyClearCacheUserClick";
        public static final String EventKeyClickLanguage = "kMineEventKeyLanguageUserClick";
        public static final String EventKeyClickOrderCustomer = "kOrderEventKeyListCustomer";//订单列表客服
        public static final String EventKeyClickOrderDetailCustomer = "kOrderEventKeyDetailCustomer";//订单详情客服
        public static final String EventKeyClickContactUs = "kMineEventKeyContactUsUserClick";
        public static final String EventKeyClickPushSet = "kMineEventKeyPushSettingUserClick";
        public static final String EventKeyClickMyChangeCurrency = "kMineEventKeyChangeCurrency";//个人中心切换货币
        public static final String EventKeyChangeLanguage = "kMineEventKeyChangeLanguageUserClick";//语言切换
        public static final String EventKeyChangedCurrency = "kMineEventKeyChangedCurrency";//切换货币
        public static final String EventKeyClickRateAppSotre = "kMineEventKeyRateAppstoreUserClick";//给我们评分

        /**
         * Ids beginning with 1 belong to the home area by the inline comments; the 10004 to 10014
         * block further down continues this range.
         */
        public static final int HomePagePathId = 10001;//首页
        public static final int NetCardPagePathId = 10002;//网卡
        public static final String EventKeyClickHome = "kHomeEventKeyUserClick";//首页
        public static final String EventKeyClickHomeOverSea = "kHomeEventKeyOverSeaUserClick";//首页-出海
        public static final String EventKeyClickHomeShop = "kHomeEventKeyShopUserClick";//首页-商家
        public static final String EventKeyClickHomeTravelGuide = "kHomeEventKeyTravelGuideUserClick";//首页-游记
        public static final String EventKeyClickHomeScan = "kHomeEventKeyScanUserClick";//首页-扫一扫
        public static final String EventKeyClickHomeQA = "kHomeEventKeyQaUserClick";//首页-问答
        public static final String EventKeyClickHomeGlobalSearch = "kHomeEventKeyGlobalSearchUserClick";//首页-全局搜索
        public static final String EventKeyClickRecentBrowseCommodity = "kHomeEventKeyCurrentBrowseCommodity";//商品
        public static final String EventKeyClickRecentBrowseHotel = "kHomeEventKeyCurrentBrowseHotel";//酒店
        public static final String EventKeyClickUserOrderConfirm = "kMineEventKeyConfirmUserClick";
        public static final String EventKeyClickUserOrderComplete = "kMineEventKeyCompleteUserClick";
        public static final String EventKeyClickUserOrderRefund = "kMineEventKeyRefundUserClick";
        public static final String EventKeyClickLaunch = "kHomeEventKeyAdLaunch";//首页开屏广告
        public static final String EventKeyHomeStayDuration = "kHomeEventKeyStayDuration";//首页停留时长
        /**
         * Holds the same string as EventKeyHomeStayDuration, so once sent, events logged under
         * either name cannot be told apart.
         */
        public static final String EventKeyHomeStayDuration2 = "kHomeEventKeyStayDuration";
        public static final String EventKeyMapStayDuration = "kMapEventKeyStayDuration";//地图停留时长
        public static final String EventKeyStayRouteMapDuration = "kRouteMapEventKeyStayDuration";
        public static final String EventKeyUserLoginWay = "kLoginEventKeyPlatform";//登录方式
        public static final String EventKeyClickRouteTwo = "kRouteMapEventKeyRouteTwo";
        public static final String EventKeyClickStrategyList = "kTravelGuideEventKeyList";
        public static final String EventKeyClickStrategyRecommendList = "kTravelGuideEventKeyTopicRecommandList";
        public static final String EventKeyClickStrategyRecommend = "kTravelGuideEventKeyTopicRecommand";
        public static final String EventKeyClickStore = "kStoreEventKeyUserClick";//商城
        public static final String EventKeyClickHomeModuleProductMore = "kHomeEventKeyModuleProductMore";//首页商品模块更多
        public static final String EventKeyClickHomeModuleHotel = "kHomeEventKeyModuleHotel";//首页酒店模块点击
        public static final String EventKeyClickHomeModuleCommodity = "kHomeEventKeyModuleCommodity";//首页商品模块点击
        public static final String EventKeyClickHomeActivity = "kHomeEventKeyAdActivity";//首页活动专题点击
        public static final String EventKeyClickHomeStrategy = "kHomeEventKeyTravelGuide";//首页攻略
        public static final String EventKeyClickHomeOverseaTripsMore = "kHomeEventKeyOverseaTripsMore";
        public static final String EventKeyClickHomeOverseaTrips = "kHomeEventKeyOverseaTripsModule";
        public static final String EventKeyClickHomeOverseaTripsList = "kHomeEventKeyOverseaTrips";

        /**
         * The String keys here mix prefixes ("kHome", "kStore", "kMap" and others). The prefix,
         * not the position in this class, marks which area an event belongs to.
         */
        public static final String EventKeyQrcodeOpenType = "kHomeEventKeyQrcodeOpenType";//二维码扫描
        public static final String EventKeyClickBanner = "kHomeEventKeyAdBannber";//首页广告横幅
        public static final int CouponCenterPagePathId = 10004;//优惠券中心
        public static final int CouponPackagePagePathId = 10005;//领取记录
        public static final int ExchangeRatePagePathId = 10006;//汇率
        public static final int GlobalSearchPagePathId = 10007;//搜索
        public static final int ArticlePagePathId = 10008;//文章
        public static final int QAPagePathId = 10003;//问答
        public static final int OverSeaTripPagePathId = 10014;//出境游
        public static final int StrategyPagePathId = 10011;//攻略
        public static final int StrategyDetailPagePathId = 10012;//攻略详情
        public static final int StrategyRecommendPagePathId = 10013;//攻略推荐


        /**
         * Ids beginning with 2 cover the booking, commodity and hotel pages; 20004 and 20005 are
         * declared out of numeric order.
         */
        public static final int ReservationPagePathId = 20001;//即时预定：商品列表
        public static final int ReservationSearchPagePathId = 20002;//即时预定：搜索
        public static final int CommodityClassifyPagePathId = 20003;//商品分类
        public static final int CommodityAttributePagePathId = 20005;//商品属性
        public static final int CommodityDetailPagePathId = 20004;//商品详情
        public static final int CommodityReservationPagePathId = 20006;//预定
        public static final int PayPagePathId = 20007;//支付
        public static final int HotelReservationPagePathId = 20008;//酒店预定
        public static final int HotelSearchPagePathId = 20009;//酒店搜索
        public static final int HotelListPagePathId = 20010;//酒店列表
        public static final int HotelDetailPagePathId = 20011;//酒店详情
        public static final int HotelPayPagePathId = 20012;//支付
        public static final int CommodityCouponPagePathId = 20013;//领券
        public static final int HotelModulesPagePathId = 20014;//酒店模块
        public static final int HotelRecommendPagePathId = 20015;//酒店推荐

        /**
         * Ids beginning with 3 cover the map pages.
         */
        public static final int MapPagePathId = 30001;//地图
        public static final int MapTravelRoutePagePathId = 30002;//地图旅行路线
        public static final int MapRecommendListPagePathId = 30003;//地图推荐列表
        public static final int MapSearchPagePathId = 30004;//地图搜索

        /**
         * Ids beginning with 4 cover the shop pages.
         */
        public static final int LocalPagePathId = 40001;//商家
        public static final int LocalDetailPagePathId = 40002;//商家详情
        public static final int LocalDetailNavigationPagePathId = 40003;//商家详情导航
        public static final int LocalRecommendPagePathId = 40004;//商家推荐


        /**
         * Store, hotel, route and map action keys, followed by the global search and shop list
         * keys.
         */
        public static final String EventKeyClickHotelPayDetail = "kStoreEventKeyHotelPayPriceDetail";
        public static final String EventKeyClickHotelPay = "kStoreEventKeyHotelPay";
        public static final String EventKeyClickDetailShareSuccess = "kStoreEventKeyCommodityDetailShareSuccess";
        public static final String EventKeyClickHotelDetailShareSuccess = "kStoreEventKeyHotelDetailShareSuccess";
        public static final String EventKeyClickReservationNextStep = "kStoreEventKeyReservationNextStep";
        public static final String EventKeyClickRouteOne = "kRouteMapEventKeyRouteOne";
        public static final String EventKeyClickRouteThree = "kRouteMapEventKeyRouteThree";
        public static final String EventKeyClickRouteDetail = "kRouteMapEventKeyRouteDetail";
        public static final String EventKeyClickStoreSearch = "kStoreEventKeySearch";
        public static final String EventKeyClickMap = "kMapEventKeyUserClick";
        public static final String EventKeyClickRecommendRoute = "kMapEventKeyRoute";
        public static final String EventKeyClickMapSearch = "kMapEventKeySearchUserClick";
        public static final String EventKeyClickMapNavigation = "kMapEventKeyNavigation";
        public static final String EventKeyClickMapNavigationOpen = "kMapEventKeyNavigationOpen";
        public static final String EventKeyClickHotelListCustomer = "kStoreEventKeyHotelListCustomer";
        public static final String EventKeyClickStoreHomeCustomer = "kStoreEventKeyHomeCustomer";
        public static final String EventKeyClickStoreDetailCustomer = "kStoreEventKeyCustomer";
        public static final String EventKeyClickDetailShare = "kStoreEventKeyShare";
        public static final String EventKeyClickHotelDetailShare = "kStoreEventKeyHotelDetailShare";
        public static final String EventKeyClickHotelDetailCurrency = "kStoreEventKeyHotelDetailChangeCurrency";
        public static final String EventKeyClickHotelDetailDate = "kStoreEventKeyHotelDetailDate";
        public static final String EventKeyClickHotelDetailAddress = "kStoreEventKeyHotelDetailAddress";
        public static final String EventKeyClickHotelDetailCustomer = "kStoreEventKeyHotelDetailCustomer";
        public static final String EventKeyClickHotelDetailRoomDetail = "kStoreEventKeyHotelDetailRoomPlanDetail";
        public static final String EventKeyClickHotelDetailRoomReservation = "kStoreEventKeyRoomTypeBook";
        public static final String EventKeyClickHotelDetailRoomDetailReservation = "kStoreEventKeyRoomTypeDetailBook";
        public static final String EventKeyClickImmediateReservation = "kStoreEventKeyImmediateReservation";
        public static final String EventKeyClickStorePay = "kStoreEventKeyPay";
        public static final String EventKeyClickStoreReservation = "kStoreEventKeyReservation";
        public static final String EventKeyClickStoreReselect = "kStoreEventKeyReSelect";
        public static final String EventKeyClickStoreCurrency = "kStoreEventKeyChangeCurrency";
        public static final String EventKeyChooseHotelSearchLocation = "kStoreEventKeyHotelSearch";
        public static final String EventKeyClickHotelBookKeywords = "kStoreEventKeyHotelBookKeywords";
        public static final String EventKeyClickHotelBookDate = "kStoreEventKeyHotelBookDate";
        public static final String EventKeyClickHotelBookPricewLevel = "kStoreEventKeyHotelBookPriceAndLevel";
        public static final String EventKeyClickHotelBookSearch = "kStoreEventKeyHotelBookSearch";
        public static final String EventKeyClickHotelListDate = "kStoreEventKeyHotelListDate";
        public static final String EventKeyClickHotelListKeywordsSearch = "kStoreEventKeyHotelListKeywords";
        public static final String EventKeyClickHotel = "kStoreEventKeyHotelUserClick";
        public static final String EventKeyClickHotelListMap = "kStoreEventKeyHotelListMap";
        public static final String EventKeyChooseHotelListSort = "kStoreEventKeyHotelListSort";
        public static final String EventKeyChooseHotelListLocation = "kStoreEventKeyHotelListLocation";
        public static final String EventKeyChooseHotelListPriceLevel = "kStoreEventKeyHotelListPriceAndLevel";
        public static final String EventKeyChooseHotelMapSort = "kStoreEventKeyHotelListMapSort";
        public static final String EventKeyChooseHotelMapLocation = "kStoreEventKeyHotelListMapLocation";
        public static final String EventKeyChooseHotelMapPriceLevel = "kStoreEventKeyHotelListMapPriceAndLevel";
        /**
         * All eight detail keys share the same inline comment; only the string values tell the
         * search result types and their "More" variants apart.
         */
        public static final String EventKeyClickHomeGlobalSearchDetailLocal = "kHomeEventKeyGlobalSearchDetailShop";//首页-全局搜索-详情
        public static final String EventKeyClickHomeGlobalSearchDetailHotel = "kHomeEventKeyGlobalSearchDetailHotel";//首页-全局搜索-详情
        public static final String EventKeyClickHomeGlobalSearchDetailStrategy = "kHomeEventKeyGlobalSearchDetailTravelGuide";//首页-全局搜索-详情
        public static final String EventKeyClickHomeGlobalSearchDetailCommodity = "kHomeEventKeyGlobalSearchDetailCommodity";//首页-全局搜索-详情
        public static final String EventKeyClickHomeGlobalSearchDetailLocalMore = "kHomeEventKeyGlobalSearchDetailShopMore";//首页-全局搜索-详情
        public static final String EventKeyClickHomeGlobalSearchDetailHotelMore = "kHomeEventKeyGlobalSearchDetailHotelMore";//首页-全局搜索-详情
        public static final String EventKeyClickHomeGlobalSearchDetailStrategyMore = "kHomeEventKeyGlobalSearchDetailTravelGuideMore";//首页-全局搜索-详情
        public static final String EventKeyClickHomeGlobalSearchDetailCommodityMore = "kHomeEventKeyGlobalSearchDetailCommodityMore";//首页-全局搜索-详情
        public static final String EventKeyClickHomeGlobalSearchStrategy = "kHomeEventKeyGlobalSearchTravelGuide";//首页-全局搜索
        public static final String EventKeyClickHomeGlobalSearchHotel = "kHomeEventKeyGlobalSearchHotel";//首页-全局搜索
        public static final String EventKeyClickHomeGlobalSearchCommodity = "kHomeEventKeyGlobalSearchCommodity";//首页-全局搜索
        public static final String EventKeyClickHomeGlobalSearchLocal = "kHomeEventKeyGlobalSearchShop";//首页-全局搜索
        public static final String EventKeyClickForgetPwd = "kLoginEventKeyForgetPwd";//登录-忘记密码
        public static final String EventKeyClickLocalList = "kShopEventKeyList";
        public static final String EventKeyClickLocalRecommend = "kShopEventKeyTopicRecommand";
        public static final String EventKeyClickLocalMap = "kShopEventKeyMap";
        public static final String EventKeyClickLocalRecommendList = "kShopEventKeyTopicRecommandList";
        public static final String EventKeyClickLocalSearch = "kShopEventKeySearch";


        // -------------------------------------- 首页 --------------------------------
        //产生新的discover
        public static final String event_new_discover_user_click = "new_discover_user_click";
        //领取流量包点击
        public static final String event_pick_up_flow_bag_user_click = "pick_up_flow_bag_user_click";
        //整个discover流程全部完成
        public static final String event_pick_up_flow_success_from_disvover = "pick_up_flow_success_from_disvover ";
        //从分享的页面中进入discover流程 的 ，领取流量成功
        public static final String event_share_get_flow_success_from_disvover = "share_get_flow_success_from_disvover";
        //用户分享领取积分页面
        public static final String event_share_get_flow_from_disvover_user_click = "share_get_flow_from_disvover_user_click";
        //首页刷新操作
        public static final String event_home_refresh_user_pull = "home_refresh_user_pull";


        // -------------------------------------- 有赞商城 --------------------------------
        //youzan商城首页停留时间
        public static final String event_store_home_stay_time = "youzan_user_stay_time";
        //商城搜索
        public static final String event_store_search_and_user_open = "store_search_and_user_open";

        // -------------------------------------- 注册 登陆 授权--------------------------------
        //主活动页面
        public static final String event_activity_user_click = "activity_user_click";
        //发送邮箱验证码
        public static final String event_auth_send_email_code = "auth_send_email_code";
        //发送手机短信验证码  tw
        public static final String event_auth_send_sms_code_tw = "auth_send_sms_code_tw";
        //发送手机短信验证码 hg
        public static final String event_auth_send_sms_code_hg = "auth_send_sms_code_hg";

        //发送手机
        public static final String event_auth_send_sms_code = "auth_send_sms_code";
        //发送重置密码邮箱验证码
        public static final String event_auth_rest_password_email_code = "auth_rest_password_email_code";
        //发送重置密码短信验证码
        public static final String event_auth_rest_password_sms_code = "auth_rest_password_sms_code";
        //重置密码
        public static final String event_auth_reset_password_password = "auth_reset_password_password";
        //邮箱绑定
        public static final String event_auth_bind_email = "auth_bind_email";
        //手机绑定
        public static final String event_auth_bind_phone = "auth_bind_phone";
        //微信绑定
        public static final String event_auth_bind_wx = "auth_bind_wx";
        //QQ绑定
        public static final String event_auth_bind_qq = "auth_bind_qq";
        //FACEBOOK绑定
        public static final String event_auth_bind_facebook = "auth_bind_facebook";
        //微博绑定
        public static final String event_auth_bind_wb = "auth_bind_wb";
        //微信解绑
        public static final String event_auth_unbind_wechat = "auth_unbind_third_platform_wechat";
        //QQ解绑
        public static final String event_auth_unbind_qq = "auth_unbind_third_platform_qq";
        //FACEBOOK解绑
        public static final String event_auth_unbind_facebook = "auth_unbind_third_platform_facebook";
        //微博解绑
        public static final String event_auth_unbind_sina = "auth_unbind_third_platform_sina";
        //登出
        public static final String event_auth_logout = "auth_logout";

        // -------------------------------------- 启动广告 --------------------------------
        //启动广告
        public static final String event_adv_splash = "adv_splash";
        //启动广告浏览统计
        public static final String event_launch_ad_user_browse = "launch_ad_user_browse";
        //启动广告点击统计
        public static final String event_launch_ad_user_click = "launch_ad_user_click";

        // -------------------------------------- 摇一摇 --------------------------------
        //进入摇一摇页面
        public static final String event_shake_user_use = "shake_user_use";
        //摇动成功
        public static final String event_shake_success_user_open = "shake_success_user_open";
        //点击弹幕
        public static final String event_barrage_user_click = "barrage_user_click";

        // -------------------------------------- 地图 --------------------------------
        //地图搜索打开
        public static final String event_map_search_user_open = "map_search_user_open";

        // -------------------------------------- 导航 --------------------------------
        //点击开启导航
        public static final String event_rate_user_open_navigation = "rate_user_open_navigation";

        // -------------------------------------- 搜索 --------------------------------
        //搜素打开
        public static final String event_user_search_and_open = "user_search_and_open  ";

        // -------------------------------------- 问答 --------------------------------
        //问答点击
        public static final String event_qa_user_click = "qa_user_click";

        // -------------------------------------- 扫一扫 --------------------------------
        //扫一扫打开
        public static final String event_user_oss = "user_oss";

        // -------------------------------------- 设置 --------------------------------
        //更新头像
        public static final String event_user_update_avatar = "user_update_avatar";
        //版本更新
        public static final String event_common_upgrade = "common_upgrade";
        //更新个人信息
        public static final String event_user_update = "user_update";
        //获取用户信息
        public static final String event_user_get_info = "user_get_info";

        //有赞核销
        public static final String event_coupon_verification = "coupon_verification";

        // -------------------------------------- 有赞——优惠券关注 --------------------------------
        //discover获取到优惠券链接页面的时候
        public static final String event_h5_click_coupon_btn = "h5_click_coupon_btn";
        //discover获取到优惠券链接页面的时候并且点击领取的时候
        public static final String event_h5_click_get_coupon = "h5_click_get_coupon";

        // -------------------------------------- 注册赠送discover券 --------------------------------
        //注册领取优惠券
        public static final String event_regist_get_coupon = "regist_get_coupon";

        // -------------------------------------- 酒店列表内弹幕点击事件 --------------------------------
        //酒店列表弹幕点击
        public static final String event_hotel_list_barrage_click = "kStoreEventKeyHotelListBarrage";
    }

}

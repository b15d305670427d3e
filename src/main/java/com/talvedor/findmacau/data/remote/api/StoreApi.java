/*
 * Follows a booking from browsing to payment. Lists and details come first, then option groups,
 * prices and selectable dates, then reserve_people_info, coupons and points for the order total,
 * and last submitOrder or hotelSubmitOrder. The trade_number in a submit reply is what the PayApi
 * calls and sendPayResult take, so those calls belong after a submit. Parameters typed Integer,
 * String or List may be null, and Retrofit then leaves them out, while int, double and boolean
 * values are always sent. Orders travel as a raw JSON RequestBody, not as form fields.
 */
package com.talvedor.findmacau.data.remote.api;

import com.talvedor.findmacau.data.remote.dto.BannerDto;
import com.talvedor.findmacau.data.remote.dto.BgImagesDto;
import com.talvedor.findmacau.data.remote.dto.CommodityDetailDto;
import com.talvedor.findmacau.data.remote.dto.CommodityGroupsDto;
import com.talvedor.findmacau.data.remote.dto.CommodityListDto;
import com.talvedor.findmacau.data.remote.dto.CommodityPriceDto;
import com.talvedor.findmacau.data.remote.dto.CommodityReservePeopleInfoDto;
import com.talvedor.findmacau.data.remote.dto.CommodityReviewDto;
import com.talvedor.findmacau.data.remote.dto.DataDto;
import com.talvedor.findmacau.data.remote.dto.DestinationCategoryDto;
import com.talvedor.findmacau.data.remote.dto.DetailRecommendDto;
import com.talvedor.findmacau.data.remote.dto.HotelBarrageDto;
import com.talvedor.findmacau.data.remote.dto.HotelExtraDetailDto;
import com.talvedor.findmacau.data.remote.dto.HotelKeyWordsDto;
import com.talvedor.findmacau.data.remote.dto.HotelListDto;
import com.talvedor.findmacau.data.remote.dto.HotelLocationDto;
import com.talvedor.findmacau.data.remote.dto.HotelPriceDetailDto;
import com.talvedor.findmacau.data.remote.dto.HotelRecommendDto;
import com.talvedor.findmacau.data.remote.dto.HotelReservePeopleInfoDto;
import com.talvedor.findmacau.data.remote.dto.IntegralInfoDto;
import com.talvedor.findmacau.data.remote.dto.PhpHotelDetailDto;
import com.talvedor.findmacau.data.remote.dto.PlanSelectableDateDto;
import com.talvedor.findmacau.data.remote.dto.StoreCouponDto;
import com.talvedor.findmacau.data.remote.dto.StoreHotDto;
import com.talvedor.findmacau.data.remote.dto.StrategyDto;
import com.talvedor.fmcore.net.HttpResult;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Store (commodities, orders, reviews, points), hotels and travel guides. currency_type is the
 * user's currency code (MOP, CNY, HKD...). Dates are ISO 8601 strings. List parameters repeat
 * their key (hotel_ids=1&hotel_ids=2).
 */
public interface StoreApi {

    /** position: 1 hotel tab, 2 search; type optional. */
    @GET("store/banners")
    Observable<HttpResult<List<BannerDto>>> getBanner(@Query("position") int position,
                                                      @Query("type") Integer type);

    /**
     * A null destinationId drops destination_id from the query, so the request then carries no
     * parameters at all.
     */
    @GET("store/bg_images")
    Observable<HttpResult<List<BgImagesDto>>> getStoreBgImages(@Query("destination_id") Integer destinationId);

    /**
     * Takes the same nullable destination_id as getStoreBgImages, but answers a single
     * DestinationCategoryDto rather than a list.
     */
    @GET("store/destination_category")
    Observable<HttpResult<DestinationCategoryDto>> getDestinationCategory(@Query("destination_id") Integer destinationId);

    /**
     * Pages through hot commodities with page and per_page first and always sent; a null
     * destinationId or currencyType is left out of the query.
     */
    @GET("store/hot_list")
    Observable<HttpResult<CommodityListDto>> getStoreHotList(@Query("page") int page,
                                                             @Query("per_page") int perPage,
                                                             @Query("destination_id") Integer destinationId,
                                                             @Query("currency_type") String currencyType);

    /**
     * Four optional filters narrow the paged list, and each null Integer or String is omitted, so
     * getCommodityList(1, 20, null, null, null, "MOP") sends only page=1, per_page=20 and
     * currency_type=MOP.
     */
    @GET("store/commodities")
    Observable<HttpResult<CommodityListDto>> getCommodityList(@Query("page") int page,
                                                              @Query("per_page") int perPage,
                                                              @Query("commodity_parent_type_id") Integer commodityParentTypeId,
                                                              @Query("commodity_type_id") Integer commodityTypeId,
                                                              @Query("destination_id") Integer destinationId,
                                                              @Query("currency_type") String currencyType);

    /**
     * Uses the module_sub_id that FindApi.shopModuleList and getStrategyList also take, with
     * paging first, but answers StoreHotDto rather than a commodity list.
     */
    @GET("store/modules")
    Observable<HttpResult<StoreHotDto>> getModuleList(@Query("page") int page,
                                                      @Query("per_page") int perPage,
                                                      @Query("module_sub_id") int moduleSubId);

    /**
     * currency_type comes before commodity_id here but after it in getCommodityPrice, and both are
     * typed loosely enough that a mix-up shows only at run time, so keep the argument order when
     * copying calls between them.
     */
    @GET("store/commodity/detail")
    Observable<HttpResult<CommodityDetailDto>> getCommodityDetail(@Query("currency_type") String currencyType,
                                                                  @Query("commodity_id") int commodityId);

    /** level -1 with no option_code asks for every option group of the day sub_title. */
    @GET("store/commodity/groups")
    Observable<HttpResult<CommodityGroupsDto>> getCommodityGroups(@Query("currency_type") String currencyType,
                                                                  @Query("commodity_id") int commodityId,
                                                                  @Query("level") int level,
                                                                  @Query("option_code") String optionCode,
                                                                  @Query("sub_title") String subTitle);

    /**
     * Prices one commodity for one day and one selection of options in the chosen currency;
     * options_code_group is sent as a single String, and a null day or group is omitted, leaving
     * the server only the id and currency.
     */
    @GET("store/commodity/price")
    Observable<HttpResult<CommodityPriceDto>> getCommodityPrice(@Query("commodity_id") int commodityId,
                                                                @Query("currency_type") String currencyType,
                                                                @Query("day") String day,
                                                                @Query("options_code_group") String optionsCodeGroup);

    /**
     * Needs only the commodity id, with no currency and no login, and answers the dates as a list.
     */
    @GET("store/commodity/selectable_dates")
    Observable<HttpResult<List<PlanSelectableDateDto>>> getSelectableDateList(@Query("commodity_id") int commodityId);

    /** login */
    @GET("store/commodity/reserve_people_info")
    Observable<HttpResult<CommodityReservePeopleInfoDto>> getCommodityReservePeopleInfo(@Query("commodity_id") int commodityId,
                                                                                       @Query("currency_type") String currencyType);

    /** type: 1 commodity, 2 hotel. */
    @GET("store/reviews")
    Observable<HttpResult<CommodityReviewDto>> getCommodityReviewList(@Query("id") int id,
                                                                      @Query("type") int type,
                                                                      @Query("page") int page,
                                                                      @Query("per_page") int perPage);

    /** login; review_type: 1 commodity, 2 hotel; pics repeat. */
    @FormUrlEncoded
    @POST("store/review/publish")
    Observable<HttpResult<Object>> postCommodityReview(@Field("review_type") int reviewType,
                                                       @Field("trade_id") int tradeId,
                                                       @Field("sanitation_star") int sanitationStar,
                                                       @Field("star_score") int starScore,
                                                       @Field("environment_star") int environmentStar,
                                                       @Field("service_star") int serviceStar,
                                                       @Field("facility_star") int facilityStar,
                                                       @Field("content") String content,
                                                       @Field("anonym") int anonym,
                                                       @Field("pics") List<String> pics);

    /**
     * Lists the commodities tied to one coupon; coupon_id is a primitive int and always sent, so
     * this call has no unfiltered form, and paging comes first as in the other commodity lists.
     */
    @GET("store/coupon/commodities")
    Observable<HttpResult<CommodityListDto>> getCouponCommodityList(@Query("page") int page,
                                                                    @Query("per_page") int perPage,
                                                                    @Query("coupon_id") int couponId,
                                                                    @Query("currency_type") String currencyType);

    /** login; usable true: the user's coupons usable for this order, false: the others. */
    @GET("store/coupons")
    Observable<HttpResult<StoreCouponDto>> getStoreCouponList(@Query("commodity_id") Integer commodityId,
                                                              @Query("store_id") Integer storeId,
                                                              @Query("currency_type") String currencyType,
                                                              @Query("total_price") double totalPrice,
                                                              @Query("usable") boolean usable);

    /** login */
    @GET("store/integral/info")
    Observable<HttpResult<IntegralInfoDto>> getIntegralInfo(@Query("payment_amount") double paymentAmount,
                                                            @Query("total_price") double totalPrice,
                                                            @Query("commodity_id") Integer commodityId,
                                                            @Query("hotel_id") Integer hotelId);

    /** login */
    @FormUrlEncoded
    @POST("store/integral/exchange")
    Observable<HttpResult<Object>> integralExchange(@Field("integral_score") int integralScore);

    /**
     * login; body: the order as JSON (OrderInfoDto). data: {"trade_id", "trade_number",
     * "is_zero_order"}.
     */
    @POST("store/order/submit")
    Observable<HttpResult<Object>> submitOrder(@Body RequestBody orderJson);

    /** login; pay_result_status as the payment result page shows it (0 paid). */
    @FormUrlEncoded
    @POST("store/pay_result")
    Observable<HttpResult<Object>> sendPayResult(@Field("trade_number") String tradeNumber,
                                                 @Field("pay_result_status") int payResultStatus);

    /** statistic: the JSON list of browse events collected by FMEventUtils. */
    @FormUrlEncoded
    @POST("store/statistic")
    Observable<HttpResult<Object>> storeStatistic(@Field("statistic") String statistic);

    /**
     * Takes no parameters, not even currency_type, unlike the commodity lists.
     */
    @GET("hotel/recommend")
    Observable<HttpResult<HotelRecommendDto>> getHotelRecommend();

    /**
     * Takes no parameters, like MapApi.barrageList, but answers a plain list instead of a wrapper
     * object.
     */
    @GET("hotel/barrages")
    Observable<HttpResult<List<HotelBarrageDto>>> getHotelBarrageList();

    /**
     * Takes no parameters and answers every hotel location at once as a list, with no paging.
     */
    @GET("hotel/locations")
    Observable<HttpResult<List<HotelLocationDto>>> getHotelLocations();

    /**
     * Runs a paged keyword lookup; a null keywords String drops that parameter, while page and
     * per_page are always sent.
     */
    @GET("hotel/keywords")
    Observable<HttpResult<HotelKeyWordsDto>> getHotelKeyWords(@Query("page") int page,
                                                              @Query("per_page") int perPage,
                                                              @Query("keywords") String keywords);

    /** prices 0 mean no bound; sort_type 0 default. */
    @GET("hotel/list")
    Observable<HttpResult<HotelListDto>> getHotelList(@Query("page") int page,
                                                      @Query("per_page") int perPage,
                                                      @Query("keywords") String keywords,
                                                      @Query("hotel_ids") List<Integer> hotelIds,
                                                      @Query("star_levels") List<Integer> starLevels,
                                                      @Query("min_price") int minPrice,
                                                      @Query("max_price") int maxPrice,
                                                      @Query("check_in") String checkIn,
                                                      @Query("check_out") String checkOut,
                                                      @Query("destination_id") Integer destinationId,
                                                      @Query("sort_type") int sortType);

    /**
     * check_in and check_out are the same pair of stay dates that getHotelList and
     * hotelPriceDetail take; each is a String, so a null one is left out of the query.
     */
    @GET("hotel/detail")
    Observable<HttpResult<PhpHotelDetailDto>> getHotelDetail(@Query("hotel_id") int hotelId,
                                                             @Query("check_in") String checkIn,
                                                             @Query("check_out") String checkOut);

    /**
     * Needs only hotel_id and no dates, so it can be requested alongside getHotelDetail without
     * repeating the stay.
     */
    @GET("hotel/extra_detail")
    Observable<HttpResult<HotelExtraDetailDto>> getHotelExtraDetail(@Query("hotel_id") int hotelId);

    /** login; order_id is the rate plan being booked. */
    @GET("hotel/reserve_people_info")
    Observable<HttpResult<HotelReservePeopleInfoDto>> getHotelReservePeopleInfo(@Query("order_id") int orderId,
                                                                               @Query("currency_type") String currencyType);

    /**
     * Keyed by hotel_sys_id, which is not the hotel_id of getHotelDetail, plus the order_id rate
     * plan that getHotelReservePeopleInfo also takes and the stay dates; the three ints and
     * Strings are positional, so keep their order.
     */
    @GET("hotel/price_detail")
    Observable<HttpResult<HotelPriceDetailDto>> hotelPriceDetail(@Query("hotel_sys_id") int hotelSysId,
                                                                 @Query("order_id") int orderId,
                                                                 @Query("check_in") String checkIn,
                                                                 @Query("check_out") String checkOut);

    /** login; body: the booking as JSON. data as store/order/submit. */
    @POST("hotel/order/submit")
    Observable<HttpResult<Object>> hotelSubmitOrder(@Body RequestBody orderJson);

    /**
     * Pages the guides of one module_sub_id; the reply is the generic DataDto wrapper typed to
     * StrategyDto rather than a list DTO made for guides.
     */
    @GET("strategy/list")
    Observable<HttpResult<DataDto<StrategyDto>>> getStrategyList(@Query("page") int page,
                                                                 @Query("per_page") int perPage,
                                                                 @Query("module_sub_id") int moduleSubId);

    /**
     * Answers a single StrategyDto, the same type the list pages hold, keyed by travel_guide_id.
     */
    @GET("strategy/detail")
    Observable<HttpResult<StrategyDto>> getStrategyDetail(@Query("travel_guide_id") int travelGuideId);

    /** source_type as in the reviews API (9 travel guide). */
    @GET("strategy/detail_recommend")
    Observable<HttpResult<DetailRecommendDto>> getDetailRecommend(@Query("source_id") int sourceId,
                                                                  @Query("source_type") int sourceType);
}

/*
 * Exposes the store, hotel and travel guide endpoints of StoreApi as Observables. Every public
 * method forwards its arguments unchanged to the matching StoreApi method, then applies RxHelper's
 * scheduler transformer and then its result transformer. The two order submissions take a ready
 * JSON string and wrap it in a request body; every other call passes plain values. The only state
 * is the constant media type.
 */
package com.talvedor.findmacau.data.remote.service;

import com.talvedor.findmacau.data.remote.api.StoreApi;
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
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.RxService;

import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * Store (commodities, orders, reviews, points), hotels and travel guides.
 */
public class StoreService {
    /**
     * The charset is part of the media type, so okhttp encodes the JSON string as UTF-8 when the
     * body is created.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Inject
    public StoreService() {
    }

    private StoreApi api() {
        // Looked up through RxService on each call rather than kept in a field, so the service has
        // no setup step after injection.
        return RxService.createApiUser(StoreApi.class);
    }

    private static RequestBody jsonBody(String json) {
        // Used only by submitOrder and hotelSubmitOrder. The string goes into the body as is, so
        // the caller must pass complete JSON.
        return RequestBody.create(JSON, json);
    }

    /**
     * position is a required int; type is boxed and may be null, and is forwarded as is.
     */
    public Observable<List<BannerDto>> getBanner(int position, Integer type) {
        return api().getBanner(position, type)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * destinationId may be null here and in every other method that takes it as an Integer.
     */
    public Observable<List<BgImagesDto>> getStoreBgImages(Integer destinationId) {
        return api().getStoreBgImages(destinationId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<DestinationCategoryDto> getDestinationCategory(Integer destinationId) {
        return api().getDestinationCategory(destinationId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Returns the same CommodityListDto as getCommodityList and getCouponCommodityList. page and
     * perPage select the slice.
     */
    public Observable<CommodityListDto> getStoreHotList(int page, int perPage, Integer destinationId, String currencyType) {
        return api().getStoreHotList(page, perPage, destinationId, currencyType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<CommodityListDto> getCommodityList(int page, int perPage, Integer commodityParentTypeId, Integer commodityTypeId,
                                                     Integer destinationId, String currencyType) {
        // Both type ids and destinationId may be null. They are forwarded in the order parent
        // type, type, destination, currency.
        return api().getCommodityList(page, perPage, commodityParentTypeId, commodityTypeId, destinationId, currencyType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Unlike the commodity lists above, this call yields a StoreHotDto and needs a non-null
     * moduleSubId.
     */
    public Observable<StoreHotDto> getModuleList(int page, int perPage, int moduleSubId) {
        return api().getModuleList(page, perPage, moduleSubId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<CommodityDetailDto> getCommodityDetail(String currencyType, int commodityId) {
        // currencyType comes first here, while getCommodityPrice takes commodityId first, so the
        // argument order must match each StoreApi method exactly.
        return api().getCommodityDetail(currencyType, commodityId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<CommodityGroupsDto> getCommodityGroups(String currencyType, int commodityId, int level, String optionCode, String subTitle) {
        // Arguments reach StoreApi.getCommodityGroups in the same order they arrive, without
        // checks.
        return api().getCommodityGroups(currencyType, commodityId, level, optionCode, subTitle)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<CommodityPriceDto> getCommodityPrice(int commodityId, String currencyType, String day, String optionsCodeGroup) {
        // day and optionsCodeGroup are plain strings. Their format is not checked here.
        return api().getCommodityPrice(commodityId, currencyType, day, optionsCodeGroup)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<List<PlanSelectableDateDto>> getSelectableDateList(int commodityId) {
        // Takes only the commodity id, with no currency.
        return api().getSelectableDateList(commodityId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<CommodityReservePeopleInfoDto> getCommodityReservePeopleInfo(int commodityId, String currencyType) {
        // Needs currencyType as well as the commodity id.
        return api().getCommodityReservePeopleInfo(commodityId, currencyType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * type: 1 commodity, 2 hotel.
     */
    public Observable<CommodityReviewDto> getCommodityReviewList(int id, int type, int page, int perPage) {
        return api().getCommodityReviewList(id, type, page, perPage)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<Object> postCommodityReview(int reviewType, int tradeId, int sanitationStar, int starScore, int environmentStar,
                                              int serviceStar, int facilityStar, String content, int anonym, List<String> pics) {
        // All ten values are forwarded in the declared order. The star fields, anonym and pics
        // reach StoreApi without range or null checks.
        return api().postCommodityReview(reviewType, tradeId, sanitationStar, starScore, environmentStar,
                serviceStar, facilityStar, content, anonym, pics)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<CommodityListDto> getCouponCommodityList(int page, int perPage, int couponId, String currencyType) {
        // Lists the commodities for couponId, paged the same way as the other commodity lists.
        return api().getCouponCommodityList(page, perPage, couponId, currencyType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * usable true: the user's coupons usable for this order; false: the others.
     */
    public Observable<StoreCouponDto> getStoreCouponList(Integer commodityId, Integer storeId, String currencyType, double totalPrice, boolean usable) {
        // commodityId and storeId are boxed and may be null. totalPrice is sent as a double, so
        // any rounding is up to the caller.
        return api().getStoreCouponList(commodityId, storeId, currencyType, totalPrice, usable)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Points usable for an order of a commodity (hotelId null) or a hotel (commodityId null).
     */
    public Observable<IntegralInfoDto> getIntegralInfo(double paymentAmount, double totalPrice, Integer commodityId, Integer hotelId) {
        // Both amounts are forwarded as given, with no rounding or comparison between them.
        return api().getIntegralInfo(paymentAmount, totalPrice, commodityId, hotelId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<Object> integralExchange(int integralScore) {
        // integralScore is forwarded as an int with no sign or range check.
        return api().integralExchange(integralScore)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Emits a JSON object with trade_id, trade_number and is_zero_order.
     */
    public Observable<Object> submitOrder(String orderJson) {
        // The body is built from orderJson by jsonBody, so it carries the JSON media type.
        return api().submitOrder(jsonBody(orderJson))
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<Object> sendPayResult(String tradeNumber, int payResultStatus) {
        // payResultStatus is a plain int, forwarded unchanged alongside tradeNumber.
        return api().sendPayResult(tradeNumber, payResultStatus)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<Object> storeStatistic(String statistic) {
        // statistic is sent as one string; no format is applied here.
        return api().storeStatistic(statistic)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<HotelRecommendDto> getHotelRecommend() {
        return api().getHotelRecommend()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<List<HotelBarrageDto>> getHotelBarrageList() {
        return api().getHotelBarrageList()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<List<HotelLocationDto>> getHotelLocationsPhp() {
        // Only the service-side name carries the Php suffix. The call goes to
        // StoreApi.getHotelLocations, just as the other Php methods call their unsuffixed StoreApi
        // names.
        return api().getHotelLocations()
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<HotelKeyWordsDto> getHotelKeyWordsPhp(int page, int perPage, String keyWords) {
        // keyWords is forwarded as typed; page and perPage page the matches.
        return api().getHotelKeyWords(page, perPage, keyWords)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<HotelListDto> getHotelListPhp(int page, int perPage, String keywords, List<Integer> hotelIds, List<Integer> starLevels,
                                               int minPrice, int maxPrice, String checkIn, String checkOut, Integer destinationId, int sortType) {
        // All eleven filters are forwarded in order. hotelIds and starLevels are lists and
        // destinationId may be null, while minPrice, maxPrice and sortType are primitives and so
        // are always sent.
        return api().getHotelList(page, perPage, keywords, hotelIds, starLevels, minPrice, maxPrice,
                checkIn, checkOut, destinationId, sortType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<PhpHotelDetailDto> getHotelDetailPhp(int hotelId, String checkIn, String checkOut) {
        // checkIn and checkOut are strings passed as given; no date check is made here.
        return api().getHotelDetail(hotelId, checkIn, checkOut)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<HotelExtraDetailDto> getHotelExtraDetail(int hotelId) {
        // Needs only the hotel id, with no dates.
        return api().getHotelExtraDetail(hotelId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<HotelReservePeopleInfoDto> getHotelReservePeopleInfo(int orderId, String currencyType) {
        // Keyed by orderId rather than by a hotel id.
        return api().getHotelReservePeopleInfo(orderId, currencyType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<HotelPriceDetailDto> hotelPriceDetailPhp(int hotelSysId, int orderId, String checkIn, String checkOut) {
        // Takes hotelSysId and orderId together with the stay dates. StoreApi.hotelPriceDetail
        // receives them in that order.
        return api().hotelPriceDetail(hotelSysId, orderId, checkIn, checkOut)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Emits a JSON object with trade_id, trade_number and is_zero_order.
     */
    public Observable<Object> hotelSubmitOrder(String reqJson) {
        // Uses the same body handling as submitOrder: reqJson is wrapped by jsonBody and sent
        // unchanged.
        return api().hotelSubmitOrder(jsonBody(reqJson))
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<DataDto<StrategyDto>> getStrategyList(int page, int perPage, int moduleSubId) {
        // Wraps the guide list in DataDto, unlike the other paged calls, which return their own
        // list DTOs.
        return api().getStrategyList(page, perPage, moduleSubId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<StrategyDto> getStrategyDetail(int travelGuideId) {
        return api().getStrategyDetail(travelGuideId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<DetailRecommendDto> getDetailRecommend(int sourceId, int sourceType) {
        // sourceId and sourceType are forwarded together as plain ints.
        return api().getDetailRecommend(sourceId, sourceType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }
}

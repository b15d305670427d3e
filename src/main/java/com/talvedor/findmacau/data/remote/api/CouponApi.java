/*
 * Handles coupons: getCouponCenter lists them, getCoupon takes one for the user, and useCoupon and
 * getCouponDetail name a coupon the user holds by its user_coupon_code. Parameters typed Integer
 * may be passed as null, and Retrofit then leaves them out of the form or query. So
 * getCouponCenter with both commodityId and hotelId null lists coupons without filtering by
 * commodity or hotel.
 */
package com.talvedor.findmacau.data.remote.api;

import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.data.remote.dto.CouponListDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.UseCouponDto;
import com.talvedor.fmcore.net.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Coupon centre, taking and using coupons, the user's coupon lists.
 */
public interface CouponApi {

    /** login; takes a coupon for the user. */
    @FormUrlEncoded
    @POST("coupon/receive")
    Observable<HttpResult<CouponPromotionDto>> getCoupon(@Field("coupon_id") Integer couponId,
                                                         @Field("promotion_type") Integer promotionType);

    /** commodity_id or hotel_id limit the list to the coupons of one commodity or hotel. */
    @GET("coupon/center")
    Observable<HttpResult<CouponCenterDto>> getCouponCenter(@Query("page") int page,
                                                            @Query("per_page") int perPage,
                                                            @Query("commodity_id") Integer commodityId,
                                                            @Query("hotel_id") Integer hotelId);

    /**
     * coupon_id is a primitive int and so is always sent, while a null user_coupon_code is dropped
     * from the query.
     */
    @GET("coupon/detail")
    Observable<HttpResult<CouponPromotionDto>> getCouponDetail(@Query("coupon_id") int couponId,
                                                               @Query("user_coupon_code") String userCouponCode);

    /**
     * Takes the same coupon_id and promotion_type pair that getCoupon posts, but as nullable query
     * values, so either may be left null and is then omitted from the URL.
     */
    @GET("coupon/promotion")
    Observable<HttpResult<CouponPromotionDto>> getCouponPromotionList(@Query("coupon_id") Integer couponId,
                                                                      @Query("promotion_type") Integer promotionType);

    /** login */
    @FormUrlEncoded
    @POST("coupon/use")
    Observable<HttpResult<UseCouponDto>> useCoupon(@Field("user_coupon_code") String userCouponCode);

    /** login; status: 1 unused, 2 used, 3 expired. */
    @GET("coupon/user")
    Observable<HttpResult<CouponListDto>> getUserCoupons(@Query("status") int status,
                                                         @Query("page") int page,
                                                         @Query("per_page") int perPage);
}

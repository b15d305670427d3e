/*
 * Wraps CouponApi for the coupon centre, coupon and promotion detail, using a coupon by code and
 * listing the user's coupons by state. Each method gets a fresh CouponApi from RxService and
 * forwards its arguments unchanged. It then applies RxHelper's scheduler and result transformers,
 * and nothing is cached.
 */
package com.talvedor.findmacau.data.remote.service;

import com.talvedor.findmacau.data.remote.api.CouponApi;
import com.talvedor.findmacau.data.remote.dto.CouponCenterDto;
import com.talvedor.findmacau.data.remote.dto.CouponListDto;
import com.talvedor.findmacau.data.remote.dto.CouponPromotionDto;
import com.talvedor.findmacau.data.remote.dto.UseCouponDto;
import com.talvedor.fmcore.helper.RxHelper;
import com.talvedor.fmcore.net.RxService;

import javax.inject.Inject;

import rx.Observable;

/**
 * Coupon centre, taking and using coupons, the user's coupon lists.
 */
public class CouponService {

    @Inject
    public CouponService() {
    }

    private CouponApi api() {
        return RxService.createApiUser(CouponApi.class);
    }

    /**
     * Both ids are boxed so a caller can pass null; getCouponPromotionList has the same signature
     * and return type, so the two are easy to mix up.
     */
    public Observable<CouponPromotionDto> getCoupon(Integer couponId, Integer promotionType) {
        return api().getCoupon(couponId, promotionType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * commodityId and hotelId are boxed so either may be null; page and pageSize are not checked.
     */
    public Observable<CouponCenterDto> getCouponCenter(int page, int pageSize, Integer commodityId, Integer hotelId) {
        return api().getCouponCenter(page, pageSize, commodityId, hotelId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Takes a primitive couponId, which cannot be null, together with the user's coupon code.
     */
    public Observable<CouponPromotionDto> getCouponDetail(int couponId, String userCouponCode) {
        return api().getCouponDetail(couponId, userCouponCode)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    public Observable<CouponPromotionDto> getCouponPromotionList(Integer couponId, Integer promotionType) {
        return api().getCouponPromotionList(couponId, promotionType)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * Identified by the user's coupon code alone, with no coupon id.
     */
    public Observable<UseCouponDto> useCoupon(String userCouponCode) {
        return api().useCoupon(userCouponCode)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }

    /**
     * status: 1 unused, 2 used, 3 expired.
     */
    public Observable<CouponListDto> getUserCoupons(int status, int page, int perPage) {
        return api().getUserCoupons(status, page, perPage)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.handleResult());
    }
}

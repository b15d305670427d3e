package com.talvedor.findmacau.data.remote.dto;

/**
 * The user's coupon list; an empty UserCouponsBean is posted on RxBus to ask the lists to refresh.
 */
public class CouponListDto {

    /**
     * One coupon of the user.
     */
    public static class UserCouponsBean {
    }
}

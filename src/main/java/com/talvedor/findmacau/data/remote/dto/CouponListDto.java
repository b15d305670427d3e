/*
 * Holds the user's coupons as a count and a list of entries. Each entry combines a promotion id,
 * the coupon, the user's own coupon record, and the shop. It is a plain holder without parceling,
 * even though the nested CouponDto is Parcelable.
 */
package com.talvedor.findmacau.data.remote.dto;

import java.util.List;

/**
 * The user's coupon list; an empty UserCouponsBean is posted on RxBus to ask the lists to refresh.
 */
public class CouponListDto {
    /**
     * Primitive, so it is 0 both when there are no coupons and when the field is missing. It is
     * stored separately from user_coupons and is never checked against that list's size.
     */
    private int count;
    private List<UserCouponsBean> user_coupons;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<UserCouponsBean> getUser_coupons() {
        return user_coupons;
    }

    public void setUser_coupons(List<UserCouponsBean> user_coupons) {
        this.user_coupons = user_coupons;
    }

    /**
     * One coupon of the user.
     */
    public static class UserCouponsBean {
        private int promotion_id;
        private CouponDto coupon;
        private UserCouponDto user_coupon;
        private ShopDetailDto shop;

        public int getPromotion_id() {
            return promotion_id;
        }

        public void setPromotion_id(int promotion_id) {
            this.promotion_id = promotion_id;
        }

        public CouponDto getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponDto coupon) {
            this.coupon = coupon;
        }

        public UserCouponDto getUser_coupon() {
            return user_coupon;
        }

        public void setUser_coupon(UserCouponDto user_coupon) {
            this.user_coupon = user_coupon;
        }

        public ShopDetailDto getShop() {
            return shop;
        }

        public void setShop(ShopDetailDto shop) {
            this.shop = shop;
        }
    }
}

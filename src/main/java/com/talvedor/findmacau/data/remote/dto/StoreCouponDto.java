/*
 * Wraps the server's list of the user's usable coupons, each entry pairing the coupon itself with
 * the user's own copy of it. Only the inner bean is Parcelable, so a single chosen entry can be
 * passed on while the outer list holder cannot. The two nested objects are written through their
 * own Parcelable code.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's coupons that can be used for an order being paid.
 */
public class StoreCouponDto {
    /**
     * Nothing here turns a null list into an empty one, so callers reading it must handle null.
     */
    private List<UserCouponsBean> user_coupons;

    public List<UserCouponsBean> getUser_coupons() {
        return user_coupons;
    }

    public void setUser_coupons(List<UserCouponsBean> user_coupons) {
        this.user_coupons = user_coupons;
    }

    /**
     * A coupon with the user's copy of it. Parcelable because StoreCouponActivity returns the
     * chosen one in its result intent.
     */
    public static class UserCouponsBean implements Parcelable {
        private UserCouponDto user_coupon;
        private CouponDto coupon;

        public UserCouponDto getUser_coupon() {
            return user_coupon;
        }

        public void setUser_coupon(UserCouponDto user_coupon) {
            this.user_coupon = user_coupon;
        }

        public CouponDto getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponDto coupon) {
            this.coupon = coupon;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.user_coupon, flags);
            dest.writeParcelable(this.coupon, flags);
        }

        public UserCouponsBean() {
        }

        protected UserCouponsBean(Parcel in) {
            // Each read uses the nested class's own loader so the parcel can rebuild that type;
            // swapping the two lines would read each value into the wrong field.
            this.user_coupon = in.readParcelable(UserCouponDto.class.getClassLoader());
            this.coupon = in.readParcelable(CouponDto.class.getClassLoader());
        }

        public static final Creator<UserCouponsBean> CREATOR = new Creator<UserCouponsBean>() {
            @Override
            public UserCouponsBean createFromParcel(Parcel source) {
                return new UserCouponsBean(source);
            }

            @Override
            public UserCouponsBean[] newArray(int size) {
                return new UserCouponsBean[size];
            }
        };
    }
}

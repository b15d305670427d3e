/*
 * Carries the result of using a coupon, a promotion id plus the coupon and the user's copy of it,
 * back to the caller through Parcel. writeToParcel writes the int first and then the two nested
 * Parcelables, and the protected constructor reads them back in that order. Each nested object
 * uses its own Parcelable code.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of using a coupon. Parcelable because CouponDetailActivity returns it in its result
 * bundle.
 */
public class UseCouponDto implements Parcelable {
    private int promotion_id;
    private CouponDto coupon;
    private UserCouponDto user_coupon;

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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes promotion_id, then coupon, then user_coupon; the constructor must read them in that
     * order. A null nested object is written as a null marker and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.promotion_id);
        dest.writeParcelable(this.coupon, flags);
        dest.writeParcelable(this.user_coupon, flags);
    }

    public UseCouponDto() {
    }

    protected UseCouponDto(Parcel in) {
        this.promotion_id = in.readInt();
        // Each nested read uses that class's own loader so the parcel can find it; swapping these
        // two lines would give each field the other one's data.
        this.coupon = in.readParcelable(CouponDto.class.getClassLoader());
        this.user_coupon = in.readParcelable(UserCouponDto.class.getClassLoader());
    }

    public static final Creator<UseCouponDto> CREATOR = new Creator<UseCouponDto>() {
        @Override
        public UseCouponDto createFromParcel(Parcel source) {
            return new UseCouponDto(source);
        }

        @Override
        public UseCouponDto[] newArray(int size) {
            return new UseCouponDto[size];
        }
    };
}

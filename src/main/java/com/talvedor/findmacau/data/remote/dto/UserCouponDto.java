/*
 * Holds the user's own copy of a coupon, its id, code, promotion link, status and validity times,
 * and moves it through Parcel inside larger objects. writeToParcel writes the seven fields in a
 * fixed order of ints and strings, and the protected constructor, reached through CREATOR, reads
 * them back in exactly that order. The getters and setters pass values through unchanged and
 * nothing checks them.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's copy of a coupon: its code, status and own validity period. is_coupon_selected is 1
 * for the coupon the server picks by default for an order. Parcelable because it travels inside
 * CouponCenterDto and StoreCouponDto.UserCouponsBean.
 */
public class UserCouponDto implements Parcelable {
    private int user_coupon_id;
    private String user_coupon_code;
    private int promotion_id;
    /**
     * A plain int whose codes are not interpreted here; callers decide what each value means.
     */
    private int status;
    /**
     * Both times are kept as received text; nothing here parses them or checks that start comes
     * before expiry.
     */
    private String start_time;
    private String expire_time;
    /**
     * An int defaults to 0 when unset, so only an explicit 1 marks a coupon as selected by
     * default.
     */
    private int is_coupon_selected;

    public int getUser_coupon_id() {
        return user_coupon_id;
    }

    public void setUser_coupon_id(int user_coupon_id) {
        this.user_coupon_id = user_coupon_id;
    }

    public String getUser_coupon_code() {
        return user_coupon_code;
    }

    public void setUser_coupon_code(String user_coupon_code) {
        this.user_coupon_code = user_coupon_code;
    }

    public int getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(int promotion_id) {
        this.promotion_id = promotion_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public int getIs_coupon_selected() {
        return is_coupon_selected;
    }

    public void setIs_coupon_selected(int is_coupon_selected) {
        this.is_coupon_selected = is_coupon_selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence int, string, int, int, string, string, int must match the constructor exactly;
     * a mismatch such as reading status where the code string was written would corrupt every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.user_coupon_id);
        dest.writeString(this.user_coupon_code);
        dest.writeInt(this.promotion_id);
        dest.writeInt(this.status);
        dest.writeString(this.start_time);
        dest.writeString(this.expire_time);
        dest.writeInt(this.is_coupon_selected);
    }

    public UserCouponDto() {
    }

    protected UserCouponDto(Parcel in) {
        this.user_coupon_id = in.readInt();
        this.user_coupon_code = in.readString();
        this.promotion_id = in.readInt();
        this.status = in.readInt();
        this.start_time = in.readString();
        this.expire_time = in.readString();
        // Read last, matching its last place in writeToParcel.
        this.is_coupon_selected = in.readInt();
    }

    public static final Creator<UserCouponDto> CREATOR = new Creator<UserCouponDto>() {
        @Override
        public UserCouponDto createFromParcel(Parcel source) {
            return new UserCouponDto(source);
        }

        @Override
        public UserCouponDto[] newArray(int size) {
            return new UserCouponDto[size];
        }
    };
}

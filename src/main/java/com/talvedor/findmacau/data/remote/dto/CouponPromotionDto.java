/*
 * Describes a coupon promotion: its id, title, validity period, three stock counts, an optional
 * status, and its coupons. Each coupon bundles a CouponDto, a UserCouponDto, and a ShopDetailDto.
 * Parceling nests three levels deep: the promotion writes its list with writeTypedList, each
 * CouponBean writes its three objects with writeParcelable, and those objects write their own
 * fields. Every reader must mirror its writer's order exactly, and a reordering at any level
 * corrupts all values read after it.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A coupon promotion with its stock counts and coupons. Parcelable because it is posted in a
 * Bundle under "couponPromotionDto".
 */
public class CouponPromotionDto implements Parcelable {

    private int promotion_id;
    private String title;
    /**
     * Start and expiry times stay as raw strings; no parsing or comparison happens in this class.
     */
    private String coupon_start_time;
    private String coupon_expire_time;
    /**
     * Three primitive counts that default to 0 when absent; the class does not check that
     * today_remain_coupon stays within today_origin_coupon.
     */
    private int remain_coupon;
    private int today_remain_coupon;
    private int today_origin_coupon;
    /**
     * Boxed: a missing status stays null and counts as not met.
     */
    private Integer card_status;
    private List<CouponBean> coupons;

    public int getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(int promotion_id) {
        this.promotion_id = promotion_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public String getCoupon_expire_time() {
        return coupon_expire_time;
    }

    public void setCoupon_expire_time(String coupon_expire_time) {
        this.coupon_expire_time = coupon_expire_time;
    }

    public int getRemain_coupon() {
        return remain_coupon;
    }

    public void setRemain_coupon(int remain_coupon) {
        this.remain_coupon = remain_coupon;
    }

    public int getToday_remain_coupon() {
        return today_remain_coupon;
    }

    public void setToday_remain_coupon(int today_remain_coupon) {
        this.today_remain_coupon = today_remain_coupon;
    }

    public int getToday_origin_coupon() {
        return today_origin_coupon;
    }

    public void setToday_origin_coupon(int today_origin_coupon) {
        this.today_origin_coupon = today_origin_coupon;
    }

    public Integer getCard_status() {
        return card_status;
    }

    public void setCard_status(Integer card_status) {
        this.card_status = card_status;
    }

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.promotion_id);
        dest.writeString(this.title);
        dest.writeString(this.coupon_start_time);
        dest.writeString(this.coupon_expire_time);
        dest.writeInt(this.remain_coupon);
        dest.writeInt(this.today_remain_coupon);
        dest.writeInt(this.today_origin_coupon);
        // writeValue tags the value with its type before writing it, so a null card_status is
        // written as a null marker and read back as null rather than 0.
        dest.writeValue(this.card_status);
        // Writes the count and then each CouponBean through its own writeToParcel; a null list is
        // read back as null.
        dest.writeTypedList(this.coupons);
    }

    public CouponPromotionDto() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected CouponPromotionDto(Parcel in) {
        this.promotion_id = in.readInt();
        this.title = in.readString();
        this.coupon_start_time = in.readString();
        this.coupon_expire_time = in.readString();
        this.remain_coupon = in.readInt();
        this.today_remain_coupon = in.readInt();
        this.today_origin_coupon = in.readInt();
        // readValue returns Object, hence the cast. It uses the class loader to resolve the tagged
        // type and returns null for the null marker.
        this.card_status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.coupons = in.createTypedArrayList(CouponBean.CREATOR);
    }

    public static final Creator<CouponPromotionDto> CREATOR = new Creator<CouponPromotionDto>() {
        @Override
        public CouponPromotionDto createFromParcel(Parcel source) {
            return new CouponPromotionDto(source);
        }

        @Override
        public CouponPromotionDto[] newArray(int size) {
            return new CouponPromotionDto[size];
        }
    };

    /**
     * A coupon of the promotion with the user's copy and the shop.
     */
    public static class CouponBean implements Parcelable {

        private CouponDto coupon;
        private UserCouponDto user_coupon;
        private ShopDetailDto shop;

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records each object's class name before its data, so the matching
            // readParcelable can find that class's CREATOR. A null object is written as a null
            // name and read back as null.
            dest.writeParcelable(this.coupon, flags);
            dest.writeParcelable(this.user_coupon, flags);
            dest.writeParcelable(this.shop, flags);
        }

        /**
         * Empty constructor for JSON mapping; all three parts start null, so check them before
         * use.
         */
        public CouponBean() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected CouponBean(Parcel in) {
            // The class loaders passed here must be able to load the written classes, or
            // readParcelable fails with BadParcelableException.
            this.coupon = in.readParcelable(CouponDto.class.getClassLoader());
            this.user_coupon = in.readParcelable(UserCouponDto.class.getClassLoader());
            this.shop = in.readParcelable(ShopDetailDto.class.getClassLoader());
        }

        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel source) {
                return new CouponBean(source);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };
    }
}

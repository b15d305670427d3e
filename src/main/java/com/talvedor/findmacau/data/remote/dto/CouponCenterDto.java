/*
 * Holds a count and a list of promotion entries and moves them between Android components, either
 * through a Parcel or through Java serialization. Each entry carries ids, status values, coupon
 * counters, time strings and three nested DTOs. A Parcel carries no field names, so writeToParcel
 * and the Parcel constructor must touch the same fields in the same order with matching calls, at
 * both levels. The outer object writes its list through each entry's own writeToParcel and
 * rebuilds it through PromotionsBean.CREATOR, so both levels share one stream. The outer getters
 * replace a missing count or list with defaults; the entry getters return fields as stored.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券大礼包
 */

public class CouponCenterDto implements Parcelable, Serializable{

    /**
     * Fixed version id for Java serialization; changing it makes data serialized under the old id
     * fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so an absent count (null) stays distinct from zero while stored and while parceled,
     * though getCount hides the difference.
     */
    private Integer count;
    private List<PromotionsBean> promotions;

    /**
     * Reports null as 0, so a count never set returns 0 and a stored 3 returns 3.
     */
    public Integer getCount() {
        return count == null ? 0 : count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * When the field is null, returns a new empty ArrayList that is not stored, so items added to
     * it are lost and each call gives a different list; use setPromotions to keep a list.
     */
    public List<PromotionsBean> getPromotions() {
        return promotions == null ? new ArrayList<PromotionsBean>() : promotions;
    }

    public void setPromotions(List<PromotionsBean> promotions) {
        this.promotions = promotions;
    }

    /**
     * Zero means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null count survives the trip and reads
        // back as null rather than 0.
        dest.writeValue(this.count);
        // writeTypedList writes the size and then each entry through its own writeToParcel, with
        // no class names; a null list is written as length -1 and reads back as null.
        dest.writeTypedList(this.promotions);
    }

    public CouponCenterDto() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: the boxed count first, then the list;
     * swapping them would misread the stream.
     */
    protected CouponCenterDto(Parcel in) {
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilds each entry with PromotionsBean.CREATOR, which matches writeTypedList storing no
        // class names; a null list written earlier comes back null here, not empty.
        this.promotions = in.createTypedArrayList(PromotionsBean.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the class from a
     * Parcel and to size arrays of it.
     */
    public static final Creator<CouponCenterDto> CREATOR = new Creator<CouponCenterDto>() {
        @Override
        public CouponCenterDto createFromParcel(Parcel source) {
            return new CouponCenterDto(source);
        }

        @Override
        public CouponCenterDto[] newArray(int size) {
            return new CouponCenterDto[size];
        }
    };

    /**
     * One promotion entry, flattened as ints and strings followed by three nested Parcelable
     * objects.
     */
    public static class PromotionsBean implements Parcelable, Serializable{
        private static final long serialVersionUID = 1L;

        /**
         * Primitive ints, so an unset value is 0 and cannot be told apart from a real 0, unlike
         * the outer boxed count.
         */
        private int promotion_id;
        private int advertisement_id;
        private String title;
        private String remark;
        private int user_status;
        private int card_status;
        private int remain_coupon;
        private int origin_coupon;
        private int today_remain_coupon;
        private int today_origin_coupon;
        /**
         * Times are kept as raw strings; this class does no parsing or format check on them.
         */
        private String coupon_start_time;
        private String coupon_expire_time;
        private String promotion_start_time;
        private String promotion_expire_time;
        private UserCouponDto user_coupon;
        private CouponDto coupon;
        private ShopDetailDto shop;

        public int getPromotion_id() {
            return promotion_id;
        }

        public void setPromotion_id(int promotion_id) {
            this.promotion_id = promotion_id;
        }

        public int getAdvertisement_id() {
            return advertisement_id;
        }

        public void setAdvertisement_id(int advertisement_id) {
            this.advertisement_id = advertisement_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getUser_status() {
            return user_status;
        }

        public void setUser_status(int user_status) {
            this.user_status = user_status;
        }

        public int getCard_status() {
            return card_status;
        }

        public void setCard_status(int card_status) {
            this.card_status = card_status;
        }

        public int getRemain_coupon() {
            return remain_coupon;
        }

        public void setRemain_coupon(int remain_coupon) {
            this.remain_coupon = remain_coupon;
        }

        public int getOrigin_coupon() {
            return origin_coupon;
        }

        public void setOrigin_coupon(int origin_coupon) {
            this.origin_coupon = origin_coupon;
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

        public String getPromotion_start_time() {
            return promotion_start_time;
        }

        public void setPromotion_start_time(String promotion_start_time) {
            this.promotion_start_time = promotion_start_time;
        }

        public String getPromotion_expire_time() {
            return promotion_expire_time;
        }

        public void setPromotion_expire_time(String promotion_expire_time) {
            this.promotion_expire_time = promotion_expire_time;
        }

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
            // This write order defines the layout; the Parcel constructor reads the same seventeen
            // fields in the same order, so a new field needs a write and a read at the same
            // position.
            dest.writeInt(this.promotion_id);
            dest.writeInt(this.advertisement_id);
            dest.writeString(this.title);
            dest.writeString(this.remark);
            dest.writeInt(this.user_status);
            dest.writeInt(this.card_status);
            dest.writeInt(this.remain_coupon);
            dest.writeInt(this.origin_coupon);
            dest.writeInt(this.today_remain_coupon);
            dest.writeInt(this.today_origin_coupon);
            dest.writeString(this.coupon_start_time);
            dest.writeString(this.coupon_expire_time);
            dest.writeString(this.promotion_start_time);
            dest.writeString(this.promotion_expire_time);
            // writeParcelable writes the class name before the object so readParcelable can find
            // its creator; a null value is allowed and reads back as null.
            dest.writeParcelable(this.user_coupon, flags);
            dest.writeParcelable(this.coupon, flags);
            dest.writeParcelable(this.shop, flags);
        }

        public PromotionsBean() {
        }

        /**
         * Must mirror writeToParcel step by step, since a misplaced read shifts every later field.
         */
        protected PromotionsBean(Parcel in) {
            this.promotion_id = in.readInt();
            this.advertisement_id = in.readInt();
            this.title = in.readString();
            this.remark = in.readString();
            this.user_status = in.readInt();
            this.card_status = in.readInt();
            this.remain_coupon = in.readInt();
            this.origin_coupon = in.readInt();
            this.today_remain_coupon = in.readInt();
            this.today_origin_coupon = in.readInt();
            this.coupon_start_time = in.readString();
            this.coupon_expire_time = in.readString();
            this.promotion_start_time = in.readString();
            this.promotion_expire_time = in.readString();
            // The class loader lets readParcelable resolve the class name that writeParcelable
            // stored to the app's DTO class.
            this.user_coupon = in.readParcelable(UserCouponDto.class.getClassLoader());
            this.coupon = in.readParcelable(CouponDto.class.getClassLoader());
            this.shop = in.readParcelable(ShopDetailDto.class.getClassLoader());
        }

        public static final Creator<PromotionsBean> CREATOR = new Creator<PromotionsBean>() {
            @Override
            public PromotionsBean createFromParcel(Parcel source) {
                return new PromotionsBean(source);
            }

            @Override
            public PromotionsBean[] newArray(int size) {
                return new PromotionsBean[size];
            }
        };
    }
}

/*
 * Describes one coupon: its ids, type codes, amount, links, and text. It supports two ways of
 * transport. Parcelable writes and reads the twelve fields explicitly in a fixed order, while Java
 * serialization picks up every non-transient field by itself. A new field is therefore serialized
 * automatically, but it is lost in a Parcel until it is added to both writeToParcel and the Parcel
 * constructor at the same position.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A coupon. Parcelable and Serializable because CouponCenterDto, which is both, carries it.
 */
public class CouponDto implements Parcelable, Serializable {
    /**
     * Fixed so that a serialized CouponDto still reads back after compatible changes; changing it
     * makes previously serialized bytes fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ids and type codes are primitive ints, so a missing value reads as 0, and nothing here tells
     * 0 apart from absent.
     */
    private int coupon_id;
    private int coupon_type;
    private int buy_type;
    private int commodity_id;
    private int hotel_id;
    private String title;
    /**
     * The amount is parceled with writeDouble and keeps its exact bits across the Parcel.
     */
    private double currency_coupon_amount;
    private String photo_detail_url;
    private String order_url;
    private String spec_instructions;
    private String instructions;
    private String remark;

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public int getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }

    public int getCommodity_id() {
        return commodity_id;
    }

    public void setCommodity_id(int commodity_id) {
        this.commodity_id = commodity_id;
    }

    public int getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(int hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getCurrency_coupon_amount() {
        return currency_coupon_amount;
    }

    public void setCurrency_coupon_amount(double currency_coupon_amount) {
        this.currency_coupon_amount = currency_coupon_amount;
    }

    public String getPhoto_detail_url() {
        return photo_detail_url;
    }

    public void setPhoto_detail_url(String photo_detail_url) {
        this.photo_detail_url = photo_detail_url;
    }

    public String getOrder_url() {
        return order_url;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public String getSpec_instructions() {
        return spec_instructions;
    }

    public void setSpec_instructions(String spec_instructions) {
        this.spec_instructions = spec_instructions;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: five ints (coupon_id, coupon_type, buy_type, commodity_id, hotel_id), then title, the
     * amount as a double, and five strings ending with remark. Null strings survive the round
     * trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coupon_id);
        dest.writeInt(this.coupon_type);
        dest.writeInt(this.buy_type);
        dest.writeInt(this.commodity_id);
        dest.writeInt(this.hotel_id);
        dest.writeString(this.title);
        dest.writeDouble(this.currency_coupon_amount);
        dest.writeString(this.photo_detail_url);
        dest.writeString(this.order_url);
        dest.writeString(this.spec_instructions);
        dest.writeString(this.instructions);
        dest.writeString(this.remark);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit default one; it leaves
     * every field at null or 0.
     */
    public CouponDto() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected CouponDto(Parcel in) {
        this.coupon_id = in.readInt();
        this.coupon_type = in.readInt();
        this.buy_type = in.readInt();
        this.commodity_id = in.readInt();
        this.hotel_id = in.readInt();
        this.title = in.readString();
        this.currency_coupon_amount = in.readDouble();
        this.photo_detail_url = in.readString();
        this.order_url = in.readString();
        this.spec_instructions = in.readString();
        this.instructions = in.readString();
        this.remark = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR. CouponPromotionDto.CouponBean reaches the
     * Parcel constructor through it when it calls readParcelable.
     */
    public static final Creator<CouponDto> CREATOR = new Creator<CouponDto>() {
        @Override
        public CouponDto createFromParcel(Parcel source) {
            return new CouponDto(source);
        }

        @Override
        public CouponDto[] newArray(int size) {
            return new CouponDto[size];
        }
    };
}

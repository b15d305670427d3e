/*
 * Carries the latest price for each selected option code, with one entry per option. The outer
 * class parcels its list with writeTypedList and rebuilds it with createTypedArrayList using the
 * nested type's CREATOR, so each element is written and read by the nested class's own methods.
 * The nested CommodityOptionsBean has the same simple name as the option type inside
 * CommodityGroupsDto, but it is a separate class holding only a code and a price.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Current prices of the chosen commodity options; Parcelable so it can be returned in an
 * Intent under "commodity_price_dto".
 */
public class CommodityPriceDto implements Parcelable {

    private List<CommodityOptionsBean> commodity_options;

    public List<CommodityOptionsBean> getCommodity_options() {
        return commodity_options;
    }

    public void setCommodity_options(List<CommodityOptionsBean> commodity_options) {
        this.commodity_options = commodity_options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count, then each element through its own writeToParcel. A null list
        // is written as a marker that createTypedArrayList reads back as null, and null elements
        // stay null.
        dest.writeTypedList(this.commodity_options);
    }

    public CommodityPriceDto() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected CommodityPriceDto(Parcel in) {
        // CommodityOptionsBean here resolves to the nested class of this file, not the one in
        // CommodityGroupsDto, so the Parcel must have been written by this class's writeToParcel.
        this.commodity_options = in.createTypedArrayList(CommodityOptionsBean.CREATOR);
    }

    public static final Creator<CommodityPriceDto> CREATOR = new Creator<CommodityPriceDto>() {
        @Override
        public CommodityPriceDto createFromParcel(Parcel source) {
            return new CommodityPriceDto(source);
        }

        @Override
        public CommodityPriceDto[] newArray(int size) {
            return new CommodityPriceDto[size];
        }
    };

    /**
     * The price of one option, keyed by its code.
     */
    public static class CommodityOptionsBean implements Parcelable {

        private String code;
        /**
         * A double, matching present_price in CommodityGroupsDto's options.
         */
        private double present_price;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getPresent_price() {
            return present_price;
        }

        public void setPresent_price(double present_price) {
            this.present_price = present_price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Two values, code and then price; the constructor below reads them in that same
            // order.
            dest.writeString(this.code);
            dest.writeDouble(this.present_price);
        }

        public CommodityOptionsBean() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected CommodityOptionsBean(Parcel in) {
            this.code = in.readString();
            this.present_price = in.readDouble();
        }

        public static final Creator<CommodityOptionsBean> CREATOR = new Creator<CommodityOptionsBean>() {
            @Override
            public CommodityOptionsBean createFromParcel(Parcel source) {
                return new CommodityOptionsBean(source);
            }

            @Override
            public CommodityOptionsBean[] newArray(int size) {
                return new CommodityOptionsBean[size];
            }
        };
    }
}

/*
 * Models one selection step of a commodity's options as read from a remote response: a heading, a
 * flag for whether another step follows, and the options themselves. Only the nested option type
 * is Parcelable, so only options, not a whole step, can be put in an Intent or Bundle. That option
 * writes its eleven fields to a Parcel in a fixed order, and its Parcel constructor reads them
 * back in the same order, so the two sequences must always change together.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One level of a commodity's options. is_next_level 1 means the options lead to a further level.
 */
public class CommodityGroupsDto {

    /**
     * Heading text for this step; it stays null unless set.
     */
    private String select_title;
    /**
     * Primitive, so a missing flag reads as 0, which is treated the same as a step that has no
     * further level.
     */
    private int is_next_level;
    /**
     * May be null as well as empty, so check both before iterating.
     */
    private List<CommodityOptionsBean> commodity_options;

    public String getSelect_title() {
        return select_title;
    }

    public void setSelect_title(String select_title) {
        this.select_title = select_title;
    }

    public int getIs_next_level() {
        return is_next_level;
    }

    public void setIs_next_level(int is_next_level) {
        this.is_next_level = is_next_level;
    }

    public List<CommodityOptionsBean> getCommodity_options() {
        return commodity_options;
    }

    public void setCommodity_options(List<CommodityOptionsBean> commodity_options) {
        this.commodity_options = commodity_options;
    }

    /**
     * One option; Parcelable because it is handed to CommodityAttributesFragment.
     */
    public static class CommodityOptionsBean implements Parcelable {

        /**
         * The int fields default to 0 when unset, so an option with no stock flags or reserve
         * limits reads 0 for each of them.
         */
        private int commodity_option_id;
        private String code;
        private String name;
        private String description;
        private int level;
        private int is_sold_out;
        private int iscan_select;
        /**
         * Held as a double, so sums of several prices can show binary rounding and should be
         * formatted before display.
         */
        private double present_price;
        private int reserve_min_user;
        private int reserve_max_user;
        private int reserve_min_multiple;

        public int getCommodity_option_id() {
            return commodity_option_id;
        }

        public void setCommodity_option_id(int commodity_option_id) {
            this.commodity_option_id = commodity_option_id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIs_sold_out() {
            return is_sold_out;
        }

        public void setIs_sold_out(int is_sold_out) {
            this.is_sold_out = is_sold_out;
        }

        public int getIscan_select() {
            return iscan_select;
        }

        public void setIscan_select(int iscan_select) {
            this.iscan_select = iscan_select;
        }

        public double getPresent_price() {
            return present_price;
        }

        public void setPresent_price(double present_price) {
            this.present_price = present_price;
        }

        public int getReserve_min_user() {
            return reserve_min_user;
        }

        public void setReserve_min_user(int reserve_min_user) {
            this.reserve_min_user = reserve_min_user;
        }

        public int getReserve_max_user() {
            return reserve_max_user;
        }

        public void setReserve_max_user(int reserve_max_user) {
            this.reserve_max_user = reserve_max_user;
        }

        public int getReserve_min_multiple() {
            return reserve_min_multiple;
        }

        public void setReserve_min_multiple(int reserve_min_multiple) {
            this.reserve_min_multiple = reserve_min_multiple;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the contents mask is 0.
            return 0;
        }

        /**
         * Writes 11 values in this order: id, code, name, description, level, is_sold_out,
         * iscan_select, present_price, then the three reserve values. The Parcel carries no field
         * names, so a reader that skips or reorders one value shifts every later one, for example
         * reading a String where the int level sits.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.commodity_option_id);
            // writeString accepts null, and readString gives it back as null.
            dest.writeString(this.code);
            dest.writeString(this.name);
            dest.writeString(this.description);
            dest.writeInt(this.level);
            dest.writeInt(this.is_sold_out);
            dest.writeInt(this.iscan_select);
            dest.writeDouble(this.present_price);
            dest.writeInt(this.reserve_min_user);
            dest.writeInt(this.reserve_max_user);
            dest.writeInt(this.reserve_min_multiple);
        }

        /**
         * Empty constructor for JSON mapping and manual building; the fields start at null or 0.
         */
        public CommodityOptionsBean() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected CommodityOptionsBean(Parcel in) {
            this.commodity_option_id = in.readInt();
            this.code = in.readString();
            this.name = in.readString();
            this.description = in.readString();
            this.level = in.readInt();
            this.is_sold_out = in.readInt();
            this.iscan_select = in.readInt();
            this.present_price = in.readDouble();
            this.reserve_min_user = in.readInt();
            this.reserve_max_user = in.readInt();
            this.reserve_min_multiple = in.readInt();
        }

        /**
         * Android looks up this public static final field by name when unparceling, so it must
         * keep the name CREATOR and must not be null.
         */
        public static final Creator<CommodityOptionsBean> CREATOR = new Creator<CommodityOptionsBean>() {
            @Override
            public CommodityOptionsBean createFromParcel(Parcel source) {
                return new CommodityOptionsBean(source);
            }

            @Override
            public CommodityOptionsBean[] newArray(int size) {
                // Returns an array of the given size whose slots are all null.
                return new CommodityOptionsBean[size];
            }
        };
    }
}

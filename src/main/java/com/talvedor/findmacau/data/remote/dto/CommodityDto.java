/*
 * Holds one commodity row for lists and search results: id, buy type, title, images, tags, level,
 * reserve date, two prices, a sold-out flag, and the sold count both as a number and as text.
 * writeToParcel and the Parcel constructor share one fixed field order. sold_count_total uses
 * writeValue and readValue so that a null survives the trip, whereas the primitive fields always
 * hold a number.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A commodity in lists and search results. buy_type 3 marks a hotel, which the lists show
 * as a HotelDto row.
 */
public class CommodityDto implements Parcelable {

    /**
     * A primitive int, so an unset id reads as 0.
     */
    private int commodity_id;
    /**
     * A plain int. Nothing here rejects values other than the known buy types.
     */
    private int buy_type;
    private String title;
    private String photo_url;
    private String commodity_tag;
    private String list_tag_photo_url;
    private String level_name;
    /**
     * The date is kept as a string, and no format is parsed or checked here.
     */
    private String reserve_date;
    /**
     * Doubles, so a price such as 19.9 is stored as the nearest double rather than exactly 19.9.
     */
    private double market_price;
    private double present_price;
    /**
     * An int flag rather than a boolean, reading 0 when not set.
     */
    private int is_sold_out;
    /**
     * Boxed so a missing total stays null; the list hides the sold count then.
     */
    private Integer sold_count_total;
    /**
     * The text form of the count, held separately from the boxed number. This class does not keep
     * the two in step.
     */
    private String sold_count_total_str;

    public int getCommodity_id() {
        return commodity_id;
    }

    public void setCommodity_id(int commodity_id) {
        this.commodity_id = commodity_id;
    }

    public int getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getCommodity_tag() {
        return commodity_tag;
    }

    public void setCommodity_tag(String commodity_tag) {
        this.commodity_tag = commodity_tag;
    }

    public String getList_tag_photo_url() {
        return list_tag_photo_url;
    }

    public void setList_tag_photo_url(String list_tag_photo_url) {
        this.list_tag_photo_url = list_tag_photo_url;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getReserve_date() {
        return reserve_date;
    }

    public void setReserve_date(String reserve_date) {
        this.reserve_date = reserve_date;
    }

    public double getMarket_price() {
        return market_price;
    }

    public void setMarket_price(double market_price) {
        this.market_price = market_price;
    }

    public double getPresent_price() {
        return present_price;
    }

    public void setPresent_price(double present_price) {
        this.present_price = present_price;
    }

    public int getIs_sold_out() {
        return is_sold_out;
    }

    public void setIs_sold_out(int is_sold_out) {
        this.is_sold_out = is_sold_out;
    }

    public Integer getSold_count_total() {
        // May return null. Unboxing it, as in int n = getSold_count_total(), throws
        // NullPointerException when the total is missing.
        return sold_count_total;
    }

    public void setSold_count_total(Integer sold_count_total) {
        this.sold_count_total = sold_count_total;
    }

    public String getSold_count_total_str() {
        return sold_count_total_str;
    }

    public void setSold_count_total_str(String sold_count_total_str) {
        this.sold_count_total_str = sold_count_total_str;
    }

    @Override
    public int describeContents() {
        // 0, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.commodity_id);
        dest.writeInt(this.buy_type);
        // The string fields may be null. writeString stores the null and readString returns it, so
        // a null title stays null.
        dest.writeString(this.title);
        dest.writeString(this.photo_url);
        dest.writeString(this.commodity_tag);
        dest.writeString(this.list_tag_photo_url);
        dest.writeString(this.level_name);
        dest.writeString(this.reserve_date);
        dest.writeDouble(this.market_price);
        dest.writeDouble(this.present_price);
        dest.writeInt(this.is_sold_out);
        // writeValue writes a type tag before the number, or a null tag alone. For example, 5 goes
        // as an Integer tag followed by 5. This is why the read side casts the result of readValue
        // rather than calling readInt.
        dest.writeValue(this.sold_count_total);
        dest.writeString(this.sold_count_total_str);
    }

    /**
     * Default constructor for building a row field by field.
     */
    public CommodityDto() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected CommodityDto(Parcel in) {
        this.commodity_id = in.readInt();
        this.buy_type = in.readInt();
        this.title = in.readString();
        this.photo_url = in.readString();
        this.commodity_tag = in.readString();
        this.list_tag_photo_url = in.readString();
        this.level_name = in.readString();
        this.reserve_date = in.readString();
        this.market_price = in.readDouble();
        this.present_price = in.readDouble();
        this.is_sold_out = in.readInt();
        // The cast is needed because readValue returns Object. It gives back an Integer or null,
        // matching what writeValue stored.
        this.sold_count_total = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sold_count_total_str = in.readString();
    }

    /**
     * Android finds this field by name to rebuild rows, for example when a list of them is passed
     * in a Bundle.
     */
    public static final Creator<CommodityDto> CREATOR = new Creator<CommodityDto>() {
        @Override
        public CommodityDto createFromParcel(Parcel source) {
            return new CommodityDto(source);
        }

        @Override
        public CommodityDto[] newArray(int size) {
            return new CommodityDto[size];
        }
    };
}

/*
 * Models one hotel row for lists and search together with everything needed to draw it: names in
 * two languages, picture, star level, starting price, distance, area, sales, tag text and image,
 * reservation date and coordinates. It implements Parcelable by writing all seventeen fields in
 * one fixed sequence and reading them back in that sequence, so a row can be put into a Parcel
 * whole. Ints and doubles default to 0 and strings to null until set.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hotel in lists and search results. Commodities of buy_type 3 are copied into one to show
 * as hotel rows. is_sold 0 marks the hotel sold out.
 */
public class HotelDto implements Parcelable {

    private int id;
    private String name;
    private String name_en;
    private String pic;
    /**
     * start_level is a plain int; no range is enforced here.
     */
    private int start_level;
    /**
     * Held as a double, so it carries binary floating-point rounding; format it before display.
     */
    private double start_price;
    /**
     * Distance in metres.
     */
    private int distance;
    private String business_area_name;
    /**
     * The count and its ready-made string form are kept separately and are never synced; setting
     * one does not update the other.
     */
    private int sold_count_total;
    private String sold_count_total_str;
    private int is_sold;
    /**
     * Kept as a raw string; nothing here parses or checks its format.
     */
    private String reserve_date;
    private String level_name;
    private String commodity_tag_str;
    private String list_tag_photo_url;
    /**
     * lat and lon are plain doubles, and 0, 0 is also what an unset pair reads as.
     */
    private double lat;
    private double lon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getStart_level() {
        return start_level;
    }

    public void setStart_level(int start_level) {
        this.start_level = start_level;
    }

    public double getStart_price() {
        return start_price;
    }

    public void setStart_price(double start_price) {
        this.start_price = start_price;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getBusiness_area_name() {
        return business_area_name;
    }

    public void setBusiness_area_name(String business_area_name) {
        this.business_area_name = business_area_name;
    }

    public int getSold_count_total() {
        return sold_count_total;
    }

    public void setSold_count_total(int sold_count_total) {
        this.sold_count_total = sold_count_total;
    }

    public String getSold_count_total_str() {
        return sold_count_total_str;
    }

    public void setSold_count_total_str(String sold_count_total_str) {
        this.sold_count_total_str = sold_count_total_str;
    }

    public int getIs_sold() {
        return is_sold;
    }

    public void setIs_sold(int is_sold) {
        this.is_sold = is_sold;
    }

    public String getReserve_date() {
        return reserve_date;
    }

    public void setReserve_date(String reserve_date) {
        this.reserve_date = reserve_date;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getCommodity_tag_str() {
        return commodity_tag_str;
    }

    public void setCommodity_tag_str(String commodity_tag_str) {
        this.commodity_tag_str = commodity_tag_str;
    }

    public String getList_tag_photo_url() {
        return list_tag_photo_url;
    }

    public void setList_tag_photo_url(String list_tag_photo_url) {
        this.list_tag_photo_url = list_tag_photo_url;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must mirror the Parcel constructor exactly; a Parcel keeps no names, so
        // a mismatch silently reads a later value into the wrong field.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.name_en);
        dest.writeString(this.pic);
        dest.writeInt(this.start_level);
        // Doubles take their own slot type; reading one with readInt would misalign every field
        // after it.
        dest.writeDouble(this.start_price);
        dest.writeInt(this.distance);
        dest.writeString(this.business_area_name);
        dest.writeInt(this.sold_count_total);
        dest.writeString(this.sold_count_total_str);
        dest.writeInt(this.is_sold);
        dest.writeString(this.reserve_date);
        dest.writeString(this.level_name);
        dest.writeString(this.commodity_tag_str);
        dest.writeString(this.list_tag_photo_url);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
    }

    /**
     * Public no-arg constructor used to build an empty row before its setters are called.
     */
    public HotelDto() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected HotelDto(Parcel in) {
        // Each read matches the write of the same type at the same position; for example, the
        // seventh value is distance as an int and the eighth business_area_name as a string.
        this.id = in.readInt();
        this.name = in.readString();
        this.name_en = in.readString();
        this.pic = in.readString();
        this.start_level = in.readInt();
        this.start_price = in.readDouble();
        this.distance = in.readInt();
        this.business_area_name = in.readString();
        this.sold_count_total = in.readInt();
        this.sold_count_total_str = in.readString();
        this.is_sold = in.readInt();
        this.reserve_date = in.readString();
        this.level_name = in.readString();
        this.commodity_tag_str = in.readString();
        this.list_tag_photo_url = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild HotelDto objects from a
     * Parcel, so it must stay public static final and keep this name.
     */
    public static final Creator<HotelDto> CREATOR = new Creator<HotelDto>() {
        @Override
        public HotelDto createFromParcel(Parcel source) {
            return new HotelDto(source);
        }

        @Override
        public HotelDto[] newArray(int size) {
            return new HotelDto[size];
        }
    };
}

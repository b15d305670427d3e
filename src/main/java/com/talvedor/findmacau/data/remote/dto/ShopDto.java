/*
 * Holds one shop entry from a list response: ids and type codes, titles, description, rating,
 * level, area name, order flag and price, coordinates, distance, two URLs and photo URLs, as Gson
 * maps them from JSON. Two more fields, current_position and is_selected, are parcelled with the
 * rest, so they survive passing the object between Android components. The class implements
 * Parcelable only. writeToParcel and the Parcel constructor walk all eighteen fields in the same
 * order, and ShopListDto parcels lists of these through CREATOR.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopDto implements Parcelable {
    private int source_id;
    private int source_type;
    private String title;
    private String title_en;
    private String desc;
    private double rating;
    private int start_level;
    private String business_area_name;
    /**
     * An int rather than a boolean, so it holds whatever number the JSON gives. The parcel form
     * also writes it as an int.
     */
    private int is_can_order;
    private int start_price;
    /**
     * lat, lon and distance are doubles and go through writeDouble and readDouble, so the parcel
     * keeps their full precision.
     */
    private double lat;
    private double lon;
    private double distance;
    private String content_url;
    private String icon_url;
    /**
     * Null when the JSON omits "photos". writeStringList writes -1 for null and
     * createStringArrayList returns null for it, so null stays null after parcelling and an empty
     * list stays empty.
     */
    private List<String> photos;

    /**
     * Gson fills these two only if the response has keys with exactly these names; otherwise they
     * start at 0 and false.
     */
    private int current_position;
    private boolean is_selected;

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getStart_level() {
        return start_level;
    }

    public void setStart_level(int start_level) {
        this.start_level = start_level;
    }

    public String getBusiness_area_name() {
        return business_area_name;
    }

    public void setBusiness_area_name(String business_area_name) {
        this.business_area_name = business_area_name;
    }

    public int getIs_can_order() {
        return is_can_order;
    }

    public void setIs_can_order(int is_can_order) {
        this.is_can_order = is_can_order;
    }

    public int getStart_price() {
        return start_price;
    }

    public void setStart_price(int start_price) {
        this.start_price = start_price;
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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public int getCurrent_position() {
        return current_position;
    }

    public void setCurrent_position(int current_position) {
        this.current_position = current_position;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.source_id);
        dest.writeInt(this.source_type);
        dest.writeString(this.title);
        dest.writeString(this.title_en);
        dest.writeString(this.desc);
        dest.writeDouble(this.rating);
        dest.writeInt(this.start_level);
        dest.writeString(this.business_area_name);
        dest.writeInt(this.is_can_order);
        dest.writeInt(this.start_price);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeDouble(this.distance);
        dest.writeString(this.content_url);
        dest.writeString(this.icon_url);
        dest.writeStringList(this.photos);
        dest.writeInt(this.current_position);
        // The flag is stored as one byte, 1 for true and 0 for false, and the read below maps any
        // nonzero byte to true.
        dest.writeByte(this.is_selected ? (byte) 1 : (byte) 0);
    }

    public ShopDto() {
    }


    /**
     * Reads the eighteen fields in the exact order writeToParcel wrote them. A mismatch between
     * same-typed neighbours such as title and title_en would not throw but would silently swap
     * their values. Mismatched types shift every later read.
     */
    protected ShopDto(Parcel in) {
        this.source_id = in.readInt();
        this.source_type = in.readInt();
        this.title = in.readString();
        this.title_en = in.readString();
        this.desc = in.readString();
        this.rating = in.readDouble();
        this.start_level = in.readInt();
        this.business_area_name = in.readString();
        this.is_can_order = in.readInt();
        this.start_price = in.readInt();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.distance = in.readDouble();
        this.content_url = in.readString();
        this.icon_url = in.readString();
        // Returns null when the length written was -1, that is, when photos was null at write
        // time.
        this.photos = in.createStringArrayList();
        this.current_position = in.readInt();
        this.is_selected = in.readByte() != 0;
    }

    public static final Creator<ShopDto> CREATOR = new Creator<ShopDto>() {
        @Override
        public ShopDto createFromParcel(Parcel source) {
            return new ShopDto(source);
        }

        @Override
        public ShopDto[] newArray(int size) {
            return new ShopDto[size];
        }
    };
}

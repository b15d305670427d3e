/*
 * Holds the details of one shop or sight as the server sends them and carries them between screens
 * through Android's Parcel mechanism. The getters and setters pass every field through unchanged,
 * with no checks and no copies, so a list set here is shared with whoever set it. writeToParcel
 * flattens the fields in a fixed order, and the protected constructor, reached through CREATOR,
 * reads them back in exactly that order. No other state is kept.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Detail of a local shop or sight. Parcelable because it travels inside CouponCenterDto and is
 * handed to PoiAroundSearchActivity. lat and lon are both 0 when the place has no position.
 */
public class ShopDetailDto implements Parcelable {
    private String shop_name;
    private String description;
    /**
     * Image identifiers in display order; a null list stays null after a parcel round trip,
     * because writeStringList records a null marker that createStringArrayList turns back into
     * null.
     */
    private List<String> imageids;
    private double rating;
    private String address;
    /**
     * As a primitive double this defaults to 0 when the server omits it, so a caller can only spot
     * a missing position by testing lat and lon together.
     */
    private double lat;
    private double lon;
    private String business_hours;
    private String tel;
    private String travel_ticket;
    private String person_capita_consumption;
    private String suggested_play_time;
    private String traffic_guide;
    /**
     * Names of the accepted ways to pay.
     */
    private List<String> shop_payment_list;
    /**
     * Stops of the hotel shuttle buses that serve the place.
     */
    private List<String> hotel_bus_location_list;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImageids() {
        return imageids;
    }

    public void setImageids(List<String> imageids) {
        this.imageids = imageids;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTravel_ticket() {
        return travel_ticket;
    }

    public void setTravel_ticket(String travel_ticket) {
        this.travel_ticket = travel_ticket;
    }

    public String getPerson_capita_consumption() {
        return person_capita_consumption;
    }

    public void setPerson_capita_consumption(String person_capita_consumption) {
        this.person_capita_consumption = person_capita_consumption;
    }

    public String getSuggested_play_time() {
        return suggested_play_time;
    }

    public void setSuggested_play_time(String suggested_play_time) {
        this.suggested_play_time = suggested_play_time;
    }

    public String getTraffic_guide() {
        return traffic_guide;
    }

    public void setTraffic_guide(String traffic_guide) {
        this.traffic_guide = traffic_guide;
    }

    public List<String> getShop_payment_list() {
        return shop_payment_list;
    }

    public void setShop_payment_list(List<String> shop_payment_list) {
        this.shop_payment_list = shop_payment_list;
    }

    public List<String> getHotel_bus_location_list() {
        return hotel_bus_location_list;
    }

    public void setHotel_bus_location_list(List<String> hotel_bus_location_list) {
        this.hotel_bus_location_list = hotel_bus_location_list;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel needs no special content
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shop_name);
        dest.writeString(this.description);
        dest.writeStringList(this.imageids);
        // Doubles are written raw, so rating, lat and lon keep their full precision across the
        // parcel.
        dest.writeDouble(this.rating);
        dest.writeString(this.address);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lon);
        dest.writeString(this.business_hours);
        dest.writeString(this.tel);
        dest.writeString(this.travel_ticket);
        dest.writeString(this.person_capita_consumption);
        dest.writeString(this.suggested_play_time);
        dest.writeString(this.traffic_guide);
        dest.writeStringList(this.shop_payment_list);
        dest.writeStringList(this.hotel_bus_location_list);
    }

    /**
     * Leaves every reference field null and every double 0, which also reads as a place with no
     * position.
     */
    public ShopDetailDto() {
    }

    protected ShopDetailDto(Parcel in) {
        this.shop_name = in.readString();
        this.description = in.readString();
        // createStringArrayList builds a new ArrayList, so the restored lists are not shared with
        // the sender's objects.
        this.imageids = in.createStringArrayList();
        this.rating = in.readDouble();
        this.address = in.readString();
        this.lat = in.readDouble();
        this.lon = in.readDouble();
        this.business_hours = in.readString();
        this.tel = in.readString();
        this.travel_ticket = in.readString();
        this.person_capita_consumption = in.readString();
        this.suggested_play_time = in.readString();
        this.traffic_guide = in.readString();
        this.shop_payment_list = in.createStringArrayList();
        this.hotel_bus_location_list = in.createStringArrayList();
    }

    /**
     * Android finds this field by its exact name when it rebuilds the object, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<ShopDetailDto> CREATOR = new Creator<ShopDetailDto>() {
        @Override
        public ShopDetailDto createFromParcel(Parcel source) {
            return new ShopDetailDto(source);
        }

        @Override
        public ShopDetailDto[] newArray(int size) {
            // Only allocates an array of nulls of the requested size, used when a parcel holds an
            // array of these objects.
            return new ShopDetailDto[size];
        }
    };
}

/*
 * Describes one shake result as Gson maps it from JSON: several integer type and id codes, title
 * and description text, two URLs, and a nested ShareModelDto. It is Parcelable and Serializable.
 * The parcel form writes each field in declaration order, with the nested ShareModelDto written
 * last through writeParcelable and read back with readParcelable. Integer fields absent from the
 * JSON stay 0, so here a 0 id cannot be told apart from a missing one.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShakeDto implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The meanings of these integer codes are not defined in this class; it only stores and
     * transports the numbers Gson reads.
     */
    private int type;
    private int event_location_id;
    private int event_location_group;
    private int event_type;
    private int buy_type;
    private int hotel_id;
    private int commodity_id;
    private String title;
    private String description;
    private int promotion_id;
    private String h5_url;
    private String icon_url;
    /**
     * Java serialization of a ShakeDto with a non-null share_model throws NotSerializableException
     * unless that ShareModelDto instance is itself serializable.
     */
    private ShareModelDto share_model;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEvent_location_id() {
        return event_location_id;
    }

    public void setEvent_location_id(int event_location_id) {
        this.event_location_id = event_location_id;
    }

    public int getEvent_location_group() {
        return event_location_group;
    }

    public void setEvent_location_group(int event_location_group) {
        this.event_location_group = event_location_group;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(int promotion_id) {
        this.promotion_id = promotion_id;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public ShareModelDto getShare_model() {
        return share_model;
    }

    public void setShare_model(ShareModelDto share_model) {
        this.share_model = share_model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.event_location_id);
        dest.writeInt(this.event_location_group);
        dest.writeInt(this.event_type);
        dest.writeInt(this.buy_type);
        dest.writeInt(this.hotel_id);
        dest.writeInt(this.commodity_id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.promotion_id);
        dest.writeString(this.h5_url);
        dest.writeString(this.icon_url);
        // writeParcelable records the class name before the object's data, and writes a null
        // marker when share_model is null. That lets readParcelable below return null for it.
        dest.writeParcelable(this.share_model, flags);
    }

    public ShakeDto() {
    }

    protected ShakeDto(Parcel in) {
        this.type = in.readInt();
        this.event_location_id = in.readInt();
        this.event_location_group = in.readInt();
        this.event_type = in.readInt();
        this.buy_type = in.readInt();
        this.hotel_id = in.readInt();
        this.commodity_id = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.promotion_id = in.readInt();
        this.h5_url = in.readString();
        this.icon_url = in.readString();
        // The ShareModelDto class loader is passed so that readParcelable can load the class whose
        // name was recorded in the parcel.
        this.share_model = in.readParcelable(ShareModelDto.class.getClassLoader());
    }

    public static final Creator<ShakeDto> CREATOR = new Creator<ShakeDto>() {
        @Override
        public ShakeDto createFromParcel(Parcel source) {
            return new ShakeDto(source);
        }

        @Override
        public ShakeDto[] newArray(int size) {
            return new ShakeDto[size];
        }
    };
}

/*
 * Carries one travel route's title, description, page address and share settings into
 * TravelRouteDetailActivity through Parcel. Getters and setters pass fields through unchanged.
 * writeToParcel writes five strings and then resource_id, and the protected constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A travel route opened in TravelRouteDetailActivity. resource_id is the drawable shared when
 * there is no share_icon_url. Parcelable because it goes in the launch bundle.
 */
public class TravelRouteDto implements Parcelable {
    private String title;
    private String description;
    private String h5_url;
    private String share_url;
    private String share_icon_url;
    /**
     * An int defaults to 0, which Android never uses as a valid resource id, so an unset value
     * means no fallback drawable.
     */
    private int resource_id;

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

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_icon_url() {
        return share_icon_url;
    }

    public void setShare_icon_url(String share_icon_url) {
        this.share_icon_url = share_icon_url;
    }

    public int getResource_id() {
        return resource_id;
    }

    public void setResource_id(int resource_id) {
        this.resource_id = resource_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings and then the int; the constructor mirrors this order, and moving one
     * write without its read would leave a string read as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.h5_url);
        dest.writeString(this.share_url);
        dest.writeString(this.share_icon_url);
        dest.writeInt(this.resource_id);
    }

    public TravelRouteDto() {
    }

    protected TravelRouteDto(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.h5_url = in.readString();
        this.share_url = in.readString();
        this.share_icon_url = in.readString();
        // The int is read last to match its last place in writeToParcel.
        this.resource_id = in.readInt();
    }

    public static final Creator<TravelRouteDto> CREATOR = new Creator<TravelRouteDto>() {
        @Override
        public TravelRouteDto createFromParcel(Parcel source) {
            return new TravelRouteDto(source);
        }

        @Override
        public TravelRouteDto[] newArray(int size) {
            return new TravelRouteDto[size];
        }
    };
}

/*
 * Carries one sight of a travel route, its text, description, page address and share settings,
 * into TravelRouteDetailActivity through Parcel. Getters and setters pass fields through
 * unchanged. writeToParcel writes content, description, h5_url, share_url and share_icon_url as
 * strings and then resource_id, and the protected constructor reads them back in the same order.
 * The layout matches TravelRouteDto except that content takes the place of title.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sight of a travel route opened in TravelRouteDetailActivity. resource_id is the drawable
 * shared when there is no share_icon_url. Parcelable because it goes in the launch bundle.
 */
public class TravelRouteScenicDto implements Parcelable {
    private String content;
    private String description;
    private String h5_url;
    private String share_url;
    private String share_icon_url;
    /**
     * Defaults to 0 when unset, which Android never uses as a valid resource id.
     */
    private int resource_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
     * The write order is a contract with the constructor below: five strings, then one int.
     * Changing one side alone would shift later values, for example reading share_icon_url's bytes
     * as resource_id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.description);
        dest.writeString(this.h5_url);
        dest.writeString(this.share_url);
        dest.writeString(this.share_icon_url);
        dest.writeInt(this.resource_id);
    }

    public TravelRouteScenicDto() {
    }

    protected TravelRouteScenicDto(Parcel in) {
        this.content = in.readString();
        this.description = in.readString();
        this.h5_url = in.readString();
        this.share_url = in.readString();
        this.share_icon_url = in.readString();
        // Read last, matching its last place in writeToParcel.
        this.resource_id = in.readInt();
    }

    public static final Creator<TravelRouteScenicDto> CREATOR = new Creator<TravelRouteScenicDto>() {
        @Override
        public TravelRouteScenicDto createFromParcel(Parcel source) {
            return new TravelRouteScenicDto(source);
        }

        @Override
        public TravelRouteScenicDto[] newArray(int size) {
            return new TravelRouteScenicDto[size];
        }
    };
}

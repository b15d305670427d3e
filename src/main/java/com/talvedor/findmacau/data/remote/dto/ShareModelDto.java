/*
 * Holds four share strings and supports two serialization paths: an Android Parcel for Intents and
 * Bundles, and Java serialization when an enclosing Serializable object is written. The Parcel
 * path writes the four strings in a fixed order, and the Parcel constructor reads them back in
 * that order. Java serialization needs no code here because every field is a String.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Share data (link, title, text and icon) of a page. Parcelable for bundles, and Serializable
 * because ShakeDto, which holds one, is Serializable too.
 */
public class ShareModelDto implements Parcelable, Serializable {
    /**
     * A fixed version id, so Java serialization does not compute one from the class shape and a
     * compatible change such as an added field still reads older data.
     */
    private static final long serialVersionUID = 1L;

    private String share_url;
    private String share_title;
    private String share_content;
    private String share_icon_url;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_icon_url() {
        return share_icon_url;
    }

    public void setShare_icon_url(String share_icon_url) {
        this.share_icon_url = share_icon_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the order in the Parcel constructor. writeString carries null, so unset
        // fields come back null.
        dest.writeString(this.share_url);
        dest.writeString(this.share_title);
        dest.writeString(this.share_content);
        dest.writeString(this.share_icon_url);
    }

    public ShareModelDto() {
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them.
     */
    protected ShareModelDto(Parcel in) {
        this.share_url = in.readString();
        this.share_title = in.readString();
        this.share_content = in.readString();
        this.share_icon_url = in.readString();
    }

    /**
     * Lets the framework rebuild instances through the protected constructor and allocate typed
     * arrays.
     */
    public static final Creator<ShareModelDto> CREATOR = new Creator<ShareModelDto>() {
        @Override
        public ShareModelDto createFromParcel(Parcel source) {
            return new ShareModelDto(source);
        }

        @Override
        public ShareModelDto[] newArray(int size) {
            return new ShareModelDto[size];
        }
    };
}

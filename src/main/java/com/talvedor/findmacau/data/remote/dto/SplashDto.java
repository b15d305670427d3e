/*
 * Carries one splash advert from the server into the app, to the download service and into storage
 * for the next launch, using Parcel to cross those boundaries. The server fields say what to show
 * and what a click opens, and filePath is added locally once the file exists. writeToParcel and
 * the protected constructor must list the fields in the same order, including the nested
 * ShareModelDto, which is written through its own Parcelable code. The class keeps no other state
 * and does no checks.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Splash advert. open_type says what a click opens (1 link, 2 commodity, 3 store category list, 4
 * travel guide, 5 hotel); is_movie 0 is a picture and 1 a video at show_url. Parcelable because it
 * is handed to DownloadAdService, and kept by AppData for the next launch.
 */
public class SplashDto implements Parcelable {
    private int splash_id;
    /**
     * A plain int, so a value outside the listed codes is stored unchanged and left to the caller
     * to handle.
     */
    private int open_type;
    private int is_movie;
    private String show_url;
    private String content_url;
    private int source_id;
    private int commodity_parent_type_id;
    private int commodity_type_id;
    private int destination_id;
    private ShareModelDto share_model;
    /**
     * Local path of the downloaded advert file. Not sent by the server: DownloadAdService fills it
     * in after the download.
     */
    private String filePath;

    public int getSplash_id() {
        return splash_id;
    }

    public void setSplash_id(int splash_id) {
        this.splash_id = splash_id;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public int getIs_movie() {
        return is_movie;
    }

    public void setIs_movie(int is_movie) {
        this.is_movie = is_movie;
    }

    public String getShow_url() {
        return show_url;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public int getCommodity_parent_type_id() {
        return commodity_parent_type_id;
    }

    public void setCommodity_parent_type_id(int commodity_parent_type_id) {
        this.commodity_parent_type_id = commodity_parent_type_id;
    }

    public int getCommodity_type_id() {
        return commodity_type_id;
    }

    public void setCommodity_type_id(int commodity_type_id) {
        this.commodity_type_id = commodity_type_id;
    }

    public int getDestination_id() {
        return destination_id;
    }

    public void setDestination_id(int destination_id) {
        this.destination_id = destination_id;
    }

    public ShareModelDto getShare_model() {
        return share_model;
    }

    public void setShare_model(ShareModelDto share_model) {
        this.share_model = share_model;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine ints and strings, then the nested share model, then filePath; the constructor
     * below reads them back in exactly this order, and any change must be made in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.splash_id);
        dest.writeInt(this.open_type);
        dest.writeInt(this.is_movie);
        dest.writeString(this.show_url);
        dest.writeString(this.content_url);
        dest.writeInt(this.source_id);
        dest.writeInt(this.commodity_parent_type_id);
        dest.writeInt(this.commodity_type_id);
        dest.writeInt(this.destination_id);
        // A null share_model is written as a null marker and read back as null. flags is passed on
        // so the nested object is written in the same context.
        dest.writeParcelable(this.share_model, flags);
        // Writing filePath too means a copy handed to the service or kept for the next launch
        // still knows where the downloaded file is; without this write the locally added path
        // would be lost on every round trip.
        dest.writeString(this.filePath);
    }

    public SplashDto() {
    }

    protected SplashDto(Parcel in) {
        this.splash_id = in.readInt();
        this.open_type = in.readInt();
        this.is_movie = in.readInt();
        this.show_url = in.readString();
        this.content_url = in.readString();
        this.source_id = in.readInt();
        this.commodity_parent_type_id = in.readInt();
        this.commodity_type_id = in.readInt();
        this.destination_id = in.readInt();
        // Passing ShareModelDto's class loader lets the parcel find that class when it rebuilds
        // the nested object; the wrong loader can make the read fail to find the class.
        this.share_model = in.readParcelable(ShareModelDto.class.getClassLoader());
        this.filePath = in.readString();
    }

    public static final Creator<SplashDto> CREATOR = new Creator<SplashDto>() {
        @Override
        public SplashDto createFromParcel(Parcel source) {
            return new SplashDto(source);
        }

        @Override
        public SplashDto[] newArray(int size) {
            return new SplashDto[size];
        }
    };
}

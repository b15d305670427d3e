/*
 * Holds one travel guide from the server and carries it between screens through Parcel. The
 * getters and setters pass fields through unchanged. writeToParcel and the protected constructor
 * must keep the same order of the eleven parcelled fields. The two module fields are kept out of
 * the parcel, so they exist only on the instance that first received them.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A travel guide. layout_type 1 is a photo set, 2 a video and 0 anything else. Parcelable because
 * it is handed to X5WebViewActivity and the video page; callers that open a guide build one with
 * source_type 9, the guide id, its content_url and share model.
 */
public class StrategyDto implements Parcelable {
    private int travel_guide_id;
    private int source_type;
    private String content_url;
    private String title;
    private String desc;
    private String tag;
    private List<String> photos;
    /**
     * Stored as a plain int; nothing here rejects a value other than 0, 1 or 2.
     */
    private int layout_type;
    private int browse_count;
    private int review_count;
    private ShareModelDto share_model;
    /** The guide module it belongs to (StrategyActivity's headers); not parcelled. */
    private int modulesub_id;
    /**
     * Also left out of the parcel. Only getters exist for this field and modulesub_id, so this
     * class's methods cannot set them.
     */
    private String module_name;

    public int getModulesub_id() {
        return modulesub_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public int getTravel_guide_id() {
        return travel_guide_id;
    }

    public void setTravel_guide_id(int travel_guide_id) {
        this.travel_guide_id = travel_guide_id;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public int getLayout_type() {
        return layout_type;
    }

    public void setLayout_type(int layout_type) {
        this.layout_type = layout_type;
    }

    public int getBrowse_count() {
        return browse_count;
    }

    public void setBrowse_count(int browse_count) {
        this.browse_count = browse_count;
    }

    public int getReview_count() {
        return review_count;
    }

    public void setReview_count(int review_count) {
        this.review_count = review_count;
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

    /**
     * Writes the fields in the order the constructor reads them. modulesub_id and module_name are
     * skipped, so a copy read back from a parcel has 0 and null for them, for example when a
     * StrategyActivity header is looked up on the received copy.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.travel_guide_id);
        dest.writeInt(this.source_type);
        dest.writeString(this.content_url);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.tag);
        // The list keeps its order; a null photo list comes back as null rather than empty.
        dest.writeStringList(this.photos);
        dest.writeInt(this.layout_type);
        dest.writeInt(this.browse_count);
        dest.writeInt(this.review_count);
        // The nested share model goes last; a null value is written as a null marker and flags are
        // passed on to it.
        dest.writeParcelable(this.share_model, flags);
    }

    public StrategyDto() {
    }

    protected StrategyDto(Parcel in) {
        this.travel_guide_id = in.readInt();
        this.source_type = in.readInt();
        this.content_url = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.tag = in.readString();
        this.photos = in.createStringArrayList();
        this.layout_type = in.readInt();
        this.browse_count = in.readInt();
        this.review_count = in.readInt();
        // Uses ShareModelDto's loader so the parcel can find the class when it rebuilds the nested
        // object.
        this.share_model = in.readParcelable(ShareModelDto.class.getClassLoader());
    }

    public static final Creator<StrategyDto> CREATOR = new Creator<StrategyDto>() {
        @Override
        public StrategyDto createFromParcel(Parcel source) {
            return new StrategyDto(source);
        }

        @Override
        public StrategyDto[] newArray(int size) {
            return new StrategyDto[size];
        }
    };
}

/*
 * Carries one recommendation entry that Gson fills from JSON: a modulesub_id, a name and a photo
 * URL. ShopListDto holds these in its shop_recommends list. The class implements Parcelable only,
 * not Serializable. Parcelling writes the id, name and URL in that order, and the Parcel
 * constructor reads them back the same way.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendDto implements Parcelable {
    /**
     * Declared before the fields, which does not matter to Android. ShopListDto's Parcel
     * constructor passes it to createTypedArrayList to rebuild each entry.
     */
    public static final Creator<RecommendDto> CREATOR = new Creator<RecommendDto>() {
        @Override
        public RecommendDto createFromParcel(Parcel source) {
            return new RecommendDto(source);
        }

        @Override
        public RecommendDto[] newArray(int size) {
            return new RecommendDto[size];
        }
    };
    private int modulesub_id;
    private String name;
    private String photo_url;

    public int getModulesub_id() {
        return modulesub_id;
    }

    public void setModulesub_id(int modulesub_id) {
        this.modulesub_id = modulesub_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.modulesub_id);
        dest.writeString(this.name);
        dest.writeString(this.photo_url);
    }

    public RecommendDto() {
    }

    /**
     * The int is read before the two strings, matching writeToParcel; the two strings would swap
     * silently if their order differed.
     */
    protected RecommendDto(Parcel in) {
        this.modulesub_id = in.readInt();
        this.name = in.readString();
        this.photo_url = in.readString();
    }
}

/*
 * Wraps a list of recommended content items of type DatasDto.DataBean and passes it through a
 * Parcel by handing each item to DataBean's own writeToParcel and CREATOR. The list is returned as
 * stored, and a null list round-trips as null.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DetailRecommendDto implements Parcelable {
    private List<DatasDto.DataBean> commodity_recommends;

    public List<DatasDto.DataBean> getCommodity_recommends() {
        return commodity_recommends;
    }

    public void setCommodity_recommends(List<DatasDto.DataBean> commodity_recommends) {
        this.commodity_recommends = commodity_recommends;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.commodity_recommends);
    }

    public DetailRecommendDto() {
    }

    protected DetailRecommendDto(Parcel in) {
        // DataBean.CREATOR must match the element type written by writeTypedList, since no class
        // names are stored for the entries.
        this.commodity_recommends = in.createTypedArrayList(DatasDto.DataBean.CREATOR);
    }

    public static final Creator<DetailRecommendDto> CREATOR = new Creator<DetailRecommendDto>() {
        @Override
        public DetailRecommendDto createFromParcel(Parcel source) {
            return new DetailRecommendDto(source);
        }

        @Override
        public DetailRecommendDto[] newArray(int size) {
            return new DetailRecommendDto[size];
        }
    };
}

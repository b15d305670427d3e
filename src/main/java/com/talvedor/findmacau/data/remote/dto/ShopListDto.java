/*
 * Wraps a shop list response that Gson fills from JSON: a count, recommendation entries of
 * RecommendDto and shops of ShopDto. Parcelling writes the count, then the two lists as typed
 * lists. The Parcel constructor reads them back in that order with each element type's CREATOR.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopListDto implements Parcelable {
    /**
     * Taken from JSON as given and not recomputed from shops.size().
     */
    private int count;
    private List<RecommendDto> shop_recommends;
    /**
     * Gson fills shops from "shops", "nearby_list" or "list", so one class maps responses that
     * name the list differently. If more than one is present, the key read last wins, and Gson
     * output uses "shops".
     */
    @SerializedName(value = "shops", alternate = {"nearby_list", "list"})
    private List<ShopDto> shops;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<RecommendDto> getShop_recommends() {
        return shop_recommends;
    }

    public void setShop_recommends(List<RecommendDto> shop_recommends) {
        this.shop_recommends = shop_recommends;
    }

    public List<ShopDto> getShops() {
        return shops;
    }

    public void setShops(List<ShopDto> shops) {
        this.shops = shops;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeTypedList(this.shop_recommends);
        dest.writeTypedList(this.shops);
    }

    public ShopListDto() {
    }

    protected ShopListDto(Parcel in) {
        this.count = in.readInt();
        this.shop_recommends = in.createTypedArrayList(RecommendDto.CREATOR);
        this.shops = in.createTypedArrayList(ShopDto.CREATOR);
    }

    public static final Creator<ShopListDto> CREATOR = new Creator<ShopListDto>() {
        @Override
        public ShopListDto createFromParcel(Parcel source) {
            return new ShopListDto(source);
        }

        @Override
        public ShopListDto[] newArray(int size) {
            return new ShopListDto[size];
        }
    };
}

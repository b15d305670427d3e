/*
 * Holds a point of interest's name, address and an AMap LatLonPoint so it can move between
 * components through a Parcel or Java serialization. writeToParcel writes the two strings and then
 * the point, and the Parcel constructor reads them back in that same order.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class PoiSearchDto implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private String poi_name;
    private String poi_address;
    private LatLonPoint latLonPoint;

    public String getPoi_name() {
        return poi_name;
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public String getPoi_address() {
        return poi_address;
    }

    public void setPoi_address(String poi_address) {
        this.poi_address = poi_address;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.poi_name);
        dest.writeString(this.poi_address);
        // The point is written with its class name first, which is why the constructor passes
        // LatLonPoint's loader to readParcelable; a null point is written as a null marker and
        // read back as null.
        dest.writeParcelable(this.latLonPoint, flags);
    }

    public PoiSearchDto() {
    }

    protected PoiSearchDto(Parcel in) {
        this.poi_name = in.readString();
        this.poi_address = in.readString();
        this.latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
    }

    public static final Parcelable.Creator<PoiSearchDto> CREATOR = new Parcelable.Creator<PoiSearchDto>() {
        @Override
        public PoiSearchDto createFromParcel(Parcel source) {
            return new PoiSearchDto(source);
        }

        @Override
        public PoiSearchDto[] newArray(int size) {
            return new PoiSearchDto[size];
        }
    };
}

/*
 * Wraps a single int, way, so it can be passed through a Parcel or through Java serialization;
 * writeToParcel and the Parcel constructor each handle just that one int, so their order cannot
 * drift.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PayWayDto implements Parcelable, Serializable {
    /**
     * Fixed at 1L so serialized copies stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private int way;

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.way);
    }

    public PayWayDto() {
    }

    protected PayWayDto(Parcel in) {
        this.way = in.readInt();
    }

    public static final Parcelable.Creator<PayWayDto> CREATOR = new Parcelable.Creator<PayWayDto>() {
        @Override
        public PayWayDto createFromParcel(Parcel source) {
            return new PayWayDto(source);
        }

        @Override
        public PayWayDto[] newArray(int size) {
            return new PayWayDto[size];
        }
    };
}

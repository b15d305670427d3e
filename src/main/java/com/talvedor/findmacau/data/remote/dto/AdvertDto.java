/*
 * Makes an advert Parcelable with no fields, so it can be put in a Bundle or Intent while carrying
 * no data.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An advert handed to X5WebViewActivity under "parcelable" and carried by LocalMultipleItem.
 * No field of it is read by the present code.
 */
public class AdvertDto implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing. If fields are added, both must
     * gain them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public AdvertDto() {
    }

    protected AdvertDto(Parcel in) {
    }

    public static final Creator<AdvertDto> CREATOR = new Creator<AdvertDto>() {
        @Override
        public AdvertDto createFromParcel(Parcel source) {
            return new AdvertDto(source);
        }

        @Override
        public AdvertDto[] newArray(int size) {
            return new AdvertDto[size];
        }
    };
}

/*
 * A star-level filter choice, an id plus a label, that implements Parcelable by writing the id
 * then the name and reading them back in that same order.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hotel star level filter; id 0 means any. Parcelable because the filter tags hold Parcelables.
 */
public class HotelStarDto implements Parcelable {

    /**
     * 0, the int default, is also what an entry with a missing id reads as, which makes it the any
     * choice.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, id then name, must match the Parcel constructor; swapping them would read the
        // name's data as an int.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public HotelStarDto() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected HotelStarDto(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<HotelStarDto> CREATOR = new Creator<HotelStarDto>() {
        @Override
        public HotelStarDto createFromParcel(Parcel source) {
            return new HotelStarDto(source);
        }

        @Override
        public HotelStarDto[] newArray(int size) {
            return new HotelStarDto[size];
        }
    };
}

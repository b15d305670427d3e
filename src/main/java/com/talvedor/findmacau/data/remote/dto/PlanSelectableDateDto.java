/*
 * Carries a code and a list of date strings, with a Gson annotation mapping JSON onto the list,
 * and can also travel through a Parcel or Java serialization. writeToParcel writes the code and
 * then the list, and the Parcel constructor reads them in that order.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlanSelectableDateDto implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    /**
     * Gson fills dates from a JSON key named either dates or list, so
     * {"code":"A","list":["x","y"]} yields a two-element dates list; when writing JSON, Gson uses
     * the name dates.
     */
    @SerializedName(value = "dates", alternate = {"list"})
    private List<String> dates;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getDates() {
        return dates;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeStringList(this.dates);
    }

    public PlanSelectableDateDto() {
    }

    protected PlanSelectableDateDto(Parcel in) {
        this.code = in.readString();
        // Returns null when a null list was written, and otherwise a new ArrayList holding the
        // strings in their original order.
        this.dates = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PlanSelectableDateDto> CREATOR = new Parcelable.Creator<PlanSelectableDateDto>() {
        @Override
        public PlanSelectableDateDto createFromParcel(Parcel source) {
            return new PlanSelectableDateDto(source);
        }

        @Override
        public PlanSelectableDateDto[] newArray(int size) {
            return new PlanSelectableDateDto[size];
        }
    };
}

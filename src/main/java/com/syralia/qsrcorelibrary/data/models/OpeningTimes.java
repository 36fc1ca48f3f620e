/*
 * Gson fills the seven day strings from JSON. Parcelable lets the object travel between Android
 * components by writing and reading those strings in a fixed order.
 */
package com.syralia.qsrcorelibrary.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A store's opening hours, one display string per day, keyed by the lower-case English day name.
 */
public class OpeningTimes implements Parcelable {

    @SerializedName("monday")
    private String monday;
    @SerializedName("tuesday")
    private String tuesday;
    @SerializedName("wednesday")
    private String wednesday;
    @SerializedName("thursday")
    private String thursday;
    @SerializedName("friday")
    private String friday;
    @SerializedName("saturday")
    private String saturday;
    @SerializedName("sunday")
    private String sunday;

    @Override
    public int describeContents() {
        // No file descriptors are written, so the result is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order Monday to Sunday must match the Parcel constructor below exactly; reordering
        // lines here alone would shift the days.
        dest.writeString(this.monday);
        dest.writeString(this.tuesday);
        dest.writeString(this.wednesday);
        dest.writeString(this.thursday);
        dest.writeString(this.friday);
        dest.writeString(this.saturday);
        dest.writeString(this.sunday);
    }

    protected OpeningTimes(Parcel in) {
        // Reads back in the same order writeToParcel wrote, and null day strings come back as
        // null.
        this.monday = in.readString();
        this.tuesday = in.readString();
        this.wednesday = in.readString();
        this.thursday = in.readString();
        this.friday = in.readString();
        this.saturday = in.readString();
        this.sunday = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<OpeningTimes> CREATOR = new Creator<OpeningTimes>() {
        @Override
        public OpeningTimes createFromParcel(Parcel source) {
            return new OpeningTimes(source);
        }

        @Override
        public OpeningTimes[] newArray(int size) {
            return new OpeningTimes[size];
        }
    };
}

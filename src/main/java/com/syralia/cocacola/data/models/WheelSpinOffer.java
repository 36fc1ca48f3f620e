/*
 * Represents one wheel-spin outcome: an id, short and long descriptions and a winner flag. Gson
 * fills it from JSON through the public no-arg constructor, and Parcelable carries it between
 * Android components. There are no setters, so values come only from those two paths.
 */
package com.syralia.cocacola.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WheelSpinOffer implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("short_description")
    private String shortDescription;

    @SerializedName("long_description")
    private String longDescription;

    /**
     * An int, not a boolean; the isWinner() accessor returns it unchanged and leaves callers to
     * interpret the number.
     */
    @SerializedName("is_winner")
    private int isWinner;


    public WheelSpinOffer(){

    }


    public int getId() {
        return id;
    }

    public int isWinner ()
    {
        return isWinner;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public static final Creator<WheelSpinOffer> CREATOR = new Creator<WheelSpinOffer>() {
        @Override
        public WheelSpinOffer createFromParcel(Parcel in) {
            return new WheelSpinOffer(in);
        }

        @Override
        public WheelSpinOffer[] newArray(int size) {
            return new WheelSpinOffer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as int, two strings, int; WheelSpinOffer(Parcel) reads the same sequence back.
        dest.writeInt(id);
        dest.writeString(shortDescription);
        dest.writeString(longDescription);
        dest.writeInt(isWinner);
    }

    protected WheelSpinOffer(Parcel in) {
        id=in.readInt();
        shortDescription = in.readString();
        longDescription = in.readString();
        isWinner=in.readInt();
    }
}

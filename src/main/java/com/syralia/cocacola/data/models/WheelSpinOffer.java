package com.syralia.cocacola.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import c.g.c.a.c_2;

/**
 * Wheel spin offer entry that implements Parcelable.
 */
public class WheelSpinOffer implements Parcelable {

    @c_2("id")
    private int id;

    @c_2("short_description")
    private String shortDescription;

    @c_2("long_description")
    private String longDescription;

    /**
     * Stored as an int, not a boolean, and isWinner() returns this raw int value.
     */
    @c_2("is_winner")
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

    /**
     * Writes int, string, string, int in that order. WheelSpinOffer(Parcel) must read the same
     * order and types, or every later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

/*
 * Wraps a single JukeboxDetails that Gson reads from the JSON key aData. It becomes Parcelable by
 * delegating to JukeboxDetails's own parcel code. The public no-argument constructor gives an
 * empty instance whose details are null.
 */
package com.syralia.cocacola.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Jukebox implements Parcelable {

    @SerializedName("aData")
    JukeboxDetails jukeboxDetails;

    public Jukebox(){

    }

    public JukeboxDetails getJukeboxDetails() {
        return jukeboxDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.jukeboxDetails, flags);
    }

    protected Jukebox(Parcel in) {
        // A null jukeboxDetails written by writeToParcel is read back here as null.
        this.jukeboxDetails = in.readParcelable(JukeboxDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<Jukebox> CREATOR = new Parcelable.Creator<Jukebox>() {
        public Jukebox createFromParcel(Parcel source) {
            return new Jukebox(source);
        }

        public Jukebox[] newArray(int size) {
            return new Jukebox[size];
        }
    };
}

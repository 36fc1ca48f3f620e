/*
 * Describes a jukebox venue (name, street address, user count, status) plus the song now playing
 * and the queued songs. Gson fills it from the SerializedName keys. Only the two song accessors
 * are exposed as getters. It is Parcelable, so writeToParcel and the Parcel constructor must keep
 * the same field order, and Song must be Parcelable with a CREATOR.
 */
package com.syralia.cocacola.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JukeboxDetails implements Parcelable {
    @SerializedName("sVenueName")
    private String venueName;
    @SerializedName("sStreet")
    private String street;
    @SerializedName("sCity")
    private String city;
    @SerializedName("sState")
    private String state;
    @SerializedName("sZip")
    private String zip;
    @SerializedName("iUsers")
    private int users;
    @SerializedName("iStatus")
    private String status;
    @SerializedName("aNowPlaying")
    private Song songPlayingNow;
    /**
     * Declared as a concrete ArrayList because createTypedArrayList returns one. A null queue
     * round-trips as null.
     */
    @SerializedName("aQueue")
    private ArrayList<Song> queuedSongs;

    public JukeboxDetails(){

    }

    public ArrayList<Song> getQueuedSongs() {
        return queuedSongs;
    }

    public Song getSongPlayingNow() {
        return songPlayingNow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.venueName);
        dest.writeString(this.street);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.zip);
        dest.writeInt(this.users);
        dest.writeString(this.status);
        dest.writeParcelable(this.songPlayingNow, flags);
        // writeTypedList writes a count and then each Song without its class name. Reading it back
        // therefore needs Song.CREATOR rather than a class loader, and the list must hold only
        // Song instances.
        dest.writeTypedList(this.queuedSongs);
    }

    protected JukeboxDetails(Parcel in) {
        this.venueName = in.readString();
        this.street = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.zip = in.readString();
        this.users = in.readInt();
        this.status = in.readString();
        this.songPlayingNow = in.readParcelable(Song.class.getClassLoader());
        // Paired with writeTypedList above: an empty queue comes back as an empty list, and a null
        // queue comes back as null.
        this.queuedSongs = in.createTypedArrayList(Song.CREATOR);
    }

    public static final Parcelable.Creator<JukeboxDetails> CREATOR = new Parcelable.Creator<JukeboxDetails>() {
        @Override
        public JukeboxDetails createFromParcel(Parcel source) {
            return new JukeboxDetails(source);
        }

        @Override
        public JukeboxDetails[] newArray(int size) {
            return new JukeboxDetails[size];
        }
    };
}

package com.syralia.cocacola.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import c.g.c.a.c_2;

import java.util.ArrayList;

/**
 * Jukebox venue state: address, user count, status, the current song and the queue.
 */
public class JukeboxDetails implements Parcelable {
    @c_2("sVenueName")
    private String venueName;
    @c_2("sStreet")
    private String street;
    @c_2("sCity")
    private String city;
    @c_2("sState")
    private String state;
    @c_2("sZip")
    private String zip;
    @c_2("iUsers")
    private int users;
    /**
     * status is a String but users is an int. writeString/readString and writeInt/readInt must
     * keep matching these types.
     */
    @c_2("iStatus")
    private String status;
    @c_2("aNowPlaying")
    private Song songPlayingNow;
    @c_2("aQueue")
    private ArrayList<Song> queuedSongs;

    public JukeboxDetails(){

    }

    /**
     * Returns the field itself, so a change a caller makes to the list also changes this object.
     */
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
        // writeTypedList marks a null list, and createTypedArrayList returns null for it. A null
        // queue therefore comes back null, not empty.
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

/*
 * Models a song pick with artist, title, artwork, submitting user, and like and dislike counts.
 * Gson fills it from the annotated keys, and it travels between Android components as a
 * Parcelable. Only the two counts can change after creation, through their setters. writeToParcel
 * and the Parcel constructor must keep the same field order so a song survives the round trip.
 */
package com.syralia.cocacola.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Song implements Parcelable {

    /**
     * Read from the "idPick" key, not "id".
     */
    @SerializedName("idPick")
    private String id;

    @SerializedName("sArtist")
    private String artist;

    @SerializedName("sSong")
    private String song;

    @SerializedName("sArtwork")
    private String artwork;

    @SerializedName("sUser")
    private String user;

    @SerializedName("sUserImage")
    private String userImage;

    @SerializedName("iLikes")
    private int likes=0;

    @SerializedName("iDislikes")
    private int dislikes=0;


    /**
     * Gives Gson a constructor to call, so the field initializers for likes and dislikes run
     * before JSON values are applied.
     */
    public Song(){

    }

    public String getArtist ()
    {
        return artist;
    }


    public String getArtwork() {
        return artwork;
    }


    public int getDislikes() {
        return dislikes;
    }


    public String getId() {
        return id;
    }


    public int getLikes() {
        return likes;
    }

    public String getSong ()
    {
        return song;
    }

    public String getUser() {
        return user;
    }

    public String getUserImage ()
    {
        return userImage;
    }


    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings then two ints; Song(Parcel) reads them back in this exact order, and any
        // reordering shifts every later field.
        dest.writeString(id);
        dest.writeString(artist);
        dest.writeString(song);
        dest.writeString(artwork);
        dest.writeString(user);
        dest.writeString(userImage);
        dest.writeInt(likes);
        dest.writeInt(dislikes);
    }

    /**
     * Mirrors writeToParcel field by field; readString() gives back null wherever a null was
     * written.
     */
    protected Song(Parcel in) {
        id=in.readString();
        artist = in.readString();
        song = in.readString();
        artwork = in.readString();
        user = in.readString();
        userImage=in.readString();
        likes=in.readInt();
        dislikes=in.readInt();
    }
}

/*
 * Describes an offer card: title, image and action links, terms text with a has-terms flag,
 * modification time, identifier and a display view type. Gson fills it from JSON, the Builder
 * makes instances in code, and Parcelable carries it between Android components. Only title and
 * viewType can change after creation. The Builder covers every field except identifier, so an
 * offer made by build() has a null identifier.
 */
package com.syralia.cocacola.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpecialOffer implements Parcelable {

    /**
     * Filled from the JSON "position" key; getId() returns this value.
     */
    @SerializedName("position")
    private int id;

    @SerializedName("action_url")
    private String url;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("title")
    private String title;

    @SerializedName("terms")
    private String tAndC;

    /**
     * Kept as an int; the class itself places no limit on its values.
     */
    @SerializedName("has_terms")
    private int hasTerms=0;

    @SerializedName("modified_time")
    private String modifiedTime;

    /**
     * Has no SerializedName, so Gson uses the field name "viewType" as its key; in code it is set
     * through setViewType or the Builder.
     */
    private int viewType;

    @SerializedName("identifier")
    private String identifier;

    public int getHasTerms() {
        return hasTerms;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Named after the tAndC field; returns the text read from the "terms" key.
     */
    public String gettAndC() {
        return tAndC;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Android calls createFromParcel to rebuild an offer from a Parcel and newArray to size arrays
     * of offers.
     */
    public static final Creator<SpecialOffer> CREATOR = new Creator<SpecialOffer>() {
        @Override
        public SpecialOffer createFromParcel(Parcel in) {
            return new SpecialOffer(in);
        }

        @Override
        public SpecialOffer[] newArray(int size) {
            return new SpecialOffer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes an int id, four strings, int hasTerms, string modifiedTime, int viewType, then string
     * identifier.
     * SpecialOffer(Parcel) must read the same order and types, or every later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(tAndC);
        dest.writeInt(hasTerms);
        dest.writeString(modifiedTime);
        dest.writeInt(viewType);
        dest.writeString(identifier);
    }

    /**
     * Sets eight of the nine fields; identifier is not in the Builder and so stays null.
     */
    private SpecialOffer(Builder builder) {
        id = builder.id;
        url = builder.url;
        imageUrl = builder.imageUrl;
        title = builder.title;
        tAndC = builder.tAndC;
        hasTerms = builder.hasTerms;
        modifiedTime = builder.modifiedTime;
        viewType = builder.viewType;
    }

    /**
     * Unlike the Builder constructor, this one restores identifier, so an offer keeps its
     * identifier through a parcel round trip.
     */
    protected SpecialOffer(Parcel in) {
        id = in.readInt();
        url = in.readString();
        imageUrl = in.readString();
        title = in.readString();
        tAndC = in.readString();
        hasTerms = in.readInt();
        modifiedTime = in.readString();
        viewType = in.readInt();
        identifier = in.readString();
    }

    /**
     * Defaults are 0 for the int fields and null for the strings; hasTerms ends up 0 unless
     * hasTerms(...) is called, which matches the field's own initializer.
     */
    public static final class Builder {
        private int id;
        private String url;
        private String imageUrl;
        private String title;
        private String tAndC;
        private int hasTerms;
        private String modifiedTime;
        private int viewType;

        public Builder() {
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder imageUrl(String val) {
            imageUrl = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder tAndC(String val) {
            tAndC = val;
            return this;
        }

        public Builder hasTerms(int val) {
            hasTerms = val;
            return this;
        }

        public Builder modifiedTime(String val) {
            modifiedTime = val;
            return this;
        }

        public Builder viewType(int val) {
            viewType = val;
            return this;
        }

        public SpecialOffer build() {
            return new SpecialOffer(this);
        }
    }
}

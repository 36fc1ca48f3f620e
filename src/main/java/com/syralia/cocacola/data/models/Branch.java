/*
 * Holds one store's details (company, manager, numeric store id, name, address, phone,
 * coordinates, distance, opening times and a rockbot API key). Gson fills it from JSON, using the
 * SerializedName keys where they are given, or the fluent Builder creates it. Apart from
 * setDistanceFromLocation, the object is read-only after creation. It is Parcelable so it can move
 * between Android components. writeToParcel and the Parcel constructor must handle the thirteen
 * fields in the same order, and the nested OpeningTimes must itself be Parcelable.
 */
package com.syralia.cocacola.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Branch implements Parcelable {

    private String company;
    private String manager;
    /**
     * Read from the JSON key storeId. Because it is an int, an absent key or an unset builder
     * value leaves it at 0.
     */
    @SerializedName("storeId")
    private int store;
    @SerializedName("store_name")
    private String storeName;
    private String address;
    private String city;
    private String zip;
    @SerializedName("phone")
    private String telephone;
    /**
     * Boxed Double, so a missing coordinate stays null instead of becoming 0.0. The parcel code
     * below keeps that null.
     */
    private Double lat;
    private Double lng;
    @SerializedName("distance")
    private Double distanceFromLocation;
    private OpeningTimes openingTimes;
    @SerializedName("rockbotApiKey")
    private String rockbotApiKey;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public Double getDistanceFromLocation() {
        return distanceFromLocation;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getManager() {
        return manager;
    }

    public OpeningTimes getOpeningTimes() {
        return openingTimes;
    }

    public String getRockbotApiKey() {
        return rockbotApiKey;
    }

    public int getStore() {
        return store;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getZip() {
        return zip;
    }

    public void setDistanceFromLocation(Double distanceFromLocation) {
        this.distanceFromLocation = distanceFromLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor, which reads the same fields in
        // the same sequence. Adding, removing or reordering a field here without mirroring it
        // there shifts every later read.
        dest.writeString(this.company);
        dest.writeString(this.manager);
        dest.writeInt(this.store);
        dest.writeString(this.storeName);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.zip);
        dest.writeString(this.telephone);
        // writeValue tags each value with its type, so a null Double round-trips as null. A
        // writeDouble call would fail on unboxing a null.
        dest.writeValue(this.lat);
        dest.writeValue(this.lng);
        dest.writeValue(this.distanceFromLocation);
        // Passes the flags through to the nested OpeningTimes. A null openingTimes is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.openingTimes, flags);
        dest.writeString(this.rockbotApiKey);
    }

    /**
     * Copies every builder field into this object, so later calls on the same builder do not
     * change this Branch.
     */
    private Branch(Builder builder) {
        company = builder.company;
        manager = builder.manager;
        store = builder.store;
        storeName = builder.storeName;
        address = builder.address;
        city = builder.city;
        zip = builder.zip;
        telephone = builder.telephone;
        lat = builder.lat;
        lng = builder.lng;
        distanceFromLocation = builder.distanceFromLocation;
        openingTimes = builder.openingTimes;
        rockbotApiKey = builder.rockbotApiKey;
    }

    /**
     * Mirror of writeToParcel, reached through CREATOR when Android rebuilds a Branch from a
     * Parcel.
     */
    protected Branch(Parcel in) {
        this.company = in.readString();
        this.manager = in.readString();
        this.store = in.readInt();
        this.storeName = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.zip = in.readString();
        this.telephone = in.readString();
        // The cast holds because writeValue stored either a Double or null in this slot.
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
        this.distanceFromLocation = (Double) in.readValue(Double.class.getClassLoader());
        // Uses OpeningTimes's class loader so the nested Parcelable's class can be found during
        // unmarshalling.
        this.openingTimes = in.readParcelable(OpeningTimes.class.getClassLoader());
        this.rockbotApiKey = in.readString();
    }

    /**
     * Android requires a public static field named CREATOR on every Parcelable and looks it up by
     * reflection.
     */
    public static final Parcelable.Creator<Branch> CREATOR = new Parcelable.Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel source) {
            return new Branch(source);
        }

        @Override
        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };

    /**
     * Fluent builder where each setter stores one value and returns this for chaining. build()
     * accepts any subset of values: unset strings and Doubles stay null and store stays 0.
     * Example: new Branch.Builder().store(12).storeName(n).build() gives a Branch with store 12,
     * name n and a null lat.
     */
    public static final class Builder {
        private String company;
        private String manager;
        private int store;
        private String storeName;
        private String address;
        private String city;
        private String zip;
        private String telephone;
        private Double lat;
        private Double lng;
        private Double distanceFromLocation;
        private OpeningTimes openingTimes;
        private String rockbotApiKey;

        public Builder() {
        }

        public Builder company(String company) {
            this.company = company;
            return this;
        }

        public Builder manager(String manager) {
            this.manager = manager;
            return this;
        }

        public Builder store(int store) {
            this.store = store;
            return this;
        }


        public Builder storeName(String storeName) {
            this.storeName = storeName;
            return this;
        }

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder zip(String zip) {
            this.zip = zip;
            return this;
        }

        public Builder telephone(String telephone) {
            this.telephone = telephone;
            return this;
        }

        public Builder lat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder lng(Double lng) {
            this.lng = lng;
            return this;
        }

        public Builder distanceFromLocation(Double distanceFromLocation) {
            this.distanceFromLocation = distanceFromLocation;
            return this;
        }

        public Builder openingTimes(OpeningTimes openingTimes) {
            this.openingTimes = openingTimes;
            return this;
        }

        public Builder rockbotApiKey(String rockbotApiKey) {
            this.rockbotApiKey = rockbotApiKey;
            return this;
        }

        /**
         * Creates a new Branch from the current values on every call, so one builder can produce
         * several independent branches.
         */
        public Branch build() {
            return new Branch(this);
        }
    }
}

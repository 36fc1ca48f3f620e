/*
 * Holds one branch's details as read from JSON through Gson's SerializedName keys: company,
 * manager, store number, name, postal address, phone, coordinates, distance, opening times and a
 * Rockbot API key. Instances come from JSON, from the nested Builder, or from a Parcel, and all
 * three paths fill the same thirteen fields. The class exposes only getters, so nothing outside it
 * changes those fields after construction. writeToParcel and the Parcel constructor must handle
 * the fields in identical order, so a field added to one has to be added to the other at the same
 * position.
 */
package com.syralia.qsrcorelibrary.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Branch implements Parcelable {

    @SerializedName("company")
    private String company;
    @SerializedName("manager")
    private String manager;
    /**
     * The JSON key storeId fills the int field store. A missing key leaves it at 0, so 0 cannot be
     * told apart from an absent store number.
     */
    @SerializedName("storeId")
    private int store;
    @SerializedName("store_name")
    private String storeName;
    @SerializedName("address")
    private String address;
    @SerializedName("city")
    private String city;
    @SerializedName("zip")
    private String zip;
    @SerializedName("phone")
    private String telephone;

    /**
     * Because these are boxed Doubles, a missing JSON value leaves them null rather than 0.0.
     * Unboxing a null throws NullPointerException, so callers must check before using them as
     * numbers.
     */
    @SerializedName("lat")
    private Double lat;
    @SerializedName("lng")
    private Double lng;
    @SerializedName("distance")
    private Double distanceFromLocation;

    @SerializedName("openingTimes")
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

    /**
     * Android looks up this static CREATOR field to rebuild Branch objects and arrays when a
     * Parcel is read back. It delegates to the Parcel constructor.
     */
    public static final Creator<Branch> CREATOR = new Creator<Branch>() {
        @Override
        public Branch createFromParcel(Parcel in) {
            return new Branch(in);
        }

        @Override
        public Branch[] newArray(int size) {
            return new Branch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(company);
        dest.writeString(manager);
        dest.writeInt(store);
        dest.writeString(storeName);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(zip);
        dest.writeString(telephone);
        dest.writeValue(lat);
        dest.writeValue(lng);
        dest.writeValue(distanceFromLocation);
        dest.writeParcelable(openingTimes, flags);
        dest.writeString(rockbotApiKey);
    }

    /**
     * Copies every builder field as it is, with no check or default. Builder strings and Doubles
     * that were never set stay null, and store stays 0.
     */
    private Branch(Builder builder) {
        this.company = builder.company;
        this.manager = builder.manager;
        this.store = builder.store;
        this.storeName = builder.storeName;
        this.address = builder.address;
        this.city = builder.city;
        this.zip = builder.zip;
        this.telephone = builder.telephone;
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.distanceFromLocation = builder.distanceFromLocation;
        this.openingTimes = builder.openingTimes;
        this.rockbotApiKey = builder.rockbotApiKey;
    }

    /**
     * Reads in exactly the writeToParcel order: company, manager, store, storeName, address, city,
     * zip, telephone, lat, lng, distance, openingTimes, rockbotApiKey. readValue returns null
     * where a null Double was written, and openingTimes is resolved through OpeningTimes' class
     * loader.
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
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
        this.distanceFromLocation = (Double) in.readValue(Double.class.getClassLoader());
        this.openingTimes = in.readParcelable(OpeningTimes.class.getClassLoader());
        this.rockbotApiKey = in.readString();
    }

    /**
     * Each setter stores its argument and returns this, so calls chain. build can be called more
     * than once, and each call yields a new Branch from the current values.
     */
    public final static class Builder {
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

        public Branch build() {
            return new Branch(this);
        }
    }

}

/*
 * Collects a user's rating, message, phone and nearby beacon minor into a JSON body for Gson.
 * Unlike most request models here, it stores values through public setters, which the private
 * constructor also calls, so an object made by build() can still be changed afterwards. Its keys
 * "userId" and "beaconMinor" are camelCase, not snake_case.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestFeedback {

    @SerializedName("rating")
    private int rating;

    @SerializedName("message")
    private String message;

    @SerializedName("userId")
    private String userId;

    /**
     * Serialized as "beaconMinor"; the field name differs from the key, so renaming the field
     * leaves the JSON unchanged.
     */
    @SerializedName("beaconMinor")
    private int nearbyBeaconMinor;

    @SerializedName("phone")
    private String phone;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNearbyBeaconMinor(int nearbyBeaconMinor) {
        this.nearbyBeaconMinor = nearbyBeaconMinor;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Goes through the setters, so any logic later added to a setter also runs during build.
     */
    private RequestFeedback(Builder builder) {
        setRating(builder.rating);
        setMessage(builder.message);
        setUserId(builder.userId);
        setNearbyBeaconMinor(builder.nearbyBeaconMinor);
        setPhone(builder.phone);
    }


    public static final class Builder {
        private int rating;
        private String message;
        private String userId;
        private int nearbyBeaconMinor;
        private String phone;

        public Builder() {
        }

        public Builder rating(int val) {
            rating = val;
            return this;
        }

        public Builder message(String val) {
            message = val;
            return this;
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder nearbyBeaconMinor(int val) {
            nearbyBeaconMinor = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public RequestFeedback build() {
            return new RequestFeedback(this);
        }
    }
}

/*
 * Packs a user's position and the time it was sent into a Gson request body that cannot change
 * after build, filled only through the Builder.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestLocation {

    @SerializedName("user_id")
    private String userId;

    /**
     * A boxed Double rather than a double, so an unset coordinate stays null and, with Gson's
     * default settings, is omitted from the JSON instead of being sent as 0.0.
     */
    @SerializedName("lat")
    private Double lat;

    @SerializedName("lng")
    private Double lng;

    @SerializedName("time_sent")
    private String timeSent;


    private RequestLocation(Builder builder) {
        userId=builder.userId;
        lat = builder.lat;
        lng = builder.lng;
        timeSent = builder.timeSent;

    }


    /**
     * Its setters match the fields one for one; build() copies them into a new request.
     */
    public static final class Builder {
        private String userId;
        private Double lat;
        private Double lng;
        private String timeSent;

        public Builder() {
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }
        public Builder lat(Double val) {
            lat = val;
            return this;
        }

        public Builder lng(Double val) {
            lng = val;
            return this;
        }

        public Builder timeSent(String val) {
            timeSent = val;
            return this;
        }


        public RequestLocation build() {
            return new RequestLocation(this);
        }
    }
}

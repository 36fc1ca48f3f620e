/*
 * Request body reporting a user's position: user id, latitude, longitude and a sent-time string,
 * serialized as user_id, lat, lng and time_sent. It is built through the nested Builder.
 */
package com.syralia.qsrcorelibrary.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestLocation {
    @SerializedName("user_id")
    private String user_id;
    /**
     * lat and lng are boxed Doubles. When the builder leaves them unset they are null, and Gson by
     * default omits them from the JSON rather than sending 0.0.
     */
    @SerializedName("lat")
    private Double lat;
    @SerializedName("lng")
    private Double lng;
    @SerializedName("time_sent")
    private String timeSent;

    private RequestLocation(Builder builder) {
        this.user_id = builder.user_id;
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.timeSent = builder.timeSent;
    }


    public final static class Builder {
        private String user_id;
        private Double lat;
        private Double lng;
        private String timeSent;

        public Builder() {
        }

        /**
         * The builder method is named userId, while the field and the JSON key use user_id.
         */
        public Builder userId(String user_id) {
            this.user_id = user_id;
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

        public Builder timeSent(String timeSent) {
            this.timeSent = timeSent;
            return this;
        }

        public RequestLocation build() {
            return new RequestLocation(this);
        }
    }
}

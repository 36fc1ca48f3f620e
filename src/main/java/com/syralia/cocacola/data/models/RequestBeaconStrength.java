/*
 * Holds one signal-strength reading for a beacon, built once through the nested Builder and then
 * left for Gson to write as JSON under the snake_case keys in the annotations. The class has no
 * getters or setters, so its values are fixed at build() and only leave the object through
 * serialization.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestBeaconStrength {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("rssi")
    private double rssi;
    @SerializedName("beacon_id")
    private int beaconId;
    @SerializedName("os")
    private String oS;

    /**
     * Copies every builder field, so later calls on the same builder do not change an already
     * built object.
     */
    private RequestBeaconStrength(Builder builder) {
        userId = builder.userId;
        dateTime = builder.dateTime;
        rssi = builder.rssi;
        beaconId = builder.beaconId;
        oS = builder.oS;
    }


    public static final class Builder {
        private String userId;
        private String dateTime;
        private double rssi;
        private int beaconId;
        private String oS;

        public Builder() {
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder dateTime(String val) {
            dateTime = val;
            return this;
        }

        public Builder rssi(double val) {
            rssi = val;
            return this;
        }

        public Builder beaconId(int val) {
            beaconId = val;
            return this;
        }

        public Builder oS(String val) {
            oS = val;
            return this;
        }

        public RequestBeaconStrength build() {
            return new RequestBeaconStrength(this);
        }
    }
}

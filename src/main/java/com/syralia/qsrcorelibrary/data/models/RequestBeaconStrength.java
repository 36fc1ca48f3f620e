/*
 * Request body reporting a signal-strength reading: user id, date-time string, rssi, beacon id and
 * OS, serialized under the annotated keys. Objects are made through the nested Builder because the
 * constructor is private, and each builder value is copied unchanged.
 */
package com.syralia.qsrcorelibrary.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestBeaconStrength {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("date_time")
    private String dateTime;
    /**
     * rssi and beaconId are primitives. If the builder never sets them they serialize as 0,
     * whereas unset strings are null and, under Gson's default, left out of the JSON.
     */
    @SerializedName("rssi")
    private double rssi;
    @SerializedName("beacon_id")
    private int beaconId;
    @SerializedName("os")
    private String oS;

    private RequestBeaconStrength(Builder builder) {
        this.userId = builder.userId;
        this.dateTime = builder.dateTime;
        this.rssi = builder.rssi;
        this.beaconId = builder.beaconId;
        this.oS = builder.oS;
    }


    public final static class Builder {
        private String userId;
        private String dateTime;
        private double rssi;
        private int beaconId;
        private String oS;

        public Builder() {
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder dateTime(String dateTime) {
            this.dateTime = dateTime;
            return this;
        }

        public Builder rssi(double rssi) {
            this.rssi = rssi;
            return this;
        }

        public Builder beaconId(int beaconId) {
            this.beaconId = beaconId;
            return this;
        }

        public Builder oS(String oS) {
            this.oS = oS;
            return this;
        }

        public RequestBeaconStrength build() {
            return new RequestBeaconStrength(this);
        }
    }
}

/*
 * Carries one recorded app event, with its type, the time it was recorded and the os, as a JSON
 * body that cannot change after it is built. Values are set only through the Builder chain and are
 * read only by Gson serialization under the annotated keys.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestEvent {

    @SerializedName("firebase_id")
    private String firebaseId;

    @SerializedName("datetime_recorded")
    private String dateTimeRecorded;

    @SerializedName("app_event_type")
    private String appEventType;

    @SerializedName("app_event")
    private String appEvent;

    @SerializedName("os")
    private String os;

    /**
     * Builder strings that were never set stay null; with Gson's default settings, null fields are
     * left out of the JSON rather than sent as null.
     */
    private RequestEvent(Builder builder) {
        firebaseId=builder.firebaseId;
        dateTimeRecorded = builder.dateTimeRecorded;
        appEventType = builder.appEventType;
        appEvent = builder.appEvent;
        os = builder.os;
    }

    public static final class Builder {
        private String firebaseId;
        private String dateTimeRecorded;
        private String appEventType;
        private String appEvent;
        private String os;

        public Builder() {
        }

        public Builder firebaseId(String val) {
            firebaseId = val;
            return this;
        }
        public Builder dateTimeRecorded(String val) {
            dateTimeRecorded = val;
            return this;
        }

        public Builder appEventType(String val) {
            appEventType = val;
            return this;
        }

        public Builder appEvent(String val) {
            appEvent = val;
            return this;
        }

        public Builder os(String val) {
            os = val;
            return this;
        }

        /**
         * Each build() call makes a new object from the builder's current values, so one builder
         * can produce several events.
         */
        public RequestEvent build() {
            return new RequestEvent(this);
        }
    }
}

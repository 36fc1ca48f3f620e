/*
 * Request body describing an app event: Firebase id, a recorded date-time string, event type,
 * event value and OS, serialized under firebase_id, datetime_recorded, app_event_type, app_event
 * and os. The private constructor copies each Builder field unchanged, with no formatting or
 * validation. The date-time is sent exactly as the caller formatted it, and any field not set on
 * the builder stays null.
 */
package com.syralia.qsrcorelibrary.data.models;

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

    private RequestEvent(Builder builder) {
        this.firebaseId = builder.firebaseId;
        this.dateTimeRecorded = builder.dateTimeRecorded;
        this.appEventType = builder.appEventType;
        this.appEvent = builder.appEvent;
        this.os = builder.os;
    }


    /**
     * Each chained call overwrites one field and returns this, so calling a setter twice keeps the
     * last value.
     */
    public final static class Builder {

        private String firebaseId;
        private String dateTimeRecorded;
        private String appEventType;
        private String appEvent;
        private String os;

        public Builder() {
        }

        public Builder firebaseId(String firebaseId) {
            this.firebaseId = firebaseId;
            return this;
        }

        public Builder dateTimeRecorded(String dateTimeRecorded) {
            this.dateTimeRecorded = dateTimeRecorded;
            return this;
        }

        public Builder appEventType(String appEventType) {
            this.appEventType = appEventType;
            return this;
        }

        public Builder appEvent(String appEvent) {
            this.appEvent = appEvent;
            return this;
        }

        public Builder os(String os) {
            this.os = os;
            return this;
        }

        public RequestEvent build() {
            return new RequestEvent(this);
        }
    }
}

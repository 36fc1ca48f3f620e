/*
 * Records that a user viewed a notification, by its message title and a viewed-on time string, as
 * a JSON body built through the Builder that cannot change afterwards.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestNotificationOfferClaimed {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("message_title")
    private String messageTitle;

    /**
     * A plain string; no date format is checked here, so whatever format the caller used is what
     * gets sent.
     */
    @SerializedName("viewed_on")
    private String viewedOn;


    private RequestNotificationOfferClaimed(Builder builder) {
        userId=builder.userId;
        messageTitle = builder.messageTitle;
        viewedOn = builder.viewedOn;

    }


    public static final class Builder {
        private String userId;
        private String messageTitle;
        private String viewedOn;

        public Builder() {
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }
        public Builder messageTitle(String val) {
            messageTitle = val;
            return this;
        }

        public Builder viewedOn(String val) {
            viewedOn = val;
            return this;
        }


        /**
         * Fields never set on the builder reach the request as null.
         */
        public RequestNotificationOfferClaimed build() {
            return new RequestNotificationOfferClaimed(this);
        }
    }
}

/*
 * Request body for Gson serialization that carries a user id, a message id and two beacon numbers
 * under the keys user_id, message_id, major and beacon_minor. It can only be created through the
 * Builder and has no getters, so it exists only to be serialized.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class MessageViewedRequest {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("message_id")
    private int messageId;
    @SerializedName("major")
    private int major;
    /**
     * Serialized under beacon_minor, even though the field and the builder method are named
     * beaconId.
     */
    @SerializedName("beacon_minor")
    private int beaconId;

    private MessageViewedRequest(Builder builder) {
        userId = builder.userId;
        messageId = builder.messageId;
        major = builder.major;
        beaconId = builder.beaconId;
    }

    public static final class Builder {
        private String userId;
        private int messageId;
        private int major;
        private int beaconId;

        public Builder() {
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder messageId(int val) {
            messageId = val;
            return this;
        }

        public Builder major(int val) {
            major = val;
            return this;
        }

        public Builder beaconId(int val) {
            beaconId = val;
            return this;
        }

        public MessageViewedRequest build() {
            return new MessageViewedRequest(this);
        }
    }
}

package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying the user id and Firebase token. It has no getters.
 */
public class RequestAppOpened {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("firebase_token")
    private String firebase_token;

    /**
     * A token never set through Builder.userId stays null.
     */
    private RequestAppOpened(Builder builder) {
        userId = builder.userId;
        firebase_token = builder.firebase_token;
    }

    public static final class Builder {
        private String userId;
        private String firebase_token;

        public Builder() {
        }

        // Sets both the user id and the Firebase token
        public Builder userId(String val, String firebase_token) {
            userId = val;
            this.firebase_token = firebase_token;
            return this;
        }

        public RequestAppOpened build() {
            return new RequestAppOpened(this);
        }
    }
}

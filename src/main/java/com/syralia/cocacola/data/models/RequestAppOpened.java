/*
 * Request body for Gson serialization that carries a user id and a Firebase token under user_id
 * and firebase_token. It has no getters and can only be created through its Builder.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestAppOpened {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("firebase_token")
    private String firebaseToken;

    private RequestAppOpened(Builder builder) {
        userId = builder.userId;
        firebaseToken = builder.firebaseToken;
    }

    public static final class Builder {
        private String userId;
        private String firebaseToken;

        public Builder() {
        }

        // Sets both the user id and the Firebase token
        public Builder userId(String val, String firebaseToken) {
            userId = val;
            this.firebaseToken = firebaseToken;
            return this;
        }

        /**
         * If userId was never called, both fields stay null in the built request.
         */
        public RequestAppOpened build() {
            return new RequestAppOpened(this);
        }
    }
}

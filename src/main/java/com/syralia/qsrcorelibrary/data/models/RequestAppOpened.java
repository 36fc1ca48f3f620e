/*
 * Request body carrying a user id and a Firebase token, built with the nested Builder and
 * serialized under user_id and firebase_token. Having no getters, its fields are read through
 * reflection-based serialization. Builder values left unset stay null.
 */
package com.syralia.qsrcorelibrary.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestAppOpened {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("firebase_token")
    private String firebaseToken;

    private RequestAppOpened(Builder builder) {
        this.userId = builder.userId;
        this.firebaseToken = builder.firebaseToken;
    }


    public final static class Builder {
        private String userId;
        private String firebaseToken;

        public Builder() {
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder firebaseToken(String firebaseToken) {
            this.firebaseToken = firebaseToken;
            return this;
        }

        public RequestAppOpened build() {
            return new RequestAppOpened(this);
        }
    }
}

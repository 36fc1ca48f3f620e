/*
 * Identifies a user and platform for a top-score query; the Builder sets both values, the private
 * constructor copies them, and Gson writes them as "user_id" and "platform".
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestMyTopScore {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("platform")
    private String platform;


    private RequestMyTopScore(Builder builder) {
        userId=builder.userId;
        platform = builder.platform;
    }


    public static final class Builder {
        private String userId;
        private String platform;

        public Builder() {
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }
        public Builder platform(String val) {
            platform = val;
            return this;
        }

        /**
         * Either value left unset is null in the built request.
         */
        public RequestMyTopScore build() {
            return new RequestMyTopScore(this);
        }
    }
}

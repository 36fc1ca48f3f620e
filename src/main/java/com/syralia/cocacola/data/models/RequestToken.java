/*
 * Pairs a client id with a token string in a body that Gson writes as "client_id" and "token";
 * values arrive only through the Builder.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestToken {

    /**
     * Defaults to 0 when the builder's clientId(...) is never called.
     */
    @SerializedName("client_id")
    private int clientId;

    @SerializedName("token")
    private String token;

    private RequestToken(Builder builder) {
        clientId = builder.clientId;
        token = builder.token;
    }

    public static final class Builder {
        private int clientId;
        private String token;

        public Builder() {
        }

        public Builder clientId(int val) {
            clientId = val;
            return this;
        }

        public Builder token(String val) {
            token = val;
            return this;
        }

        public RequestToken build() {
            return new RequestToken(this);
        }
    }
}

/*
 * Request body pairing an int client id with a token string, serialized as client_id and token and
 * built through the nested Builder.
 */
package com.syralia.qsrcorelibrary.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestToken {

    /**
     * clientId is a primitive int, so a builder value left unset is sent as 0 rather than omitted.
     */
    @SerializedName("client_id")
    private int clientId;
    @SerializedName("token")
    private String token;

    private RequestToken(Builder builder) {
        this.clientId = builder.clientId;
        this.token = builder.token;
    }


    public final static class Builder {
        private int clientId;
        private String token;

        public Builder() {
        }

        public Builder clientId(int clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public RequestToken build() {
            return new RequestToken(this);
        }
    }
}

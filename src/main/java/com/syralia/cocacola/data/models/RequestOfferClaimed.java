/*
 * Reports the life of one offer for a user: an offer id plus received, opened and claimed times
 * kept as strings. The Builder sets them in any order, build() copies them into an object with no
 * setters, and Gson writes them under the annotated keys.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestOfferClaimed {

    @SerializedName("user_id")
    private String userId;

    /**
     * A primitive int, so an offer id never set on the builder is sent as 0 rather than left out.
     */
    @SerializedName("offer_id")
    private int offerId;

    @SerializedName("received")
    private String received;

    @SerializedName("opened")
    private String  opened;

    @SerializedName("claimed")
    private String claimed;


    /**
     * Copies the builder's values as they stand at build time.
     */
    private RequestOfferClaimed(Builder builder) {
        userId=builder.userId;
        offerId = builder.offerId;
        received = builder.received;
        opened = builder.opened;
        claimed = builder.claimed;
    }


    public static final class Builder {
        private String userId;
        private int offerId;
        private String received;
        private String  opened;
        private String claimed;

        public Builder() {
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }
        public Builder offerId(int val) {
            offerId = val;
            return this;
        }

        public Builder received(String val) {
            received = val;
            return this;
        }

        public Builder opened(String val) {
            opened = val;
            return this;
        }

        public Builder claimed(String val) {
            claimed = val;
            return this;
        }

        public RequestOfferClaimed build() {
            return new RequestOfferClaimed(this);
        }
    }
}

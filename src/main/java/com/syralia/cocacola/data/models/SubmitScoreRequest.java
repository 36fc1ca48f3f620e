/*
 * Carries a player's score with user id, display name, email and platform as a Gson request body,
 * built through the Builder and fixed afterwards.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class SubmitScoreRequest {
    @SerializedName("user_id")
    private String userId;

    /**
     * Sent as "player_name" even though the field is called name.
     */
    @SerializedName("player_name")
    private String name;

    @SerializedName("email")
    private String email;

    /**
     * The "android" initializer does not survive construction: the constructor overwrites it with
     * the builder's platform, which is null unless platform(...) was called, so callers need to
     * set it.
     */
    @SerializedName("platform")
    private String platform = "android";

    @SerializedName("score")
    private int score;




    private SubmitScoreRequest(Builder builder) {
        userId = builder.userId;
        name = builder.name;
        email = builder.email;
        platform = builder.platform;
        score = builder.score;

    }


    public static final class Builder {
        private String userId;
        private String name;
        private String email;
        private String platform;
        private int score;

        public Builder() {
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder platform(String val) {
            platform = val;
            return this;
        }

        public Builder score(int val) {
            score = val;
            return this;
        }

        /**
         * Returns a new request each time; the builder stays usable for more.
         */
        public SubmitScoreRequest build() {
            return new SubmitScoreRequest(this);
        }
    }
}

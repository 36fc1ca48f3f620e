/*
 * Pairs a rating with the number of votes it received, read back through getters; the fields map
 * to "num_votes" and "rating" for Gson.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class SurveyVote {

    @SerializedName("num_votes")
    int noOfVotes;

    @SerializedName("rating")
    int rating;

    public int getNoOfVotes() {
        return noOfVotes;
    }

    public int getRating() {
        return rating;
    }

    /**
     * There are no setters, so code outside this package can only choose values through the
     * Builder.
     */
    private SurveyVote(Builder builder) {
        noOfVotes = builder.noOfVotes;
        rating = builder.rating;
    }

    public static final class Builder {
        private int noOfVotes;
        private int rating;

        public Builder() {
        }

        public Builder noOfVotes(int val) {
            noOfVotes = val;
            return this;
        }

        public Builder rating(int val) {
            rating = val;
            return this;
        }

        public SurveyVote build() {
            return new SurveyVote(this);
        }
    }
}

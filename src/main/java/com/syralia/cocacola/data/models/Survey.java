/*
 * Holds a survey id and a rating, made through the Builder and still editable through public
 * setters, with Gson keys "survey_id" and "rating".
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class Survey {

    /**
     * Package-private rather than private, so classes in this package can read and write it
     * directly.
     */
    @SerializedName("survey_id")
    int surveyId;

    @SerializedName("rating")
    int rating;

    public int getRating() {
        return rating;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    /**
     * Copies both values; the setters can change them afterwards.
     */
    private Survey(Builder builder) {
        surveyId = builder.surveyId;
        rating = builder.rating;
    }

    public static final class Builder {
        private int surveyId;
        private int rating;

        public Builder() {
        }

        public Builder surveyId(int val) {
            surveyId = val;
            return this;
        }

        public Builder rating(int val) {
            rating = val;
            return this;
        }

        public Survey build() {
            return new Survey(this);
        }
    }
}

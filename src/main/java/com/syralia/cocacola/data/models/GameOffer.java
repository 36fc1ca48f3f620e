/*
 * Holds a two-line game offer title, read by Gson from title_line1 and title_line2 or set through
 * the Builder. There are no setters, so the values are fixed once built.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class GameOffer {
    @SerializedName("title_line1")
    private String gameOfferTitleOne;
    @SerializedName("title_line2")
    private String gameOfferTitleTwo;

    public String getGameOfferTitleOne() {
        return gameOfferTitleOne;
    }

    public String getGameOfferTitleTwo() {
        return gameOfferTitleTwo;
    }

    private GameOffer(Builder builder) {
        gameOfferTitleOne = builder.gameOfferTitleOne;
        gameOfferTitleTwo = builder.gameOfferTitleTwo;
    }

    public static final class Builder {
        private String gameOfferTitleOne;
        private String gameOfferTitleTwo;

        public Builder() {
        }

        public Builder gameOfferTitleOne(String val) {
            gameOfferTitleOne = val;
            return this;
        }

        public Builder gameOfferTitleTwo(String val) {
            gameOfferTitleTwo = val;
            return this;
        }

        /**
         * Any line the builder never set stays null, and its getter returns null.
         */
        public GameOffer build() {
            return new GameOffer(this);
        }
    }
}

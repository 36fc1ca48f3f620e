/*
 * A player record made only through its Builder. The Builder's setters chain, and build copies the
 * three values into a new FirebaseUser that has no setters of its own.
 */
package com.syralia.snappysub.models;

/**
 * The signed-in player as the host hands it to the game: id, email and name.
 */
public class FirebaseUser {

    private String mUserId;
    private String mEmail;
    private String mName;

    /**
     * The constructor is private, so the Builder is the only way in. Fields left unset on the
     * Builder stay null.
     */
    private FirebaseUser(Builder builder) {
        mUserId = builder.mUserId;
        mEmail = builder.mEmail;
        mName = builder.mName;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getName() {
        return mName;
    }

    public static class Builder {

        private String mUserId;
        private String mEmail;
        private String mName;

        public Builder userId(String userId) {
            mUserId = userId;
            return this;
        }

        public Builder email(String email) {
            mEmail = email;
            return this;
        }

        public Builder name(String name) {
            mName = name;
            return this;
        }

        /**
         * Accepted so callers can chain it, but the value is not stored anywhere.
         */
        public Builder platform(String platform) {
            return this;
        }

        public FirebaseUser build() {
            // Each build makes a new user, so changing the Builder afterwards leaves users already
            // built as they were.
            return new FirebaseUser(this);
        }
    }
}

/*
 * Records one redeemed offer as an int id, an int redeem timeout and a long redeemInitiated value,
 * set through setters or the Builder. It is Parcelable and writes the values in the order id,
 * timeout, initiated, which the Parcel constructor reads back in the same order. The public
 * no-argument constructor leaves all three values at 0. RedeemedOffers keeps a list of these and
 * looks them up by id.
 */
package com.syralia.cocacola.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RedeemedOffer implements Parcelable {

    private int id;
    private int redeemTimeout;
    /**
     * Held as a long, unlike the two ints, so it can store values beyond the int range.
     */
    private long redeemInitiated;

    public RedeemedOffer(){

    }

    public int getId() {
        return id;
    }

    public long getRedeemInitiated() {
        return redeemInitiated;
    }

    public int getRedeemTimeout() {
        return redeemTimeout;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRedeemInitiated(long redeemInitiated) {
        this.redeemInitiated = redeemInitiated;
    }

    public void setRedeemTimeout(int redeemTimeout) {
        this.redeemTimeout = redeemTimeout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.redeemTimeout);
        // Written last with writeLong, so the Parcel constructor must read it with readLong in the
        // same last position.
        dest.writeLong(this.redeemInitiated);
    }

    /**
     * Uses the setters, which only assign, so the result matches direct field copies.
     */
    private RedeemedOffer(Builder builder) {
        setId(builder.id);
        setRedeemTimeout(builder.redeemTimeout);
        setRedeemInitiated(builder.redeemInitiated);
    }

    protected RedeemedOffer(Parcel in) {
        this.id = in.readInt();
        this.redeemTimeout = in.readInt();
        this.redeemInitiated = in.readLong();
    }

    public static final Parcelable.Creator<RedeemedOffer> CREATOR = new Parcelable.Creator<RedeemedOffer>() {
        @Override
        public RedeemedOffer createFromParcel(Parcel source) {
            return new RedeemedOffer(source);
        }

        @Override
        public RedeemedOffer[] newArray(int size) {
            return new RedeemedOffer[size];
        }
    };

    public static final class Builder {
        private int id;
        private int redeemTimeout;
        private long redeemInitiated;

        public Builder() {
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder redeemTimeout(int val) {
            redeemTimeout = val;
            return this;
        }

        public Builder redeemInitiated(long val) {
            redeemInitiated = val;
            return this;
        }

        public RedeemedOffer build() {
            return new RedeemedOffer(this);
        }
    }
}

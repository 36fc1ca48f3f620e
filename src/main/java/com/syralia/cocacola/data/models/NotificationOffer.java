/*
 * Carries one offer: id, title, body, action URL, image id and type, sent-time string, redeem and
 * expiry timeouts, terms and campaign type. Gson fills these from snake_case keys, or the Builder
 * sets them. Each of these eleven fields also has a public setter, so the object stays mutable
 * after creation. Four more strings hold a countdown in days, hours, minutes and seconds and are
 * set only through setters. Parcelling covers just the eleven JSON-backed fields, in an order that
 * writeToParcel and the Parcel constructor share.
 */
package com.syralia.cocacola.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationOffer implements Parcelable {

    /**
     * Read from the JSON key row_id. It is an int that defaults to 0 when the key is absent.
     */
    @SerializedName("row_id")
    private int id;
    @SerializedName("message_title")
    private String title;
    @SerializedName("message_body")
    private String body;
    @SerializedName("action_url")
    private String url;
    @SerializedName("image_id")
    private String imageId;
    /**
     * Kept as the raw string from message_sent; nothing in this class parses it.
     */
    @SerializedName("message_sent")
    private String messageSent;
    /**
     * Plain int timeouts that default to 0 when missing. Nothing in this class interprets them.
     */
    @SerializedName("redeem_timeout")
    private int redeemTimeout;
    @SerializedName("expiry_timeout")
    private int expiryTimeout;
    @SerializedName("offer_image_type")
    private String offerImageType;
    @SerializedName("terms")
    private String terms;
    @SerializedName("campaign_type")
    private String campaignType;
    // Display-only countdown values; not written to the parcel
    private String timeRemainingDays;
    private String timeRemainingHours;
    private String timeRemainingMinutes;
    private String timeRemainingSeconds;

    public String getBody() {
        return body;
    }

    public String getCampaignType() {
        return campaignType;
    }

    public int getExpiryTimeout() {
        return expiryTimeout;
    }

    public int getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getMessageSent() {
        return messageSent;
    }

    public String getOfferImageType() {
        return offerImageType;
    }

    public int getRedeemTimeout() {
        return redeemTimeout;
    }

    public String getTerms() {
        return terms;
    }

    /**
     * Returns whatever the last setter stored. A freshly built or unparcelled instance returns
     * null, because these values are never parcelled or built.
     */
    public String getTimeRemainingDays() {
        return timeRemainingDays;
    }

    public String getTimeRemainingHours() {
        return timeRemainingHours;
    }

    public String getTimeRemainingMinutes() {
        return timeRemainingMinutes;
    }

    public String getTimeRemainingSeconds() {
        return timeRemainingSeconds;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public void setExpiryTimeout(int expiryTimeout) {
        this.expiryTimeout = expiryTimeout;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setMessageSent(String messageSent) {
        this.messageSent = messageSent;
    }

    public void setOfferImageType(String offerImageType) {
        this.offerImageType = offerImageType;
    }

    public void setRedeemTimeout(int redeemTimeout) {
        this.redeemTimeout = redeemTimeout;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    /**
     * Setting countdown parts does not change writeToParcel output, so an offer that passes
     * through a Parcel arrives without them.
     */
    public void setTimeRemainingDays(String timeRemainingDays) {
        this.timeRemainingDays = timeRemainingDays;
    }

    public void setTimeRemainingHours(String timeRemainingHours) {
        this.timeRemainingHours = timeRemainingHours;
    }

    public void setTimeRemainingMinutes(String timeRemainingMinutes) {
        this.timeRemainingMinutes = timeRemainingMinutes;
    }

    public void setTimeRemainingSeconds(String timeRemainingSeconds) {
        this.timeRemainingSeconds = timeRemainingSeconds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly, because the values are read
        // back by position. A swapped pair of strings would silently swap their values instead of
        // failing.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.url);
        dest.writeString(this.imageId);
        dest.writeString(this.messageSent);
        // redeemTimeout is written before expiryTimeout. Both are ints, so reversing the order on
        // only one side would swap them without any error.
        dest.writeInt(this.redeemTimeout);
        dest.writeInt(this.expiryTimeout);
        dest.writeString(this.offerImageType);
        dest.writeString(this.terms);
        dest.writeString(this.campaignType);
    }

    /**
     * Goes through the public setters, which only assign, so the effect is the same as direct
     * field copies. The countdown strings are not part of the builder and stay null.
     */
    private NotificationOffer(Builder builder) {
        setId(builder.id);
        setTitle(builder.title);
        setBody(builder.body);
        setUrl(builder.url);
        setImageId(builder.imageId);
        setMessageSent(builder.messageSent);
        setRedeemTimeout(builder.redeemTimeout);
        setExpiryTimeout(builder.expiryTimeout);
        setOfferImageType(builder.offerImageType);
        setTerms(builder.terms);
        setCampaignType(builder.campaignType);
    }

    /**
     * Reads the eleven fields in writeToParcel's order. The four countdown fields are left null.
     */
    protected NotificationOffer(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.body = in.readString();
        this.url = in.readString();
        this.imageId = in.readString();
        this.messageSent = in.readString();
        this.redeemTimeout = in.readInt();
        this.expiryTimeout = in.readInt();
        this.offerImageType = in.readString();
        this.terms = in.readString();
        this.campaignType = in.readString();
    }

    public static final Parcelable.Creator<NotificationOffer> CREATOR = new Parcelable.Creator<NotificationOffer>() {
        @Override
        public NotificationOffer createFromParcel(Parcel source) {
            return new NotificationOffer(source);
        }

        @Override
        public NotificationOffer[] newArray(int size) {
            return new NotificationOffer[size];
        }
    };

    /**
     * Fluent builder covering the eleven JSON-backed fields, where unset ints are 0 and unset
     * strings are null. Example: new NotificationOffer.Builder().id(5).title(t).build() gives an
     * offer with id 5, title t, redeemTimeout 0 and a null url.
     */
    public static final class Builder {
        private int id;
        private String title;
        private String body;
        private String url;
        private String imageId;
        private String messageSent;
        private int redeemTimeout;
        private int expiryTimeout;
        private String offerImageType;
        private String terms;
        private String campaignType;

        public Builder() {
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder body(String val) {
            body = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder imageId(String val) {
            imageId = val;
            return this;
        }
        public Builder messageSent(String val) {
            messageSent = val;
            return this;
        }
        public Builder redeemTimeout(int val) {
            redeemTimeout = val;
            return this;
        }

        public Builder expiryTimeout(int val) {
            expiryTimeout = val;
            return this;
        }

        public Builder offerImageType(String val) {
            offerImageType = val;
            return this;
        }

        public Builder terms(String val) {
            terms = val;
            return this;
        }

        public Builder campaignType(String val) {
            campaignType = val;
            return this;
        }

        /**
         * Returns a new offer on each call. The constructor copies the values, so later builder
         * changes do not reach offers already built.
         */
        public NotificationOffer build() {
            return new NotificationOffer(this);
        }
    }
}

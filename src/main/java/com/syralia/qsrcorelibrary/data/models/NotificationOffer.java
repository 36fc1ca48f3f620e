/*
 * Holds a notification offer bound to JSON keys through SerializedName: id, title, body, action
 * URL, image id and type, sent time as a string, redeem and expiry timeouts, terms and campaign
 * type. Unlike Branch and Message it has public setters, so an instance built by Gson, by the
 * Builder or from a Parcel can be changed afterwards. The Builder constructor routes every value
 * through those setters, while the Parcel constructor assigns fields directly; both fill the same
 * eleven fields. writeToParcel must keep the order in which the Parcel constructor reads.
 */
package com.syralia.qsrcorelibrary.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationOffer implements Parcelable {

    /**
     * The JSON key row_id fills id. A missing key leaves 0.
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
     * Kept as the raw string from JSON; nothing here parses it as a time.
     */
    @SerializedName("message_sent")
    private String messageSent;
    /**
     * Both timeouts are ints with no unit or range enforced here. A missing key or an unset
     * builder value gives 0.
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

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters assign without validation and accept null. The private Builder constructor also
     * calls them, so any check added to a setter also applies to built objects.
     */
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel. It
     * delegates to the Parcel constructor.
     */
    public static final Creator<NotificationOffer> CREATOR = new Creator<NotificationOffer>() {
        @Override
        public NotificationOffer createFromParcel(Parcel in) {
            return new NotificationOffer(in);
        }

        @Override
        public NotificationOffer[] newArray(int size) {
            return new NotificationOffer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(url);
        dest.writeString(imageId);
        dest.writeString(messageSent);
        dest.writeInt(redeemTimeout);
        dest.writeInt(expiryTimeout);
        dest.writeString(offerImageType);
        dest.writeString(terms);
        dest.writeString(campaignType);
    }

    /**
     * Goes through the public setters in field order rather than assigning directly, so it picks
     * up whatever each setter does. Each setter here only assigns.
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
     * Reads the same eleven values in writeToParcel's order by direct assignment, bypassing the
     * setters.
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

    /**
     * Each chained method stores one value and returns this. build hands the builder to the
     * private constructor, and unset values arrive as null or 0.
     */
    public final static class Builder {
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

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageId(String imageId) {
            this.imageId = imageId;
            return this;
        }

        public Builder messageSent(String messageSent) {
            this.messageSent = messageSent;
            return this;
        }

        public Builder redeemTimeout(int redeemTimeout) {
            this.redeemTimeout = redeemTimeout;
            return this;
        }

        public Builder expiryTimeout(int expiryTimeout) {
            this.expiryTimeout = expiryTimeout;
            return this;
        }

        public Builder offerImageType(String offerImageType) {
            this.offerImageType = offerImageType;
            return this;
        }

        public Builder terms(String terms) {
            this.terms = terms;
            return this;
        }

        public Builder campaignType(String campaignType) {
            this.campaignType = campaignType;
            return this;
        }

        public NotificationOffer build() {
            return new NotificationOffer(this);
        }
    }
}

/*
 * Carries a message with id, title, body, action, action detail and an expires number, filled from
 * JSON by Gson, from the nested Builder, or from a Parcel. The string getters turn a null field
 * into an empty string and store that back, so once a getter has run the field itself is no longer
 * null. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.syralia.qsrcorelibrary.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Message implements Parcelable {
    @SerializedName("id")
    int id;
    @SerializedName("title")
    String title;
    @SerializedName("body")
    String body;
    @SerializedName("action")
    String action;
    @SerializedName("action_detail")
    String actionDetail;
    @SerializedName("expires")
    int expires;

    /**
     * Replaces null with "" on first call and keeps it, so callers never get null here.
     * writeToParcel reads the field directly, so a field whose getter was never called is
     * parcelled as null and read back as null.
     */
    public String getAction() {
        if (action == null)
            action = "";
        return action;
    }

    public String getActionDetail() {
        if (actionDetail == null)
            actionDetail = "";
        return actionDetail;
    }

    public String getBody() {
        if (body == null)
            body = "";
        return body;
    }

    /**
     * Returned exactly as received, with no conversion or check. An absent JSON value gives 0.
     */
    public int getExpires() {
        return expires;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        if (title == null){
            title = "";
        }
        return title;
    }

    /**
     * Android looks up this static CREATOR field to rebuild Message objects and arrays from a
     * Parcel. It delegates to the Parcel constructor.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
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
        dest.writeString(action);
        dest.writeString(actionDetail);
        dest.writeInt(expires);
    }

    private Message(Builder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.body = builder.body;
        this.action = builder.action;
        this.actionDetail = builder.actionDetail;
        this.expires = builder.expires;
    }

    protected Message(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.body = in.readString();
        this.action = in.readString();
        this.actionDetail = in.readString();
        this.expires = in.readInt();
    }

    /**
     * Setters chain by returning this, and build copies the current values. Builder fields left
     * unset arrive as null strings or 0.
     */
    public static final class Builder {
        private int id;
        private String title;
        private String body;
        private String action;
        private String actionDetail;
        private int expires;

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

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder actionDetail(String actionDetail) {
            this.actionDetail = actionDetail;
            return this;
        }

        public Builder expires(int expires) {
            this.expires = expires;
            return this;
        }

        public Message build() {
            return new Message(this);
        }
    }
}

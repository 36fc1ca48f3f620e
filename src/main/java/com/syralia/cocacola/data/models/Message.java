/*
 * Holds a message with an id, title, body, action, action detail and an expires int, filled by
 * Gson from the matching JSON keys or by the Builder. No setters exist. The four string getters
 * replace a null field with the empty string and store it. Callers therefore never get null from
 * them, but the first call changes the object's state.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class Message {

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
     * Example: a message with no action key gets a null action from Gson. The first getAction()
     * sets it to the empty string, and later calls return that same empty string.
     */
    public String getAction() {
        if (action == null) {
            action = "";
        }
        return action;
    }

    public String getActionDetail() {
        if (actionDetail == null) {
            actionDetail = "";
        }
        return actionDetail;
    }

    public String getBody() {
        if (body == null) {
            body = "";
        }
        return body;
    }

    /**
     * Returned exactly as parsed. It is 0 when the key was absent or the builder left it unset.
     */
    public int getExpires() {
        return expires;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    /**
     * Copies the builder's nulls as they are; the string getters normalise them later.
     */
    private Message(Builder builder) {
        id = builder.id;
        title = builder.title;
        body = builder.body;
        action = builder.action;
        actionDetail = builder.actionDetail;
        expires = builder.expires;
    }

    public static final class Builder {
        private int id;
        private String title;
        private String body;
        private String action;
        private String actionDetail;
        private int expires;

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

        public Builder action(String val) {
            action = val;
            return this;
        }

        public Builder actionDetail(String val) {
            actionDetail = val;
            return this;
        }

        public Builder expires(int val) {
            expires = val;
            return this;
        }

        public Message build() {
            return new Message(this);
        }
    }
}

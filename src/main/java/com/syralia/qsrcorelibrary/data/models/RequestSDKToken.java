/*
 * Request body holding a single SDK key, sent under sdk_key. The Builder sets the key through the
 * public setter, and that setter also lets the key be replaced after the object is built.
 */
package com.syralia.qsrcorelibrary.data.models;

import com.google.gson.annotations.SerializedName;

public class RequestSDKToken {

    @SerializedName("sdk_key")
    private String sdkKey;

    public String getSdkKey() {
        return sdkKey;
    }

    public void setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    private RequestSDKToken(Builder builder) {
        setSdkKey(builder.sdkKey);
    }


    public final static class Builder {
        private String sdkKey;

        public Builder() {
        }

        public Builder sdkKey(String sdkKey) {
            this.sdkKey = sdkKey;
            return this;
        }

        public RequestSDKToken build() {
            return new RequestSDKToken(this);
        }
    }
}

/*
 * Read-only record of a store id, a date-time string, a source string and a rockbot API key,
 * filled by Gson from snake_case keys. No constructor or setter assigns the package-private
 * fields.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class InStore {
    @SerializedName("store_id")
    int storeId;
    @SerializedName("date_time")
    String dateTime;
    @SerializedName("from_source")
    String fromSource;
    @SerializedName("rockbot_api_key")
    String rockbotApiKey;

    public String getDateTime() {
        return dateTime;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getRockbotApiKey() {
        return rockbotApiKey;
    }

    public int getStoreId() {
        return storeId;
    }
}

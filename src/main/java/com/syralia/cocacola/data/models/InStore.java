package com.syralia.cocacola.data.models;

import c.g.c.a.c_2;

/**
 * Has no constructor or setters. The package-private fields can be set only by same-package code
 * or reflection.
 */
public class InStore {
    @c_2("store_id")
    int storeId;
    @c_2("date_time")
    String dateTime;
    @c_2("from_source")
    String fromSource;
    @c_2("rockbot_api_key")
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

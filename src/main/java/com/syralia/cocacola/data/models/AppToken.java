/*
 * Gson fills the single field from the response's token key; getToken returns that value, or null
 * if the key was absent.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * The API token that authenticate returns; it goes out as x-access-token on later calls.
 */
public class AppToken {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}

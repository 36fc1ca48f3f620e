/*
 * Gson model whose only field is read from the JSON key version.
 */
package com.syralia.qsrcorelibrary.data.models;

import com.google.gson.annotations.SerializedName;

public class AppVersion {
    @SerializedName("version")
    private String version;

    public String getVersion() {
        return version;
    }
}

/*
 * Holds one version string read from the JSON key version; it has no setter.
 */
package com.syralia.cocacola.data.models;

import com.google.gson.annotations.SerializedName;

public class AppVersion {
    @SerializedName("version")
    private String version;

    public String getVersion() {
        return version;
    }
}

package com.syralia.cocacola.data.models;

import c.g.c.a.c_2;

public class AppVersion {
    /**
     * No constructor or setter writes this field, so it stays null unless deserialization fills
     * it.
     */
    @c_2("version")
    private String version;

    public String getVersion() {
        return version;
    }
}

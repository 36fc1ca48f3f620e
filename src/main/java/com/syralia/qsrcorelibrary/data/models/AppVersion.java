package com.syralia.qsrcorelibrary.data.models;

import c.g.c.a.c_2;

/**
 * Nothing in this class assigns version, so getVersion() returns null unless the field is set from
 * outside.
 */
public class AppVersion {
    @c_2("version")
    private String version;

    public String getVersion() {
        return version;
    }
}

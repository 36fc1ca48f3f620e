/*
 * Holds the base URLs of the two remote services and the signing key that DeviceUtils.createJWT
 * passes to the JWT builder.
 */
package com.syralia.qsrcorelibrary.utils;

public class Constants {
    public static final String API_URL = "https://api.service.example/";
    public static final String BEACON_API_URL = "https://bms.service.example/";

    // Key used to sign JWTs
    public static final String ARG_KY = "YOUR_JWT_SIGNING_KEY";
}

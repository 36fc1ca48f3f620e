/*
 * Passes device queries through to the core library's DeviceUtils, and reads the user id from the
 * second, payload segment of a JWT.
 */
package com.syralia.cocacola.util;

import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import timber.log.Timber;

/**
 * Device facts for the app, as the core library gathers them, and the user id carried in the API
 * token.
 */
public class DeviceUtils {

    public static String getDeviceName() {
        return com.syralia.qsrcorelibrary.utils.DeviceUtils.getDeviceName();
    }

    public static String getMacAddr() {
        return com.syralia.qsrcorelibrary.utils.DeviceUtils.getMacAddr();
    }

    public static int isBluetoothEnabled() {
        return com.syralia.qsrcorelibrary.utils.DeviceUtils.isBluetoothEnabled();
    }

    public static boolean isLocationEnabled(Context context) {
        return com.syralia.qsrcorelibrary.utils.DeviceUtils.isLocationEnabled(context);
    }

    /**
     * Reads the Firebase user id from the API token's claims ("user_id", else "sub"); "" when the
     * token is not a JWT.
     */
    public static String getFirebaseIdFromJWT(String jwt) {
        // Null is handled like a token with no dots. Fewer than two segments means there is no
        // payload to read, so the result is "".
        String[] parts = jwt == null ? new String[0] : jwt.split("\\.");
        if (parts.length < 2) {
            return "";
        }
        try {
            // JWT segments are base64url text without padding, so the decoder needs URL_SAFE and
            // NO_PADDING. A malformed segment throws IllegalArgumentException, which is caught
            // below.
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(payload, Charset.forName("UTF-8")));
            // Example: the payload {"sub":"abc"} gives "abc". When both claims are present,
            // user_id wins.
            return claims.optString("user_id", claims.optString("sub", ""));
        } catch (IllegalArgumentException | JSONException e) {
            Timber.e("JWT could not be read:" + e.getMessage());
            return "";
        }
    }
}

/*
 * Checks DeviceUtils on its own, with the app's start-up kept out: reading the user id from token
 * claims and reading Bluetooth status on a device without Bluetooth.
 */
package com.syralia.cocacola.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUtilsTest {

    /**
     * Builds header.claims.signature with base64url and no padding; the third segment is fixed,
     * since only the claims are read.
     */
    private static String jwt(String claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".c2ln";
    }

    @Test
    public void firebaseIdComesFromTheTokenClaims() {
        // With only sub, sub is returned; user_id wins over sub when both are present; a string
        // with no dots yields the empty string.
        assertEquals("uid-1", DeviceUtils.getFirebaseIdFromJWT(jwt("{\"sub\":\"uid-1\",\"aud\":\"1\"}")));
        assertEquals("uid-2", DeviceUtils.getFirebaseIdFromJWT(jwt("{\"user_id\":\"uid-2\",\"sub\":\"x\"}")));
        assertEquals("", DeviceUtils.getFirebaseIdFromJWT("invalid_token"));
    }

    @Test
    public void bluetoothIsOffOnADeviceWithoutBluetooth() {
        // Bluetooth status is an int, and a device without Bluetooth reports 0.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertEquals(0, DeviceUtils.isBluetoothEnabled());
    }
}

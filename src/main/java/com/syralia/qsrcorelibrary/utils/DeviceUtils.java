/*
 * Static helpers that read device state: a display name from Build, whether Bluetooth and location
 * providers are on, the app's signing-certificate hash and the wlan0 hardware address, plus one
 * that builds a signed JWT for a customer. None of them keep state, so they can be called in any
 * order; several swallow failures and return a fallback value instead of throwing.
 */
package com.syralia.qsrcorelibrary.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.os.Build;
import android.util.Base64;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class DeviceUtils {

    /**
     * Upper-cases only the first character; null or empty gives an empty string, and a string
     * already starting upper-case comes back unchanged.
     */
    static private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Returns the consumer friendly device name
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive: manufacturer "maker" with model "maker X1" gives
        // "Maker X1", while model "Maker X1" gives "Maker Maker X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Returns an int rather than a boolean: 1 when an adapter exists and is enabled, otherwise 0,
     * including on devices with no Bluetooth adapter.
     */
    public static int isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            return 1;
        } else {
            return 0;
        }
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // Each provider is queried separately and any exception leaves its flag false, so one
        // failing provider does not hide the other; the result is true when either GPS or network
        // is on.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            return false;
        }else {
            return true;
        }
    }

    public static String printKeyHash(Activity activity) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = activity.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = activity.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Timber.d("key hash Package Name:" + activity.getApplicationContext().getPackageName());

            // Each signature overwrites key, so with several certificates only the last hash is
            // returned; null comes back if the lookup fails or there are none.
            for (Signature signature : packageInfo.signatures) {
                // SHA is the SHA-1 digest; Base64 flag 0 is DEFAULT, which ends the text with a
                // newline.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), 0));

                Timber.d("Key Hash=" + key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Timber.e("key hash Name not found:" + e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Timber.e("key hash No such an algorithm:" + e.toString());
        } catch (Exception e) {
            Timber.e("key hash Exception:" + e.toString());
        }
        return key;
    }

    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is read; if none exists the loop ends and the
                // fixed fallback address is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints a byte as two upper-case hex digits even when it is negative, so
                    // six bytes give "0A:1B:2C:3D:4E:5F:" before the trailing colon is dropped.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        // Returned when no wlan0 interface exists or enumeration throws; a null hardware address
        // returns an empty string instead.
        return "02:00:00:00:00:00";
    }

    public static String createJWT(String customerId, int syraLiaId) {

        Timber.d("JWT userId:"+customerId);

        // The subject holds the customer id and the audience holds the numeric id as text; the
        // token is HS256-signed with Constants.ARG_KY and compacted to its dotted string form.
        return Jwts.builder()
                .setSubject(customerId)
                .setAudience(String.valueOf(syraLiaId))
                .signWith(SignatureAlgorithm.HS256, Constants.ARG_KY)
                .compact();
    }
}

/*
 * Keeps the app's settings, tokens, signed-in user and beacon state in one named SharedPreferences
 * file, behind typed getters and setters. The constructor opens the file and one editor and stores
 * both in static fields, so all AppPrefs instances share them, and one instance must be built
 * before any getter or setter is called. Each setter puts one value and commits before returning.
 * Each getter reads the preferences directly and returns a fixed default (empty string, 0 or
 * false) when the key is absent. The user object is stored as a JSON string written and parsed
 * with Gson.
 */
package com.syralia.qsrcorelibrary.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.syralia.qsrcorelibrary.data.models.AuthUser;

public class AppPrefs {
    /**
     * The file name is the class's simple name, "AppPrefs", so renaming the class switches to a
     * different, empty preferences file.
     */
    private static final String APP_SHARED_PREFS = AppPrefs.class.getSimpleName();
    public static final String KEY_PREFS_API_URL = "api_url";
    public static final String KEY_PREFS_FIREBASE_TOKEN = "token";
    public static final String KEY_PREFS_FIREBASE_ANON_USER_ID = "user_id";
    public static final String KEY_PREFS_API_TOKEN = "api_token";
    public static final String KEY_PREFS_AUTH_USER = "auth_user";
    public static final String KEY_PREFS_BEACON_LAST_SEEN_TIME = "beacon_time";
    public static final String KEY_PREFS_BEACON_LAST_SEEN_MINOR = "beacon_minor";
    public static final String KEY_PREFS_BLUETOOTH_ENABLED = "bluetooth_enabled";
    public static final String KEY_PREFS_NOTIFICATIONS_ENABLED = "notifications_enabled";
    public static final String KEY_PREFS_LOCATION_SERVICE_STATUS = "location_service";
    public static final String KEY_PREFS_BEACON_UUID = "beacon_uuid";
    public static final String KEY_PREFS_BEACON_URL = "beacon_url";
    public static final String KEY_PREFS_HIDDEN_SSID_PWD = "wpa";
    public static final String KEY_PREFS_ASSOCIATED_STORE_AP_MAC = "ap_mac";
    public static final String KEY_PREFS_MAJOR_ID = "major";


    /**
     * Static, so a later constructor call replaces the handle for every existing instance; until
     * some constructor runs, this is null and every method throws NullPointerException.
     */
    private static SharedPreferences sharedPrefs;
    private static SharedPreferences.Editor prefsEditor;

    public AppPrefs(Context context){
        // MODE_MULTI_PROCESS asks the platform to check the file for changes again on later
        // fetches, so writes from other processes of the app can be seen.
        sharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS,Context.MODE_MULTI_PROCESS);
        prefsEditor = sharedPrefs.edit();
    }

    public Boolean getLocationServiceStatus(){
        return sharedPrefs.getBoolean(KEY_PREFS_LOCATION_SERVICE_STATUS,false);
    }

    /**
     * A null argument throws NullPointerException when it is unboxed for putBoolean.
     */
    public void setLocationServiceStatus(Boolean status){
        prefsEditor.putBoolean(KEY_PREFS_LOCATION_SERVICE_STATUS,status);
        // commit writes synchronously, so a getter called right after this returns the new value.
        prefsEditor.commit();
    }

    public String getApiUrl() {
        return sharedPrefs.getString(KEY_PREFS_API_URL,"");
    }

    public void setApiUrl(String apiUrl){
        // Null is stored as "", which getApiUrl returns the same way as for a missing key.
        if(apiUrl == null){
            apiUrl = "";
        }
        prefsEditor.putString(KEY_PREFS_API_URL,apiUrl);
        prefsEditor.commit();
    }

    public String getFirebaseUserId() {
        return sharedPrefs.getString(KEY_PREFS_FIREBASE_ANON_USER_ID,"");
    }

    public void setFirebaseUserId(String uid){
        // There is no null check here; SharedPreferences treats putString with null as removing
        // the key, so the getter then falls back to "".
        prefsEditor.putString(KEY_PREFS_FIREBASE_ANON_USER_ID,uid);
        prefsEditor.commit();
    }

    public String getFirebaseToken() {
        return sharedPrefs.getString(KEY_PREFS_FIREBASE_TOKEN,"");
    }

    public void setFirebaseToken(String firebaseToken){
        prefsEditor.putString(KEY_PREFS_FIREBASE_TOKEN,firebaseToken);
        prefsEditor.commit();
    }

    public String getApiToken() {
        return sharedPrefs.getString(KEY_PREFS_API_TOKEN,"");
    }

    public void setApiToken(String apiToken){
        prefsEditor.putString(KEY_PREFS_API_TOKEN,apiToken);
        prefsEditor.commit();
    }

    public AuthUser getAuthUser() {
        // With nothing saved, this is "", and Gson returns null for empty input, so callers get
        // null rather than an empty AuthUser.
        String jsonAuthUser = sharedPrefs.getString(KEY_PREFS_AUTH_USER,"");
        return new Gson().fromJson(jsonAuthUser, AuthUser.class);
    }

    public void setAuthUser(AuthUser authUser){
        // Gson writes a null user as "null", which getAuthUser parses back to null.
        String jsonAuthUser = new Gson().toJson(authUser);
        prefsEditor.putString(KEY_PREFS_AUTH_USER,jsonAuthUser);
        prefsEditor.commit();
    }

    public int getMajorId() {
        // 0 doubles as "never set", so a stored 0 cannot be told apart from a missing key.
        return sharedPrefs.getInt(KEY_PREFS_MAJOR_ID,0);
    }

    public void setMajorId(int majorId) {
        prefsEditor.putInt(KEY_PREFS_MAJOR_ID,majorId);
        prefsEditor.commit();
    }

    public long getBeaconLastSeenTime() {
        // 0 means no beacon time has been stored.
        return sharedPrefs.getLong(KEY_PREFS_BEACON_LAST_SEEN_TIME,0);
    }

    public void setBeaconLastSeenTime(long lastSeenTime) {
        prefsEditor.putLong(KEY_PREFS_BEACON_LAST_SEEN_TIME,lastSeenTime);
        prefsEditor.commit();
    }

    public int getBeaconLastSeenMinor() {
        return sharedPrefs.getInt(KEY_PREFS_BEACON_LAST_SEEN_MINOR,0);
    }

    public void setBeaconLastSeenMinor(int lastSeenBeaconMinor) {
        prefsEditor.putInt(KEY_PREFS_BEACON_LAST_SEEN_MINOR,lastSeenBeaconMinor);
        prefsEditor.commit();
    }

    /**
     * Kept as an int, not a boolean; 0 is returned when unset.
     */
    public int getBluetoothEnabled() {
        return sharedPrefs.getInt(KEY_PREFS_BLUETOOTH_ENABLED,0);
    }

    public void setBluetoothEnabled(int bluetoothEnabled) {
        prefsEditor.putInt(KEY_PREFS_BLUETOOTH_ENABLED, bluetoothEnabled);
        prefsEditor.commit();
    }

    public boolean getNotificationEnabled() {
        return sharedPrefs.getBoolean(KEY_PREFS_NOTIFICATIONS_ENABLED,false);
    }

    /**
     * Boxed parameter: passing null throws NullPointerException on unboxing.
     */
    public void setNotificationEnabled(Boolean notificationEnabled) {
        prefsEditor.putBoolean(KEY_PREFS_NOTIFICATIONS_ENABLED, notificationEnabled);
        prefsEditor.commit();
    }

    public String getBeaconUUID() {
        return sharedPrefs.getString(KEY_PREFS_BEACON_UUID,"");
    }

    public void setBeaconUUID(String uuid) {
        prefsEditor.putString(KEY_PREFS_BEACON_UUID, uuid);
        prefsEditor.commit();
    }

    public String getBeaconUrl() {
        return sharedPrefs.getString(KEY_PREFS_BEACON_URL,"");
    }

    public void setBeaconUrl(String beaconUrl) {
        if(beaconUrl==null){
            beaconUrl = "";
        }
        prefsEditor.putString(KEY_PREFS_BEACON_URL, beaconUrl);
        prefsEditor.commit();
    }

    public String getWPAPWD() { return sharedPrefs.getString(KEY_PREFS_HIDDEN_SSID_PWD,""); }

    public void setWPAPWD(String wpaPwd) {
        // Null becomes "", which matches the getter's default.
        if(wpaPwd==null){
            wpaPwd = "";
        }
        prefsEditor.putString(KEY_PREFS_HIDDEN_SSID_PWD, wpaPwd);
        prefsEditor.commit();
    }

    public String getAPMac() { return sharedPrefs.getString(KEY_PREFS_ASSOCIATED_STORE_AP_MAC,""); }

    public void setAPMac(String apMac) {
        prefsEditor.putString(KEY_PREFS_ASSOCIATED_STORE_AP_MAC, apMac);
        prefsEditor.commit();
    }
}

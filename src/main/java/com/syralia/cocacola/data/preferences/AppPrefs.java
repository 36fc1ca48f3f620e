/*
 * Keeps the app's settings and small state values as typed entries in one MultiPreferences set,
 * with Gson turning AuthUser and RedeemedOffers objects into JSON strings and back. Every getter
 * reads only from MultiPreferences. Four setters (notifications, location service status, access
 * point MAC, Bluetooth) also copy their value into a plain SharedPreferences file under the same
 * key. Setting the nearest location also pushes the value through an in-memory subject, so callers
 * of that same object can observe changes. Defaults are given in each getter call, and
 * MultiPreferences turns a stored empty string or an int of -1 back into that default.
 */
package com.syralia.cocacola.data.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.syralia.cocacola.data.models.AuthUser;
import com.syralia.cocacola.data.models.RedeemedOffer;
import com.syralia.cocacola.data.models.RedeemedOffers;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Wrapper for app wide preference data, stored through MultiPreferences
 */

@SuppressLint("CommitPrefEdits")
public class AppPrefs {

    /**
     * Name of the plain SharedPreferences file; the MultiPreferences set gets a different,
     * "MULTI_" prefixed name, so the mirrored values live in two separate stores.
     */
    private static final String APP_SHARED_PREFS               = AppPrefs.class.getSimpleName();
    private static final String APP_SHARED_MULTI_PREFS = "MULTI_" + AppPrefs.class.getSimpleName();

    /**
     * Per-instance stream of nearest-location values. It holds only values passed to
     * setNearestLocation on this object, not what was already stored, and it replays the latest
     * one to each new subscriber.
     */
    private final BehaviorSubject<String> mNearestLocation = BehaviorSubject.create();

    /**
     * Static, so every new AppPrefs replaces the handle that all instances share. It is the core
     * library's AppPrefs file, where its Authentication reads the device status sent with the user.
     */
    private static SharedPreferences       mSharedPrefs;
    private static SharedPreferences.Editor mPrefsEditor;

    /**
     * Backing store behind every getter; it is assigned once, in the constructor.
     */
    private MultiPreferences mMultiPreferences;

    // Preference params:
    public static final String KEY_PREFS_APP_RUNNING = "app_running";
    /**
     * These strings are the stored entry names in both stores, so renaming one leaves values saved
     * under the old name unreachable.
     */
    public static final String KEY_PREFS_LAST_DATE_OFFERS_CHECKED = "last_date_offers_checked";
    public static final String KEY_PREFS_NEAREST_LOCATION = "nearest_location";
    public static final String KEY_PREFS_NEAREST_LOCATION_LAT = "nearest_location_lat";
    public static final String KEY_PREFS_NEAREST_LOCATION_LNG = "nearest_location_lng";
    public static final String KEY_PREFS_AUTH_USER = "auth_user";
    public static final String KEY_PREFS_API_TOKEN = "api_token";
    public static final String KEY_PREFS_FIREBASE_ANON_USER_ID = "user_id";
    public static final String KEY_PREFS_FIREBASE_TOKEN = "token";
    public static final String KEY_PREFS_PRIVACY_URL = "privacy_url";
    public static final String KEY_PREFS_TOC_URL = "toc_url";
    public static final String KEY_PREFS_TOC_DATE = "toc_date";
    public static final String KEY_PREFS_BEACON_LAST_SEEN_TIME = "beacon_time";
    public static final String KEY_PREFS_BEACON_WIFI_LAST_SEEN_TIME = "wifi_beacon_time";
    public static final String KEY_PREFS_BEACON_LAST_SEEN_MINOR = "beacon_minor";
    public static final String KEY_PREFS_WIFI_LAST_CONNECTED_TO_TIME = "wifi_connected_time";
    public static final String KEY_PREFS_BLUETOOTH_ENABLED = "bluetooth_enabled";
    public static final String KEY_PREFS_ASSOCIATED_STORE_AP_MAC = "ap_mac";
    public static final String KEY_PREFS_STAMP_COUNT = "stamp_count";
    public static final String KEY_PREFS_GAME_OFFER_TITLE_ONE = "game_offer_title_1";
    public static final String KEY_PREFS_GAME_OFFER_TITLE_TWO = "game_offer_title_2";
    public static final String KEY_PREFS_HI_SCORE = "hi_score";
    public static final String KEY_PREFS_LOCATION_SERVICE_STATUS = "location_service";
    public static final String KEY_PREFS_NOTIFICATIONS_ENABLED = "notifications_enabled";
    public static final String KEY_PREFS_TOOLTIPS_SEEN = "tooltipsseen";
    public static final String KEY_PREFS_POC_SANDWICH_OFFER_STATE = "sandwich_offer_state";
    public static final String KEY_PREFS_LOCATION_SERVICE_CHANGED = "location_service_changed";
    public static final String KEY_PREFS_MUSIC_ENABLED = "music_enabled";
    public static final String KEY_PREFS_REDEEMED_OFFER = "redeemed_offer";

    /**
     * Each construction replaces the static mSharedPrefs handle. The MultiPreferences wrapper gets
     * the application context, so it does not keep the caller's context.
     */
    public AppPrefs(Context context) {
        mSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        mMultiPreferences = new MultiPreferences(APP_SHARED_MULTI_PREFS, context.getApplicationContext());
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public boolean getMusicEnabled() { return mMultiPreferences.getBoolean(KEY_PREFS_MUSIC_ENABLED , true); }

    /**
     * Music is the only flag here whose getter defaults to true when nothing is stored; every
     * other boolean getter defaults to false.
     */
    public void setMusicEnabled(boolean enabled) {
        mMultiPreferences.setBoolean(KEY_PREFS_MUSIC_ENABLED,enabled);
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public int getPOCSandwichOfferState() {
        // Defaults to 0. MultiPreferences.getInt maps a stored -1 to the default, so setting state
        // -1 reads back as 0.
        return mMultiPreferences.getInt(KEY_PREFS_POC_SANDWICH_OFFER_STATE , 0);
    }

    public void setPOCSandwichOfferState(int state) {
        mMultiPreferences.setInt(KEY_PREFS_POC_SANDWICH_OFFER_STATE,state);
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void addRedeemedOffer(RedeemedOffer offer)
    {
        // Read-modify-write of the whole JSON entry: decode the stored RedeemedOffers, or start a
        // new one when nothing is stored, append the offer, then re-encode and overwrite the
        // entry.
        RedeemedOffers offers = getRedeemedOffers();
        if (offers == null)
        {
           offers = new RedeemedOffers();
        }
        offers.addRedeemedOffer(offer);
        Timber.d("REDEEM adding array list to prefs");
        setRedeemedOffers(offers);

    }

    public void setRedeemedOffers(RedeemedOffers redeemedOffers) {
        // The whole collection becomes one JSON string, so each add or remove rewrites it in full.
        Gson gson = new Gson();
        String json = gson.toJson(redeemedOffers);
        mMultiPreferences.setString(KEY_PREFS_REDEEMED_OFFER, json);
    }

    public ArrayList<RedeemedOffer> getRedeemedOffersList() {
        Gson gson = new Gson();
        // A missing entry and a stored empty string both arrive here as "", because
        // MultiPreferences.getString returns the default for an empty stored value.
        String json = mMultiPreferences.getString(KEY_PREFS_REDEEMED_OFFER, "");
        if (json != null && !json.equals("")) {
            Timber.d("REDEEM got some");
            RedeemedOffers offers = gson.fromJson(json, RedeemedOffers.class);
            // Returns the list inside the decoded wrapper. Null, not an empty list, signals that
            // nothing is stored, so callers must check for null.
            return offers.getRedeemedOffers();
        }
        Timber.d("REDEEM null");
        return null;
    }

    /**
     * Same decoding as getRedeemedOffersList, but returns the wrapper itself, which
     * addRedeemedOffer and removeRedeemedOffer change and then write back.
     */
    public RedeemedOffers getRedeemedOffers() {
        Gson gson = new Gson();
        String json = mMultiPreferences.getString(KEY_PREFS_REDEEMED_OFFER, "");
        if (json != null && !json.equals("")) {
            Timber.d("REDEEM got some");
            return gson.fromJson(json, RedeemedOffers.class);
        }
        Timber.d("REDEEM null");
        return null;
    }

    public void removeRedeemedOffer(RedeemedOffer offer)
    {
        // When nothing is stored, there is nothing to remove and nothing is written.
        RedeemedOffers offers = getRedeemedOffers();
        if (offers != null) {
            // Matching is left to RedeemedOffers.removeRedeemedOffer, and the entry is rewritten
            // even when no offer matched.
            offers.removeRedeemedOffer(offer);
            Timber.d("REDEEM adding array list to prefs");
            setRedeemedOffers(offers);
        }
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void setLocationServiceChangedAllToApp(Boolean enabled) {
        // The Boolean parameter is unboxed for setBoolean, so passing null throws
        // NullPointerException; the same holds for setNotificationEnabled and
        // setLocationServiceStatus.
        mMultiPreferences.setBoolean(KEY_PREFS_LOCATION_SERVICE_CHANGED, enabled);
    }

    public boolean getLocationServiceChangedFromAllToApp()
    {
        return mMultiPreferences.getBoolean(KEY_PREFS_LOCATION_SERVICE_CHANGED, false );
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void setTooltipsSeen(int screen)
    {
        // Bit set of screens whose tooltips were seen. The new bit is ORed into the stored mask,
        // so repeating a screen changes nothing. Example: stored 5 (0b101) with screen 2 gives 7
        // (0b111). A mask with every bit set equals -1, which getInt reports as the default 0.
        int tooltipsSeen = getTooltipsSeen();
        tooltipsSeen |= screen;
        mMultiPreferences.setInt(KEY_PREFS_TOOLTIPS_SEEN, tooltipsSeen);
    }

    public int getTooltipsSeen()
    {
        return mMultiPreferences.getInt(KEY_PREFS_TOOLTIPS_SEEN, 0);
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void    setNotificationEnabled(Boolean enabled)
    {
        // Written to MultiPreferences first and then mirrored into the SharedPreferences file,
        // whose apply() saves in the background; the getter reads only the MultiPreferences copy.
        mMultiPreferences.setBoolean(KEY_PREFS_NOTIFICATIONS_ENABLED, enabled);
        mSharedPrefs.edit().putBoolean(KEY_PREFS_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    public boolean getNotificationEnabled()
    {
        return mMultiPreferences.getBoolean(KEY_PREFS_NOTIFICATIONS_ENABLED, false );
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void         setLocationServiceStatus(Boolean enabled)
    {
        mMultiPreferences.setBoolean(KEY_PREFS_LOCATION_SERVICE_STATUS, enabled);
        mSharedPrefs.edit().putBoolean(KEY_PREFS_LOCATION_SERVICE_STATUS, enabled).apply();
    }

    /**
     * Returns a boxed Boolean, but it is never null, since getBoolean always yields true or false.
     */
    public Boolean getLocationServiceStatus()
    {
        return mMultiPreferences.getBoolean(KEY_PREFS_LOCATION_SERVICE_STATUS, false );
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public String getNearestLocation() {
        return mMultiPreferences.getString(KEY_PREFS_NEAREST_LOCATION, "");
    }
    public void setNearestLocation(String nearestLocation) {
        mMultiPreferences.setString(KEY_PREFS_NEAREST_LOCATION,nearestLocation);
        // The value is stored before it is emitted, so a subscriber reacting to it can already
        // read it back through getNearestLocation.
        mNearestLocation.onNext(nearestLocation);
    }
    public Observable<String> observeNearestLocation() {
        // Hands out the subject itself. Observers see only calls made on this instance, and
        // AppPrefsModule builds a new AppPrefs for each request.
        return mNearestLocation;
    }

    /**
     * Coordinates are kept as text and read back as "" when unset; callers do any parsing.
     */
    public String getNearestLocationLat() {
        return mMultiPreferences.getString(KEY_PREFS_NEAREST_LOCATION_LAT, "");
    }
    public void setNearestLocationLat(String nearestLocationLat) {
        mMultiPreferences.setString(KEY_PREFS_NEAREST_LOCATION_LAT,nearestLocationLat);
    }

    public String getNearestLocationLng() {
        return mMultiPreferences.getString(KEY_PREFS_NEAREST_LOCATION_LNG, "");
    }
    public void setNearestLocationLng(String nearestLocationLng) {
        mMultiPreferences.setString(KEY_PREFS_NEAREST_LOCATION_LNG,nearestLocationLng);
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setAuthUser(AuthUser user)
    {
        Gson gson = new Gson();
        // Each call replaces the whole stored user with its JSON form, which getAuthUser decodes
        // with the same default Gson settings.
        String json = gson.toJson(user);
        mMultiPreferences.setString(KEY_PREFS_AUTH_USER, json);
    }

    public AuthUser getAuthUser()
    {
        Gson gson = new Gson();
        // Unlike getRedeemedOffers, there is no empty check here; an unset user passes "" straight
        // to the parser.
        return gson.fromJson(mMultiPreferences.getString(KEY_PREFS_AUTH_USER, ""), AuthUser.class);
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setApiToken(String apiToken)
    {
        mMultiPreferences.setString(KEY_PREFS_API_TOKEN, apiToken);
    }

    public String getApiToken()
    {
        // Returns "" both when no token was set and when an empty token was stored.
        return mMultiPreferences.getString(KEY_PREFS_API_TOKEN, "");
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setBeaconLastSeenTime(Long beaconTime)
    {
        // The time is written as decimal text through setString, not MultiPreferences.setLong, so
        // the getter must parse it: 1500L is stored as "1500". A null argument is written as the
        // text "null", which Long.valueOf in the getter rejects with NumberFormatException.
        mMultiPreferences.setString(KEY_PREFS_BEACON_LAST_SEEN_TIME, String.valueOf(beaconTime));
    }

    public long getBeaconLastSeenTime()
    {
        // An unset entry reads as "0" and parses to 0; the Long from Long.valueOf is unboxed to
        // the primitive return type.
        return Long.valueOf(mMultiPreferences.getString(KEY_PREFS_BEACON_LAST_SEEN_TIME, "0"));
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setWifiLastConnectedToTime(Long wifiLastConnectedTime)
    {
        // Same decimal-text encoding and "0" default as the beacon last-seen time.
        mMultiPreferences.setString(KEY_PREFS_WIFI_LAST_CONNECTED_TO_TIME, String.valueOf(wifiLastConnectedTime));
    }

    public long getWifiLastConnectedToTime()
    {
        return Long.valueOf(mMultiPreferences.getString(KEY_PREFS_WIFI_LAST_CONNECTED_TO_TIME, "0"));
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setBeaconWifiLastSeenTime(Long beaconTime)
    {
        // Same decimal-text encoding and "0" default as the beacon last-seen time.
        mMultiPreferences.setString(KEY_PREFS_BEACON_WIFI_LAST_SEEN_TIME, String.valueOf(beaconTime));
    }

    public long getBeaconWifiLastSeenTime()
    {
        return Long.valueOf(mMultiPreferences.getString(KEY_PREFS_BEACON_WIFI_LAST_SEEN_TIME, "0"));
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setBeaconLastSeenMinor(int beaconMinor)
    {
        // Because getInt treats -1 as unset, a stored minor of -1 reads back as 0.
        mMultiPreferences.setInt(KEY_PREFS_BEACON_LAST_SEEN_MINOR, beaconMinor);
    }

    public int getBeaconLastSeenMinor()
    {
        return mMultiPreferences.getInt(KEY_PREFS_BEACON_LAST_SEEN_MINOR, 0);
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setAPMac(String apMac)
    {
        mMultiPreferences.setString(KEY_PREFS_ASSOCIATED_STORE_AP_MAC, apMac);
        // Mirrored into the SharedPreferences file after the MultiPreferences write; reads use
        // only the MultiPreferences copy.
        mSharedPrefs.edit().putString(KEY_PREFS_ASSOCIATED_STORE_AP_MAC, apMac).apply();
    }

    public String getAPMac()
    {
        return mMultiPreferences.getString(KEY_PREFS_ASSOCIATED_STORE_AP_MAC, "");
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setBluetoothEnabled(int bluetoothEnabled)
    {
        mMultiPreferences.setInt(KEY_PREFS_BLUETOOTH_ENABLED, bluetoothEnabled);
        // Mirrored the same way as the AP MAC; a value of -1 reads back as 0 through getInt.
        mSharedPrefs.edit().putInt(KEY_PREFS_BLUETOOTH_ENABLED, bluetoothEnabled).apply();
    }

    public int getBluetoothEnabled()
    {
        return mMultiPreferences.getInt(KEY_PREFS_BLUETOOTH_ENABLED, 0);
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setFirebaseToken(String  token)
    {
        mMultiPreferences.setString(KEY_PREFS_FIREBASE_TOKEN, token);
    }

    public String getFirebaseToken()
    {
        return mMultiPreferences.getString(KEY_PREFS_FIREBASE_TOKEN, "");
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setFirebaseUserId(String userId)
    {
        mMultiPreferences.setString(KEY_PREFS_FIREBASE_ANON_USER_ID, userId);
    }

    public String getFirebaseUserId()
    {
        return mMultiPreferences.getString(KEY_PREFS_FIREBASE_ANON_USER_ID, "");
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setPrivacyURL(String  url)
    {
        mMultiPreferences.setString(KEY_PREFS_PRIVACY_URL, url);
    }

    public String getPrivacyURL()
    {
        return mMultiPreferences.getString(KEY_PREFS_PRIVACY_URL, "");
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setTOCURL(String url)
    {
        mMultiPreferences.setString(KEY_PREFS_TOC_URL, url);
    }

    public String getTOCURL()
    {
        return mMultiPreferences.getString(KEY_PREFS_TOC_URL, "");
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void        setTOCDate(String date)
    {
        mMultiPreferences.setString(KEY_PREFS_TOC_DATE, date);
    }

    public String getTOCDate()
    {
        return mMultiPreferences.getString(KEY_PREFS_TOC_DATE, "");
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void setStampCount(int stampCount)
    {
        // A count of -1 cannot be told apart from an unset count and reads back as 0.
        mMultiPreferences.setInt(KEY_PREFS_STAMP_COUNT, stampCount);
    }

    public int getStampCount()
    {
        return mMultiPreferences.getInt(KEY_PREFS_STAMP_COUNT, 0);
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void setGameOfferTitleOne(String gameOfferTitleOne)
    {
        mMultiPreferences.setString(KEY_PREFS_GAME_OFFER_TITLE_ONE, gameOfferTitleOne);
    }

    public String getGameOfferTitleOne()
    {
        return mMultiPreferences.getString(KEY_PREFS_GAME_OFFER_TITLE_ONE, "");
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void setGameOfferTitleTwo(String gameOfferTitleTwo)
    {
        mMultiPreferences.setString(KEY_PREFS_GAME_OFFER_TITLE_TWO, gameOfferTitleTwo);
    }

    public String getGameOfferTitleTwo()
    {
        return mMultiPreferences.getString(KEY_PREFS_GAME_OFFER_TITLE_TWO, "");
    }

//----------------------------------------------------------------------------------------------------------------------------------

    public void setHiScore(int highScore)
    {
        // Stores whatever it is given; no comparison with the earlier high score happens here.
        mMultiPreferences.setInt(KEY_PREFS_HI_SCORE, highScore);
    }

    public int getHiScore()
    {
        return mMultiPreferences.getInt(KEY_PREFS_HI_SCORE, 0);
    }

//----------------------------------------------------------------------------------------------------------------------------------


    public void        setRunning(boolean running)
    {
        // A plain stored flag: nothing in this class clears it, so it stays true until
        // setRunning(false) is called.
        mMultiPreferences.setBoolean(KEY_PREFS_APP_RUNNING, running);
    }

    public boolean  getRunning()
    {
        return mMultiPreferences.getBoolean(KEY_PREFS_APP_RUNNING, false );
    }

//----------------------------------------------------------------------------------------------------------------------------------
    public void        setLastDateOffersChecked(String date) {
        mMultiPreferences.setString(KEY_PREFS_LAST_DATE_OFFERS_CHECKED, date);

    }
    public String getLastDateOffersChecked() {
        // The fixed date string here is returned when nothing is stored or an empty string was
        // stored.
        return mMultiPreferences.getString(KEY_PREFS_LAST_DATE_OFFERS_CHECKED, "1970-01-01");

    }
//----------------------------------------------------------------------------------------------------------------------------------

}

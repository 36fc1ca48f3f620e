/*
 * Exercises CoreManager, API, BeaconProcessor and NetworkUtils under Robolectric against a local
 * server that the class rule starts once for every test. Each test checks both what the Listener
 * hears and what server.state recorded. Callbacks arrive on worker threads, so each step fires a
 * call and then blocks in waitFor until a listener field or a server record appears. One anonymous
 * Firebase user is shared across tests, and signIn authenticates with version 1 first so that
 * later API instances in the same test get answers.
 */
package com.syralia.qsrcorelibrary;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.syralia.cocacola.AppTests;
import com.syralia.qsrcorelibrary.authentication.Authentication;
import com.syralia.qsrcorelibrary.beacon.BeaconProcessor;
import com.syralia.qsrcorelibrary.data.models.AuthUser;
import com.syralia.qsrcorelibrary.data.models.Branch;
import com.syralia.qsrcorelibrary.data.models.Message;
import com.syralia.qsrcorelibrary.data.models.NotificationOffer;
import com.syralia.qsrcorelibrary.data.prefs.AppPrefs;
import com.syralia.qsrcorelibrary.events.API;
import com.syralia.qsrcorelibrary.onboarder.NetworkManager;
import com.syralia.qsrcorelibrary.services.BackgroundLocationService;
import com.syralia.qsrcorelibrary.utils.NetworkUtils;
import com.syralia.qsrcorelibrary.utils.UndefinedListenerException;

import org.altbeacon.beacon.Beacon;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cache;

import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The core library's calls against the replacement backend (stubs/com/syralia/backend). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreBackendTest {

    /**
     * Serves both as the beacon's first identifier and as the UUID passed to processBeacons, so
     * the two match.
     */
    private static final String UUID = "96530D4D-09AF-4159-B99E-951A5E821256";

    /**
     * Started once for the class; the statically imported server and waitFor work against it.
     */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend();

    /** Records what the core tells its listeners (called from Rx worker threads too). */
    static class Listener implements Authentication.AuthenticationListener, API.APIListener,
            NetworkManager.InternetListener {
        /**
         * Copy-on-write because callbacks add from worker threads while the test thread reads the
         * list in waitFor.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Volatile so the polling test thread sees a result written by a callback thread; tests
         * set these back to null before a call so they wait for its fresh answer.
         */
        volatile ArrayList<Branch> stores;
        volatile ArrayList<NotificationOffer> offers;
        volatile Bitmap image;

        public void success() { calls.add("success"); }
        /**
         * The two error overloads record different things: this one the numeric code, the next one
         * the API call's name.
         */
        public void error(String error, int errorCode) { calls.add("error " + errorCode); }
        public void postSuccess(String apiCall) { calls.add(apiCall); }
        public void error(String apiCall, String error) { calls.add("error " + apiCall); }
        public void nearestStoresToLocationResult(ArrayList<Branch> s) { stores = s; }
        public void campaignOffers(ArrayList<NotificationOffer> o) { offers = o; }
        public void campaignOfferImage(Bitmap bitmap) { image = bitmap; }
        public void apMacAddress(String apMac) { calls.add("ap " + apMac); }
        public void connectionState(NetworkManager.CONNECTION_STATE state) { calls.add("state " + state); }
        public void internetConnectionAvailable(Boolean isConnected) { calls.add("internet " + isConnected); }
        public void connectionIssue() { calls.add("issue"); }
    }

    /** One Firebase user for the whole run, so each authenticate runs the token chain once. */
    private static void signedIn() throws InterruptedException {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            FirebaseAuth.getInstance().signInAnonymously();
            // Runs the tasks the sign-in posted to the main looper before the caller goes on.
            ShadowLooper.idleMainLooper();
        }
    }

    private static CoreManager signIn(Activity activity, Listener l) throws Exception {
        signedIn();
        // Version 1 is the one the server accepts, since the tests that pass 0 are refused, and
        // both URLs point at the test server.
        CoreManager core = new CoreManager(activity, "qsr-onboarding-key", l, l, l, 1, server.url(), server.url());
        core.authenticate();
        waitFor(() -> l.calls.contains("success"));
        return core;
    }

    @Test
    public void authenticateExchangesTheFirebaseTokenAndSendsTheDevice() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Listener l = new Listener();
        // This constructor takes no URLs, yet the profile still reaches the test server below.
        CoreManager core = new CoreManager(activity, "qsr-onboarding-key", l, null, null, 1);  // default URLs
        core.authenticate();
        waitFor(() -> l.calls.contains("success"));

        String uid = new AppPrefs(activity).getFirebaseUserId();
        // Base64url-decodes the second dot-separated segment of the token, the JWT claims, to read
        // its subject.
        String claims = new String(Base64.getUrlDecoder().decode(core.getAuthToken().split("\\.")[1]),
                StandardCharsets.UTF_8);
        assertTrue(claims, claims.contains("\"sub\":\"" + uid + "\""));
        // The device profile is posted apart from the success callback, so it is polled for.
        waitFor(() -> server.state.profile(uid) != null);
        JsonObject profile = server.state.profile(uid);
        assertEquals(Build.MODEL, profile.get("MODEL").getAsString());
        assertEquals("1.0.142", profile.get("appVersion").getAsString());
    }

    @Test
    public void unknownClientIsRefusedAndReAuthenticateRecovers() throws Exception {
        signedIn();
        Activity activity = Robolectric.setupActivity(Activity.class);
        Listener l = new Listener();
        CoreManager core = new CoreManager(activity, l, server.url(), server.url());  // major 0
        core.authenticate();
        // A refused exchange reports ERR_SDKTOKEN and leaves the token as the literal
        // invalid_token.
        waitFor(() -> l.calls.contains("error " + Authentication.ERR_SDKTOKEN));
        assertEquals("invalid_token", core.getAuthToken());

        core.reAuthenticate(1);
        waitFor(() -> l.calls.contains("success"));
        // Three dot-separated parts show that a JWT replaced invalid_token.
        assertEquals(3, core.getAuthToken().split("\\.").length);
    }

    @Test
    public void aRefusedTokenExchangeIsReportedOnce() throws Exception {
        signedIn();
        Listener l = new Listener();
        CoreManager core = new CoreManager(Robolectric.setupActivity(Activity.class), l, server.url(), server.url());
        core.authenticate();  // major 0: refused
        waitFor(() -> !l.calls.isEmpty());
        // Comparing the whole list makes a second error or a stray success fail the test.
        assertEquals("[error " + Authentication.ERR_SDKTOKEN + "]", l.calls.toString());

        // Cleared so the reAuthenticate(0) result is judged on its own.
        l.calls.clear();
        core.reAuthenticate(0);
        waitFor(() -> !l.calls.isEmpty());
        assertEquals("[error " + Authentication.ERR_SDKTOKEN + "]", l.calls.toString());
    }

    @Test
    public void savedUserDetailsAndNewFirebaseTokenReachTheServer() throws Exception {
        signedIn();
        Activity activity = Robolectric.setupActivity(Activity.class);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Listener l = new Listener();
        CoreManager core = new CoreManager(activity, "qsr-onboarding-key", l, l, l, 1, server.url(), server.url());
        // The saved user's email and provider are expected in the server profile after
        // authenticate, so the user is set first.
        core.setAuthUser(new AuthUser.Builder().firebaseId(uid).email("tester@example.com").provider("google").build());
        core.authenticate();
        waitFor(() -> l.calls.contains("success"));
        waitFor(() -> server.state.profile(uid) != null && server.state.profile(uid).has("email"));
        assertEquals("google", server.state.profile(uid).get("provider").getAsString());

        // Set through a separate instance on the application context, yet sent with the first
        // core's app-opened event, so the token is not held only by the instance that set it.
        new CoreManager(activity.getApplicationContext()).setNewFirebaseToken("fcm-token-1");
        core.APIService().postAppOpenedEvent();
        waitFor(() -> l.calls.contains(API.API_CALLS.CALL_SEND_OPEN_EVENT));
        assertEquals("fcm-token-1", server.state.pushToken(uid));
    }

    @Test
    public void apiCallsRoundTrip() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Signs in with a throwaway listener; the API below comes from a new CoreManager that
        // never authenticates but still gets answers.
        signIn(activity, new Listener());
        Listener l = new Listener();
        API api = new CoreManager(activity, l, 1).APIService();  // the default URL, pointed here

        api.postAppEvent(API.ANALYTICS.APP_EVENT_TYPE_NAVIGATION, "Home");
        waitFor(() -> l.calls.contains(API.API_CALLS.CALL_SEND_EVENT));
        List<JsonObject> events = server.state.recorded("appevent");
        // The recorded list may hold earlier events, so the last entry is the one just posted.
        assertEquals("Home", events.get(events.size() - 1).get("app_event").getAsString());

        api.getNearestStoresToLocation(51.51, -0.10, 3);
        waitFor(() -> l.stores != null);
        // Three stores come back nearest first, 102 ahead of 101, as the distance check confirms.
        assertEquals(102, l.stores.get(0).getStore());
        assertEquals(101, l.stores.get(1).getStore());
        assertEquals(3, l.stores.size());
        assertTrue(l.stores.get(0).getDistanceFromLocation() < l.stores.get(1).getDistanceFromLocation());

        api.getCampaignOffersSentToUser();
        waitFor(() -> l.offers != null);
        assertEquals(2, l.offers.size());
        NotificationOffer cookie = l.offers.get(0), drinks = l.offers.get(1);
        assertEquals("Free cookie", cookie.getTitle());

        // Reset so waitFor waits for this answer instead of seeing the previous list.
        l.stores = null;
        api.getNearestStoresToLocationForAnOffer(51.51, -0.10, 5, cookie.getId());
        waitFor(() -> l.stores != null);
        // Filtered for the cookie offer, only two stores remain, the nearest being 101.
        assertEquals(2, l.stores.size());
        assertEquals(101, l.stores.get(0).getStore());

        api.getCampaignOfferImage(cookie.getImageId(), cookie.getOfferImageType());
        waitFor(() -> l.image != null);
        assertEquals(64, l.image.getWidth());
        l.image = null;
        // The overload without an image type is also expected to deliver a bitmap.
        api.getCampaignOfferImage(drinks.getImageId());
        waitFor(() -> l.image != null);

        api.notifyOfferOpened(cookie.getId());
        api.redeemOffer(cookie.getId());
        api.deleteOffer(drinks.getId());
        // The three calls are fired without waiting in between, so all three confirmations are
        // awaited together.
        waitFor(() -> l.calls.contains(API.API_CALLS.CALL_CAMPAIGN_OFFER_OPENED)
                && l.calls.contains(API.API_CALLS.CALL_CAMPAIGN_OFFER_REDEEM)
                && l.calls.contains(API.API_CALLS.CALL_CAMPAIGN_OFFER_DELETE));
        l.offers = null;
        api.getCampaignOffersSentToUser();
        waitFor(() -> l.offers != null);
        // the deleted offer is gone; the redeemed one stays for its minutes to redeem in
        assertEquals(1, l.offers.size());
        assertEquals(cookie.getId(), l.offers.get(0).getId());
    }

    @Test
    public void remoteAnswersAreKeptInTheCache() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        signIn(activity, new Listener());
        Listener l = new Listener();
        new CoreManager(activity, l, 1).APIService().getNearestStoresToLocation(51.51, -0.10, 3);
        waitFor(() -> l.stores != null);
        boolean cached = false;
        // Opens the http-cache directory under the app's cache dir with OkHttp's Cache at 10 MiB
        // and looks for the stores endpoint among its stored URLs.
        for (Iterator<String> urls = new Cache(new File(activity.getCacheDir(), "http-cache"), 10 * 1024 * 1024).urls(); urls.hasNext(); ) {
            cached |= urls.next().contains("neareststorestolocation");
        }
        assertTrue(cached);
    }

    @Test
    public void beaconProcessorSendsStrengthAndBroadcastsTheMessage() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        signIn(activity, new Listener());
        List<Message> received = new CopyOnWriteArrayList<>();
        BeaconProcessor processor = new BeaconProcessor(activity.getApplicationContext());
        // Registered on the application context with the processor's own filter, so it catches the
        // Message broadcast for the beacon.
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getParcelableExtra(BeaconProcessor.BEACON_MESSAGE));
            }
        }, new IntentFilter(processor.getBeaconIntentFilter()));

        Beacon beacon = new Beacon.Builder().setId1(UUID).setId2("1").setId3("101").setRssi(-65).build();
        // One beacon with RSSI -65 both posts a beacon record to the server and broadcasts a
        // Message; the test waits for both.
        processor.processBeacons(Collections.singletonList(beacon), 1, UUID);
        waitFor(() -> !received.isEmpty() && !server.state.recorded("beacon").isEmpty());
        assertEquals("Welcome in", received.get(0).getTitle());
        assertEquals(1, server.state.recorded("beacon").get(0).get("beacon_id").getAsInt());
    }

    @Test
    public void wifiOnboardingLocationJobAndTidyUp() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Grants the location and Wi-Fi permissions that onboarding and location gathering use.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        Listener l = new Listener();
        CoreManager core = signIn(activity, l);

        core.startWiFiOnboarding("Store Free WiFi", NetworkManager.ONBOARDING_TYPE.BOTH);
        // Onboarding is judged by the internet listener reporting true.
        waitFor(() -> l.calls.contains("internet true"));

        core.startLocationGathering(1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager gets an enabled GPS provider and a last fix at 51.5, -0.12,
        // which the job then sends; the job is started by hand with a lambda as its parameter.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        assertTrue(Robolectric.setupService(BackgroundLocationService.class).onStartJob(() -> "location-job"));
        waitFor(() -> !server.state.recorded("location").isEmpty());
        assertEquals(51.5, server.state.recorded("location").get(0).get("lat").getAsDouble(), 1e-9);

        core.tidyUp();
        // tidyUp leaves authenticate with no listener, so it throws UndefinedListenerException.
        assertThrows(UndefinedListenerException.class, core::authenticate);
    }

    @Test
    public void wifiOnboardingNeedsAnInternetListener() {
        // This constructor gets only one listener, and Wi-Fi onboarding refuses to start without
        // an internet listener.
        CoreManager core = new CoreManager(Robolectric.setupActivity(Activity.class), new Listener(), server.url(), server.url());
        assertThrows(UndefinedListenerException.class,
                () -> core.startWiFiOnboarding("Store Free WiFi", NetworkManager.ONBOARDING_TYPE.BOTH));
    }

    @Test
    public void aShorterKeyAndIvAfterLongerOnesAreUsedAlone() throws Exception {
        // The reused instance first encrypts with a 32-byte key and a 16-byte IV; its later
        // short-key result must equal a fresh instance's, so nothing of the longer key or IV may
        // carry over.
        String expected = new NetworkUtils().encrypt("hello", "short-key", "short-iv");
        NetworkUtils reused = new NetworkUtils();
        reused.encrypt("hello", "a-longer-key-of-thirty-two-bytes", "a-longer-iv-16by");
        assertEquals(expected, reused.encrypt("hello", "short-key", "short-iv"));
    }
}

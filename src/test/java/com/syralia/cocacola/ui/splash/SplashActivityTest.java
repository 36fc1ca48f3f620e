/*
 * Drives SplashActivity under Robolectric against the backend server that the class rule starts,
 * and checks what start-up stores and shows. Helpers start the activity and wait for the Wi-Fi
 * question. They find dialogs by their visible text, answer permission requests by either of two
 * delivery paths, press dialog buttons and read the activities started past the permission
 * requests. Each start() replaces the `splash` field. AppPrefs keep what one start stored for the
 * next start in the same test. The static `server` from AppTests is shared and is swapped out only
 * by the minimum-version test.
 */
package com.syralia.cocacola.ui.splash;

import static com.syralia.cocacola.AppTests.idle;
import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.syralia.backend.BackendServer;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.util.AppConstants;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** Start-up from the launcher's SplashActivity against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * One backend serves every test in the class; the version test replaces `server` and restores
     * a default one on the same port before it ends.
     */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend();

    /**
     * Set by start(); a second start() in one test points it at a new activity while the old one
     * is left as it was.
     */
    private SplashActivity splash;

    /** A new install: no one signed in yet. */
    @Before
    public void newInstall() {
        // Clears the cached FirebaseAuth singleton, so the next getInstance() does not carry a
        // user signed in by an earlier test.
        ReflectionHelpers.setStaticField(FirebaseAuth.class, "sInstance", null);
    }

    /**
     * Built fresh over the application context on each call, so reads see whatever the activity
     * stored in the meantime.
     */
    private static AppPrefs prefs() {
        return new AppPrefs(RuntimeEnvironment.getApplication());
    }

    /** Starts the launcher activity and runs the main looper until the Wi-Fi question shows. */
    private void start() {
        ShadowChoreographer.setPaused(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> dialog(R.string.splash_wifi_title) != null);
    }

    /** Starts with the server's terms accepted before, up to the system's permission request. */
    private void startAccepted() {
        // A terms date the server treats as current, so the terms dialog is skipped;
        // acceptedTermsSkipTheDialogUntilNewerOnesArrive stores an earlier one to bring it back.
        prefs().setTOCDate("2018-05-25");
        start();
        // The system's permission request arrives as a started-for-result activity, so its
        // presence shows start-up got past the terms step.
        waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
    }

    /**
     * Shown dialogs stay in getShownDialogs() after they close, so isShowing() filters out old
     * ones; the first match wins and null means none shows the text.
     */
    private Dialog dialog(int textRes) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(splash.getString(textRes))) return d;
        }
        return null;
    }

    /**
     * Depth-first over the view tree, keeping only shown TextViews; buttons are TextViews, so
     * button labels count as dialog text too.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private String status() {
        return ((TextView) splash.findViewById(R.id.network_state)).getText().toString();
    }

    /** Answers the system's permission request as the user does; the system hands the result back. */
    private void answerPermissions(boolean grant) {
        // If the activity went through the platform request intent, the names come from that
        // intent and the answer goes back as an activity result. Otherwise Robolectric's recorded
        // requestPermissions call is answered by calling onRequestPermissionsResult directly.
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        String[] names = request == null ? shadowOf(splash).getLastRequestedPermission().requestedPermissions
                : request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One answer for every name; for example, two names denied give {DENIED, DENIED}.
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granted before the result is delivered, so permission checks made while handling the
        // result already see the grant.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        if (request == null) {
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, names, results);
        } else {
            shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        }
        // Runs the looper so work posted by the result handler is done before the caller checks
        // anything.
        idle(1);
    }

    /** Presses a button of the alert dialog that shows the text; the dialog hands the press on through the looper. */
    private void press(int textRes, int button) {
        ((AlertDialog) dialog(textRes)).getButton(button).performClick();
        idle(1);
    }

    private void answerWifi(int id) {
        // Clicks a view inside the Wi-Fi question by id and does not run the looper, so callers
        // wait for the outcome themselves; fails with a NullPointerException if the question is
        // not showing.
        dialog(R.string.splash_wifi_title).findViewById(id).performClick();
    }

    /** The next screen started, past the system's permission requests. */
    private Intent started() {
        // Permission requests also land in the started-activity queue, so they are drained; null
        // means nothing else was started.
        Intent next;
        do next = shadowOf(splash).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    private void awaitMainScreen() {
        // Finishing comes first, then the next real started screen must be MainActivity; a null
        // started() fails the test with an exception.
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * The first accept, made before scrolling, only shows the please-read toast and keeps the
     * dialog. After scrolling the web view down, accept closes the dialog and stores the server's
     * terms date and both document URLs.
     */
    @Test
    public void termsAreAcceptedOnlyAfterScrollingToTheBottomAndStored() {
        start();
        waitFor(() -> dialog(R.string.toc_title) != null);
        AlertDialog terms = (AlertDialog) dialog(R.string.toc_title);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(splash.getString(R.string.legal_privacy_read_please), ShadowToast.getTextOfLatestToast());
        assertTrue(terms.isShowing());

        terms.findViewById(R.id.eula_web_view).scrollTo(0, 2000);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(terms.isShowing());
        assertEquals("2018-05-25", prefs().getTOCDate());
        assertEquals("https://terms.backend.example/privacy", prefs().getPrivacyURL());
        assertEquals("https://terms.backend.example/terms", prefs().getTOCURL());
    }

    /**
     * The first start, with the terms accepted, shows no terms dialog. An earlier stored date than
     * the server's makes the next start show it again.
     */
    @Test
    public void acceptedTermsSkipTheDialogUntilNewerOnesArrive() {
        startAccepted();
        assertNull(dialog(R.string.toc_title));

        prefs().setTOCDate("2018-05-24");
        start();
        waitFor(() -> dialog(R.string.toc_title) != null);
    }

    @Test
    public void noToWifiSignsInOnTheCurrentNetworkAndOpensTheMainScreen() {
        // Enabled before start, so the Bluetooth status recorded at start-up reaches the profile
        // as 1.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        startAccepted();
        answerPermissions(true);
        answerWifi(R.id.negative_feedback_layout);
        awaitMainScreen();

        AppPrefs prefs = prefs();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, prefs.getFirebaseUserId());
        // A token made of header, payload and signature splits on dots into exactly 3 parts.
        assertEquals(3, prefs.getApiToken().split("\\.").length);
        assertEquals("Top the weekly leaderboard", prefs.getGameOfferTitleOne());
        assertEquals("and win a free meal", prefs.getGameOfferTitleTwo());
        // the device status stored at start reaches the device details sent
        JsonObject device = server.state.profile(uid);
        assertTrue(device.get("notifications_enabled").getAsBoolean());
        assertEquals(1, device.get("locationStatus").getAsInt());
        assertEquals(1, device.get("bluetoothStatus").getAsInt());
    }

    @Test
    public void yesToWifiJoinsTheStoreWifiThenSignsIn() {
        // A scan result carrying the store SSID, so the Wi-Fi search triggered by the yes answer
        // finds the network.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ScanResult store = new ScanResult();
        store.SSID = AppConstants.CONST_SSID;
        shadowOf(wifi).setScanResults(Collections.singletonList(store));
        startAccepted();
        answerPermissions(true);
        answerWifi(R.id.postive_feedback_layout);
        waitFor(() -> status().equals(splash.getString(R.string.network_free_wifi_found)));
        int joined = shadowOf(wifi).getLastEnabledNetwork().first;
        // WifiConfiguration keeps the SSID in double quotes, so a network named N is stored as "N"
        // with the quotes.
        assertEquals("\"" + AppConstants.CONST_SSID + "\"", shadowOf(wifi).getWifiConfiguration(joined).SSID);

        // the device joins it
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(AppConstants.CONST_SSID);
        shadowOf(info).setBSSID("02:1a:11:f0:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        // Reports a connected Wi-Fi network to the activity's receiver, which lets it go on; the
        // BSSID set above ends up as the stored AP MAC and in the server profile.
        splash.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        awaitMainScreen();
        assertEquals("02:1a:11:f0:00:01", prefs().getAPMac());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The profile update can reach the server after the main screen opens, so the test waits
        // for it.
        waitFor(() -> server.state.profile(uid) != null);
        assertEquals("02:1a:11:f0:00:01", server.state.profile(uid).get("ap_mac_address").getAsString());
    }

    @Test
    public void refusedPermissionsAreExplainedAndAskedAgainGrantedStartOnboarding() {
        // A refusal brings up the location explanation; its positive button asks again for fine
        // location only. Granting that starts onboarding, which asks for its own Wi-Fi
        // permissions. With no scan results, onboarding settles on the normal-network status and
        // stores location as on.
        startAccepted();
        answerPermissions(false);
        press(R.string.location_permission_body, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        answerPermissions(true);
        answerPermissions(true);  // the Wi-Fi ones, which the onboarding asks for
        // onboarding runs: no store Wi-Fi in range, so it goes on over the current network
        waitFor(() -> status().equals(splash.getString(R.string.network_normal)));
        assertTrue(prefs().getLocationServiceStatus());
    }

    @Test
    public void deniedPermissionsLetStartUpGoOnWithoutOnboarding() {
        startAccepted();
        answerPermissions(false);
        press(R.string.location_permission_body, DialogInterface.BUTTON_POSITIVE);
        answerPermissions(false);
        assertEquals("", status());
        answerWifi(R.id.negative_feedback_layout);
        awaitMainScreen();
    }

    @Test
    public void onboardingFailureShowsTheErrorPanelAndRetryStartsAgain() {
        // No active network and Wi-Fi off before start, so the yes answer fails onboarding and
        // shows the error panel; the previous network info is kept for the retry.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        startAccepted();
        answerPermissions(true);
        answerWifi(R.id.postive_feedback_layout);
        waitFor(() -> splash.findViewById(R.id.error_container).isShown());
        assertEquals(splash.getString(R.string.network_normal_no_wifi), status());
        assertFalse(splash.findViewById(R.id.wifi_view).isShown());
        // the hidden Wi-Fi animation has stopped
        idle(20);
        assertFalse(ReflectionHelpers.<android.animation.AnimatorSet>getField(splash.findViewById(R.id.wifi_view), "mAnimSet").isStarted());

        shadowOf(network).setActiveNetworkInfo(online);
        splash.findViewById(R.id.retry).performClick();
        assertFalse(splash.findViewById(R.id.error_container).isShown());
        awaitMainScreen();
    }

    @Test
    public void aServerMinimumAboveThisVersionAsksForTheUpdateAndCloses() throws Exception {
        // the same address, so the app's clients reach it
        int port = URI.create(server.url()).getPort();
        server.stop();
        server = AppTests.start(port, seed -> seed.getAsJsonObject("minimum_versions").addProperty("android", "139"));
        try {
            startAccepted();
            // The permission request is left unanswered here; the Wi-Fi question is already
            // showing and is answered directly.
            answerWifi(R.id.negative_feedback_layout);
            waitFor(() -> dialog(R.string.old_version_message) != null);
            press(R.string.old_version_message, DialogInterface.BUTTON_POSITIVE);
            // The positive button starts a store-page view intent and finishes the splash.
            assertEquals("market://details?id=com.syralia.subway", started().getDataString());
            assertTrue(splash.isFinishing());

            start();
            answerWifi(R.id.negative_feedback_layout);
            waitFor(() -> dialog(R.string.old_version_message) != null);
            // The negative button starts nothing, yet the splash still finishes.
            press(R.string.old_version_message, DialogInterface.BUTTON_NEGATIVE);
            assertNull(started());
            assertTrue(splash.isFinishing());
        } finally {
            // Runs even when an assertion fails, so later tests get a default server on the same
            // port.
            server.stop();
            server = BackendServer.start(port);
        }
    }

    @Test
    public void subscribesToTheNotificationTopicAtStart() {
        start();
        // Checked right after start, before any question is answered; the topics field is read by
        // reflection from the messaging instance.
        Set<String> topics = ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "topics");
        assertTrue(topics.contains(AppConstants.CONST_NOTIFICATION_TOPIC));
    }
}

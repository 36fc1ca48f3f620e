/*
 * Shared setup for the app's Robolectric tests. backend() gives a class rule that reads the seed
 * JSON and lets the test class edit it. It then writes the seed to a temp file named by the
 * backend.seed property, starts BackendServer and points every key in URLS at it; afterwards it
 * stops the server and clears those keys. signIn turns an anonymous Firebase sign-in into an API
 * token through the app's own API client and stores it, which most tests need before building
 * activities. idle and waitFor step the main looper in 100 ms slices and also sleep in real time,
 * because server replies arrive on other threads. freshStart clears fragments cached in static
 * fields, which would otherwise carry over between tests in one JVM.
 */
package com.syralia.cocacola;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralia.backend.BackendServer;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.RequestToken;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.ui.branch.BranchLocatorFragment;
import com.syralia.cocacola.ui.feedback.FeedbackFragment;
import com.syralia.cocacola.ui.home.HomeFragment;
import com.syralia.cocacola.ui.jukebox.JukeboxFragment;
import com.syralia.cocacola.ui.menu.MenuFragment;
import com.syralia.cocacola.ui.splash.SplashActivity;
import com.syralia.cocacola.util.AppConstants;
import com.syralia.cocacola.util.DeviceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the app's tests share: the replacement server, sign-in, the main looper's waits, a fresh app process. */
public final class AppTests {

    /**
     * System property keys for every base URL. start sets each one to the server's URL and the
     * rule's after step clears the same keys, so a new key must be added here to be both
     * redirected and reset.
     */
    private static final String[] URLS = {"api.backend.url", "beacons.backend.url", "rockbot.api.url",
            "core.api.url", "core.beacon.url", "people.api.url"};

    /** The device: the JVM has no OpenGL ES, so libGDX's check for it is answered yes; its surface never draws. */
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    /** The replacement server the running test class talks to. */
    public static BackendServer server;

    /** A test class's @ClassRule: the replacement server on the seed, started before its tests and stopped after. */
    public static TestRule backend() {
        // A no-op edit, so the seed file is served unchanged.
        return backend(seed -> { });
    }

    public static TestRule backend(Consumer<JsonObject> edit) {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                // Port 0 asks for any free port; the real address comes from the started server's
                // url().
                server = start(0, edit);
            }

            @Override
            protected void after() {
                server.stop();
                // Clearing the URL keys stops a later test class from reaching this stopped
                // server's port.
                for (String key : URLS) System.clearProperty(key);
            }
        };
    }

    /** Starts the replacement server on the port (0: a free one) and its seed as edited, and points the code's base URLs at it. */
    public static BackendServer start(int port, Consumer<JsonObject> edit) throws Exception {
        // The seed path is relative, so it resolves against the working directory the tests run
        // in.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/backend-seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        // The edited seed goes to a temp file because the server is given a path. deleteOnExit
        // removes the file when the JVM ends, not when the server stops.
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        // backend.seed is set only around BackendServer.start, so the server sees the edited seed
        // only while start runs. A later start does not pick it up.
        System.setProperty("backend.seed", file.toString());
        BackendServer started = BackendServer.start(port);
        System.clearProperty("backend.seed");
        // Every base URL points at the same server, so one process answers all the app's API
        // families.
        for (String key : URLS) System.setProperty(key, started.url());
        return started;
    }

    /** Signed in as the splash screen leaves it: the server's token and the user id in it stored. */
    public static void signIn() {
        // getCurrentUser is read on the next line at once, so sign-in has to be complete when this
        // call returns.
        FirebaseAuth.getInstance().signInAnonymously();
        String idToken = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        // the app's API client, as Dagger injects it
        RemoteApiService api = ReflectionHelpers.getField(QSRApp.get(RuntimeEnvironment.getApplication()).mBeaconOffers, "mApiService");
        // blockingFirst waits for the first emission, so exchanging the Firebase id token for an
        // API token becomes a plain blocking call.
        String token = api.getAuthToken(new RequestToken.Builder().clientId(AppConstants.CONST_CLIENT_ID).token(idToken).build())
                .blockingFirst().getToken();
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setApiToken(token);
        // The stored user id is decoded from the API token the server issued, not from the
        // Firebase user.
        prefs.setFirebaseUserId(DeviceUtils.getFirebaseIdFromJWT(token));
    }

    /**
     * A new install started from the launcher as a person does (AppStartTest): Wi-Fi No, the terms
     * scrolled and accepted, the permissions granted. Gives the main screen the splash opens; the
     * finished splash is destroyed, as Android does.
     */
    public static ActivityController<MainActivity> startFromSplash() {
        // Clearing the FirebaseAuth singleton makes the splash screen see a signed-out new
        // install, even after an earlier test signed in.
        ReflectionHelpers.setStaticField(FirebaseAuth.class, "sInstance", null);
        // Frame callbacks stay held while the splash flow runs; they are released only once the
        // main screen is set up.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> started = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = started.get();
        // Dialogs are found by a view they contain rather than by order. The No answer is a click
        // on the negative_feedback_layout view itself.
        waitFor(() -> dialogWith(R.id.negative_feedback_layout) != null);
        dialogWith(R.id.negative_feedback_layout).findViewById(R.id.negative_feedback_layout).performClick();
        waitFor(() -> dialogWith(R.id.eula_web_view) != null);
        AlertDialog terms = (AlertDialog) dialogWith(R.id.eula_web_view);
        // The terms view is scrolled well down before the accept button is pressed, as a reader
        // scrolling through would.
        terms.findViewById(R.id.eula_web_view).scrollTo(0, 2000);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting makes the splash start the system permission request as an activity for
        // result; that intent carries the requested names.
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        String[] permissions = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(splash.getApplication()).grantPermissions(permissions);
        // The reply mirrors what the system sends: the same names and an all-zero results array.
        // PERMISSION_GRANTED is 0, so every permission counts as granted.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[permissions.length]));
        waitFor(splash::isFinishing);
        Intent next;
        // Skips started intents that name no component until the one naming the next activity,
        // which MainActivity is then built from.
        do next = shadowOf(splash).getNextStartedActivity(); while (next.getComponent() == null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The splash is torn down only after MainActivity is set up from its intent.
        started.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        return main;
    }

    /**
     * Returns the first dialog that is still showing and holds the view id, or null. Dismissed
     * dialogs stay in ShadowDialog's list, hence the isShowing check.
     */
    private static Dialog dialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    /** A fresh app process: no tab screen kept in its class from an earlier test's run. */
    public static void freshStart() {
        // Any static field of a tab class's own type counts as a cached instance. Nulling it makes
        // the next lookup build a new fragment.
        for (Class<?> tab : new Class<?>[]{HomeFragment.class, MenuFragment.class, FeedbackFragment.class,
                BranchLocatorFragment.class, JukeboxFragment.class}) {
            for (Field f : tab.getDeclaredFields()) {
                if (f.getType() == tab && Modifier.isStatic(f.getModifiers())) ReflectionHelpers.setStaticField(f, null);
            }
        }
    }

    /** Runs the main looper's clock on by tenths of a second, giving the server's answers time to arrive. */
    public static void idle(int tenths) {
        // Each step moves looper time on by 100 ms, then sleeps 20 ms of real time so background
        // threads can post results. idle(5) gives half a second of looper time and about 100 ms of
        // wall time.
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /** Runs the main looper until done (30 s at most), giving the server's answers time to arrive. */
    public static void waitFor(BooleanSupplier done) {
        // The 30 s limit is wall-clock time, not looper time. The condition is checked before each
        // step, so a condition that is already true returns without idling.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(50);
        }
        // Checking once more after the loop makes a timeout fail the test here instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Wraps the checked InterruptedException so that idle and waitFor need no throws clause.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}

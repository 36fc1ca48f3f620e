/*
 * Runs the Android app under Robolectric with the backend rule from AppTests and walks the launch
 * path. It first checks what the application object set up: beacon offers, the time zone provider,
 * an AltBeacon parser, the region and a single ranging notifier. It then builds the splash with
 * frame callbacks paused and finds each dialog by the text it shows. It answers the dialogs,
 * grants the recorded permission request through Robolectric's shadows, and waits for the splash
 * to finish. The intent the splash started is used to build MainActivity. showing, onScreen and
 * collectTexts find dialogs and texts, waitFor and idle come from AppTests, and saveWindow renders
 * views to PNG.
 */
package com.syralia.cocacola;

import static com.syralia.cocacola.AppTests.idle;
import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.danlew.android.joda.ResourceZoneInfoProvider;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;
import org.joda.time.DateTimeZone;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app start (README "Start"): starts the replacement server, points the app's base URLs at
 * it, lets Robolectric create QSRApp and the manifest's launcher activity, runs the main looper,
 * prints the texts on screen and saves the window as target/app-start.png (and with the Wi-Fi
 * question on top as target/app-start-wifi-question.png). Then it goes on as a person does:
 * answers the Wi-Fi question No, accepts the terms after scrolling them, grants the permissions,
 * lets sign-in and the version check finish and saves the main screen as target/app-start-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * As a class rule it wraps every test in the class, so it is in place before each test's
     * activities start.
     */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend();

    /**
     * Runs before any test creates the BeaconManager; ArrayList::new supplies a new empty list
     * whenever the simulator is asked for beacons.
     */
    @BeforeClass
    public static void noBluetooth() {
        // The device: Robolectric's has no Bluetooth LE, so AltBeacon gets an empty simulated scan.
        BeaconManager.setBeaconSimulator(ArrayList::new);
    }

    @Test
    public void appStartsAndGoesOnToTheMainScreen() throws Exception {
        // Robolectric has already created the manifest's application class, so its set-up can be
        // checked before any activity exists.
        QSRApp app = (QSRApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.mBeaconOffers);
        assertTrue(DateTimeZone.getProvider() instanceof ResourceZoneInfoProvider);
        BeaconManager beacons = BeaconManager.getInstanceForApplication(app);
        // At least one registered parser's layout must start with this prefix; the string is
        // matched as it stands.
        assertTrue(beacons.getBeaconParsers().stream().anyMatch(p -> p.getLayout().startsWith("m:2-3=0215")));
        // A new Region built with the same values must equal the one the app registered for
        // contains to find it.
        Region region = new Region("com.syralia.cocacola", null, null, null);
        assertTrue(beacons.getMonitoredRegions().contains(region));
        assertTrue(beacons.getRangedRegions().contains(region));
        // Exactly one notifier, so a duplicate registration fails the test.
        assertEquals(1, beacons.getRangingNotifiers().size());

        // Frames run as the looper's clock reaches them, so the splash's endless animations keep
        // to the 4 seconds run below.
        ShadowChoreographer.setPaused(true);
        // setup runs the activity through create, start, resume and visible before idle(40) is
        // called.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(40);

        assertTrue(splash.findViewById(R.id.splash_subway_logo).isShown());
        // Waits until a shown dialog carries the Wi-Fi title, so the test goes on only once that
        // dialog is up.
        Dialog wifi = showing(splash.getString(R.string.splash_wifi_title));
        System.out.println("On screen: " + onScreen(splash, wifi));

        // The same splash is saved twice: alone, and with the dialog dimmed and centred over it.
        saveWindow(splash.getWindow().getDecorView(), null, new File("target/app-start.png"));
        saveWindow(splash.getWindow().getDecorView(), wifi.getWindow().getDecorView(), new File("target/app-start-wifi-question.png"));

        // No to the Wi-Fi question: sign-in starts on the current network
        wifi.findViewById(R.id.negative_feedback_layout).performClick();
        // the terms: Accept works once they are scrolled to the bottom
        AlertDialog terms = (AlertDialog) showing(splash.getString(R.string.toc_title));
        System.out.println("On screen: " + onScreen(splash, terms));
        terms.findViewById(R.id.eula_web_view).scrollTo(0, 2000);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the system's permission request, granted
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        String[] permissions = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        System.out.println("Permissions asked: " + Arrays.toString(permissions));
        // Granting on the application shadow makes later permission checks pass, apart from the
        // result delivered below.
        shadowOf(app).grantPermissions(permissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every name is reported as
        // granted.
        int[] granted = new int[permissions.length];
        // Delivers RESULT_OK to the splash for the recorded request, with one result code per name
        // in the same order.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
        // sign-in, the version check and the connected animation; then the main screen
        waitFor(splash::isFinishing);
        System.out.println("On screen: " + onScreen(splash, null));
        // The accepted terms must have stored their date, so the Accept click above took effect.
        assertEquals("2018-05-25", new AppPrefs(app).getTOCDate());
        Intent next;
        // Skips started intents that have no explicit component until it reaches the next
        // activity.
        do next = shadowOf(splash).getNextStartedActivity(); while (next.getComponent() == null);  // past the permission request
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so MainActivity gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(40);
        System.out.println("On screen: " + onScreen(main, null));
        // the offer images cross-fade in from their first draw
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(main.getWindow().getDecorView().getWidth(),
                main.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888)));
        idle(5);
        saveWindow(main.getWindow().getDecorView(), null, new File("target/app-start-home.png"));
    }

    /**
     * Returns the last dialog Robolectric has shown that is still showing and whose visible text
     * contains the given text anywhere. The one-slot array lets the lambda hand the result out,
     * since captured locals must be effectively final.
     */
    private static Dialog showing(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && onScreen(null, d).contains(text)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Collects the activity window's texts first and then the dialog's, each in depth-first view
     * order; either argument may be null.
     */
    private static List<String> onScreen(Activity activity, Dialog dialog) {
        List<String> texts = new ArrayList<>();
        if (activity != null) collectTexts(activity.getWindow().getDecorView(), texts);
        if (dialog != null) collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * A TextView counts only if it is shown and not empty, and button labels count too since
     * buttons are TextViews. Groups are walked even when hidden, but their hidden children fail
     * the isShown test.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window and, if given, dims it as a dialog does and draws the dialog centred on top. */
    private static void saveWindow(View window, View dialog, File png) throws Exception {
        // The window must already be laid out, because the bitmap takes its size from the last
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        if (dialog != null) {
            // Alpha 150 of 255, about 59 % black, over the whole window, like the dim behind a
            // dialog.
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            // Centres the dialog: a 1080-wide window and a 900-wide dialog give a 90 px left
            // offset.
            canvas.translate((window.getWidth() - dialog.getWidth()) / 2f, (window.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // Creates the parent folder if needed; FileOutputStream overwrites any earlier file of the
        // same name.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}

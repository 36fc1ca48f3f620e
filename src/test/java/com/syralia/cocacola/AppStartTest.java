package com.syralia.cocacola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralia.backend.BackendServer;
import com.syralia.cocacola.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.danlew.android.joda.ResourceZoneInfoProvider;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;
import org.joda.time.DateTimeZone;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app start (README "Start"): starts the replacement server, points the app's base URLs at
 * it, lets Robolectric create QSRApp and the manifest's launcher activity, runs the main looper,
 * prints the texts on screen and saves the window as target/app-start.png (and with the Wi-Fi
 * question on top as target/app-start-wifi-question.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The device: Robolectric's has no Bluetooth LE, so AltBeacon gets an empty simulated scan.
        BeaconManager.setBeaconSimulator(ArrayList::new);
        server = BackendServer.start(0);
        for (String key : new String[]{"api.backend.url", "beacons.backend.url", "rockbot.api.url",
                "core.api.url", "core.beacon.url"}) {
            System.setProperty(key, server.url());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void appStartsWithSplashAndWifiQuestion() throws Exception {
        QSRApp app = (QSRApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.mBeaconOffers);
        assertTrue(DateTimeZone.getProvider() instanceof ResourceZoneInfoProvider);
        BeaconManager beacons = BeaconManager.getInstanceForApplication(app);
        assertTrue(beacons.getBeaconParsers().stream().anyMatch(p -> p.getLayout().startsWith("m:2-3=0215")));
        Region region = new Region("com.syralia.cocacola", null, null, null);
        assertTrue(beacons.getMonitoredRegions().contains(region));
        assertTrue(beacons.getRangedRegions().contains(region));
        assertEquals(1, beacons.getRangingNotifiers().size());

        // Frames run as the looper's clock reaches them, so the splash's endless animations keep
        // to the 4 seconds run below.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(splash.findViewById(R.id.splash_subway_logo).isShown());
        Dialog wifi = ShadowDialog.getLatestDialog();
        assertTrue(wifi.isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(splash.getWindow().getDecorView(), texts);
        collectTexts(wifi.getWindow().getDecorView(), texts);
        System.out.println("On screen: " + texts);
        assertTrue(texts.contains(splash.getString(R.string.splash_wifi_title)));

        saveWindow(splash.getWindow().getDecorView(), null, new File("target/app-start.png"));
        saveWindow(splash.getWindow().getDecorView(), wifi.getWindow().getDecorView(), new File("target/app-start-wifi-question.png"));
    }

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
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        if (dialog != null) {
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            canvas.translate((window.getWidth() - dialog.getWidth()) / 2f, (window.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}

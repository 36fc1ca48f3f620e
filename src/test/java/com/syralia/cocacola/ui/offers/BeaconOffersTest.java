/*
 * Simulates AltBeacon ranging by building a Beacon and handing it to every range notifier the app
 * registered. It then reads the effects from the backend's recorded requests and from the
 * notification manager's shadow. The app must post every reading, fetch a message at most once per
 * five minutes, and turn each message into a notification whose content intent opens the screen
 * for its kind. opens() moves the stored last-seen time back 301 seconds before each ranging so a
 * new window starts. A beacon simulator is set for the whole class, and the app's notifiers are
 * removed after every test.
 */
package com.syralia.cocacola.ui.offers;

import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.signIn;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.ui.home.WebActivity;
import com.syralia.cocacola.ui.splash.SplashActivity;
import com.syralia.cocacola.util.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Beacons as AltBeacon ranges them, through the app's range notifier, to the server and a notification. */
@RunWith(RobolectricTestRunner.class)
public class BeaconOffersTest {

    /**
     * The same UUID is used for the ranged beacon's first id and for the region handed over with
     * it.
     */
    static final String UUID = "96530D4D-09AF-4159-B99E-951A5E821256";

    /** The seed's messages, and a second page message under beacon 105. */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend(seed -> {
        // deepCopy leaves the third seeded message as it was; the copy keeps its action kind and
        // gets its own minor, title and page.
        JsonObject kids = seed.getAsJsonArray("beacon_messages").get(2).getAsJsonObject().deepCopy();
        kids.addProperty("minor", 105);
        kids.addProperty("title", "Kids menu");
        kids.addProperty("action_detail", "https://menu.backend.example/kids");
        seed.getAsJsonArray("beacon_messages").add(kids);
    });

    @BeforeClass
    public static void bluetoothOn() {
        // The device: Bluetooth LE that AltBeacon can bind to (its own scans find nothing here).
        BeaconManager.setBeaconSimulator(ArrayList::new);
    }

    @After
    public void forgetThisAppsNotifier() {
        // AltBeacon's manager outlives the test's application
        BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication()).removeAllRangeNotifiers();
    }

    @AfterClass
    public static void bluetoothOff() {
        // Cleared so later test classes start with no simulator set.
        BeaconManager.setBeaconSimulator(null);
    }

    @Test
    public void rangingPostsTheSignalAndShowsTheMessageAtMostEveryFiveMinutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        // The rssi of -61 must reach the server unchanged, as the recorded beacon post shows.
        range(app, 101, -61);
        // Blocks until a notification with this exact title has been posted.
        Notification wheel = notification(app, "Welcome in");
        JsonObject signal = server.state.recorded("beacon").get(0);
        assertEquals(101, signal.get("beacon_id").getAsInt());
        assertEquals(-61, signal.get("rssi").getAsInt());
        // the spin-and-win page: the wheel over the main screen; its receipt recorded
        Intent[] opens = shadowOf(wheel.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opens[0].getComponent().getClassName());
        assertEquals(OfferWheelActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
        // Showing the message also posts a wheel event asynchronously, and its body must contain
        // received.
        waitFor(() -> !server.state.recorded("wheelevent").isEmpty());
        assertTrue(server.state.recorded("wheelevent").get(0).has("received"));

        // feedback given now names this beacon, and the server places it at its store
        AppTests.freshStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_bar)).setSelectedItemId(R.id.action_feedback);
        // Half a second of idling lets the feedback tab come up before its rating bar is looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((RatingBar) main.findViewById(R.id.ratingBar)).setRating(4);
        // Sent through the toolbar item; the recorded feedback must carry the last beacon's minor
        // and the store the server matched it to.
        shadowOf(main).clickMenuItem(R.id.action_send);
        waitFor(() -> !server.state.recorded("feedback").isEmpty());
        assertEquals(101, server.state.recorded("feedback").get(0).get("beaconMinor").getAsInt());
        assertEquals(101, server.state.recorded("feedback").get(0).get("store_id").getAsInt());

        // another store's beacon a moment later: its signal is posted, no message is fetched
        range(app, 102, -70);
        waitFor(() -> server.state.recorded("beacon").size() == 2);
        // One more second of idling gives a late notification time to appear before the counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, notifications(app).size());
        assertEquals(1, server.state.recorded("beaconmessage").size());
    }

    @Test
    public void eachKindOfMessageOpensWhereItIsRouted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        AppPrefs prefs = new AppPrefs(app);

        // 102's message must route to the splash screen.
        Intent welcome = opens(app, prefs, 102, "Free Wi-Fi");
        assertEquals(SplashActivity.class.getName(), welcome.getComponent().getClassName());

        Intent page = opens(app, prefs, 103, "Travel menu");
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://menu.backend.example/travel", page.getStringExtra("url"));
        assertEquals(Constants.PAGE_TYPE.PAGE_TYPE_EXTERNAL, page.getIntExtra("pageType", 0));
        // another page before the first is opened: it opens its own
        assertEquals("https://menu.backend.example/kids", opens(app, prefs, 105, "Kids menu").getStringExtra("url"));

        // a stamp while the app is not running: the app's own stamp notice
        Intent stamp = opens(app, prefs, 104, app.getString(R.string.loyalty_notification_stamp_title));
        assertEquals(MainActivity.class.getName(), stamp.getComponent().getClassName());
        assertTrue(stamp.getBooleanExtra("stamp", false));
        assertEquals(1, prefs.getStampCount());
    }

    /** Five minutes after the last message, a beacon is ranged: what its notification opens. */
    private static Intent opens(Application app, AppPrefs prefs, int minor, String title) throws Exception {
        // 301000 ms is five minutes and one second before now, just past the five-minute window,
        // so the next ranging may bring a message.
        prefs.setBeaconLastSeenTime(System.currentTimeMillis() - 301000L);
        range(app, minor, -65);
        Intent[] intents = shadowOf(notification(app, title).contentIntent).getSavedIntents();
        // The last saved intent is the screen the user lands on; the earlier ones form its back
        // stack.
        return intents[intents.length - 1];
    }

    /** One ranging cycle: AltBeacon hands the beacons it saw in the app's region to its range notifier. */
    static void range(Application app, int minor, int rssi) {
        // Exactly one notifier must be registered; with two, each reading would be handled twice.
        assertEquals(1, BeaconManager.getInstanceForApplication(app).getRangingNotifiers().size());
        // The second id is always 1 and the third is the minor the test passes, which selects the
        // store and its message.
        Beacon beacon = new Beacon.Builder().setId1(UUID).setId2("1").setId3(String.valueOf(minor))
                .setRssi(rssi).setTxPower(-59).build();
        // The region names only the UUID, leaving major and minor null so any beacon with that
        // UUID matches; its id string is the app's package.
        Region region = new Region("com.syralia.cocacola", Identifier.parse(UUID), null, null);
        for (RangeNotifier notifier : BeaconManager.getInstanceForApplication(app).getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(Collections.singletonList(beacon), region);
        }
    }

    /**
     * Polls until a notification with the exact title exists, then returns the first such
     * notification.
     */
    static Notification notification(Application app, String title) throws Exception {
        waitFor(() -> notifications(app).stream().anyMatch(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))));
        return notifications(app).stream().filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
    }

    private static List<Notification> notifications(Application app) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }
}

/*
 * Tests the store locator against three stores added to the server's seed, with device positions
 * fed as GPS fixes through the shadow LocationManager. Before each test freshStart clears cached
 * tab fragments and signs in. It also copies the API token into the core library's preferences so
 * that library's calls carry it too. answerPermissions replies to every pending permission request
 * the way the system would. The tests cover the sorted list, the map's markers and camera, the
 * detail screen and an offer's participating stores. They also cover a row with no distance, and
 * positions sent after the activity is gone or by the background job.
 */
package com.syralia.cocacola.ui.branch;

import static com.syralia.cocacola.AppTests.idle;
import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.Branch;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.ui.offers.NotificationOfferDetailActivity;
import com.syralia.cocacola.ui.offers.NotificationOffersActivity;
import com.syralia.qsrcorelibrary.services.BackgroundLocationService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The store locator tab, a store's detail, an offer's participating stores and the location
 * updates, on stores set in the replacement server and a position set in the LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class StoreLocatorTest {

    /**
     * Opening times indexed by Calendar.DAY_OF_WEEK - 1, so index 0 is Sunday; the last one closes
     * at 12:00 am.
     */
    private static final String[] HOURS = {"10:00 - 16:00", "07:00 - 21:00", "07:00 - 21:30",
            "07:00 - 22:00", "07:00 - 22:30", "07:00 - 23:00", "08:00 - 12:00 am"};
    /**
     * Single-quoted JSON with unquoted keys, which Gson's JsonParser reads leniently; every store
     * gets this same object.
     */
    private static final String HOURS_JSON = "{sunday:'" + HOURS[0] + "', monday:'" + HOURS[1] + "', tuesday:'"
            + HOURS[2] + "', wednesday:'" + HOURS[3] + "', thursday:'" + HOURS[4] + "', friday:'" + HOURS[5]
            + "', saturday:'" + HOURS[6] + "'}";

    /**
     * Adds three stores before the server starts: two close together in one city and one much
     * farther off, so the order by distance is clear-cut.
     */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend(seed -> seed.add("stores", new JsonParser().parse("["
            + store(101, "1 Canal Street", "Leeds", "LS1 4AB", "0113 496 0101", 53.805, -1.560) + ","
            + store(102, "12 Boar Lane", "Leeds", "LS1 5DA", "0113 496 0102", 53.796, -1.545) + ","
            + store(103, "3 Station Road", "York", "YO24 1AB", "01904 496 0103", 53.958, -1.093) + "]")));

    /**
     * store_name and address get the same text, and openingTimes is the shared HOURS_JSON.
     */
    private static String store(int id, String address, String city, String zip, String phone, double lat, double lng) {
        return "{storeId:" + id + ", store_name:'" + address + "', address:'" + address + "', city:'" + city
                + "', zip:'" + zip + "', phone:'" + phone + "', lat:" + lat + ", lng:" + lng + ", openingTimes:" + HOURS_JSON + "}";
    }

    /** A fresh app process: no tab fragment cached yet; signed in as the splash screen leaves it. */
    @Before
    public void freshStart() {
        AppTests.freshStart();
        AppTests.signIn();
        Context app = RuntimeEnvironment.getApplication();
        // The core library reads its token from its own preferences, so the token stored by
        // sign-in is copied across.
        new com.syralia.qsrcorelibrary.data.prefs.AppPrefs(app).setApiToken(new AppPrefs(app).getApiToken());
    }

    @Test
    public void locatorListsNearbyStoresOnTheMapAndOpensDetailAndDirections() throws Exception {
        // Set before the activity starts, so a last known position already exists when the locator
        // asks.
        position(53.795, -1.547);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Grants the permission requests the activity raised on start, which the map and location
        // updates need.
        answerPermissions(main, true);
        BottomNavigationView tabs = main.findViewById(R.id.nav_bar);
        tabs.setSelectedItemId(R.id.action_locator);
        waitFor(() -> rows(main) == 3);
        RecyclerView list = main.findViewById(R.id.branch_list);
        // Expected order by distance from the start position: the nearer store in the first city
        // first, the other city's store last.
        String[] addresses = {"12 Boar Lane", "1 Canal Street", "3 Station Road"};
        double last = 0;
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(addresses[i], text(row, R.id.branch_address));
            assertEquals(i < 2 ? "Leeds" : "York", text(row, R.id.branch_city));
            // Today's hours are picked by weekday, so this passes on any day.
            assertEquals(HOURS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], text(row, R.id.time_open));
            // The distance is parsed after dropping the " m" suffix and must strictly increase
            // down the list.
            double distance = Double.parseDouble(text(row, R.id.branch_distance).replace(" m", ""));
            assertTrue(distance > last);
            last = distance;
        }
        // the map: one marker per store, the camera on the box around them
        ViewGroup map = (ViewGroup) mapFragment(main).getView();
        // The map's view has five children, the first a text that starts with the marker count.
        assertEquals(5, map.getChildCount());
        assertTrue(((TextView) map.getChildAt(0)).getText().toString().startsWith("Map: 3 markers"));
        GoogleMap[] googleMap = new GoogleMap[1];
        // getMapAsync's callback runs on the looper, so idle gives it time to fill the one-element
        // array.
        mapFragment(main).getMapAsync(m -> googleMap[0] = m);
        idle(5);
        CameraPosition camera = googleMap[0].getCameraPosition();
        // The camera target must lie strictly inside the stores' latitude and longitude ranges,
        // with zoom above 8.
        assertTrue(camera.target.latitude > 53.796 && camera.target.latitude < 53.958);
        assertTrue(camera.target.longitude > -1.560 && camera.target.longitude < -1.093 && camera.zoom > 8);

        // A row click starts the detail screen with that store as the branch extra.
        list.getChildAt(0).performClick();
        idle(5);
        assertEquals("12 Boar Lane", startedBranch(main).getAddress());
        // Clicking map children 3 and then 4 ends in the detail screen of the third store.
        map.getChildAt(3).performClick();
        map.getChildAt(4).performClick();
        idle(5);
        assertEquals("3 Station Road", startedBranch(main).getAddress());
        // The row's navigation button opens directions to the first row's store coordinates.
        list.getChildAt(0).findViewById(R.id.branch_navigation).performClick();
        idle(5);
        Intent directions = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getDataString().endsWith("daddr=53.796,-1.545"));

        // in York now: back on the tab, the list starts with the York store
        position(53.959, -1.080);
        tabs.setSelectedItemId(R.id.action_home);
        idle(5);
        tabs.setSelectedItemId(R.id.action_locator);
        waitFor(() -> text(((RecyclerView) main.findViewById(R.id.branch_list)).getChildAt(0), R.id.branch_address)
                .equals("3 Station Road"));
    }

    @Test
    public void withoutThePermissionTheListShowsWithoutAMap() throws Exception {
        position(53.795, -1.547);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Denied at start, then again for the request the tab raises; the list must still load.
        answerPermissions(main, false);
        BottomNavigationView tabs = main.findViewById(R.id.nav_bar);
        tabs.setSelectedItemId(R.id.action_locator);
        idle(5);
        answerPermissions(main, false);
        tabs.setSelectedItemId(R.id.action_home);
        idle(5);
        tabs.setSelectedItemId(R.id.action_locator);
        waitFor(() -> rows(main) == 3);
        // Without the permission no map fragment is added and the activity stays open.
        assertNull(mapFragment(main));
        assertFalse(main.isFinishing());
    }

    @Test
    public void storeDetailShowsTheStoreAndOpensDialerAndDirections() throws Exception {
        position(53.795, -1.547);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerPermissions(main, true);
        ((BottomNavigationView) main.findViewById(R.id.nav_bar)).setSelectedItemId(R.id.action_locator);
        waitFor(() -> rows(main) == 3);
        View row = ((RecyclerView) main.findViewById(R.id.branch_list)).getChildAt(0);
        // branch_details on a row starts the detail screen, whose intent is then used to build it.
        row.findViewById(R.id.branch_details).performClick();
        idle(5);
        BranchDetailActivity detail = Robolectric.buildActivity(BranchDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("0113 496 0102", text(detail, R.id.branch_tel));
        // Street, city and postcode, one per line.
        assertEquals("12 Boar Lane\nLeeds\nLS1 5DA", text(detail, R.id.branch_address));
        // The detail shows the same number as the row, with " miles away" in place of " m".
        assertEquals(text(row, R.id.branch_distance).replace(" m", " miles away"), text(detail, R.id.branch_distance));
        int[] days = {R.id.card_sunday, R.id.card_monday, R.id.card_tuesday, R.id.card_wednesday,
                R.id.card_thursday, R.id.card_friday, R.id.card_saturday};
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < 7; i++) {
            assertEquals(HOURS[i], text(detail, days[i]));
            // Each weekday card shows its hours, and only today's card has this text colour.
            assertEquals(i == today, ((TextView) detail.findViewById(days[i])).getCurrentTextColor() == 0xFF212121);
        }
        // The midnight note shows only on Saturday, index 6.
        assertEquals(today == 6, detail.findViewById(R.id.branch_open_midnight).getVisibility() == View.VISIBLE);
        // Two seconds of looper time let the detail screen's delayed work run before its
        // permission requests are answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        answerPermissions(detail, true);
        ViewGroup map = (ViewGroup) detail.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The detail map shows one marker, for this store.
        assertTrue(((TextView) map.getChildAt(0)).getText().toString().startsWith("Map: 1 markers"));

        detail.findViewById(R.id.branch_tel).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI puts "+1" before the stored number exactly as given.
        assertEquals("tel:+10113 496 0102", dial.getDataString());
        detail.findViewById(R.id.branch_details).performClick();
        // On the detail screen branch_details opens directions to the store's coordinates.
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().endsWith("daddr=53.796,-1.545"));
    }

    @Test
    public void participatingStoresAreTheOffersStores() throws Exception {
        position(53.795, -1.547);
        // the seed's offers in the inbox opened from Home's toolbar, each counting down; "Free cookie" opens
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = main.findViewById(R.id.txtCount);
        // The count shows 2, the seed's offers; its parent view is the one that opens the inbox.
        waitFor(() -> count.isShown() && "2".contentEquals(count.getText()));
        ((View) count.getParent()).performClick();
        // The inbox is started for result, so its intent comes from the for-result queue.
        Activity inbox = Robolectric.buildActivity(NotificationOffersActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView offers = inbox.findViewById(R.id.offer_list);
        waitFor(() -> offers.getChildCount() == 2);
        View cookie = null;
        for (int i = 0; i < 2; i++) {
            View row = offers.getChildAt(i);
            // Neither offer is marked expired.
            assertEquals(View.INVISIBLE, row.findViewById(R.id.offer_expired).getVisibility());
            String seconds = text(row, R.id.loyalty_timer_second);
            // Each row's seconds must change, which shows the countdown ticking as the looper
            // runs.
            waitFor(() -> !seconds.equals(text(row, R.id.loyalty_timer_second)));
            if (text(row, R.id.offer_title).equals("Free cookie")) cookie = row;
        }
        cookie.findViewById(R.id.offer_container).performClick();
        idle(1);
        // The offer detail is also started for result.
        Activity offerScreen = Robolectric.buildActivity(NotificationOfferDetailActivity.class,
                shadowOf(inbox).getNextStartedActivityForResult().intent).setup().get();
        offerScreen.findViewById(R.id.offer_participating_stores).performClick();
        BranchesParticipatingActivity stores = Robolectric.buildActivity(BranchesParticipatingActivity.class,
                shadowOf(offerScreen).getNextStartedActivity()).setup().get();
        answerPermissions(stores, true);
        // Two rows: only the offer's participating stores, not all three seeded ones, nearer
        // first.
        waitFor(() -> rows(stores) == 2);
        RecyclerView list = stores.findViewById(R.id.branch_list);
        assertEquals("1 Canal Street", text(list.getChildAt(0), R.id.branch_address));
        assertEquals("3 Station Road", text(list.getChildAt(1), R.id.branch_address));
        // The screen shows the up arrow in its action bar.
        assertTrue((stores.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    /** A store the server sends without a distance, on a French-speaking device with no fix. */
    @Test
    @Config(qualifiers = "fr")
    public void storeRowShowsNoDistanceWhenNoneIsKnownAndTodaysHoursInAnyLanguage() {
        // Built straight from JSON, so no distance is set and no location is involved. Under the
        // French locale, the hours must still be those of today's weekday number.
        Branch branch = new Gson().fromJson(store(101, "1 Canal Street", "Leeds", "LS1 4AB", "0113 496 0101",
                53.805, -1.560), Branch.class);
        BranchAdapter adapter = new BranchAdapter(new ArrayList<>(Collections.singletonList(branch)));
        // A plain FrameLayout is enough as the parent for inflating the row.
        BranchAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // With no distance the text is empty, not a number.
        assertEquals("", text(row.itemView, R.id.branch_distance));
        assertEquals(HOURS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], text(row.itemView, R.id.time_open));
    }

    @Test
    public void locatorFixesReachTheReceiverWhichSendsThem() throws Exception {
        position(53.795, -1.547);
        // The controller is kept so the activity can be destroyed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        answerPermissions(main, true);
        ((BottomNavigationView) main.findViewById(R.id.nav_bar)).setSelectedItemId(R.id.action_locator);
        waitFor(() -> rows(main) == 3);
        // the app is closed (its own updates end with it); the locator's go on to the receiver
        controller.pause().stop().destroy();
        // A fix after the activity is destroyed must still reach the server through what the
        // locator left registered.
        position(53.800, -1.550);
        // Compares with ==, relying on the latitude coming back from JSON as exactly the same
        // double.
        waitFor(() -> server.state.recorded("location").stream().anyMatch(l -> l.get("lat").getAsDouble() == 53.800));
    }

    @Test
    public void locationJobSendsThePositionItGets() throws Exception {
        // a fix taken at 2020-01-01 12:00 UTC: the job stamps the fix time
        position(53.795, -1.547, 1577880000000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerPermissions(main, true);
        Intent job = null;
        // Drains the started services and keeps the last BackgroundLocationService intent.
        // Robolectric does not run started services by itself, so the next line runs the job by
        // hand.
        for (Intent started; (started = shadowOf(main.getApplication()).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(BackgroundLocationService.class.getName())) job = started;
        }
        Robolectric.buildService(BackgroundLocationService.class, job).create().startCommand(0, 1);
        // The record must carry the fix's time in time_sent, not the send time, along with the
        // fix's latitude.
        waitFor(() -> server.state.recorded("location").stream()
                .anyMatch(l -> l.get("time_sent").getAsString().startsWith("2020-01-01") && l.get("lat").getAsDouble() == 53.795));
    }

    /**
     * The id must name a TextView, or the cast fails.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Zero while the list is not inflated, so waitFor can poll before the tab shows. It counts
     * laid-out children, and the class's tall h1200dp screen lets all rows lay out.
     */
    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.branch_list);
        return list == null ? 0 : list.getChildCount();
    }

    /**
     * The locator fragment is found by its class name as tag, and the map inside its child
     * fragment manager; the map is null when none was added.
     */
    private static SupportMapFragment mapFragment(MainActivity main) {
        return (SupportMapFragment) main.getSupportFragmentManager().findFragmentByTag(BranchLocatorFragment.class.getName())
                .getChildFragmentManager().findFragmentById(R.id.map);
    }

    /**
     * Pops the next started activity, checks that it is the detail screen and returns the branch
     * it carries.
     */
    private static Branch startedBranch(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BranchDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("branch");
    }

    /**
     * Stamps the fix with the current wall time.
     */
    private static void position(double lat, double lng) {
        position(lat, lng, System.currentTimeMillis());
    }

    /**
     * Enables GPS every time, then hands the fix to the shadow, which records it and passes it to
     * registered GPS listeners.
     */
    private static void position(double lat, double lng, long time) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(time);
        shadowOf(lm).simulateLocation(fix);
    }

    /** The user answers each system permission dialog the activity has put up. */
    private static void answerPermissions(Activity activity, boolean grant) {
        // Idles first so the activity has posted its requests.
        idle(5);
        IntentForResult request;
        // Answers every pending for-result start. Those without permission names are skipped,
        // since other for-result starts share this queue.
        while ((request = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            if (names == null) continue;
            // Granting also changes the app's permission state, so later permission checks agree
            // with the reply.
            if (grant) shadowOf(activity.getApplication()).grantPermissions(names);
            int[] results = new int[names.length];
            // Every name gets the same answer.
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            // Idles after each reply, since answering one request may raise the next.
            idle(5);
        }
    }
}

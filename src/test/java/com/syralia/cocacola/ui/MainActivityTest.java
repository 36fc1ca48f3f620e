/*
 * Exercises MainActivity against the replacement server. It reads what is shown through the
 * fragment manager and what is reported through the server's recorded requests. Each test signs
 * in, builds the activity and waits on the looper, because tab changes and server calls finish
 * only as the looper runs. The bottom-bar test covers each tab's fragment and event, Back handling
 * and the game tab's accessibility check. The toolbar test checks that tab fragments keep working
 * menu actions after being swapped out. The location test follows a GPS fix to the server, the
 * preferences and the home card.
 */
package com.syralia.cocacola.ui;

import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.signIn;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.branch.BranchLocatorFragment;
import com.syralia.cocacola.ui.feedback.FeedbackFragment;
import com.syralia.cocacola.ui.home.HomeFragment;
import com.syralia.cocacola.ui.jukebox.JukeboxFragment;
import com.syralia.cocacola.ui.offers.GameActivity;
import com.syralia.cocacola.ui.offers.NotificationOffersActivity;

import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its bottom bar, Back, the game's accessibility gate and the nearest store from location updates. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One server for the class, serving the unedited seed.
     */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend();

    /** A fresh start of the app: no tab screen kept from an earlier test's run. */
    @Before
    public void freshStart() {
        // Runs before each test so that no tab fragment cached in a static field by an earlier
        // test is reused.
        AppTests.freshStart();
    }

    @Test
    public void tabsSwapAndReportBackGoesHomeThenLeavesGameOnlyWithoutAccessibilityService() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.nav_bar);
        // The first fragment is added asynchronously, so the test waits for Home before asserting.
        waitFor(() -> shown(main) == HomeFragment.class);
        assertEquals(HomeFragment.class, shown(main));

        // Parallel arrays: the tab at each index must show the fragment at the same index, ending
        // back on Home.
        int[] ids = {R.id.action_locator, R.id.action_feedback, R.id.action_jukebox, R.id.action_home};
        Class<?>[] screens = {BranchLocatorFragment.class, FeedbackFragment.class, JukeboxFragment.class, HomeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            Class<?> screen = screens[i];
            waitFor(() -> shown(main) == screen);
            assertEquals(screen, shown(main));
            // Each switch must send an app event named after the tab's menu title. Only the last
            // recorded event is compared, so events must arrive in order.
            String title = tabs.getMenu().findItem(ids[i]).getTitle().toString();
            waitFor(() -> lastEvent().equals(title));
            assertEquals(title, lastEvent());
        }

        // Back from another tab selects Home; Back on Home leaves
        tabs.setSelectedItemId(R.id.action_jukebox);
        waitFor(() -> shown(main) == JukeboxFragment.class);
        // Back from a tab other than Home selects Home instead of finishing.
        main.onBackPressed();
        waitFor(() -> shown(main) == HomeFragment.class);
        assertEquals(R.id.action_home, tabs.getSelectedItemId());
        assertEquals(HomeFragment.class, shown(main));
        // Back on Home finishes the activity. The steps below go on with the finishing activity,
        // which is not destroyed by itself.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // The game opens while no accessibility service is on, and the tab stays where it was
        shadowOf(main).clearNextStartedActivities();
        tabs.setSelectedItemId(R.id.action_game);
        // The game tab starts GameActivity rather than showing a fragment, and the selection stays
        // on Home.
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.action_home, tabs.getSelectedItemId());
        waitFor(() -> lastEvent().equals("Game"));
        assertEquals("Game", lastEvent());

        // Once an accessibility service is reported as enabled, the same tab starts nothing and
        // shows the warning toast instead.
        shadowOf((AccessibilityManager) main.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        shadowOf(main).clearNextStartedActivities();
        tabs.setSelectedItemId(R.id.action_game);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.accessibility_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTabKeepsItsToolbarActionsAfterSwitchingTabs() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.nav_bar);
        waitFor(() -> shown(main) == HomeFragment.class);

        // Home → Branches → Feedback → Home: the inbox opens from Home's toolbar
        for (int id : new int[]{R.id.action_locator, R.id.action_feedback, R.id.action_home}) select(tabs, id);
        // The view is read from the fragment newInstance returns, which is the one on screen
        // because it is cached. The inbox action must have a visible action view after the round
        // trip through other tabs.
        Toolbar home = HomeFragment.newInstance().getView().findViewById(R.id.toolbar);
        waitFor(() -> home.getMenu().findItem(R.id.action_inbox) != null && home.getMenu().findItem(R.id.action_inbox).getActionView().isShown());
        // txtCount is shown only once offers have loaded; the click waits for that.
        waitFor(() -> main.findViewById(R.id.txtCount).isShown());
        shadowOf(main).clearNextStartedActivities();
        // The click goes to the action view itself, the view that carries the inbox click.
        home.getMenu().findItem(R.id.action_inbox).getActionView().performClick();
        assertEquals(NotificationOffersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Feedback → Branches → Jukebox → Feedback: Send in Feedback's toolbar sends
        for (int id : new int[]{R.id.action_feedback, R.id.action_locator, R.id.action_jukebox, R.id.action_feedback}) select(tabs, id);
        // Feedback's cached view; a rating of 4 gives Send something to submit.
        View feedback = FeedbackFragment.newInstance().getView();
        ((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4);
        Toolbar bar = feedback.findViewById(R.id.toolbar);
        waitFor(() -> bar.getMenu().findItem(R.id.action_send) != null);
        // performIdentifierAction fires the Send item as a tap would. Success is the server
        // recording a feedback request.
        bar.getMenu().performIdentifierAction(R.id.action_send, 0);
        waitFor(() -> !server.state.recorded("feedback").isEmpty());
    }

    private static void select(BottomNavigationView tabs, int id) {
        // Each switch gets 0.3 s of looper time so its fragment transaction commits before the
        // next switch.
        tabs.setSelectedItemId(id);
        AppTests.idle(3);
    }

    @Test
    public void locationUpdateIsSentAndHomeShowsTheNearestStore() throws Exception {
        // Location and Wi-Fi permissions are granted up front, so the activity can ask for updates
        // without a permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the activity has registered a GPS listener; a fix simulated earlier would
        // reach no one.
        waitFor(() -> !shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

        // by the East Gate store
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5150);
        here.setLongitude(-0.0930);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(here);
        // mAppPrefs is the activity's own preferences object, read directly.
        AppPrefs prefs = main.mAppPrefs;
        // Both effects of the fix are awaited: the nearest store saved in preferences and the
        // position recorded by the server.
        waitFor(() -> !prefs.getNearestLocation().isEmpty() && !server.state.recorded("location").isEmpty());

        JsonObject sent = server.state.recorded("location").get(0);
        // The first recorded location carries the fix's latitude and the signed-in user's id.
        assertEquals(51.5150, sent.get("lat").getAsDouble(), 1e-9);
        assertEquals(prefs.getFirebaseUserId(), sent.get("user_id").getAsString());
        // The stored nearest latitude is the store's, kept as a string, not the fix's.
        assertEquals("51.5155", prefs.getNearestLocationLat());
        RecyclerView offers = main.findViewById(R.id.offer_list);
        // The nearest-store card sits at adapter position 1. Scrolling to it makes sure it is
        // bound before its view holder is read.
        offers.scrollToPosition(1);
        waitFor(() -> offers.findViewHolderForAdapterPosition(1) != null);
        TextView nearest = offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nearest_description);
        // Only a prefix is checked: the store name, then a bracket and a distance starting 0.0.
        // The fix is 0.0005 degrees of latitude and 0.0008 of longitude from the store, a few tens
        // of metres.
        assertTrue(nearest.getText().toString(), nearest.getText().toString().startsWith("20 East Gate [0.0"));

        // the nearest store's card asks the maps app for directions there
        offers.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent directions = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Directions go to the store's coordinates, not to the device's position.
        assertEquals(Uri.parse("http://maps.google.com/maps?&daddr=51.5155,-0.0922"), directions.getData());
    }

    private static Class<?> shown(MainActivity main) {
        // Returns the class of the visible fragment in the main container, or null while none is
        // visible, as during a transaction.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container && f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    private static String lastEvent() {
        // An empty string when nothing is recorded yet, so waitFor's equals never meets null.
        List<JsonObject> events = server.state.recorded("appevent");
        return events.isEmpty() ? "" : events.get(events.size() - 1).get("app_event").getAsString();
    }
}

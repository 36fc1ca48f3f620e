/*
 * Drives the feedback tab in a Robolectric-built MainActivity against the shared test backend,
 * then reads back what the server recorded for the signed-in user. Each test writes the beacon's
 * last-seen minor and time into the fragment's AppPrefs before sending. The beaconMinor value the
 * server records therefore depends on how long before the send that time was set. sentBy polls the
 * server's feedback records, filtered by user, so every test must send at least one accepted
 * feedback or sentBy never returns.
 */
package com.syralia.cocacola.ui.feedback;

import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.signIn;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Feedback: a rating and comment are sent with the user and the minor of a beacon seen within the last hour, else 0. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    /**
     * A class rule, so one backend spans both tests, and sentBy narrows the recorded feedback to
     * one user's entries.
     */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend();

    /** A fresh start of the app: no tab screen kept from an earlier test's run. */
    @Before
    public void freshStart() {
        AppTests.freshStart();
    }

    @Test
    public void ratingAndCommentAreSentWithUserAndRecentBeaconNoRatingIsRefused() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_bar)).setSelectedItemId(R.id.action_feedback);
        // Idling the main looper lets the tab switch's fragment transaction and its posted work
        // run, so the fragment can be found by its class-name tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        FeedbackFragment feedback = (FeedbackFragment) main.getSupportFragmentManager()
                .findFragmentByTag(FeedbackFragment.class.getName());

        signIn();
        AppPrefs prefs = feedback.mAppPrefs;
        assertTrue(feedback.isVisible());

        // The first send has no rating, so it is refused with the rating toast. The later size
        // check of 1 confirms that this send posted nothing.
        shadowOf(main).clickMenuItem(R.id.action_send);
        assertEquals(main.getString(R.string.error_feedback_rating), ShadowToast.getTextOfLatestToast());

        // by the East Gate store ten minutes ago
        prefs.setBeaconLastSeenMinor(102);
        // 600000 ms is ten minutes, well inside the one-hour window, so minor 102 must go out with
        // the feedback.
        prefs.setBeaconLastSeenTime(System.currentTimeMillis() - 600000L);
        feedback.mRatingBar.setRating(5);
        feedback.mComment.setText("Quick and friendly");
        shadowOf(main).clickMenuItem(R.id.action_send);
        // sentBy waits until at least one entry for this user arrives, then returns every matching
        // entry.
        List<JsonObject> sent = sentBy(prefs.getFirebaseUserId());
        assertEquals(1, sent.size());
        assertEquals(5, sent.get(0).get("rating").getAsInt());
        assertEquals("Quick and friendly", sent.get(0).get("message").getAsString());
        assertEquals(prefs.getFirebaseUserId(), sent.get(0).get("userId").getAsString());
        assertEquals(102, sent.get(0).get("beaconMinor").getAsInt());
        // The same minor is recorded under both beaconMinor and store_id.
        assertEquals(102, sent.get(0).get("store_id").getAsInt());
    }

    @Test
    public void sendsNoBeaconMinorSeenOverAnHourAgo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The fragment is loaded with loadFragment rather than the bottom bar, so this test
        // reaches it by a second route.
        FeedbackFragment feedback = FeedbackFragment.newInstance();
        main.loadFragment(feedback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        signIn();
        AppPrefs prefs = feedback.mAppPrefs;
        prefs.setBeaconLastSeenMinor(101);
        // seen two hours ago: not nearby any more
        prefs.setBeaconLastSeenTime(System.currentTimeMillis() - 2 * 3600000L);
        feedback.mRatingBar.setRating(4);
        // Calls onOptionsItemSelected with a fake menu item, skipping the activity's menu
        // dispatch.
        feedback.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        List<JsonObject> sent = sentBy(FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(4, sent.get(0).get("rating").getAsInt());
        // 2 * 3600000 ms is two hours, past the one-hour window, so the stored 101 is ignored and
        // 0 is sent instead.
        assertEquals(0, sent.get(0).get("beaconMinor").getAsInt());
    }

    /** The feedback the server recorded from this user, once some arrived. */
    private static List<JsonObject> sentBy(String user) {
        // The supplier queries the server's records again on every call, so waitFor sees new
        // arrivals and the returned list reflects the state after the wait.
        Supplier<List<JsonObject>> sent = () -> server.state.recorded("feedback").stream()
                .filter(f -> f.get("received_by").getAsString().equals(user)).collect(Collectors.toList());
        // Blocks until at least one entry exists, so this helper cannot check that nothing was
        // sent.
        waitFor(() -> !sent.get().isEmpty());
        return sent.get();
    }
}

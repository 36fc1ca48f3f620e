package com.syralia.cocacola.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.syralia.backend.BackendServer;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.RequestToken;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.util.AppConstants;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Feedback is sent with the minor of a beacon seen within the last hour, else 0. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("api.backend.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api.backend.url");
    }

    @Test
    public void sendsNoBeaconMinorSeenOverAnHourAgo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        FeedbackFragment feedback = FeedbackFragment.newInstance();
        main.loadFragment(feedback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // signed in as the splash screen leaves it
        FirebaseAuth.getInstance().signInAnonymously();
        String idToken = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        AppPrefs prefs = feedback.mAppPrefs;
        prefs.setApiToken(feedback.mRemoteApiService.getAuthToken(new RequestToken.Builder()
                .clientId(AppConstants.CONST_CLIENT_ID).token(idToken).build()).blockingFirst().getToken());
        prefs.setBeaconLastSeenMinor(101);
        // seen two hours ago: not nearby any more
        prefs.setBeaconLastSeenTime(System.currentTimeMillis() - 2 * 3600000L);
        feedback.mRatingBar.setRating(4);
        feedback.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        List<JsonObject> sent = server.state.recorded("feedback");
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            sent = server.state.recorded("feedback");
        }
        assertEquals(4, sent.get(0).get("rating").getAsInt());
        assertEquals(0, sent.get(0).get("beaconMinor").getAsInt());
    }
}

/*
 * Exercises the jukebox tab inside a running MainActivity. Each test posts beacon readings to the
 * backend to choose the store whose jukebox is shown, opens or re-shows the tab, and polls the
 * fragment's views until they reach the expected state. The fragment instance is made and injected
 * in openMain before the activity is built, and the tests read its view fields and call its
 * injected services directly to post readings and votes. Tab changes and list layouts run by
 * idling the main looper. The seed adds a store whose jukebox key is empty.
 */
package com.syralia.cocacola.ui.jukebox;

import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.signIn;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.RequestBeaconStrength;
import com.syralia.cocacola.ui.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Jukebox tab of the main screen against the seeded jukeboxes of the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class JukeboxFragmentTest {

    /**
     * Copies the first seeded store and gives the copy its own store id, beacon minor 105 and an
     * empty jukebox key.
     */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend(seed -> {
        // a store with no jukebox
        JsonObject store = seed.getAsJsonArray("stores").get(0).getAsJsonObject().deepCopy();
        // deepCopy keeps these edits off the first store, which keeps its own id, beacon and key.
        store.addProperty("storeId", 105);
        store.addProperty("beacon_minor", 105);
        store.addProperty("rockbotApiKey", "");
        seed.getAsJsonArray("stores").add(store);
    });

    /**
     * Kept so closeMain can take the activity through pause, stop and destroy after each test.
     */
    private ActivityController<MainActivity> main;
    /**
     * The fragment whose views and injected services the tests read; it is injected before
     * MainActivity is built.
     */
    private JukeboxFragment jukebox;

    /** The main screen, signed in as the splash screen leaves it. */
    @Before
    public void openMain() throws Exception {
        // Android creates the manifest's content providers as the app starts; Robolectric does not.
        PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        // Each provider the manifest declares is instantiated and created with its ProviderInfo,
        // so code that uses them during start-up finds them.
        for (ProviderInfo provider : app.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        jukebox = JukeboxFragment.newInstance();
        // Injection fills mRemoteApiService, mRockBotApiService and mAppPrefs, which detectedIn
        // and the vote test call directly.
        QSRApp.get(RuntimeEnvironment.getApplication()).appComponent().inject(jukebox);
        // Must come before the activity is built so MainActivity starts with a signed-in user.
        signIn();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    @After
    public void closeMain() {
        // Releases the activity so the next test's @Before builds a new one.
        main.pause().stop().destroy();
    }

    @Test
    public void theStoreMostRecentlyDetectedInDecidesTheJukebox() {
        openTab();
        waitFor(() -> jukebox.mNotAvailable.getVisibility() == View.VISIBLE);
        // With no reading yet the tab shows not-available; after readings in 101 then 102, the
        // reload must pick 102's jukebox, whose song is Morning, so the latest reading wins.
        detectedIn(101);
        detectedIn(102);
        // Pausing and resuming is what makes the tab load again; the tests rely on it instead of
        // reopening the tab.
        main.pause().resume();
        waitFor(() -> jukebox.mPlayNowTitle.getText().toString().equals("Morning"));
    }

    @Test
    public void showsNowPlayingAndTheQueueWithTheirStates() {
        detectedIn(104); // the jukebox service knows no jukebox by this store's key
        openTab();
        // An unknown jukebox key must end in the error panel, not in the not-available panel.
        waitFor(() -> jukebox.mErrorLayout.getVisibility() == View.VISIBLE);
        detectedIn(103); // a jukebox with nothing playing and nothing queued
        // Progress is checked right after the click, before the response can arrive.
        jukebox.mRetry.performClick();
        assertEquals(View.VISIBLE, jukebox.mProgress.getVisibility());
        waitFor(() -> jukebox.mNoSongPlaying.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, jukebox.mNoQueuedLayout.getVisibility());
        // The equalizer animates only while a song is playing.
        assertFalse(jukebox.mEqualizerToolbar.isAnimating());

        detectedIn(101);
        main.pause().resume();
        waitFor(() -> jukebox.mPlayNowTitle.getText().toString().equals("Opening Tune"));
        assertEquals("The Samples", jukebox.mPlayNowArtist.getText().toString());
        assertEquals("2", jukebox.mUpVoteCount.getText().toString());
        assertEquals("0", jukebox.mDownVoteCount.getText().toString());
        assertTrue(jukebox.mEqualizerToolbar.isAnimating());
        assertEquals(View.GONE, jukebox.mNoQueuedLayout.getVisibility());
        waitFor(() -> jukebox.mPlayingNowImage.getDrawable() != null);
        // Position 0 is an Up next header, so queued songs start at adapter position 1 and the
        // count of 4 is the header plus three songs.
        assertEquals("Up next", ((TextView) jukebox.mQueuedSongList.getChildAt(0)).getText().toString());
        assertEquals("First in Line", card(1).mQueuedTitle.getText().toString());
        assertEquals(4, jukebox.mQueuedSongList.getAdapter().getItemCount());
    }

    @Test
    public void aVoteIsSentForThisDeviceAndTheCountsFollowTheAnswer() {
        detectedIn(101);
        openTab();
        waitFor(() -> jukebox.mPlayNowTitle.getText().length() > 0);
        // Adapter position 3 is the third queued song, the same one the direct call below reads as
        // queued index 2.
        card(3).mUpVote.performClick();
        assertEquals(View.VISIBLE, jukebox.mVoteProgress.getVisibility());
        waitFor(() -> jukebox.mVoteProgress.getVisibility() == View.GONE);
        assertEquals("1", card(3).mUpVoteCount.getText().toString());
        // the same device voting again changes nothing
        assertEquals(1, jukebox.mRockBotApiService.sendUpVote("rb-key-101", "p-103", jukebox.mAppPrefs.getFirebaseUserId())
                .blockingFirst().getJukeboxDetails().getQueuedSongs().get(2).getLikes());

        // A down vote from the same device moves its vote: up falls from 1 to 0 and down rises to
        // 1.
        card(3).mDownVote.performClick();
        assertEquals(View.VISIBLE, jukebox.mVoteProgress.getVisibility());
        waitFor(() -> jukebox.mVoteProgress.getVisibility() == View.GONE);
        assertEquals("0", card(3).mUpVoteCount.getText().toString());
        assertEquals("1", card(3).mDownVoteCount.getText().toString());
    }

    @Test
    public void eachStateShowsOnlyItsViewsAndTheTabReloadsWhenShownAgain() {
        detectedIn(102);
        openTab();
        waitFor(() -> jukebox.mPlayNowTitle.getText().toString().equals("Morning"));
        // a song voted up from another device shows its new count once the tab is shown again
        jukebox.mRockBotApiService.sendUpVote("rb-key-102", "p-201", "another-device").blockingFirst();
        showTabAgain();
        // card(1) is null until the reloaded list lays out, hence the null check inside the poll.
        waitFor(() -> card(1) != null && "1".equals(card(1).mUpVoteCount.getText().toString()));

        detectedIn(105);
        showTabAgain();
        waitFor(() -> jukebox.mNotAvailable.getVisibility() == View.VISIBLE);
        // Store 105 has an empty key: only not-available may be visible and the equalizer must be
        // still.
        assertOnlyShown(jukebox.mNotAvailable);

        detectedIn(101);
        showTabAgain();
        waitFor(() -> jukebox.mSongPlaying.getVisibility() == View.VISIBLE);
        detectedIn(104);
        showTabAgain();
        waitFor(() -> jukebox.mErrorLayout.getVisibility() == View.VISIBLE);
        assertOnlyShown(jukebox.mErrorLayout);
        // Reading back in 101 before retry, so retry loads a working jukebox and the error panel
        // must clear.
        detectedIn(101);
        jukebox.mRetry.performClick();
        waitFor(() -> jukebox.mSongPlaying.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, jukebox.mErrorLayout.getVisibility());
        assertEquals(View.VISIBLE, jukebox.mQueuedSongList.getVisibility());
    }

    /**
     * Checks all seven state views at once: the given one VISIBLE and every other exactly GONE, so
     * a view left INVISIBLE also fails.
     */
    private void assertOnlyShown(View state) {
        for (View view : new View[]{jukebox.mProgress, jukebox.mErrorLayout, jukebox.mNotAvailable, jukebox.mQueuedSongList,
                jukebox.mSongPlaying, jukebox.mNoSongPlaying, jukebox.mNoQueuedLayout}) {
            assertEquals(view == state ? View.VISIBLE : View.GONE, view.getVisibility());
        }
        assertFalse(jukebox.mEqualizerToolbar.isAnimating());
    }

    /**
     * Switching to the feedback tab and back shows the jukebox tab again, which must reload it;
     * 300 ms of idling lets each tab switch settle.
     */
    private void showTabAgain() {
        BottomNavigationView tabs = main.get().findViewById(R.id.nav_bar);
        tabs.setSelectedItemId(R.id.action_feedback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        openTab();
    }

    /**
     * Idles 100 ms so the list can lay out first; returns null when that position is not laid out.
     */
    private JukeboxAdapter.ViewHolder card(int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (JukeboxAdapter.ViewHolder) jukebox.mQueuedSongList.findViewHolderForAdapterPosition(position);
    }

    /**
     * Selecting the jukebox item brings the fragment on screen; the idling lets the switch and
     * first layout run.
     */
    private void openTab() {
        BottomNavigationView tabs = main.get().findViewById(R.id.nav_bar);
        tabs.setSelectedItemId(R.id.action_jukebox);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The user's beacon reading in a store, as BeaconOffers posts it. */
    private void detectedIn(int beaconMinor) {
        // Posts through the fragment's own service and blocks until the server answers, so the
        // store is set before the tab next loads; rssi and time are fixed, only the beacon minor
        // picks the store.
        jukebox.mRemoteApiService.sendBeaconStrength(new RequestBeaconStrength.Builder()
                .userId(jukebox.mAppPrefs.getFirebaseUserId()).dateTime("2026/01/01 12:00:00").rssi(-60)
                .beaconId(beaconMinor).oS("android").build()).blockingFirst();
    }
}

/*
 * Runs the libGDX game screen under Robolectric with a graphics shadow, instrumenting the libGDX
 * Android backend so its fragment can start. openGame reaches the game through the Game tab and
 * reads SnappySubGame's private mGameHelperListener by reflection to get the GameHelper the
 * fragment handed to the game; most tests drive that helper the way the game would. Sign-in goes
 * from the helper to AuthActivity, whose result comes from a KickoffActivity built from
 * AuthActivity's request, and KickoffActivity.signInNext chooses the account that screen returns.
 * Leaderboard answers are posted to libGDX's runnable queue, so leaderboards() drains that queue
 * on a thread named game.
 */
package com.syralia.cocacola.ui.offers;

import static com.syralia.cocacola.AppTests.idle;
import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import c.d.ScoreEntry;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.utils.Array;
import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.AuthUser;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.snappysub.SnappySubGame;
import com.syralia.snappysub.interfaces.LeaderboardListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The game in the app: opened from the Game tab and Home's game card, its GameHelper called as the
 * game calls it, and sign-in through AuthActivity for each provider it offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTests.ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class GameActivityTest {

    @ClassRule
    public static final TestRule BACKEND = AppTests.backend();

    /**
     * The main screen left by startFromSplash, from which every tab is opened.
     */
    private MainActivity main;
    private AppPrefs prefs;
    /**
     * Replaced on each openGame call, so it always holds the latest game screen; signIn reads that
     * screen's started activities.
     */
    private GameActivity game;
    /**
     * The libGDX fragment of the latest game, holding the game listener and the runnable queue.
     */
    private AndroidFragmentApplication gdx;

    /** A new install started from the launcher, up to the main screen; the finished splash destroyed. */
    @Before
    public void startApp() throws Exception {
        // a new process: no tab screen's static instance is one an earlier test's app left
        AppTests.freshStart();
        // Launches through the splash screen as a launcher start does and returns the main
        // activity it opens.
        main = AppTests.startFromSplash().get();
        // Prefs on the main screen's context, read later for the stored user, user id and token.
        prefs = new AppPrefs(main);
    }

    @Test
    public void gameTabAndHomeGameCardOpenTheGame() throws Exception {
        // Polls until the home list exists and has children; before that, no card can be found by
        // position.
        waitFor(() -> main.findViewById(R.id.offer_list) != null && ((RecyclerView) main.findViewById(R.id.offer_list)).getChildCount() > 0);
        RecyclerView cards = main.findViewById(R.id.offer_list);
        shadowOf(main).clearNextStartedActivities();
        // Scans every card, scrolling each into view and idling so its holder exists, and taps the
        // one whose title reads Play and win.
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            idle(1);
            // Cards without an offer_terms view give null, hence the null check.
            TextView title = cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.offer_terms);
            if (title != null && title.getText().toString().equals("Play and win")) {
                cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.card_view).performClick();
            }
        }
        idle(2);
        // Only the first started activity is read, so the game card must start GameActivity before
        // anything else.
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        openGame();
        assertTrue(gdx.getApplicationListener() instanceof SnappySubGame);

        // the screen built again from its saved state: still one game
        ActivityController<GameActivity> again = Robolectric.buildActivity(GameActivity.class).setup();
        again.recreate();
        idle(1);
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void helperKeepsTheGameSettingsSharesAndOpensSignIn() throws Exception {
        GameHelper helper = openGame();
        assertEquals("Top the weekly leaderboard", helper.getGameOfferTitleOne());
        assertEquals("and win a free meal", helper.getGameOfferTitleTwo());
        // Music defaults to on; music off and a local best of 42 must survive the second openGame,
        // which builds a new screen and helper.
        assertTrue(helper.getMusicEnabled());
        helper.setMusicEnabled(false);
        helper.setLocalHiScore(42);
        helper = openGame();
        assertFalse(helper.getMusicEnabled());
        assertEquals(42, helper.getBestScore());

        // The share text must contain the score with a space on each side, so 42 cannot be matched
        // inside a longer number.
        helper.share(42);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(" 42 "));

        // the leaderboard's prompt, as the game sends it: its title over its text
        helper.showSigninDialog("Subs Away!", "Please sign in");
        idle(1);
        // The title is found by the support library's alertTitle id, so the prompt must be an
        // AppCompat alert dialog.
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Subs Away!", ((TextView) prompt.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Please sign in", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.dismiss();

        // no one chosen: the sign-in screen answers cancelled, with a message, and no one is signed in
        AuthActivity auth = signIn(helper);
        assertTrue(auth.isFinishing());
        assertEquals(auth.getString(R.string.sign_in_cancelled), ShadowToast.getTextOfLatestToast());
        assertFalse(helper.isSignedIn());
    }

    @Test
    public void googleSignInFromTheGameKeepsThePlayerAndTheAppWorking() throws Exception {
        signsInFromTheGame("google.com", "Gus Google", "gus@example.com", "Google", 61);
    }

    @Test
    public void emailSignInFromTheGameKeepsThePlayerAndTheAppWorking() throws Exception {
        signsInFromTheGame("password", "Eve Mail", "eve@example.com", "Other", 62);
    }

    @Test
    public void twitterSignInFromTheGameKeepsThePlayerAndTheAppWorking() throws Exception {
        signsInFromTheGame("twitter.com", "Tia Tweet", "tia@example.com", "Twitter", 63);
    }

    @Test
    public void aGoogleProfileThatCannotBeFetchedIsNotStoredEmpty() throws Exception {
        GameHelper helper = openGame();
        // Saved so the finally block can put the property back for later tests.
        String people = System.getProperty("people.api.url");
        // the profile service cannot be reached
        System.setProperty("people.api.url", "http://localhost:1/");
        try {
            KickoffActivity.signInNext("google.com", "Gus Google", "gus@example.com");
            signIn(helper);
            // idle(30) gives the failing profile request time to end; a user stored after that
            // would be an empty profile.
            idle(30);
            assertNull(prefs.getAuthUser());
        } finally {
            System.setProperty("people.api.url", people);
        }
    }

    /**
     * The first sign-in of the install, from the game's leaderboard with the provider's account:
     * the profile is stored and sent, the game shows the player signed in, a game over's score is
     * sent under the player's name and the leaderboards show it on the game's thread; then the
     * inbox loads the player's offers and one redeems.
     */
    private void signsInFromTheGame(String provider, String name, String email, String label, int score) throws Exception {
        GameHelper helper = openGame();
        // Chooses the provider and account the next KickoffActivity returns.
        KickoffActivity.signInNext(provider, name, email);
        signIn(helper);
        waitFor(() -> prefs.getAuthUser() != null);
        AuthUser stored = prefs.getAuthUser();
        // The provider is stored as a label, not a raw provider id: google.com gives Google,
        // password gives Other and twitter.com gives Twitter, per the three tests' arguments.
        assertEquals(label, stored.getProvider());
        assertEquals(name, stored.getFullName());
        assertEquals(email, stored.getEmail());
        // Polls until the server's record for this Firebase id includes a provider before its
        // fields are compared.
        waitFor(() -> server.state.profile(stored.getFirebaseId()) != null && server.state.profile(stored.getFirebaseId()).has("provider"));
        JsonObject sent = server.state.profile(stored.getFirebaseId());
        assertEquals(label, sent.get("provider").getAsString());
        assertEquals(name, sent.get("fullName").getAsString());
        assertEquals(email, sent.get("email").getAsString());
        // Idled before asking the helper, since the game side learns of the sign-in after prefs
        // do.
        idle(10);
        assertTrue(helper.isSignedIn());
        assertEquals(name, helper.getUser().getName());
        // The app's stored user id must equal Firebase's current uid.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), prefs.getFirebaseUserId());

        // as the game over screen does when signed in
        helper.submitScore(score);
        // Polls the all-time scores straight from the API until the row " name score" appears, in
        // the format rows() writes.
        waitFor(() -> rows(helper.mRemoteApiService.getAllTimeHiScores().blockingFirst()).contains(" " + name + " " + score));
        List<String> calls = leaderboards(helper);
        // The best-score answer must have run on the thread named game, the loop that drained
        // libGDX's queue.
        assertTrue(calls.toString(), calls.contains("game best " + score));
        // The player's row must be in exactly two answers, the weekly and the all-time list; the
        // best-score entry has no name, so it is not counted.
        assertTrue(calls.toString(), calls.stream().filter(c -> c.contains(" " + name + " " + score)).count() == 2);

        // the app goes on: the inbox, as a push opens it, loads this player's offers, and one redeems
        assertEquals(prefs.getApiToken(), new com.syralia.qsrcorelibrary.data.prefs.AppPrefs(main).getApiToken());
        NotificationOffersActivity inbox = Robolectric.buildActivity(NotificationOffersActivity.class,
                new Intent(main, NotificationOffersActivity.class).putExtra("refresh_offers", true)).setup().get();
        // Opened as a push would open it; the inbox must list exactly two offers for this player.
        waitFor(() -> inbox.mOfferList.getAdapter() != null && inbox.mOfferList.getAdapter().getItemCount() == 2);
        // open() from the detail test returns the intent the inbox starts for the offer titled Two
        // for one.
        Intent opening = NotificationOfferDetailActivityTest.open(inbox, "Two for one");
        NotificationOfferDetailActivity detail = Robolectric.buildActivity(NotificationOfferDetailActivity.class, opening).setup().get();
        detail.mOfferRedeem.performClick();
        waitFor(() -> detail.mCongratulations.getVisibility() == View.VISIBLE);
    }

    /** What the leaderboard hears, each answer on the thread it ran on, with the game's loop running what is posted to it. */
    private List<String> leaderboards(GameHelper helper) throws InterruptedException {
        // Written only from the game thread; join() below makes those writes visible before the
        // list is returned.
        List<String> calls = new ArrayList<>();
        helper.setHiScoreListener(new LeaderboardListener() {
            @Override
            public void myHiScore(int score) {
                calls.add(Thread.currentThread().getName() + " best " + score);
            }

            @Override
            public void scoresRetrieved(ArrayList<ScoreEntry> scores) {
                calls.add(Thread.currentThread().getName() + " weekly" + rows(scores));
            }

            @Override
            public void allTimeScoresRetrieved(ArrayList<ScoreEntry> scores) {
                calls.add(Thread.currentThread().getName() + " all time" + rows(scores));
            }
        });
        // libGDX's queue of runnables posted for its render thread; here the loop below runs them
        // instead.
        Array<Runnable> posted = gdx.getRunnables();
        Thread loop = new Thread(() -> {
            // Up to 200 rounds of 20 ms, about four seconds, or until three answers (best, weekly
            // and all-time) have arrived.
            for (int i = 0; i < 200 && calls.size() < 3; i++) {
                List<Runnable> batch = new ArrayList<>();
                // Copies and clears under the array's lock, so runnables posted in the meantime
                // wait for the next round, then runs the batch outside the lock.
                synchronized (posted) {
                    for (Runnable r : posted) batch.add(r);
                    posted.clear();
                }
                for (Runnable r : batch) r.run();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Interrupted: stops early, and whatever answers were collected are returned.
                    return;
                }
            }
        }, "game");
        loop.start();
        loop.join();
        return calls;
    }

    /**
     * Each entry becomes a space, name, space, score, so an empty list gives an empty string and
     * the labels run straight into the rows.
     */
    private static String rows(List<ScoreEntry> scores) {
        StringBuilder text = new StringBuilder();
        for (ScoreEntry score : scores) text.append(' ').append(score.getName()).append(' ').append(score.getScore());
        return text.toString();
    }

    /** The game as the Game tab opens it, and the GameHelper its fragment gave the game. */
    private GameHelper openGame() throws Exception {
        BottomNavigationView tabs = main.findViewById(R.id.nav_bar);
        // Cleared first so the started activity read next is the one this tab selection started.
        shadowOf(main).clearNextStartedActivities();
        tabs.setSelectedItemId(R.id.action_game);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        idle(1);
        // The libGDX fragment sits in the activity's content view.
        gdx = (AndroidFragmentApplication) game.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The helper is private in SnappySubGame, so it is read by reflection; renaming that field
        // breaks this lookup.
        Field listener = SnappySubGame.class.getDeclaredField("mGameHelperListener");
        listener.setAccessible(true);
        return (GameHelper) listener.get(gdx.getApplicationListener());
    }

    /** The game's sign-in prompt; the sign-in screen's answer goes back to AuthActivity. */
    private AuthActivity signIn(GameHelper helper) {
        // The helper must start AuthActivity from the game screen.
        helper.signIn();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, started).setup().get();
        // AuthActivity starts the sign-in screen for a result; a KickoffActivity is created from
        // that intent, and its result code and data are handed back by hand under the same request
        // code.
        ShadowActivity.IntentForResult signIn = shadowOf(auth).getNextStartedActivityForResult();
        Activity kickoff = Robolectric.buildActivity(KickoffActivity.class, signIn.intent).create().get();
        auth.onActivityResult(signIn.requestCode, shadowOf(kickoff).getResultCode(), shadowOf(kickoff).getResultIntent());
        // Idles so AuthActivity can act on the result before the caller checks it.
        idle(2);
        return auth;
    }
}

package com.syralia.cocacola.ui.offers;

import static com.syralia.cocacola.AppTests.idle;
import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import c.d.ScoreEntry;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.utils.Array;
import com.firebase.ui.auth.KickoffActivity;
import com.google.gson.JsonObject;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.AuthUser;
import com.syralia.cocacola.data.models.GameOffer;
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
import org.robolectric.RuntimeEnvironment;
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

    private MainActivity main;
    private AppPrefs prefs;
    private GameActivity game;
    private AndroidFragmentApplication gdx;

    /** The main screen, with the app signed in and its prefs as the splash screen leaves them. */
    @Before
    public void startApp() throws Exception {
        AppTests.signIn();
        // the app's prefs and API, as the app injects them
        GameHelper app = new GameHelper(RuntimeEnvironment.getApplication());
        prefs = app.mAppPrefs;
        GameOffer offer = app.mRemoteApiService.getGameOffer().blockingFirst().get(0);
        prefs.setGameOfferTitleOne(offer.getGameOfferTitleOne());
        prefs.setGameOfferTitleTwo(offer.getGameOfferTitleTwo());
        // a new process: no tab screen's static instance is one an earlier test's app left
        AppTests.freshStart();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    @Test
    public void gameTabAndHomeGameCardOpenTheGame() throws Exception {
        waitFor(() -> main.findViewById(R.id.offer_list) != null && ((RecyclerView) main.findViewById(R.id.offer_list)).getChildCount() > 0);
        RecyclerView cards = main.findViewById(R.id.offer_list);
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            idle(1);
            TextView title = cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.offer_terms);
            if (title != null && title.getText().toString().equals("Play and win")) {
                cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.card_view).performClick();
            }
        }
        idle(2);
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        openGame();
        assertTrue(gdx.getApplicationListener() instanceof SnappySubGame);
    }

    @Test
    public void helperKeepsTheGameSettingsSharesAndOpensSignIn() throws Exception {
        GameHelper helper = openGame();
        assertEquals("Top the weekly leaderboard", helper.getGameOfferTitleOne());
        assertEquals("and win a free meal", helper.getGameOfferTitleTwo());
        assertTrue(helper.getMusicEnabled());
        helper.setMusicEnabled(false);
        helper.setLocalHiScore(42);
        helper = openGame();
        assertFalse(helper.getMusicEnabled());
        assertEquals(42, helper.getBestScore());

        helper.share(42);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(" 42 "));

        // the leaderboard's prompt, as the game sends it: its title over its text
        helper.showSigninDialog("Subs Away!", "Please sign in");
        idle(1);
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
    public void eachOfferedProviderSignsInWithItsProfile() throws Exception {
        String[][] accounts = {{"password", "Eve Mail", "eve@example.com", "Other"},
                {"google.com", "Gus Google", "gus@example.com", "Google"},
                {"twitter.com", "Tia Tweet", "tia@example.com", "Twitter"}};
        for (String[] account : accounts) {
            GameHelper helper = openGame();
            KickoffActivity.signInNext(account[0], account[1], account[2]);
            signIn(helper);
            waitFor(() -> prefs.getAuthUser() != null);
            AuthUser stored = prefs.getAuthUser();
            assertEquals(account[3], stored.getProvider());
            assertEquals(account[1], stored.getFullName());
            assertEquals(account[2], stored.getEmail());
            waitFor(() -> server.state.profile(stored.getFirebaseId()) != null);
            JsonObject sent = server.state.profile(stored.getFirebaseId());
            assertEquals(account[3], sent.get("provider").getAsString());
            assertEquals(account[1], sent.get("fullName").getAsString());
            assertEquals(account[2], sent.get("email").getAsString());
            assertTrue(helper.isSignedIn());
            assertEquals(account[1], helper.getUser().getName());

            helper.signOut();
            assertFalse(helper.isSignedIn());
            prefs.setAuthUser(null);
        }
    }

    @Test
    public void signedInScoresAndLeaderboardsReachTheGameOnItsThread() throws Exception {
        GameHelper helper = openGame();
        KickoffActivity.signInNext("password", "Sam Score", "sam@example.com");
        signIn(helper);
        // as the game over screen does when signed in
        helper.submitScore(70);
        waitFor(() -> helper.mRemoteApiService.getAllTimeHiScores().blockingFirst().size() > 2);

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
            public void allTimeScorsRetrieved(ArrayList<ScoreEntry> scores) {
                calls.add(Thread.currentThread().getName() + " all time" + rows(scores));
            }
        });
        // the game's loop runs what is posted to it, on its own thread
        Array<Runnable> posted = gdx.getRunnables();
        Thread loop = new Thread(() -> {
            for (int i = 0; i < 200 && calls.size() < 3; i++) {
                List<Runnable> batch = new ArrayList<>();
                synchronized (posted) {
                    for (Runnable r : posted) batch.add(r);
                    posted.clear();
                }
                for (Runnable r : batch) r.run();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "game");
        loop.start();
        loop.join();
        calls.sort(null);
        assertEquals("[game all time Ann 95 Sam Score 70, game best 70, game weekly Sam Score 70 Ann 12]", calls.toString());
        assertEquals(70, helper.getBestScore());
    }

    private static String rows(List<ScoreEntry> scores) {
        StringBuilder text = new StringBuilder();
        for (ScoreEntry score : scores) text.append(' ').append(score.getName()).append(' ').append(score.getScore());
        return text.toString();
    }

    /** The game as the Game tab opens it, and the GameHelper its fragment gave the game. */
    private GameHelper openGame() throws Exception {
        BottomNavigationView tabs = main.findViewById(R.id.nav_bar);
        shadowOf(main).clearNextStartedActivities();
        tabs.setSelectedItemId(R.id.action_game);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        idle(1);
        gdx = (AndroidFragmentApplication) game.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Field listener = SnappySubGame.class.getDeclaredField("mGameHelperListener");
        listener.setAccessible(true);
        return (GameHelper) listener.get(gdx.getApplicationListener());
    }

    /** The game's sign-in prompt; the sign-in screen's answer goes back to AuthActivity. */
    private AuthActivity signIn(GameHelper helper) {
        helper.signIn();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, started).setup().get();
        ShadowActivity.IntentForResult signIn = shadowOf(auth).getNextStartedActivityForResult();
        Activity kickoff = Robolectric.buildActivity(KickoffActivity.class, signIn.intent).create().get();
        auth.onActivityResult(signIn.requestCode, shadowOf(kickoff).getResultCode(), shadowOf(kickoff).getResultIntent());
        idle(2);
        return auth;
    }
}

/*
 * Exercises LeaderboardState over a MenuState, with a host stub that supplies two offer lines and
 * records calls. Each test pushes the state and feeds scores through the listener the state
 * registers. It runs frames and uses the Recorder to check which font rows were drawn at which
 * heights. It then taps by world coordinates and checks the host calls and the resulting top
 * state. The last test checks a SimpleTextButton's visibility on its own, outside any state.
 */
package com.syralia.burgerkinggame.states;

import c.d.ScoreEntry;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.syralia.burgerkinggame.Headless;
import com.syralia.burgerkinggame.sprites.SimpleTextButton;
import com.syralia.burgerkinggame.utils.Assets;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.syralia.burgerkinggame.Headless.top;
import static com.syralia.burgerkinggame.Headless.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LeaderboardStateTest {

    private Assets assets;
    private Headless.Host host;
    private GameStateManager gsm;
    private Headless.Recorder batch;

    @Before
    public void setUp() {
        Headless.start();
        batch = new Headless.Recorder();
        assets = new Assets();
        assets.load();
        assets.manager.finishLoading();
        host = new Headless.Host();
        host.answers.put("getGameOfferTitleOne", "FREE FRIES");
        host.answers.put("getGameOfferTitleTwo", "WITH ANY MEAL");
        gsm = new GameStateManager(host.listener);
        gsm.push(new MenuState(gsm, assets));
    }

    private void frames(int n) {
        // n updates of 1/60 s followed by a single render, so the Recorder holds only that last
        // frame.
        for (int i = 0; i < n; i++) gsm.update(1 / 60f);
        gsm.render(batch);
    }

    @Test
    public void promptsSignInShowsWeeklyAllTimeAndOwnBestAndShares() throws Exception {
        gsm.push(new LeaderboardState(gsm, assets));
        // The check runs on the joined log because the logged arguments go on past this prefix.
        assertTrue(host.calls.toString().contains("showSigninDialog[Dragon Run!, Please sign in"));
        BitmapFont font = assets.manager.get(Assets.font);
        // Lifts the finger so the frames below read no tap.
        touch(-1, 0);
        host.leaderboard().scoresRetrieved(new ArrayList<ScoreEntry>(Arrays.asList(
                new ScoreEntry("ANA", "android", 300), new ScoreEntry("BO", "ios", 200))));
        host.leaderboard().allTimeScoresRetrieved(new ArrayList<ScoreEntry>(Arrays.asList(new ScoreEntry("CY", "android", 900))));
        host.leaderboard().myHiScore(77);
        frames(60);
        // Rows are found by height: the first weekly row's foot lies within 20 below 402 and the
        // next row 20 lower at 382. 257 and 125 are the heights expected for the all-time row and
        // the player's best.
        assertTrue(batch.textAt(font, 512 - 110));
        assertTrue(batch.textAt(font, 512 - 110 - 20));
        assertTrue(batch.textAt(font, 257));
        assertTrue(batch.textAt(font, 125));

        touch(102, 45);
        frames(1);
        // The share tap is expected to pass the best of 77 reported above.
        assertTrue(host.calls.contains("share[77]"));
        touch(144, 75);
        frames(1);
        // Signed out, the tap at (144, 75) starts sign-in and leaves for the menu below.
        assertTrue(host.calls.contains("signIn"));
        assertTrue(top(gsm) instanceof MenuState);
    }

    @Test
    public void allTimeRowsShowWithoutWeeklyRows() {
        gsm.push(new LeaderboardState(gsm, assets));
        touch(-1, 0);
        host.leaderboard().allTimeScoresRetrieved(new ArrayList<ScoreEntry>(Arrays.asList(new ScoreEntry("CY", "android", 900))));
        frames(60);
        // The all-time row must be drawn at 257 even though no weekly scores have arrived.
        assertTrue(batch.textAt(assets.manager.get(Assets.font), 257));
    }

    @Test
    public void signedInPlayerSignsOutAndGoesBackButNotIn() throws Exception {
        host.answers.put("isSignedIn", true);
        gsm.push(new LeaderboardState(gsm, assets));
        // Signed in, so no dialog is asked for, and the same tap at (144, 75) must not start
        // sign-in.
        assertFalse(host.calls.toString().contains("showSigninDialog"));
        host.leaderboard().allTimeScoresRetrieved(new ArrayList<ScoreEntry>());
        touch(144, 75);
        frames(1);
        assertFalse(host.calls.contains("signIn"));
        touch(185, 45);
        frames(1);
        assertTrue(host.calls.contains("signOut"));
        // A new LeaderboardState is pushed so the back tap at (17, 45) can be checked against the
        // menu underneath.
        gsm.push(new LeaderboardState(gsm, assets));
        touch(17, 45);
        frames(1);
        assertTrue(top(gsm) instanceof MenuState);
    }

    @Test
    public void hiddenTextButtonIsNeitherDrawnNorTapped() {
        BitmapFont font = assets.manager.get(Assets.font);
        List<Integer> clicks = new ArrayList<Integer>();
        SimpleTextButton button = new SimpleTextButton(font, "(BACK)", 15, 50, Color.WHITE, clicks::add, 3, false);
        button.setVisible(false);
        // While hidden, an update at a point the visible button does answer must not click, and
        // render must draw no glyph foot from 30 to 50.
        button.update(17, 45);
        batch.begin();
        button.render(batch);
        batch.end();
        assertTrue(clicks.isEmpty());
        assertFalse(batch.textAt(font, 50));
        button.setVisible(true);
        // The same point clicks exactly once after setVisible(true), so the hidden case failed
        // only because of visibility.
        button.update(17, 45);
        assertEquals(1, clicks.size());
    }
}

/*
 * Drives an EndState for a run that scored 120, through a manager whose recording host reports a
 * stored best of 100 and a signed-in player. It checks that the score card and start button are
 * drawn. It then plays the host's part by calling the registered listener with a stored best, and
 * checks that storing and submitting depend on the run being better and on sign-in. Finally it
 * taps two points beside the play button and checks which state ends on top.
 */
package com.syralia.burgerkinggame.states;

import com.syralia.burgerkinggame.Headless;
import com.syralia.burgerkinggame.utils.Assets;

import org.junit.Test;

import static com.syralia.burgerkinggame.Headless.top;
import static com.syralia.burgerkinggame.Headless.touch;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EndStateTest {

    @Test
    public void showsScoreCardStoresBestSubmitsWhenSignedInAndOffersButtons() throws Exception {
        Headless.start();
        Assets assets = new Assets();
        assets.load();
        assets.manager.finishLoading();
        Headless.Host host = new Headless.Host();
        host.answers.put("getBestScore", 100);
        host.answers.put("isSignedIn", true);
        GameStateManager gsm = new GameStateManager(host.listener);
        Headless.Recorder batch = new Headless.Recorder();
        EndState end = new EndState(gsm, assets, 120);
        gsm.push(end);
        // The finger is lifted first, so the 120 frames, 2 s at 1/60 s each, are not read as taps.
        touch(-1, 0);
        for (int i = 0; i < 120; i++) gsm.update(1 / 60f);
        gsm.render(batch);
        assertTrue(batch.textures.contains(assets.manager.get(Assets.scorecard)));
        assertTrue(batch.textures.contains(assets.manager.get(Assets.startButton)));

        // the host reports the stored best: a better run is stored, and sent while signed in
        host.leaderboard().myHiScore(100);
        assertTrue(host.calls.contains("setLocalHiScore[120]"));
        assertTrue(host.calls.contains("submitScore[120]"));
        // With 150 as the stored best, 120 is no improvement and sign-in is off as well. The
        // cleared log means earlier calls cannot satisfy the checks below.
        host.answers.put("isSignedIn", false);
        host.calls.clear();
        host.leaderboard().myHiScore(150);
        assertFalse(host.calls.contains("setLocalHiScore[120]"));
        assertFalse(host.calls.contains("submitScore[120]"));

        float buttonY = ((com.syralia.burgerkinggame.sprites.SimpleButton) Headless.field(end, "mPlayButton")).getButton().getY();
        // Taps 30 right of the screen's centre x of 144, at 20 above the play button's bottom
        // edge.
        touch(144 + 30, buttonY + 20);
        gsm.update(1 / 60f);
        assertTrue(top(gsm) instanceof LeaderboardState);
        // set puts the same EndState back on top so the second point can be tapped.
        gsm.set(end);
        touch(72, buttonY + 20);
        gsm.update(1 / 60f);
        assertTrue(host.calls.contains("setGamePlayed"));
        assertTrue(top(gsm) instanceof StartState);
    }
}

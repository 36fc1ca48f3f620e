/*
 * Checks EndState's score handling and buttons through the recording host: a score above the
 * host's best is stored and submitted, a lower score while signed out sends nothing, and the
 * leaderboard and play-again buttons change the top state.
 */
package com.syralia.mcdonalds;

import com.syralia.mcdonalds.states.EndState;
import com.syralia.mcdonalds.states.GameStateManager;
import com.syralia.mcdonalds.states.LeaderboardState;
import com.syralia.mcdonalds.states.StartState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GameOverJobTest {

    @Test
    public void newBestIsStoredAndSubmittedThenButtonsWork() {
        Harness.Host host = new Harness.Host();
        // Best 30 against a score of 42 makes 42 a new best; signedIn allows the submit.
        host.best = 30;
        host.signedIn = true;
        GameStateManager gsm = new GameStateManager(host);
        EndState end = new EndState(gsm, Harness.assets(), 42);
        gsm.push(end);
        Harness.frames(gsm, 90);              // the card slides up, then the buttons scale in
        // Delivers the leaderboard answer through the listener that EndState registered with the
        // host; the calls list then holds the store before the submit.
        host.answer(30);
        assertEquals("[best 42, submit 42]", host.calls.toString());

        Harness.tap(gsm, 199, 182);           // leaderboard
        assertTrue(Harness.top(gsm) instanceof LeaderboardState);
        // Puts the end screen back on top so its play-again button can be tapped.
        gsm.set(end);
        Harness.tap(gsm, 72, 182);            // play again, straight to the countdown
        assertTrue(host.calls.contains("played"));
        assertTrue(Harness.top(gsm) instanceof StartState);
    }

    @Test
    public void noBestAndSignedOutSendsNothing() {
        Harness.Host host = new Harness.Host();
        host.best = 30;
        GameStateManager gsm = new GameStateManager(host);
        // No frames run, yet answer() works, so EndState registers its listener when it is built
        // or pushed; 10 is below 30 and the host is signed out, so nothing is recorded.
        gsm.push(new EndState(gsm, Harness.assets(), 10));
        host.answer(30);
        assertTrue(host.calls.isEmpty());
    }
}

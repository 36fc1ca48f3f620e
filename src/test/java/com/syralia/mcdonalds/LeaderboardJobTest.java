/*
 * Checks LeaderboardState's behaviour, signed out and signed in, through the recording host. The
 * board is always opened over a MenuState so that leaving it shows where control returns. Taps hit
 * world points, and each step's effect is read from the host's call list.
 */
package com.syralia.mcdonalds;

import com.syralia.mcdonalds.states.GameStateManager;
import com.syralia.mcdonalds.states.LeaderboardState;
import com.syralia.mcdonalds.states.MenuState;

import org.junit.Test;

import java.util.List;

import c.d.ScoreEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LeaderboardJobTest {

    /**
     * The menu sits underneath, so every way off the board should leave MenuState on top.
     */
    private static LeaderboardState open(GameStateManager gsm) {
        gsm.push(new MenuState(gsm, Harness.assets()));
        LeaderboardState board = new LeaderboardState(gsm, Harness.assets());
        gsm.push(board);
        return board;
    }

    @Test
    public void signedOutAsksToSignInShowsRowsSharesAndSignsIn() {
        Harness.Host host = new Harness.Host();
        GameStateManager gsm = new GameStateManager(host);
        LeaderboardState board = open(gsm);
        // Opening while signed out asks the host for a sign-in dialog at once, with the game
        // title.
        assertEquals("[dialog Space Hopper]", host.calls.toString());

        // Two rows fill both name and all-time point lists to 2; 77 is the own best that share
        // sends.
        host.answer(77, new ScoreEntry("ANN", "android", 120), new ScoreEntry("BOB", "ios", 90));
        Harness.frames(gsm, 60);
        assertEquals(2, ((List<?>) Harness.get(board, "mHiScoreNameList")).size());
        assertEquals(2, ((List<?>) Harness.get(board, "mHiScoreAllTimePointList")).size());

        Harness.tap(gsm, 102, 45);            // (SHARE) sends the own best
        // Signing in also leaves the board, which the MenuState check below confirms.
        Harness.tap(gsm, 144, 75);            // ( SIGN IN TO SHARE MY SCORE )
        assertEquals("[dialog Space Hopper, share 77, signIn]", host.calls.toString());
        assertTrue(Harness.top(gsm) instanceof MenuState);
    }

    @Test
    public void signedInSignsOutOrGoesBack() {
        Harness.Host host = new Harness.Host();
        host.signedIn = true;
        GameStateManager gsm = new GameStateManager(host);
        open(gsm);
        // While signed in, the sign-in line is hidden and tapping its spot records nothing.
        Harness.tap(gsm, 144, 75);            // the hidden sign-in line does nothing
        assertEquals("[]", host.calls.toString());
        Harness.tap(gsm, 185, 45);            // (SIGN OUT)
        assertEquals("[signOut]", host.calls.toString());
        assertTrue(Harness.top(gsm) instanceof MenuState);

        open(gsm);
        Harness.tap(gsm, 17, 45);             // (BACK)
        // Going back records nothing new; the earlier signOut is still the only call.
        assertEquals("[signOut]", host.calls.toString());
        assertTrue(Harness.top(gsm) instanceof MenuState);
    }
}

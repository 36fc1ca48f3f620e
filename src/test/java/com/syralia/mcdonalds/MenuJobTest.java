package com.syralia.mcdonalds;

import com.syralia.mcdonalds.states.GameStateManager;
import com.syralia.mcdonalds.states.LeaderboardState;
import com.syralia.mcdonalds.states.MenuState;
import com.syralia.mcdonalds.states.StartState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenuJobTest {

    @Test
    public void menuTogglesMusicOpensLeaderboardAndPlays() {
        Harness.Host host = new Harness.Host();
        GameStateManager gsm = new GameStateManager(host);
        gsm.push(new MenuState(gsm, Harness.assets()));
        Harness.frames(gsm, 30);

        Harness.tap(gsm, 252, 62);            // speaker: off -> on
        Harness.frames(gsm, 20);
        Harness.tap(gsm, 252, 62);            // on -> off
        assertEquals("[music true, music false]", host.calls.toString());

        Harness.tap(gsm, 204, 216);           // leaderboard, pushed over the menu
        assertTrue(Harness.top(gsm) instanceof LeaderboardState);
        gsm.pop();

        Harness.tap(gsm, 72, 216);            // play
        assertTrue(host.calls.contains("played"));
        assertTrue(Harness.top(gsm) instanceof StartState);
    }
}

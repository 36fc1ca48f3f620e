/*
 * Checks MenuState through the recording host: the speaker button flips music and reports each
 * state, the leaderboard button pushes a board over the menu, and play records a played game and
 * moves to StartState. It also checks that the sub's lowest point stays one unit below the top of
 * the finger sprite after a resize.
 */
package com.syralia.mcdonalds;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.syralia.mcdonalds.sprites.Finger;
import com.syralia.mcdonalds.sprites.Sub;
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

        // Music starts off because the host's music flag defaults to false.
        Harness.tap(gsm, 252, 62);            // speaker: off -> on
        Harness.frames(gsm, 20);
        Harness.tap(gsm, 252, 62);            // on -> off
        assertEquals("[music true, music false]", host.calls.toString());

        Harness.tap(gsm, 204, 216);           // leaderboard, pushed over the menu
        assertTrue(Harness.top(gsm) instanceof LeaderboardState);
        // Popping the board leaves the menu on top again for the play tap.
        gsm.pop();

        Harness.tap(gsm, 72, 216);            // play
        assertTrue(host.calls.contains("played"));
        assertTrue(Harness.top(gsm) instanceof StartState);
    }

    @Test
    public void subStillBouncesOffTheFingerTopAfterAResize() {
        GameStateManager gsm = new GameStateManager(new Harness.Host());
        MenuState menu = new MenuState(gsm, Harness.assets());
        gsm.push(menu);
        Harness.frames(gsm, 20);
        // Resizes to the same 288 by 512 the proxied Graphics reports.
        gsm.resize(288, 512);
        Sprite finger = ((Finger) Harness.get(menu, "mFingerSprite")).getSprite();
        Sub sub = Harness.get(menu, "mSub");
        float lowest = sub.getPosition().y;
        for (int i = 0; i < 120; i++) {
            Harness.frames(gsm, 1);
            lowest = Math.min(lowest, sub.getPosition().y);
        }
        // Truncated finger top minus one; for example, y 100.4 with height 50 gives (int) 150.4 =
        // 150, so the lowest point must be 149.
        assertEquals((int) (finger.getY() + finger.getHeight()) - 1, lowest, 0.01f);
    }
}

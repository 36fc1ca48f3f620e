/*
 * Runs the start countdown frame by frame: at 1/60 s per frame, 110 frames is about 1.83 s and
 * still on StartState, while 130 frames is about 2.17 s and has switched to PlayState.
 */
package com.syralia.mcdonalds;

import com.syralia.mcdonalds.states.GameStateManager;
import com.syralia.mcdonalds.states.PlayState;
import com.syralia.mcdonalds.states.StartState;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class CountdownJobTest {

    @Test
    public void readySetThenPlayAfterTwoSeconds() {
        GameStateManager gsm = new GameStateManager(new Harness.Host());
        gsm.push(new StartState(gsm, Harness.assets()));
        Harness.frames(gsm, 110);
        assertTrue(Harness.top(gsm) instanceof StartState);
        Harness.frames(gsm, 20);
        assertTrue(Harness.top(gsm) instanceof PlayState);
    }
}

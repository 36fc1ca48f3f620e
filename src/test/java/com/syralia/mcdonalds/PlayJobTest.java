/*
 * Plays a PlayState frame by frame through its GameStateManager with a touch scripted on Harness,
 * reading private state such as mSub, mTubes and mScore by field name. The first test checks one
 * jump's velocity, then a long run of hops that raises the difficulty and recycles tubes, then a
 * crash that leads to EndState and the best score reaching the host. The second test checks where
 * a repositioned Food can be hit.
 */
package com.syralia.mcdonalds;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.syralia.mcdonalds.sprites.Food;
import com.syralia.mcdonalds.sprites.Sub;
import com.syralia.mcdonalds.sprites.Tube;
import com.syralia.mcdonalds.states.EndState;
import com.syralia.mcdonalds.states.GameStateManager;
import com.syralia.mcdonalds.states.PlayState;
import com.syralia.mcdonalds.utils.Assets;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayJobTest {

    @Test
    public void flyThroughTubesGetHarderThenCrash() {
        Harness.Host host = new Harness.Host();
        GameStateManager gsm = new GameStateManager(host);
        PlayState play = new PlayState(gsm, Harness.assets());
        gsm.push(play);
        Sub sub = Harness.get(play, "mSub");
        Array<Tube> tubes = Harness.get(play, "mTubes");

        Harness.down = Harness.just = true;   // one tap, held for six frames, is one jump
        Harness.frames(gsm, 6);
        Harness.down = false;
        // Expects 175: the jump's 250 less 15 for each of the five later held frames, within 1.
        assertEquals(250 - 5 * 15, ((Vector3) Harness.get(sub, "mVelocity")).y, 1f);

        for (int i = 0; i < 1300; i++) {      // about 21.7 s: hop over the bottom tube ahead
            Tube next = null;
            for (Tube t : tubes)
                if (t.getPosTopTube().x + Tube.TUBE_WIDTH > sub.getPosition().x && (next == null || t.getPosTopTube().x < next.getPosTopTube().x)) next = t;
            float floor = next.getPosBottomTube().y + next.getBottomTube().getHeight();
            // Taps only when the sub is within 30 of the bottom tube's top and the last frame held
            // no touch, so every tap frame is followed by a release frame.
            Harness.down = Harness.just = sub.getPosition().y < floor + 30 && !Harness.down;
            Harness.frames(gsm, 1);
        }
        Harness.down = false;
        assertTrue(sub.isPlayerAlive());
        assertEquals(2, (int) (Integer) Harness.get(play, "mDifficulty"));
        int score = Harness.get(play, "mScore");
        assertTrue(score >= 108);
        float farthest = 0;
        for (Tube t : tubes) farthest = Math.max(farthest, t.getPosTopTube().x);
        assertTrue(farthest > 2000);          // tubes were recycled ahead

        Harness.frames(gsm, 150);             // no taps: falls, crashes, explodes
        assertTrue(Harness.top(gsm) instanceof EndState);
        // The host is answered with 0 before its calls are checked for the final mScore as the
        // best.
        host.answer(0);
        assertTrue(host.calls.contains("best " + Harness.get(play, "mScore")));
    }

    @Test
    public void respawnedFoodIsHitWhereItIsDrawn() {
        Food food = new Food(0, 0, Harness.assets(), Assets.collectFries);
        food.reposition(300, 200, Assets.collectFries);    // 24 wide, drawn from x 288
        // The hit box spans 288 to 312, so a box from 280 to 290 overlaps it and one starting at
        // 313 does not.
        assertTrue(food.collides(new Rectangle(280, 200, 10, 10)));
        assertFalse(food.collides(new Rectangle(313, 200, 10, 10)));
    }
}

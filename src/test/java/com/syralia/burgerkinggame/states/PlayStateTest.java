/*
 * Plays a PlayState in 1/60 s steps, reading its private sub, tubes, food, time, score and
 * difficulty by reflection. The first test taps once and checks the lift, then puts food on the
 * sub and checks the score rule. It then steers through the nearest gap for 22 s of game time,
 * checks that difficulty rose to 2 and that some gap is 190, and stops tapping until the crash
 * hands over to EndState. The second test checks that resize keeps both the sub's climb and its
 * dead state.
 */
package com.syralia.burgerkinggame.states;

import com.badlogic.gdx.utils.Array;
import com.syralia.burgerkinggame.Headless;
import com.syralia.burgerkinggame.sprites.Food;
import com.syralia.burgerkinggame.sprites.Sub;
import com.syralia.burgerkinggame.sprites.Tube;
import com.syralia.burgerkinggame.utils.Assets;

import org.junit.Test;

import static com.syralia.burgerkinggame.Headless.field;
import static com.syralia.burgerkinggame.Headless.top;
import static com.syralia.burgerkinggame.Headless.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayStateTest {

    @Test
    @SuppressWarnings("unchecked")
    public void jumpsEatsScoresPassesTubesGetsHarderAndCrashes() throws Exception {
        Headless.start();
        Assets assets = new Assets();
        assets.load();
        assets.manager.finishLoading();
        Headless.Host host = new Headless.Host();
        GameStateManager gsm = new GameStateManager(host.listener);
        Headless.Recorder batch = new Headless.Recorder();
        PlayState play = new PlayState(gsm, assets);
        gsm.push(play);
        Sub sub = (Sub) field(play, "mSub");
        Array<Tube> tubes = (Array<Tube>) field(play, "mTubes");

        // a tap lifts the sub on the next frame
        touch(100, 100);
        gsm.update(1 / 60f);
        touch(-1, 0);
        float y = sub.getPosition().y;
        gsm.update(1 / 60f);
        assertTrue(sub.getPosition().y > y);

        // food on the sub is eaten: 20 on top of one point per 0.2 s
        ((Food) field(play, "mFood")).reposition(sub.getPosition().x + 10, sub.getPosition().y, Assets.collectWhopper);
        gsm.update(1 / 60f);
        gsm.update(1 / 60f);
        float time = (Float) field(play, "mTimeElapsed");
        // About 4 frames have passed, roughly 0.067 s, and floor(0.067 / 0.2) is 0, so the score
        // must be exactly 20. The expected int is boxed and compared with the field's boxed value.
        assertEquals((int) Math.floor(time / 0.2f) + 20, field(play, "mScore"));

        // steer through the gaps for 22 s: tubes come round again, and narrower after 20 s
        while ((Float) field(play, "mTimeElapsed") < 22) {
            // The next tube is the nearest one whose right edge is still right of the sub's x.
            Tube next = null;
            for (Tube tube : tubes) {
                if (tube.getPosTopTube().x + Tube.TUBE_WIDTH > sub.getPosition().x
                        && (next == null || tube.getPosTopTube().x < next.getPosTopTube().x)) next = tube;
            }
            // The gap runs from the bottom tube's top edge to the top tube's foot. For example,
            // top at 400 and bottom at -100 with height 320 give a gap of 180, so middle is 400 -
            // 90 = 310.
            float middle = next.getPosTopTube().y - (next.getPosTopTube().y - next.getPosBottomTube().y - next.getBottomTube().getHeight()) / 2;
            // Taps only while the sub's centre is more than 10 below the middle of the gap;
            // otherwise the sub is left to fall.
            touch(sub.getPosition().y + sub.getHeight() / 2 < middle - 10 ? 100 : -1, 100);
            gsm.update(1 / 60f);
            gsm.render(batch);
            assertTrue(sub.isPlayerAlive());
        }
        assertEquals(2, field(play, "mDifficulty"));
        assertTrue(sub.getPosition().x > 1000);
        boolean narrower = false;
        for (Tube tube : tubes) {
            // A gap of exactly 190 on any tube counts as the narrower gap expected after 20 s.
            narrower |= tube.getPosTopTube().y - tube.getPosBottomTube().y - tube.getBottomTube().getHeight() == 190;
        }
        assertTrue(narrower);

        // no more taps: it falls, crashes, and the game is over after the explosion
        touch(-1, 0);
        // Allows up to 600 frames, 10 s, for the fall, crash and explosion, and stops as soon as
        // another state is on top.
        for (int i = 0; i < 600 && top(gsm) == play; i++) gsm.update(1 / 60f);
        assertTrue(top(gsm) instanceof EndState);
        assertTrue(host.calls.contains("getBestScore"));
    }

    @Test
    public void resizeKeepsTheSubsClimbAndItsCrash() throws Exception {
        Headless.start();
        Assets assets = new Assets();
        assets.load();
        assets.manager.finishLoading();
        GameStateManager gsm = new GameStateManager(new Headless.Host().listener);
        PlayState play = new PlayState(gsm, assets);
        gsm.push(play);
        touch(100, 100);
        gsm.update(1 / 60f);
        touch(-1, 0);
        // Resize happens mid-climb at the same size, and the lift must survive it.
        gsm.resize(288, 512);
        Sub sub = (Sub) field(play, "mSub");
        float y = sub.getPosition().y;
        gsm.update(1 / 60f);
        assertTrue(sub.getPosition().y > y);

        sub.setPlayerAlive(false);
        // The sub is read again after the resize. It must stay dead, and the end must follow
        // within 70 frames, about 1.17 s.
        gsm.resize(288, 512);
        assertFalse(((Sub) field(play, "mSub")).isPlayerAlive());
        for (int i = 0; i < 70 && top(gsm) == play; i++) gsm.update(1 / 60f);
        assertTrue(top(gsm) instanceof EndState);
    }
}

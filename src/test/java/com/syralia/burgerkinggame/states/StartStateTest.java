/*
 * Steps a StartState in half-second updates and checks the countdown. After 0.5 s the ready image
 * is drawn, and after 1.5 s the steady image is drawn with no PlayState yet. After 2.5 s PlayState
 * is on top. The host's log stays empty, so no host call is made during the countdown.
 */
package com.syralia.burgerkinggame.states;

import com.syralia.burgerkinggame.Headless;
import com.syralia.burgerkinggame.utils.Assets;

import org.junit.Test;

import static com.syralia.burgerkinggame.Headless.top;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartStateTest {

    @Test
    public void countsDownReadySetThenPlays() throws Exception {
        Headless.start();
        Assets assets = new Assets();
        assets.load();
        assets.manager.finishLoading();
        Headless.Host host = new Headless.Host();
        GameStateManager gsm = new GameStateManager(host.listener);
        Headless.Recorder batch = new Headless.Recorder();
        gsm.push(new StartState(gsm, assets));

        gsm.update(0.5f);
        gsm.render(batch);
        assertTrue(batch.textures.contains(assets.manager.get(Assets.ready)));
        gsm.update(0.5f);
        gsm.update(0.5f);
        gsm.render(batch);
        assertTrue(batch.textures.contains(assets.manager.get(Assets.steady)));
        assertFalse(top(gsm) instanceof PlayState);
        // Two more half seconds, 2.5 s in all, must end the countdown.
        gsm.update(0.5f);
        gsm.update(0.5f);
        assertTrue(top(gsm) instanceof PlayState);
        assertTrue(host.calls.isEmpty());
    }
}

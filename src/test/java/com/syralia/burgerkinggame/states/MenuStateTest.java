/*
 * Checks the menu screen. With the host reporting two offer lines and music on, the first render
 * draws the offer text and the start button. Taps on the music toggle, the leaderboard button and
 * the play button then each make a host call or change the top state. A second test moves a
 * ToggleButton and checks that its sprite's bounding rectangle, the area it covers when drawn,
 * still equals the sprite's width and height.
 */
package com.syralia.burgerkinggame.states;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.syralia.burgerkinggame.Headless;
import com.syralia.burgerkinggame.sprites.ToggleButton;
import com.syralia.burgerkinggame.utils.Assets;

import org.junit.Test;

import static com.syralia.burgerkinggame.Headless.top;
import static com.syralia.burgerkinggame.Headless.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenuStateTest {

    @Test
    public void offersPlayLeaderboardAndMusicToggle() throws Exception {
        Headless.start();
        Assets assets = new Assets();
        assets.load();
        assets.manager.finishLoading();
        Headless.Host host = new Headless.Host();
        host.answers.put("getGameOfferTitleOne", "FREE FRIES");
        host.answers.put("getGameOfferTitleTwo", "WITH ANY MEAL");
        host.answers.put("getMusicEnabled", true);
        GameStateManager gsm = new GameStateManager(host.listener);
        Headless.Recorder batch = new Headless.Recorder();

        gsm.push(new MenuState(gsm, assets));
        // Lifts the finger so the first update reads no tap.
        touch(-1, 0);
        gsm.update(1 / 60f);
        gsm.render(batch);
        // the first offer line sits 30 below the buttons (y 196)
        assertTrue(batch.textAt(assets.manager.get(Assets.font), 166));
        assertTrue(batch.textures.contains(assets.manager.get(Assets.startButton)));

        // Taps 16 in from the toggle's corner at (224, 50). With music reported on, this must
        // switch it off.
        touch(224 + 16, 50 + 16);
        gsm.update(1 / 60f);
        assertTrue(host.calls.contains("setMusicEnabled[false]"));

        // Taps 50 right of and 25 above the leaderboard button's corner at (169, 196).
        touch(169 + 50, 196 + 25);
        gsm.update(1 / 60f);
        assertTrue(top(gsm) instanceof LeaderboardState);

        // A fresh menu replaces the leaderboard so the play button is tapped from the same screen
        // layout.
        gsm.set(new MenuState(gsm, assets));
        touch(22 + 50, 196 + 25);
        gsm.update(1 / 60f);
        assertTrue(host.calls.contains("setGamePlayed"));
        assertTrue(top(gsm) instanceof StartState);
    }

    @Test
    public void movedToggleIsDrawnAsLargeAsItsHitArea() {
        Headless.start();
        Assets assets = new Assets();
        assets.load();
        assets.manager.finishLoading();
        ToggleButton toggle = new ToggleButton(assets.manager.get(Assets.speakerOn), assets.manager.get(Assets.speakerOff), 0, 0, null);
        // Built at (0, 0) and moved afterwards, so the check covers the bounds after a move rather
        // than only at construction.
        toggle.setPosition(224, 50);
        Sprite skin = toggle.getButton();
        // The bounding rectangle includes scale and rotation, so any scale left on the sprite
        // would make these differ.
        assertEquals(skin.getWidth(), skin.getBoundingRectangle().width, 0.01f);
        assertEquals(skin.getHeight(), skin.getBoundingRectangle().height, 0.01f);
    }
}

/*
 * Sets up a window sized and titled from the game's constants, capped at 60 frames a second, and
 * runs the game with a DesktopGameHelper as its host. The Lwjgl3Application constructor runs the
 * render loop, so main returns only when the window closes.
 */
package com.syralia.burgerkinggame.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.syralia.burgerkinggame.BurgerKingGame;

/**
 * Starts the game in a desktop window, with an in-memory host in place of the app.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(BurgerKingGame.TITLE);
        config.setWindowedMode(BurgerKingGame.WIDTH, BurgerKingGame.HEIGHT);
        // a phone's 60 frames a second: the game's gravity and speed-up are counted per frame
        config.setForegroundFPS(60);
        // The game is subclassed inline here, so the zero-delta guard wraps every frame's render.
        new Lwjgl3Application(new BurgerKingGame(new DesktopGameHelper()) {
            @Override
            public void render() {
                // The desktop backend's first frame has a delta of 0, which the game's steps
                // divide by; a phone's first frame never does.
                if (Gdx.graphics.getDeltaTime() > 0) super.render();
            }
        }, config);
    }
}

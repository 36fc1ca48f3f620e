/*
 * Runs the game under LWJGL3 in a window of the game's own WIDTH by HEIGHT, with DesktopGameHelper
 * as its host.
 */
package com.syralia.mcdonalds.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.syralia.mcdonalds.MacDonaldsGame;

/**
 * Starts the game in a desktop window, with an in-memory host in place of the app.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(MacDonaldsGame.TITLE);
        config.setWindowedMode(MacDonaldsGame.WIDTH, MacDonaldsGame.HEIGHT);
        // The sprites add gravity once per frame, so the game wants a phone's 60 frames a second.
        config.setForegroundFPS(60);
        // The anonymous subclass changes only render; everything else is the game's own code.
        new Lwjgl3Application(new MacDonaldsGame(new DesktopGameHelper()) {
            @Override
            public void render() {
                // LWJGL3 reports a zero delta on the first frame, and the sprites divide by it.
                if (Gdx.graphics.getDeltaTime() > 0) super.render();
            }
        }, config);
    }
}

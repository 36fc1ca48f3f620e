package com.syralia.snappysub.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.syralia.snappysub.SnappySubGame;

/**
 * Starts the game in a desktop window, with an in-memory host in place of the app.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(SnappySubGame.TITLE);
        config.setWindowedMode(SnappySubGame.WIDTH, SnappySubGame.HEIGHT);
        new Lwjgl3Application(new SnappySubGame(new DesktopGameHelper()), config);
    }
}

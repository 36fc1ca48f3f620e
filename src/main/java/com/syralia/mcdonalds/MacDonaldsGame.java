/*
 * Top-level libGDX game. create loads the assets synchronously, builds the one SpriteBatch and a
 * GameStateManager, and pushes the menu as the first state. Each frame, render clears the screen
 * to the red colour set in create, lets the manager update with the frame delta, then draw with
 * the shared batch. Resize events are forwarded to the manager.
 */
package com.syralia.mcdonalds;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.mcdonalds.interfaces.GameHelperListener;
import com.syralia.mcdonalds.states.GameStateManager;
import com.syralia.mcdonalds.states.MenuState;
import com.syralia.mcdonalds.utils.Assets;

public class MacDonaldsGame extends Game {
    public static final int WIDTH = 288;
    public static final int HEIGHT = 512;
    public static final String TITLE = "McDonalds";

    private final GameHelperListener mGameHelperListener;

    private GameStateManager mGsm;
    private SpriteBatch mBatch;
    private Assets mAssets;

    public MacDonaldsGame(GameHelperListener gameHelperListener) {
        mGameHelperListener = gameHelperListener;
    }

    @Override
    public void create() {
        Gdx.app.setLogLevel(Application.LOG_DEBUG);

        // -- load assets --
        Assets assets = new Assets();
        assets.load();
        // Blocks until the AssetManager has loaded everything queued, so states and sprites can
        // call manager.get at once; get throws for an asset that is not loaded.
        assets.manager.finishLoading();
        mAssets = assets;

        mBatch = new SpriteBatch();

        // The platform listener is handed down so states can reach sign-in, scores and sharing.
        mGsm = new GameStateManager(mGameHelperListener);

        Gdx.gl.glClearColor(1, 0, 0, 1);
        mGsm.push(new MenuState(mGsm, assets));
    }

    @Override
    public void dispose() {
        super.dispose();
        // dispose expects create to have run, since it frees the batch and asset manager created
        // there.
        mBatch.dispose();
        mAssets.manager.dispose();
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Update runs before render so each drawn frame shows this delta's changes.
        mGsm.update(Gdx.graphics.getDeltaTime());
        mGsm.render(mBatch);
    }

    @Override
    public void resize(int width, int height) {
        mGsm.resize(width,height);
    }
}

/*
 * Sets up the libGDX game and runs its frame loop. create loads every asset synchronously, builds
 * one shared SpriteBatch and a GameStateManager that is given the platform helper listener, then
 * pushes the menu state. Each frame, render clears the screen, advances the state manager by the
 * frame delta and then draws it with the shared batch. resize is forwarded to the state manager,
 * and dispose releases the batch and the asset manager after the base class cleanup.
 */
package com.syralia.snappysub;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.snappysub.interfaces.GameHelperListener;
import com.syralia.snappysub.states.GameStateManager;
import com.syralia.snappysub.states.MenuState;
import com.syralia.snappysub.utils.Assets;

public class SnappySubGame extends Game {

    public static final int WIDTH = 288;
    public static final int HEIGHT = 512;
    public static final String TITLE = "Snappy Sub";

    private GameStateManager mGsm;
    private SpriteBatch mBatch;
    private Assets mAssets;

    /**
     * Held for the game's whole life and handed to the GameStateManager in create.
     */
    private final GameHelperListener mGameHelperListener;

    public SnappySubGame(GameHelperListener gameHelperListener){
        mGameHelperListener = gameHelperListener;
    }

    @Override
	public void create () {

        /* debug log level */
        Gdx.app.setLogLevel(Application.LOG_DEBUG);

        // Loading blocks here, so the first state is built only after every queued asset is
        // available from the manager.
        Assets assets = new Assets();
        assets.load();
        assets.manager.finishLoading();     /* waits until all the assets have loaded */
        mAssets = assets;

        mBatch = new SpriteBatch();
        mGsm = new GameStateManager(mGameHelperListener);

        Gdx.gl.glClearColor(1,0,0,1);    /* background color for the game */
        mGsm.push(new MenuState(mGsm, assets)); /* this puts the menu state on top of the stack */

	}

	@Override
    public void dispose() {
        super.dispose();
        mBatch.dispose();
        mAssets.manager.dispose();
    }

	@Override
	public void render () {

        /* clear the colour buffer */
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Update runs before render, so each frame draws the state as already advanced by this
        // frame's delta.
        mGsm.update(Gdx.graphics.getDeltaTime());
        mGsm.render(mBatch);

	}

	@Override
    public void resize(int width, int height){

        mGsm.resize(width, height);
    }
}

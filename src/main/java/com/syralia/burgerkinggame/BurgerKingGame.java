/*
 * Runs the libGDX game: create blocks until the assets queued by Assets.load are loaded, then
 * builds one shared SpriteBatch and a GameStateManager that starts on the menu state. Every frame,
 * render clears the screen, updates the state manager with the frame delta, and then draws with
 * that batch. resize is passed on to the state manager, and dispose frees the batch and the asset
 * manager. The platform-side GameHelperListener given to the constructor is handed to the state
 * manager.
 */
package com.syralia.burgerkinggame;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.burgerkinggame.interfaces.GameHelperListener;
import com.syralia.burgerkinggame.states.GameStateManager;
import com.syralia.burgerkinggame.states.MenuState;
import com.syralia.burgerkinggame.utils.Assets;

public class BurgerKingGame extends Game {

    public static final int WIDTH = 288;
    public static final int HEIGHT = 512;
    public static final String TITLE = "BurgerKing";

    private GameStateManager mGsm;
    private SpriteBatch mBatch;
    private Assets mAssets;
    private final GameHelperListener mGameHelperListener;

    public BurgerKingGame(GameHelperListener gameHelperListener) {
        mGameHelperListener = gameHelperListener;

    }


    @Override
    public void create() {

        // debug log level
        Gdx.app.setLogLevel(Application.LOG_DEBUG);

        Assets assets = new Assets();
        assets.load();
        // finishLoading blocks until the queue is empty, so MenuState and later states can fetch
        // textures from the manager right away.
        assets.manager.finishLoading();
        mAssets = assets;

        mBatch = new SpriteBatch();
        mGsm = new GameStateManager(mGameHelperListener);
        Gdx.gl.glClearColor(1,0,0,1);
        mGsm.push(new MenuState(mGsm, assets));
    }

    @Override
    public void dispose(){
        super.dispose();
        mBatch.dispose();
        mAssets.manager.dispose();
    }

    @Override
    public void render() {
        // clear the colour buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mGsm.update(Gdx.graphics.getDeltaTime());
        mGsm.render(mBatch);
    }

    @Override
    public void resize(int width, int height) {
        mGsm.resize(width, height);
    }

}

package com.syralia.snappysub;

import c.b.a.b_2;
import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.syralia.snappysub.interfaces.GameHelperListener;
import com.syralia.snappysub.states.GameStateManager;
import com.syralia.snappysub.states.MenuState;
import com.syralia.snappysub.utils.Assets;

/**
 * Root game object. Width and height give the fixed game size, and TITLE also serves as the debug
 * log tag for the buttons.
 */
public class SnappySubGame extends b_2 {

    public static final int WIDTH = 288;
    public static final int HEIGHT = 512;
    public static final String TITLE = "Snappy Sub";

    private GameStateManager mGsm;
    private l_2 mBatch;

    private final GameHelperListener mGameHelperListener;

    public SnappySubGame(GameHelperListener gameHelperListener){
        mGameHelperListener = gameHelperListener;
    }

    @Override
	public void create () {

        /* debug log level */
        g_2.a.setLogLevel(3);

        // Loading must finish before MenuState is built, because states and sprites fetch textures
        // and sounds from assets.manager in their constructors.
        Assets assets = new Assets();
        assets.load();
        assets.manager.g();     /* waits until all the assets have loaded */

        mBatch = new l_2();
        // The manager must exist before the push on the last line of create, and render and resize
        // rely on it from then on.
        mGsm = new GameStateManager(mGameHelperListener);

        g_2.g.glClearColor(1,0,0,1);    /* background color for the game */
        mGsm.push(new MenuState(mGsm, assets)); /* this puts the menu state on top of the stack */

	}

	@Override
    public void dispose() {
        super.dispose();
    }

	@Override
	public void render () {

        /* clear the colour buffer */
        g_2.g.glClear(16384);
        // Update runs before render, so each frame draws the states as they stand after this
        // frame's step.
        mGsm.update(g_2.b.c());
        mGsm.render(mBatch);

	}

	@Override
    public void resize(int width, int height){

        mGsm.resize(width, height);
    }
}

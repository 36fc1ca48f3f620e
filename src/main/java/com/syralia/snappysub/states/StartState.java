/*
 * Runs the countdown screen shown before play: it draws the background, edges and sub, shows the
 * ready title, replaces it with the steady title one second later, and after one more second swaps
 * in PlayState through the GameStateManager. update steps through the sequence using mMessageNo,
 * and the AnimatedTitle built with this class as listener calls animationCompleted to play the
 * beep.
 */
package com.syralia.snappysub.states;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.snappysub.SnappySubGame;
import com.syralia.snappysub.sprites.AnimatedTitle;
import com.syralia.snappysub.sprites.Sub;
import com.syralia.snappysub.utils.Assets;

public class StartState extends State implements AnimatedTitle.AnimationListener {

	private static final float BEEP_TIMER = 1f;

	private Sub mSub;

	/**
	 * Starting one full BEEP_TIMER ahead of mTimer makes the first update place the ready title at
	 * once; steady follows after one second of accumulated dt and PlayState after two.
	 */
	private float mTimeElapsed = BEEP_TIMER;
	private float mTimer = 0f;
	private int mMessageNo = 0;

	private AnimatedTitle mReadyTitle;

	private Texture mBackground, mGround, mCeiling;
	private Sound mBeep;

    private Assets mAssets;
    private GameStateManager mGsm;

	public StartState(GameStateManager gsm, Assets assets) {
		super(gsm);
        mGsm = gsm;
		camera.setToOrtho(false, SnappySubGame.WIDTH, SnappySubGame.HEIGHT);
        mAssets = assets;
		initAssets();
	}

	private void initAssets() {

		mBackground = mAssets.manager.get(Assets.background);
		mGround = mAssets.manager.get(Assets.bottomEdge);
		mCeiling = mAssets.manager.get(Assets.topEdge);
		mBeep = mAssets.manager.get(Assets.readySound);

		mSub = new Sub(50, 300, mAssets, true);

		mReadyTitle = new AnimatedTitle(mAssets.manager.get(Assets.ready), this);
	}

	private void updateMessage() {
		switch (mMessageNo) {
			case 0:
				// setToOrtho centres the camera at WIDTH/2, so this centres the title and shifts
				// it 20 units right.
				mReadyTitle.setPosition(camera.position.x - mReadyTitle.getSprite().getWidth() / 2 + 20, 291);
				break;
			case 1:
				mReadyTitle = new AnimatedTitle(mAssets.manager.get(Assets.steady), this);
				mReadyTitle.setPosition(camera.position.x + 20 - mReadyTitle.getSprite().getWidth() / 2, 291);
				break;
			case 2:
				startGame();
				break;
		}
	}

	@Override
	public void animationCompleted() {
		Gdx.app.debug(SnappySubGame.TITLE, "animation completed: " + mMessageNo);
		// setPitch takes the id returned by play, so only this playing instance is raised.
		long id = mBeep.play();
		mBeep.setPitch(id, 4f);
	}

	@Override
	public void dispose() {
		// Nothing is freed here because the textures and sound belong to the shared AssetManager.
		Gdx.app.debug(SnappySubGame.TITLE, "startstate disposed");
	}

	@Override
	public void handleInput() {

	}

	@Override
	public void render(SpriteBatch batch) {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(mBackground, 0f, 0f, SnappySubGame.WIDTH, SnappySubGame.HEIGHT);
		batch.draw(mGround, 0f, 0f);
		batch.draw(mCeiling, 0f, SnappySubGame.HEIGHT - mCeiling.getHeight());
		mSub.menuRender(batch);
		mReadyTitle.render(batch);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	public void startGame() {
		mGsm.set(new PlayState(mGsm, mAssets));
	}

	@Override
	public void update(float dt) {

		if (mTimeElapsed - mTimer >= BEEP_TIMER) {
			mTimer = mTimeElapsed;
			updateMessage();
			mMessageNo++;
		}

		mTimeElapsed += dt;
		mReadyTitle.update();
	}
}

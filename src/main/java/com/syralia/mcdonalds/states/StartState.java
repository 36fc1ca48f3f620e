/*
 * Runs a countdown before play: a still scene with the sub drawn by its menu render, and an
 * animated title that changes once per second. update calls updateMessage each time a second has
 * built up and then advances the message number, so the steps run ready, then steady, then a
 * switch to a new PlayState that shares the same Assets. Each title calls animationCompleted when
 * its animation ends, which plays a beep at raised pitch.
 */
package com.syralia.mcdonalds.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.mcdonalds.MacDonaldsGame;
import com.syralia.mcdonalds.sprites.AnimatedTitle;
import com.syralia.mcdonalds.sprites.Sub;
import com.syralia.mcdonalds.utils.Assets;

public class StartState extends State implements AnimatedTitle.AnimationListener {
	private static final float BEEP_TIMER = 1f;

	private GameStateManager 					mGsm;
	private Texture 							mBackground;
	private Texture 							mGround;
	private Texture								mCeiling;
	private Sub									mSub;
	private Assets								mAssets;
	private AnimatedTitle 						mReadyTitle;
	private Sound								mBeep;

	/**
	 * Starting one full period ahead makes the very first update run message 0 at once rather than
	 * after a second.
	 */
	private float mTimeElapsed = BEEP_TIMER;
	private float mTimer = 0;
	private int   mMessageNo = 0;

	public StartState(GameStateManager gsm, Assets assets) {
		super(gsm);
		mGsm = gsm;
		camera.setToOrtho(false, MacDonaldsGame.WIDTH, MacDonaldsGame.HEIGHT);
		mAssets = assets;
		initAssets();
	}

	private void initAssets() {
		mBackground = mAssets.manager.get(Assets.background);
		mGround = mAssets.manager.get(Assets.bottomEdge);
		mCeiling = mAssets.manager.get(Assets.topEdge);
		mBeep = mAssets.manager.get(Assets.readySound);
		mSub = new Sub(50,300, mAssets, true);
		mReadyTitle = new AnimatedTitle(mAssets.manager.get(Assets.ready), this);
	}

	/**
	 * Case 0 only places the ready title built in initAssets. Case 1 replaces it with a new steady
	 * title that also reports to this state. Case 2 starts the game, and higher numbers do
	 * nothing.
	 */
	private void updateMessage() {
		switch(mMessageNo) {
		case 0:
			mReadyTitle.setPosition(camera.position.x - (mReadyTitle.getSprite().getWidth()/2) + 20, 291);
			break;
		case 1:
			mReadyTitle = new AnimatedTitle(mAssets.manager.get(Assets.steady), this);
			mReadyTitle.setPosition(camera.position.x + 20 - (mReadyTitle.getSprite().getWidth()/2), 291);
			break;
		case 2:
			startGame();
			break;
		}
	}

	public void dispose() {
		Gdx.app.debug(MacDonaldsGame.TITLE, "startstate disposed");
	}

	public void handleInput() {
	}

	public void render(SpriteBatch batch) {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(mBackground, 0,0, MacDonaldsGame.WIDTH, MacDonaldsGame.HEIGHT);
		batch.draw(mGround,0,0);
		batch.draw(mCeiling,0,MacDonaldsGame.HEIGHT - mCeiling.getHeight());
		mSub.menuRender(batch);
		mReadyTitle.render(batch);
		batch.end();
	}

	public void resize(int width, int height) {

	}

	public void startGame() {
		mGsm.set(new PlayState(mGsm, mAssets));
	}

	public void update(float dt) {
		// mTimer jumps to the current time rather than advancing by one period, so any time past a
		// second is dropped from the next count.
		if((mTimeElapsed - mTimer) >= BEEP_TIMER) {
			mTimer = mTimeElapsed;
			updateMessage();
			mMessageNo++;
		}
		mTimeElapsed += dt;
		mReadyTitle.update();
	}

	@Override
	public void animationCompleted() {
		Gdx.app.debug(MacDonaldsGame.TITLE, "animation completed: " + mMessageNo);
		long id = mBeep.play();
		mBeep.setPitch(id, 4);
	}
}

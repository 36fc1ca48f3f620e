/*
 * Runs a timed countdown before play, drawn over a still scene of background, ground, ceiling and
 * a menu-mode sub. Each update checks whether BEEP_TIMER seconds have passed since the last step;
 * if so it runs the step for mMessageNo and then advances that counter. Step 0 places the ready
 * title, step 1 swaps in the steady title, and step 2 hands control to PlayState through the
 * manager. Each title is built with this state as its listener, so its end calls
 * animationCompleted, which plays the beep.
 */
package com.syralia.burgerkinggame.states;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.burgerkinggame.BurgerKingGame;
import com.syralia.burgerkinggame.sprites.AnimatedTitle;
import com.syralia.burgerkinggame.sprites.Sub;
import com.syralia.burgerkinggame.utils.Assets;

/**
 * The Class StartState.
 */
public class StartState extends State implements AnimatedTitle.AnimationListener {

	private Assets mAssets;

	private Texture mGround;
	private Texture mCeiling;
	private Texture mBackground;
	private Sub mSub;

	private float mTimeElapsed;
	private float mTimer;
	private int mMessageNo;
	private Sound mBeep;

	private AnimatedTitle mReadyTitle;

	private GameStateManager mGsm;

	private static final float BEEP_TIMER = 1;

	/**
	 * @param gsm
	 * @param pAssets
	 */
	public StartState(GameStateManager gsm, Assets pAssets) {
		super(gsm);

		// Starting mTimeElapsed at BEEP_TIMER while mTimer is 0 makes the first update run step 0
		// at once instead of after one second.
		mTimeElapsed = BEEP_TIMER;
		mTimer = 0;

		mMessageNo = 0;

		mGsm = gsm;

		camera.setToOrtho(false, BurgerKingGame.WIDTH, BurgerKingGame.HEIGHT);
		mAssets = pAssets;
		initAssets();
	}

	/**
	 * Inits the assets.
	 */
	private void initAssets() {
		mBackground = mAssets.manager.get(Assets.background);
		mGround = mAssets.manager.get(Assets.bottomEdge);
		mCeiling = mAssets.manager.get(Assets.topEdge);
		mBeep = mAssets.manager.get(Assets.readySound);

		// The final true argument is the one difference from the sub PlayState builds at the same
		// 50, 300.
		mSub = new Sub(50, 300, mAssets, true);

		mReadyTitle = new AnimatedTitle(mAssets.manager.get(Assets.ready), this);
	}

	/**
	 * Update message.
	 */
	private void updateMessage() {

		// With BEEP_TIMER at 1, step 0 runs on the first update, step 1 about a second later and
		// step 2 about two seconds in.
		switch (mMessageNo) {
		case 0:
			mReadyTitle.setPosition(
					camera.position.x - mReadyTitle.getSprite().getWidth() / 2 + 20,
					291);
			break;

		case 1:
			// The old title is replaced by a new one with this as listener, so the steady
			// animation also ends in a beep.
			mReadyTitle = new AnimatedTitle(mAssets.manager.get(Assets.steady),
					this);
			mReadyTitle.setPosition(camera.position.x + 20
					- mReadyTitle.getSprite().getWidth() / 2, 291);
			break;

		case 2:
			startGame();
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.syralia.burgerkinggame.states.State#render(com.badlogic.gdx.graphics
	 * .g2d.SpriteBatch)
	 */
	@Override
	public void render(SpriteBatch pSpriteBatch) {
		pSpriteBatch.setProjectionMatrix(camera.combined);
		pSpriteBatch.begin();

		pSpriteBatch.draw(mBackground, 0, 0, BurgerKingGame.WIDTH, BurgerKingGame.HEIGHT);

		pSpriteBatch.draw(mGround, 0, 0);
		pSpriteBatch.draw(mCeiling, 0, BurgerKingGame.HEIGHT - mCeiling.getHeight());
		mSub.menuRender(pSpriteBatch);
		mReadyTitle.render(pSpriteBatch);

		pSpriteBatch.end();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.syralia.burgerkinggame.states.State#update(float)
	 */
	@Override
	public void update(float dt) {
		if ((mTimeElapsed - mTimer) >= BEEP_TIMER) {
			mTimer = mTimeElapsed;
			updateMessage();
			// The counter rises only after updateMessage, so the step that runs is the count from
			// before this tick.
			mMessageNo++;
		}

		mTimeElapsed += dt;
		mReadyTitle.update();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syralia.burgerkinggame.states.State#handleInput()
	 */
	@Override
	public void handleInput() {
		// no input should be taken.

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.syralia.burgerkinggame.states.State#dispose()
	 */
	@Override
	public void dispose() {
		Gdx.app.debug(BurgerKingGame.TITLE,
				"startstate disposed");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.syralia.burgerkinggame.states.State#resize(int, int)
	 */
	@Override
	public void resize(int pWidth, int pHeight) {

	}

	/**
	 * Start game. sets state to PlayState
	 */
	public void startGame() {
		mGsm.set(new PlayState(mGsm, mAssets));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.syralia.burgerkinggame.sprites.AnimatedTitle.AnimationListener#
	 * animationCompleted()
	 */
	@Override
	public void animationCompleted() {
		Gdx.app.debug(BurgerKingGame.TITLE,
				"animation completed: " + mMessageNo);
		// The id returned by play names this playing instance, so setPitch changes only that one.
		long id = mBeep.play();
		mBeep.setPitch(id, 4);
	}

}

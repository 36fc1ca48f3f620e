package com.syralia.burgerkinggame.states;

import c.b.a.b.b_2;
import c.b.a.d.p;
import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.syralia.burgerkinggame.sprites.AnimatedTitle;
import com.syralia.burgerkinggame.sprites.Sub;
import com.syralia.burgerkinggame.utils.Assets;

/**
 * The Class StartState.
 */
public class StartState extends State implements AnimatedTitle.AnimationListener {

	private Assets mAssets;

	private p mGround;
	private p mCeiling;
	private p mBackground;
	private Sub mSub;

	private float mTimeElapsed;
	private float mTimer;
	private int mMessageNo;
	private b_2 mBeep;

	private AnimatedTitle mReadyTitle;

	private GameStateManager mGsm;

	private static final float BEEP_TIMER = 1;

	/**
	 * @param gsm
	 * @param pAssets
	 */
	public StartState(GameStateManager gsm, Assets pAssets) {
		super(gsm);

		// Starting one BEEP_TIMER in makes the first update fire at once, showing message 0 on the
		// first frame.
		mTimeElapsed = BEEP_TIMER;
		mTimer = 0;

		mMessageNo = 0;

		// Holds the same manager as the inherited gsm.
		mGsm = gsm;

		camera.a(false, 288.0f, 512.0f);
		mAssets = pAssets;
		initAssets();
	}

	/**
	 * Inits the assets.
	 */
	private void initAssets() {
		mBackground = mAssets.manager.a(Assets.background);
		mGround = mAssets.manager.a(Assets.bottomEdge);
		mCeiling = mAssets.manager.a(Assets.topEdge);
		mBeep = mAssets.manager.a(Assets.readySound);

		mSub = new Sub(50, 300, mAssets, true);

		mReadyTitle = new AnimatedTitle(mAssets.manager.a(Assets.ready), this);
	}

	/**
	 * Update message.
	 */
	private void updateMessage() {

		switch (mMessageNo) {
		case 0:
			mReadyTitle.setPosition(
					camera.a.f - mReadyTitle.getSprite().k() / 2 + 20,
					291);
			break;

		case 1:
			// The new title replaces the first one and registers this state as its listener again.
			mReadyTitle = new AnimatedTitle(mAssets.manager.a(Assets.steady),
					this);
			mReadyTitle.setPosition(camera.a.f + 20
					- mReadyTitle.getSprite().k() / 2, 291);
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
	 * .g2d.l_2)
	 */
	@Override
	public void render(l_2 pSpriteBatch) {
		pSpriteBatch.a(camera.f);
		pSpriteBatch.a();

		pSpriteBatch.a(mBackground, 0, 0, 288.0f, 512.0f);

		pSpriteBatch.a(mGround, 0, 0);
		pSpriteBatch.a(mCeiling, 0, 512 - mCeiling.g());
		mSub.menuRender(pSpriteBatch);
		mReadyTitle.render(pSpriteBatch);

		pSpriteBatch.c();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.syralia.burgerkinggame.states.State#update(float)
	 */
	@Override
	public void update(float dt) {
		// Steps once per second: message 0 at the start, message 1 after 1 s, PlayState after 2 s.
		// The check runs before mTimeElapsed grows.
		if ((mTimeElapsed - mTimer) >= BEEP_TIMER) {
			mTimer = mTimeElapsed;
			updateMessage();
			// Incremented after updateMessage, so after case 2 mMessageNo is 3 and later calls
			// match no case.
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
		g_2.a.debug("BurgerKing",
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
		g_2.a.debug("BurgerKing",
				"animation completed: " + mMessageNo);
		long id = mBeep.e();
		mBeep.a(id, 4);
	}

}

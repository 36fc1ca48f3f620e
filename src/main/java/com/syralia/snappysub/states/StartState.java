package com.syralia.snappysub.states;

import c.b.a.b.b_2;
import c.b.a.d.p;
import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.syralia.snappysub.sprites.AnimatedTitle;
import com.syralia.snappysub.sprites.Sub;
import com.syralia.snappysub.utils.Assets;

/**
 * Runs a three-step countdown, one step per BEEP_TIMER second. Step 0 places the ready title, step
 * 1 swaps in the steady title, and step 2 replaces this state with PlayState.
 */
public class StartState extends State implements AnimatedTitle.AnimationListener {

	private static final float BEEP_TIMER = 1f;

	private Sub mSub;

	/**
	 * mTimeElapsed starts at BEEP_TIMER while mTimer is 0, so step 0 fires on the very first
	 * update (1 - 0 >= 1).
	 */
	private float mTimeElapsed = BEEP_TIMER;
	private float mTimer = 0f;
	private int mMessageNo = 0;

	private AnimatedTitle mReadyTitle;

	private p mBackground, mGround, mCeiling;
	private b_2 mBeep;

    private com.syralia.snappysub.utils.Assets mAssets;
    private GameStateManager mGsm;

	public StartState(GameStateManager gsm, com.syralia.snappysub.utils.Assets assets) {
		super(gsm);
        mGsm = gsm;
		camera.a(false, 288f, 512f);
        mAssets = assets;
		// This must come after mAssets is assigned, because initAssets reads it.
		initAssets();
	}

	private void initAssets() {

		mBackground = mAssets.manager.a(com.syralia.snappysub.utils.Assets.background);
		mGround = mAssets.manager.a(com.syralia.snappysub.utils.Assets.bottomEdge);
		mCeiling = mAssets.manager.a(com.syralia.snappysub.utils.Assets.topEdge);
		mBeep = mAssets.manager.a(com.syralia.snappysub.utils.Assets.readySound);

		mSub = new Sub(50, 300, mAssets, true);

		mReadyTitle = new AnimatedTitle(mAssets.manager.a(com.syralia.snappysub.utils.Assets.ready), this);
	}

	private void updateMessage() {
		switch (mMessageNo) {
			case 0:
				mReadyTitle.setPosition(camera.a.f - mReadyTitle.getSprite().k() / 2 + 20, 291);
				break;
			case 1:
				mReadyTitle = new AnimatedTitle(mAssets.manager.a(com.syralia.snappysub.utils.Assets.steady), this);
				mReadyTitle.setPosition(camera.a.f + 20 - mReadyTitle.getSprite().k() / 2, 291);
				break;
			case 2:
				startGame();
				break;
		}
	}

	@Override
	public void animationCompleted() {
		g_2.a.debug("Snappy Sub", "animation completed: " + mMessageNo);
		long id = mBeep.e();
		mBeep.a(id, 4f);
	}

	@Override
	public void dispose() {
		g_2.a.debug("Snappy Sub", "startstate disposed");
	}

	@Override
	public void handleInput() {

	}

	@Override
	public void render(l_2 batch) {
		batch.a(camera.f);
		batch.a();
		batch.a(mBackground, 0f, 0f, 288f, 512f);
		batch.a(mGround, 0f, 0f);
		batch.a(mCeiling, 0f, 512 - mCeiling.g());
		mSub.menuRender(batch);
		mReadyTitle.render(batch);
		batch.c();
	}

	@Override
	public void resize(int width, int height) {

	}

	public void startGame() {
		mGsm.set(new PlayState(mGsm, mAssets));
	}

	@Override
	public void update(float dt) {

		// Steps fire at about 0s, 1s and 2s of elapsed time. mMessageNo goes up only after
		// updateMessage has used it.
		if (mTimeElapsed - mTimer >= BEEP_TIMER) {
			mTimer = mTimeElapsed;
			updateMessage();
			mMessageNo++;
		}

		mTimeElapsed += dt;
		mReadyTitle.update();
	}
}

package com.syralia.burgerkinggame.states;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.syralia.burgerkinggame.BurgerKingGame;
import com.syralia.burgerkinggame.sprites.AnimatedTitle;
import com.syralia.burgerkinggame.sprites.Food;
import com.syralia.burgerkinggame.sprites.FoodScore;
import com.syralia.burgerkinggame.sprites.Sub;
import com.syralia.burgerkinggame.sprites.Tube;
import com.syralia.burgerkinggame.utils.Assets;

import java.util.Random;

/**
 * Runs one round: moves tubes, ground and two food pickups past the sub, scores time plus pickups,
 * and hands over to EndState once the sub's explosion finishes.
 */
public class PlayState extends State implements AnimatedTitle.AnimationListener {

	private int mScore;

	// score related ints
	private static final int DIFFICULTY_TIMER = 20;
	private static final int MAX_DIFFICULTY = 10;
	/**
	 * Bonus added per pickup on top of the time score.
	 */
	private static final int FOOD_SCORE = 20;
	private int mFoodScore;
	private float mTimeElapsed;
	private float mTimer;
	private int mDifficulty;

	private static final int TUBE_COUNT = 4;
	private static final int TUBE_SPACING = 125; // dist between tubes
	private static final float SCORE_INCREMENT = 0.2f; // per 0.2 seconds player
														// will get +1 score

	private Random mRand;
	private GlyphLayout mGlyphLayout;

	private Sub mSub;
	private Texture mBackground;
	private Texture mGround;
	private Texture mCeiling;
	private BitmapFont mFont;
	private com.badlogic.gdx.audio.Sound mLongBeep;
	private AnimatedTitle mReadyTitle;

	// ground and ceiling positions.
	private Vector2 mGroundPos1;
	private Vector2 mGroundPos2;
	private Vector2 mCeilingPos1;
	private Vector2 mCeilingPos2;

	private static final int GROUND_Y_OFFSET = 0;

	private Array<Tube> mTubes;
	private Food mFood;
	private Food mFood2;

	private int mTubeWidth;
	private int mTubeHeight;

	private Assets mAssets;

	// particle effect for when subs hit
	private ParticleEffect mEffect;

	private FoodScore mFoodCollected;

	private static final int MAX_FOOD_TYPES = 14;

	public PlayState(GameStateManager gsm, Assets pAssets) {
		super(gsm);

		// game vars and the like
		mScore = 0;
		mFoodScore = 0;
		mTimeElapsed = 0.0f;
		mTimer = 0.0f;
		mTubeWidth = 0;
		mTubeHeight = 0;
		mDifficulty = 1;

		mGlyphLayout = new GlyphLayout();

		mAssets = pAssets;

		// background etc
		mSub = new Sub(50, 300, mAssets, false);
		mBackground = mAssets.manager.get(Assets.background);
		mGround = mAssets.manager.get(Assets.bottomEdge);
		mCeiling = mAssets.manager.get(Assets.topEdge);
		mFont = mAssets.manager.get(Assets.font);
		mFont.getData().setScale(0.6f);
		mLongBeep = mAssets.manager.get(Assets.goSound);
		mReadyTitle = new AnimatedTitle(mAssets.manager.get(Assets.go), this);
		// Set before the camera.setToOrtho(false, 288, 512) call below, so it reads the camera fields as
		// they stand before that call.
		mReadyTitle.setPosition(camera.position.x + 160.0f
				- mReadyTitle.getSprite().getWidth() / 2, 291);

		camera.setToOrtho(false, BurgerKingGame.WIDTH, BurgerKingGame.HEIGHT);

		mGroundPos1 = new Vector2(camera.position.x - camera.viewportWidth / 2, GROUND_Y_OFFSET);
		mGroundPos2 = new Vector2(camera.position.x - camera.viewportWidth / 2 + mGround.getWidth(),
				GROUND_Y_OFFSET);
		mCeilingPos1 = new Vector2(camera.position.x - camera.viewportWidth / 2, BurgerKingGame.HEIGHT
				- mCeiling.getHeight());
		mCeilingPos2 = new Vector2(camera.position.x - camera.viewportWidth / 2 + mGround.getWidth(),
				BurgerKingGame.HEIGHT - mCeiling.getHeight());

		// obstacle item initialisation
		mTubes = new Array<Tube>();

		for (int i = 1; i <= TUBE_COUNT; i++) {
			// Tubes start at 465, 642, 819 and 996, 177 apart; recycling in update moves a tube
			// 708 = 4 × 177 ahead, so the spacing holds.
			mTubes.add(new Tube(i * 177 + BurgerKingGame.WIDTH, 1));
		}

		// Tube 0's sizes stand in for every tube in later placement.
		mTubeWidth = mTubes.get(0).getTopTube().getWidth();
		mTubeHeight = mTubes.get(0).getBottomTube().getHeight();

		// Must exist before the food items below, whose construction calls getRandomFoodItem.
		mRand = new Random();

		// food item initialisation
		mFood = new Food(
				Math.round(mTubes.get(1).getPosTopTube().x) + 62 + mTubeWidth
						/ 2, 256, mAssets, getRandomFoodItem());
		mFood.setCollectedSilently(false);

		// The second pickup sits past the third tube, one tube beyond the first pickup.
		mFood2 = new Food(Math.round(mTubes.get(2).getPosTopTube().x) + 62
				+ mTubeWidth / 2, 256, mAssets, getRandomFoodItem());
		mFood2.setCollectedSilently(false);

		com.badlogic.gdx.files.FileHandle imagesDir = Gdx.files.internal("graphics/food/");
		mEffect = new ParticleEffect();
		mEffect.load(Gdx.files.internal("graphics/particle/subdestroy"), imagesDir);

		mFoodCollected = new FoodScore(mAssets, 0, 1024);
	}

	private void endGame() {
		gsm.set(new EndState(gsm, mAssets, mScore));
	}

	private com.badlogic.gdx.assets.AssetDescriptor<Texture> getRandomFoodItem() {
		// nextInt(14) yields 0..13, so +1 lands on cases 1..14; default runs only if
		// MAX_FOOD_TYPES grows without new cases.
		switch (mRand.nextInt(MAX_FOOD_TYPES) + 1) {
		case 1:
			return Assets.collectApplePie;
		case 2:
			return Assets.collectBigMac;
		case 3:
			return Assets.collectBurger;
		case 4:
			return Assets.collectCake;
		case 5:
			return Assets.collectChickenSandwich;
		case 6:
			return Assets.collectCoke;
		case 7:
			return Assets.collectDonut;
		case 8:
			return Assets.collectSalad;
		case 9:
			return Assets.collectIceCream;
		case 10:
			return Assets.collectMcCafe;
		case 11:
			return Assets.collectMcNugget;
		case 12:
			return Assets.collectMilkshake;
		case 13:
			return Assets.collectSoftServe;
		case 14:
			return Assets.collectWhopper;
		default:
			return Assets.collectBigMac;
		}
	}

	/**
	 * Respawns a pickup that fails the edge test against the camera or was collected. The first
	 * uses foodX; the second uses foodX2 only if the first moved in this same call, otherwise
	 * foodX.
	 */
	private void updateFoodPosition(float foodX, float foodX2, float foodY,
			float foodY2) {

		// Food pickups!
		if (camera.position.x - camera.viewportWidth / 2 > mFood.getPosition().x
				+ mFood.getTexture().getWidth() || mFood.isCollected() == true) {
			mFood.reposition(foodX, foodY, getRandomFoodItem());
			// Cleared so the pickup can score again after respawning.
			mFood.setCollectedSilently(false);
			// second food takes the other x position once the first is moved
			foodX = foodX2;
		}

		if (camera.position.x - camera.viewportWidth / 2 > mFood2.getPosition().x
				+ mFood2.getTexture().getWidth() || mFood2.isCollected() == true) {
			// The second pickup is offset by mTubeHeight from foodY2.
			mFood2.reposition(foodX, foodY2 + mTubeHeight,
					getRandomFoodItem());
			mFood2.setCollectedSilently(false);
		}
	}

	@Override
	protected void handleInput() {
		if (Gdx.input.justTouched()) {
			mSub.jump();
		}

	}

	@Override
	public void update(float dt) {
		mReadyTitle.update();

		// difficulty rises every DIFFICULTY_TIMER seconds up to MAX_DIFFICULTY
		if (mDifficulty < MAX_DIFFICULTY) {
			if ((mTimeElapsed - mTimer) >= DIFFICULTY_TIMER) {
				mDifficulty++;
				// Resetting to the current time, not adding 20, drops the overshoot of the frame
				// that crossed the mark.
				mTimer = mTimeElapsed;
			}
		}

		mTimeElapsed += dt;
		// Uses time including this frame's dt. Example: 3.1 s with one pickup gives floor(3.1 /
		// 0.2) + 20 = 15 + 20 = 35.
		updateScore();
		mSub.update(dt, mTimeElapsed);

		// first food item
		if (mFood.collides(mSub.getBounds()) && mFood.isCollected() == false) {
			mFood.setCollected(true);

			mFoodScore += FOOD_SCORE;
			mFoodCollected.setPosition(mSub.getPosition().x,
					mSub.getPosition().y);
		}
		// second food item
		if (mFood2.collides(mSub.getBounds()) && mFood2.isCollected() == false) {
			mFood2.setCollected(true);

			mFoodScore += FOOD_SCORE;
			mFoodCollected.setPosition(mSub.getPosition().x,
					mSub.getPosition().y);
		}
		mFoodCollected.update();

		// Input, scrolling, respawns and collisions run only while alive; after death only the
		// explosion wait below runs.
		if (mSub.isPlayerAlive()) {
			handleInput();
			updateGround();

			// Food position - to make sure food respawns far from player
			float foodX = 0;
			float foodX2 = 0; // Pos of other food
			float foodY = 0;
			float foodY2 = 0;
			float nearestTubeX = 0;
			float nearestTubeX2 = 0; // Track second tube if food 1 in tube1

			for (final Tube tube : mTubes) {

				// only tubes far enough ahead of the camera are considered
				if (tube.getPosTopTube().x >= (camera.position.x + camera.viewportWidth / 2
						- mTubeWidth - 62) + 20) {

					// nearest of those tubes
					if ((nearestTubeX == 0 || tube.getPosTopTube().x < nearestTubeX)) {
						foodX = tube.getPosTopTube().x + tube.getTopTube().getWidth()
								+ 62;
						nearestTubeX = tube.getPosTopTube().x;
						foodY = tube.getPosTopTube().y - 30;
					}
				}
			}

			// finds second tube
			for (final Tube tube : mTubes) {

				if (tube.getPosTopTube().x >= (camera.position.x + camera.viewportWidth / 2
						- mTubeWidth - 62) + 20) {

					// nearest of those tubes
					if ((nearestTubeX2 == 0 || tube.getPosTopTube().x < nearestTubeX2)) {
						nearestTubeX2 = tube.getPosTopTube().x;

						// foodX2 skips the tube already chosen for the first pickup. foodY2 is
						// taken from every new nearest tube, that one included.
						if (tube.getPosTopTube().x != nearestTubeX) {
							foodX2 = tube.getPosTopTube().x
									+ tube.getTopTube().getWidth() + 62;
						}

						foodY2 = tube.getPosBottomTube().y + 5;
					}
				}
			}

			// Placed before camera.position.x is reassigned below, so the respawn test uses last frame's
			// value.
			updateFoodPosition(foodX, foodX2, foodY, foodY2);

			camera.position.x = mSub.getPosition().x + 80;

			for (final Tube tube : mTubes) {
				if (camera.position.x - camera.viewportWidth / 2 > tube.getPosTopTube().x
						+ tube.getTopTube().getWidth()) {
					// Moves the tube four 177 gaps ahead and passes the current difficulty.
					tube.reposition(tube.getPosTopTube().x + 708.0f,
							(mDifficulty));
				}

				// Checked after any recycling, so a tube that just moved is tested at its new
				// place.
				if (tube.collides(mSub.getBounds())) {
					mSub.setPlayerAlive(false);
				}

			}

			// Both bounds use mGround.getHeight(); the upper bound is 512 - mGround.getHeight().
			if (mSub.getPosition().y <= mGround.getHeight()) {
				mSub.setPlayerAlive(false);
			}

			if (mSub.getPosition().y >= BurgerKingGame.HEIGHT - mGround.getHeight()) {
				mSub.setPlayerAlive(false);
			}

			// particle is centered
			if (!mSub.isPlayerAlive()) {
				// Runs only on the frame the sub dies, since the alive branch is skipped
				// afterwards.
				mEffect.setPosition(
						mSub.getPosition().x + mSub.getWidth()
								/ 2, mSub.getPosition().y);
				mEffect.start();
			}

		}

		else {
			// sub explosion animation
			if (mSub.isExplosionAnimationComplete() == true) {
				// The state change waits until the explosion has played out.
				endGame();
			}
		}

		camera.update();
	}

	/**
	 * The two ground pieces leapfrog: a piece that fails the edge test jumps ahead by twice
	 * mGround.getWidth(), and its ceiling piece moves the same amount to stay paired.
	 */
	private void updateGround() {
		if (camera.position.x - camera.viewportWidth / 2 > mGroundPos1.x + mGround.getWidth()) {
			mGroundPos1.add(mGround.getWidth() * 2, GROUND_Y_OFFSET);
			mCeilingPos1.add(mGround.getWidth() * 2, GROUND_Y_OFFSET);
		}

		if (camera.position.x - camera.viewportWidth / 2 > mGroundPos2.x + mGround.getWidth()) {
			mGroundPos2.add(mGround.getWidth() * 2, GROUND_Y_OFFSET);
			mCeilingPos2.add(mGround.getWidth() * 2, GROUND_Y_OFFSET);
		}
	}

	private void updateScore() {
		// Frozen once the sub dies, so the score handed to EndState ignores later frames.
		if (mSub.isPlayerAlive()) {
			mScore = (int) Math.floor(mTimeElapsed / SCORE_INCREMENT)
					+ mFoodScore;
		}
	}

	@Override
	public void render(SpriteBatch pSpriteBatch) {
		pSpriteBatch.setProjectionMatrix(camera.combined);
		pSpriteBatch.begin();
		// DRAW JOBS FROM HERE

		pSpriteBatch.draw(mBackground, camera.position.x - camera.viewportWidth / 2, 0, BurgerKingGame.WIDTH,
				BurgerKingGame.HEIGHT);

		// obstacles
		for (final Tube tube : mTubes) {
			pSpriteBatch.draw(tube.getTopTube(), tube.getPosTopTube().x,
					tube.getPosTopTube().y);
			pSpriteBatch.draw(tube.getBottomTube(), tube.getPosBottomTube().x,
					tube.getPosBottomTube().y);
		}

		mFood.render(pSpriteBatch);
		mFood2.render(pSpriteBatch);

		mFoodCollected.render(pSpriteBatch);
		mReadyTitle.render(pSpriteBatch);
		pSpriteBatch.draw(mSub.getTexture(), mSub.getPosition().x,
				mSub.getPosition().y, mSub.getWidth() / 2,
				mSub.getHeight() / 2, mSub.getWidth(), mSub.getHeight(), 1, 1,
				mSub.getRotation());

		// ground and ceiling
		pSpriteBatch.draw(mGround, mGroundPos1.x, mGroundPos1.y);
		pSpriteBatch.draw(mGround, mGroundPos2.x, mGroundPos2.y);

		pSpriteBatch.draw(mCeiling, mCeilingPos1.x, mCeilingPos1.y);
		pSpriteBatch.draw(mCeiling, mCeilingPos2.x, mCeilingPos2.y);

		// explosion
		if (mSub.isPlayerAlive() == false) {
			// Drawn only after death, matching where mEffect is started in update.
			mEffect.draw(pSpriteBatch, Gdx.graphics.getDeltaTime());
		}

		mGlyphLayout
				.setText(mFont, Integer.toString(mScore));
		final float width = mGlyphLayout.width;
		final float height = mGlyphLayout.height;

		mFont.draw(pSpriteBatch, mGlyphLayout, camera.position.x - width / 2,
				BurgerKingGame.HEIGHT - height);

		pSpriteBatch.end();
	}

	@Override
	public void dispose() {
		mSub.dispose();
		mFood.dispose();
		mFood2.dispose();
		mEffect.dispose();

		for (final Tube tube : mTubes) {
			tube.dispose();
		}

		Gdx.app.debug(BurgerKingGame.TITLE, "playstate disposed");
	}

	@Override
	public void resize(int pWidth, int pHeight) {
		// A dead sub is kept, so its explosion plays out and the game ends. A live one is rebuilt at
		// its current position, cut to whole numbers, and keeps its velocity.
		if (!mSub.isPlayerAlive()) return;
		final Sub oldSub = mSub;
		mSub = new Sub((int) mSub.getPosition().x,
				(int) mSub.getPosition().y, mAssets, false);
		mSub.getVelocity().set(oldSub.getVelocity());
		oldSub.dispose();
	}

	@Override
	public void animationCompleted() {
		Gdx.app.debug(BurgerKingGame.TITLE,
				"animation completed: go finished");
		final long id = mLongBeep.play();
		mLongBeep.setPitch(id, 4);
	}

}

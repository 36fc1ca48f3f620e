package com.syralia.mcdonalds.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.syralia.mcdonalds.MacDonaldsGame;
import com.syralia.mcdonalds.sprites.AnimatedTitle;
import com.syralia.mcdonalds.sprites.Food;
import com.syralia.mcdonalds.sprites.FoodScore;
import com.syralia.mcdonalds.sprites.Sub;
import com.syralia.mcdonalds.sprites.Tube;
import com.syralia.mcdonalds.utils.Assets;

import java.util.Random;

/**
 * Main game screen. The camera follows the sub while four tubes, two food items and the ground and
 * ceiling tiles are recycled ahead of it.
 */
public class PlayState extends State implements AnimatedTitle.AnimationListener {
	private static final int 			MAX_FOOD_TYPES = 13;
	private static final int			GROUND_Y_OFFSET 	= 0;
	private static final int 			TUBE_COUNT 			= 4;
	private static final int 			TUBE_SPACING 		= 125;
	private static final int			MAX_DIFFICULTY 		= 10;
	private static final int			DIFFICULTY_TIMER 	= 20;
	private static final int			FOOD_SCORE 			= 20;
	private static final float			SCORE_INCREMENT		= 0.2f;

	private int 							mScore = 0;
	private int								mFoodScore = 0;
	private float 							mTimeElapsed = 0;
	private float							mTimer = 0;
	private int								mTubeWidth = 0;
	private int								mTubeHeight = 0;
	private int								mDifficulty = 1;
	private GlyphLayout						mGlyphLayout = new GlyphLayout();

	private Sub 							mSub;
	private AnimatedTitle 					mReadyTitle;
	private Texture 						mBackground;
	private Texture 						mGround;
	private Texture							mCeiling;
	private Vector2 						mGroundPos1, mGroundPos2;
	private Vector2							mCeilingPos1, mCeilingPos2;
	private Array<Tube>						mTubes;
	private Random							mRand;
	private Food							mFood;
	private Food							mFood2;
	private Assets 							mAssets;
	private ParticleEffect					mEffect;
	private FoodScore						mFoodCollected;
	private BitmapFont 						mFont;
	private Sound							mLongBeep;

	public PlayState(GameStateManager gsm, Assets assets) {
		super(gsm);
		mAssets = assets;
		mSub = new Sub(50,300, mAssets, false);

		mBackground = mAssets.manager.get(Assets.background);
		mGround = mAssets.manager.get(Assets.bottomEdge);
		mCeiling = mAssets.manager.get(Assets.topEdge);
		mFont = mAssets.manager.get(Assets.font);
		mFont.getData().setScale(0.6f);
		mLongBeep = mAssets.manager.get(Assets.goSound);

		mReadyTitle = new AnimatedTitle(mAssets.manager.get(Assets.go), this);
		mReadyTitle.setPosition(camera.position.x + 160 - (mReadyTitle.getSprite().getWidth()/2), 291);

		camera.setToOrtho(false, MacDonaldsGame.WIDTH, MacDonaldsGame.HEIGHT);

		mGroundPos1 = new Vector2(camera.position.x - camera.viewportWidth / 2, GROUND_Y_OFFSET);
		mGroundPos2 = new Vector2((camera.position.x - camera.viewportWidth / 2) + mGround.getWidth(), GROUND_Y_OFFSET);

		mCeilingPos1 = new Vector2(camera.position.x - camera.viewportWidth / 2, MacDonaldsGame.HEIGHT - mCeiling.getHeight());
		mCeilingPos2 = new Vector2((camera.position.x - camera.viewportWidth / 2) + mGround.getWidth(), MacDonaldsGame.HEIGHT - mCeiling.getHeight());

		mTubes = new Array<Tube>();

		for(int i =1; i <= TUBE_COUNT; i++) {
			// Tubes start to the right of the 288-wide view, one slot of TUBE_SPACING + 52 = 177
			// apart: x = 465, 642, 819, 996.
			mTubes.add(new Tube(i * (TUBE_SPACING + Tube.TUBE_WIDTH) + MacDonaldsGame.WIDTH, 1));
		}

		mTubeWidth = mTubes.get(0).getTopTube().getWidth();
		mTubeHeight = mTubes.get(0).getBottomTube().getHeight();
		mRand = new Random();

		// First food sits in the gap after tube index 1: the tube's x plus half of TUBE_SPACING
		// (62) plus half a tube width.
		mFood = new Food(Math.round(mTubes.get(1).getPosTopTube().x) + TUBE_SPACING / 2 + mTubeWidth / 2, 256, mAssets, getRandomFoodItem());
		mFood.setCollectedSilently(false);
		mFood2 = new Food(Math.round(mTubes.get(2).getPosTopTube().x) + TUBE_SPACING / 2 + mTubeWidth / 2, 256, mAssets, getRandomFoodItem());
		mFood2.setCollectedSilently(false);

		FileHandle imagesDir = Gdx.files.internal("graphics/food/");
		mEffect = new ParticleEffect();
		mEffect.load(Gdx.files.internal("graphics/particle/subdestroy"), imagesDir);

		// Starts at y 1024, above the 512-high world, so the score popup stays out of view until
		// the first pickup.
		mFoodCollected = new FoodScore(mAssets, 0 , 1024);
	}

	private void endGame() {
		gsm.set(new EndState(gsm, mAssets, mScore));
	}

	// Get a random piece of food from selection of 13 types
	private AssetDescriptor<Texture> getRandomFoodItem() {
		// nextInt gives 0..12, so only cases 1..13 are hit; default is reached only if
		// MAX_FOOD_TYPES exceeds the case count.
		switch(mRand.nextInt(MAX_FOOD_TYPES) + 1) {
			case 1: 	return 	Assets.collectApplePie;
			case 2: 	return 	Assets.collectBigMac;
			case 3: 	return 	Assets.collectBurger;
			case 4: 	return 	Assets.collectCake;
			case 5: 	return 	Assets.collectChickenSandwich;
			case 6: 	return 	Assets.collectCoke;
			case 7: 	return 	Assets.collectDonut;
			case 8: 	return 	Assets.collectFries;
			case 9: 	return 	Assets.collectIceCream;
			case 10: 	return 	Assets.collectMcCafe;
			case 11: 	return 	Assets.collectMcNugget;
			case 12: 	return 	Assets.collectMilkshake;
			case 13: 	return 	Assets.collectSalad;
			default:	return 	Assets.collectBigMac;
		}
	}

	/**
	 * Respawns a food once it has scrolled fully past the view's left edge or been collected.
	 * mFood goes to (foodX, foodY); mFood2 goes to foodY2 plus a bottom tube height.
	 */
	private void updateFoodPosition(float foodX, float foodX2, float foodY, float foodY2) {
		if (camera.position.x - (camera.viewportWidth / 2) > mFood.getPosition().x + mFood.getTexture().getWidth() || mFood.isCollected()) {
			mFood.reposition(foodX, foodY, getRandomFoodItem());
			mFood.setCollectedSilently(false);
			// If mFood took foodX this frame, mFood2 uses foodX2 instead, so the two never land in
			// the same gap.
			foodX = foodX2;
		}
		if (camera.position.x - (camera.viewportWidth / 2) > mFood2.getPosition().x + mFood2.getTexture().getWidth() || mFood2.isCollected()) {
			mFood2.reposition(foodX, foodY2 + mTubeHeight, getRandomFoodItem());
			mFood2.setCollectedSilently(false);
		}
	}

	private void updateGround() {
		// Two ground and ceiling tiles leapfrog. A tile whose right edge has left the view jumps
		// two widths ahead, landing just after the other.
		if(camera.position.x - (camera.viewportWidth / 2) > mGroundPos1.x + mGround.getWidth()) {
			mGroundPos1.add(mGround.getWidth() * 2, 0);
			mCeilingPos1.add(mGround.getWidth() * 2, 0);
		}
		if(camera.position.x - (camera.viewportWidth / 2) > mGroundPos2.x + mGround.getWidth()) {
			mGroundPos2.add(mGround.getWidth() * 2, 0);
			mCeilingPos2.add(mGround.getWidth() * 2, 0);
		}
	}

	private void updateScore() {
		// One point per 0.2 s plus food: 3.0 s with one pickup gives 15 + 20 = 35. Updated only
		// while alive, so the score freezes at death.
		if(mSub.isPlayerAlive())
			mScore = (int)Math.floor(mTimeElapsed / SCORE_INCREMENT) + mFoodScore;
	}

	@Override
	public void dispose() {
		// Textures, sounds and the font fetched from mAssets are not disposed here.
		mSub.dispose();
		mFood.dispose();
		mFood2.dispose();
		mEffect.dispose();
		for(Tube tube : mTubes) {
			tube.dispose();
		}
		Gdx.app.debug(MacDonaldsGame.TITLE, "playstate disposed");
	}

	@Override
	protected void handleInput() {
		if (Gdx.input.justTouched()) {
			// Jumps once per tap, not on every frame the screen is held. Called from update only
			// while the sub is alive.
			mSub.jump();
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Drawn at the view's left edge each frame so the background moves with the camera.
		batch.draw(mBackground, camera.position.x - (camera.viewportWidth / 2), 0, MacDonaldsGame.WIDTH, MacDonaldsGame.HEIGHT);
		for (Tube tube: mTubes) {
			batch.draw(tube.getTopTube(), tube.getPosTopTube().x, tube.getPosTopTube().y);
			batch.draw(tube.getBottomTube(), tube.getPosBottomTube().x, tube.getPosBottomTube().y);
		}

		mFood.render(batch);
		mFood2.render(batch);
		mFoodCollected.render(batch);
		mReadyTitle.render(batch);

		// Drawn after tubes and food but before ground and ceiling, which cover it where they
		// overlap.
		batch.draw(mSub.getTexture(),mSub.getPosition().x, mSub.getPosition().y, mSub.getWidth() / 2, mSub.getHeight() / 2, mSub.getWidth(), mSub.getHeight(), 1, 1, mSub.getRotation());
		batch.draw(mGround, mGroundPos1.x, mGroundPos1.y);
		batch.draw(mGround, mGroundPos2.x, mGroundPos2.y);
		batch.draw(mCeiling, mCeilingPos1.x, mCeilingPos1.y);
		batch.draw(mCeiling, mCeilingPos2.x, mCeilingPos2.y);

		if(!mSub.isPlayerAlive()) {
			// Drawn only after death; update starts the effect on the frame the sub dies.
			mEffect.draw(batch, Gdx.graphics.getDeltaTime());
		}
		mGlyphLayout.setText(mFont, String.valueOf(mScore));
		float w = mGlyphLayout.width; // Width of the score text
		float h = mGlyphLayout.height; // Height of the score text
		// Centred on the camera, one text height below the top of the 512 world.
		mFont.draw(batch, mGlyphLayout, camera.position.x - (w / 2), MacDonaldsGame.HEIGHT - h);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		// A dead sub is kept, so its explosion plays out and the game ends. A live one is rebuilt at
		// its current position, cut to whole numbers, and keeps its velocity.
		if(!mSub.isPlayerAlive()) return;
		Sub oldSub = mSub;
		mSub = new Sub((int)mSub.getPosition().x, (int)mSub.getPosition().y, mAssets, false);
		mSub.getVelocity().set(oldSub.getVelocity());
		oldSub.dispose();
	}

	@Override
	public void update(float dt) {
		mReadyTitle.update();
		// Difficulty increase timer
		if(mDifficulty < MAX_DIFFICULTY) {
			// Difficulty rises by one every 20 s up to MAX_DIFFICULTY, so level 10 arrives after
			// 180 s. This uses the time before this frame's dt is added.
			if((mTimeElapsed - mTimer) >= DIFFICULTY_TIMER) {
				mDifficulty++;
				mTimer = mTimeElapsed;
			}
		}
		mTimeElapsed += dt;
		updateScore();
		mSub.update(dt, mTimeElapsed);
		// The isCollected guard awards FOOD_SCORE once per food. The flag stays set until
		// updateFoodPosition respawns it.
		if(mFood.collides(mSub.getBounds()) && !mFood.isCollected()) {
			mFood.setCollected(true);
			mFoodScore += FOOD_SCORE;
			mFoodCollected.setPosition(mSub.getPosition().x, mSub.getPosition().y);
		}
		if(mFood2.collides(mSub.getBounds()) && !mFood2.isCollected()) {
			mFood2.setCollected(true);
			mFoodScore += FOOD_SCORE;
			mFoodCollected.setPosition(mSub.getPosition().x, mSub.getPosition().y);
		}
		mFoodCollected.update();
		if(mSub.isPlayerAlive()) {
			handleInput();
			updateGround();

			// First upcoming tube: foodX is the gap after it, nearestTubeX its position, foodY its
			// height
			float foodX = 0, nearestTubeX = 0, foodY = 0, foodY2 = 0;
			for (Tube tube : mTubes) {
				// A tube counts as upcoming when its x is at least the view's right edge minus one
				// tube width minus 62, plus 20.
				if((tube.getPosTopTube().x >= camera.position.x + camera.viewportWidth/2 - mTubeWidth - TUBE_SPACING / 2 + 20)) {
					// 0 means "none found yet", and the pass keeps the smallest qualifying x. If
					// no tube qualifies, foodX, nearestTubeX and foodY stay 0.
					if(nearestTubeX != 0) {
						if(tube.getPosTopTube().x < nearestTubeX) {
							// Mid-gap after the tube: a tube at 800 with width w gives 800 + w +
							// 62.
							foodX = tube.getPosTopTube().x + tube.getTopTube().getWidth() + TUBE_SPACING / 2;
							nearestTubeX = tube.getPosTopTube().x;
							foodY = tube.getPosTopTube().y - 30;
						}
					} else {
						foodX = tube.getPosTopTube().x + tube.getTopTube().getWidth() + TUBE_SPACING / 2;
						nearestTubeX = tube.getPosTopTube().x;
						foodY = tube.getPosTopTube().y - 30;
					}
				}
			}
			// Second pass: foodX2 is the gap after a tube other than the first one, foodY2 the bottom
			// tube height
			float foodX2 = 0, nearestTubeX2 = 0;
			for (Tube tube : mTubes) {
				if((tube.getPosTopTube().x >= camera.position.x + camera.viewportWidth/2 - mTubeWidth - TUBE_SPACING / 2 + 20)) {
					// nearestTubeX2 ends on the same nearest tube as nearestTubeX, so foodY2 comes from
					// it. foodX2 holds the last tube other than that one seen while nearestTubeX2 was
					// falling, so it depends on array order. It stays 0 if the nearest tube is met
					// first.
					if(nearestTubeX2 != 0) {
						if(tube.getPosTopTube().x < nearestTubeX2) {
							nearestTubeX2 = tube.getPosTopTube().x;
							if(tube.getPosTopTube().x != nearestTubeX)
								foodX2 = tube.getPosTopTube().x + tube.getTopTube().getWidth() + TUBE_SPACING / 2;
							foodY2 = tube.getPosBottomTube().y + 5;
						}
					} else {
						nearestTubeX2 = tube.getPosTopTube().x;
						if(tube.getPosTopTube().x != nearestTubeX)
							foodX2 = tube.getPosTopTube().x + tube.getTopTube().getWidth() + TUBE_SPACING / 2;
						foodY2 = tube.getPosBottomTube().y + 5;
					}
				}
			}

			// Update food item and finally reposition
			updateFoodPosition(foodX, foodX2, foodY, foodY2);

			// Keeps the sub 80 px left of the view centre. Food placement above used the previous
			// camera position.
			camera.position.x = mSub.getPosition().x + 80;

			for (Tube tube : mTubes) {
				if(camera.position.x - (camera.viewportWidth / 2) > tube.getPosTopTube().x + tube.getTopTube().getWidth()) {
					// A tube that fully left the view moves four slots ahead, 177 * 4 = 708 px,
					// which keeps the spacing across the loop.
					tube.reposition(tube.getPosTopTube().x + ((TUBE_SPACING + Tube.TUBE_WIDTH) * TUBE_COUNT), mDifficulty);
				}
				if(tube.collides(mSub.getBounds()))
					mSub.setPlayerAlive(false);
			}

			// Death at or below the ground texture height, or at or above 512 minus that same
			// height.
			if(mSub.getPosition().y <= mGround.getHeight())
				mSub.setPlayerAlive(false);

			if(mSub.getPosition().y >= MacDonaldsGame.HEIGHT - mGround.getHeight())
				mSub.setPlayerAlive(false);

			// Runs on the death frame only; from the next frame the else branch takes over.
			if(!mSub.isPlayerAlive()) {
				mEffect.setPosition(mSub.getPosition().x + mSub.getWidth() / 2 ,  mSub.getPosition().y);
				mEffect.start();
			}
		} else { // Player is dead
			// Switches to EndState with the frozen score only after the sub's explosion animation
			// finishes.
			if(mSub.isExplosionAnimationComplete()) {
				endGame();
			}
		}

		camera.update();
	}

	@Override
	public void animationCompleted() {
		Gdx.app.debug(MacDonaldsGame.TITLE, "animation completed: go finished");
		// The go beep plays when the title animation ends. The pitch applies to this play's id
		// only.
		long id = mLongBeep.play();
		mLongBeep.setPitch(id, 4);
	}
}

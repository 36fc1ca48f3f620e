/*
 * Runs the main menu: it draws the title, two offer lines, play and leaderboard buttons, a sound
 * toggle and a demo in which a finger sprite keeps bouncing a sub. The constructor loads textures,
 * builds the button listeners, lays out the widgets, sets the font and starts looping music if the
 * state manager has music on. Each frame, update sends touches to the buttons, moves the sub and
 * makes it jump whenever it touches the finger. The play button replaces this state with
 * StartState. The leaderboard button pushes a LeaderboardState instead of replacing the menu.
 */
package com.syralia.burgerkinggame.states;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector3;
import com.syralia.burgerkinggame.BurgerKingGame;
import com.syralia.burgerkinggame.sprites.Finger;
import com.syralia.burgerkinggame.sprites.SimpleButton;
import com.syralia.burgerkinggame.sprites.Sub;
import com.syralia.burgerkinggame.sprites.ToggleButton;
import com.syralia.burgerkinggame.utils.Assets;

/**
 * The menu state
 */
public class MenuState extends State {

	private Sub mSub;

	private Texture mCeiling;
	private Texture mGround;
	private Texture mBackground;
	private Texture mTitle;
	private Texture mPlay;
	private Texture mHiScore;
	private String mTitleOne;
	private String mTitleTwo;
	private Texture mFinger;
	private Texture mTapRight;
	private Texture mTapLeft;
	private Texture mSoundOff;
	private Texture mSoundOn;

	private SimpleButton mPlayButton;
	private SimpleButton.SimpleButtonListener mPlaySimpleButtonListener;
	private SimpleButton mHiScoreButton;
	private SimpleButton.SimpleButtonListener mHiSimpleButtonListener;
	private ToggleButton mToggleSound;
	private ToggleButton.ToggleButtonListener mToggleButtonListener;

	private Finger mFingerSprite;
	/**
	 * Taken once from the sub's starting y, so the tap hints stay still while the sub jumps.
	 */
	private float mTapPositionY;
	private BitmapFont mFont;
	private GlyphLayout mGlyphLayout = new GlyphLayout();
	private Assets mAssets;
	/**
	 * Gap between the bottom of the leaderboard button and the first offer line.
	 */
	private static final int TITLE_PADDING = 30;
	private Music mMusic;

	/**constructor
	 * @param gsm
	 * @param assets
	 */
	public MenuState(GameStateManager gsm, Assets assets) {

		// Order matters: textures and listeners must exist before initMenu builds the buttons, and
		// initMusic sets the toggle that initMenu creates.
		super(gsm);

		camera.setToOrtho(false, BurgerKingGame.WIDTH, BurgerKingGame.HEIGHT);

		initAssets(assets);

		initListeners();

		initMenu();

		initFont();

		initMusic();

	}

	/**
	 * initialise the assets
	 * @param assets 
	 */
	private void initAssets(Assets assets) {

		mAssets = assets;

		mBackground = mAssets.manager.get(Assets.background);
		mPlay = mAssets.manager.get(Assets.startButton);
		mGround = mAssets.manager.get(Assets.bottomEdge);
		mCeiling = mAssets.manager.get(Assets.topEdge);
		mTitle = mAssets.manager.get(Assets.gameTitle);
		mHiScore = mAssets.manager.get(Assets.hiScoreButton);
		mTapLeft = mAssets.manager.get(Assets.tapLeft);
		mTapRight = mAssets.manager.get(Assets.tapRight);
		mFinger = mAssets.manager.get(Assets.finger);
		mSoundOn = mAssets.manager.get(Assets.speakerOn);
		mSoundOff = mAssets.manager.get(Assets.speakerOff);


	}

	/**
	 * initialse the font
	 */
	private void initFont() {

		mFont = mAssets.manager.get(Assets.font);
		// The font is the shared asset that the leaderboard also rescales, so each state sets its
		// own scale on setup.
		mFont.getData().setScale(0.5f);
	}

	/**
	 * initialse the listners
	 */
	private void initListeners() {

		mHiSimpleButtonListener = new SimpleButton.SimpleButtonListener() {

			/**
			 * called when button is clicked
			 */
			@Override
			public void onClick() {

				// Pushed rather than set, so the menu is not replaced the way the play button
				// replaces it.
				gsm.push(new LeaderboardState(gsm, mAssets));
			}

		};

		mPlaySimpleButtonListener = new SimpleButton.SimpleButtonListener() {

			/**
			 * called when button is clicked
			 */
			@Override
			public void onClick() {

				gsm.setGamePlayed();
				gsm.set(new StartState(gsm, mAssets));
			}

		};

		mToggleButtonListener = new ToggleButton.ToggleButtonListener() {

			/**
			 * called when toggle is clicked
			 */
			@Override
			public void onClick(Boolean onOff) {

				if(onOff) {

					// Guards the case where the music has not been loaded yet; the music
					// preference is saved either way.
					if(mMusic != null) {

						mMusic.play();

					}

					gsm.setMusicEnabled(true);

				} else {

					if(mMusic != null) {

						mMusic.stop();

					}

					gsm.setMusicEnabled(false);

				}
			}
		};

	}

	/**
	 * initialse the menu itself
	 */
	private void initMenu() {

		// The play button is centered on x = 72. The leaderboard button starts a quarter of its
		// width right of the screen's middle, and both share y = 196.
		mPlayButton = new SimpleButton(mPlay, 72 - ((mPlay.getWidth() / 2)), 196, 
				mPlay.getWidth(), mPlay.getHeight(), mPlaySimpleButtonListener);
		mHiScoreButton = new SimpleButton(mHiScore, BurgerKingGame.WIDTH / 2 + (mHiScore.getWidth()/4), 196, 
				mHiScore.getWidth(), mHiScore.getHeight(), mHiSimpleButtonListener);
		mToggleSound = new ToggleButton(mSoundOn, mSoundOff, 
				BurgerKingGame.WIDTH - (mSoundOn.getWidth()*2), 50, mToggleButtonListener);

		// The finger sits 10 units above the top of the leaderboard button.
		mFingerSprite = new Finger(mFinger, 146, 
				mHiScoreButton.getButton().getY() + mHiScoreButton.getButton().getHeight() + 10);

		// The sub starts at the finger's top edge, 3 units left of the finger's x. Its base level
		// is one unit lower, so it already overlaps the finger and the first update makes it jump.
		mSub = new Sub((int) mFingerSprite.getSprite().getX() - 3, 
				(int) (mFingerSprite.getSprite().getY() + mFingerSprite.getSprite().getHeight()), mAssets, true);

		mSub.setBaseLevel((int)(mFingerSprite.getSprite().getY() + mFingerSprite.getSprite().getHeight())-1);

		mTapPositionY = mSub.getPosition().y;

		// Offer titles are read once here and are not refreshed while the menu is open.
		mTitleOne = gsm.getGameOfferTitleOne();
		mTitleTwo = gsm.getGameOfferTitleTwo();
	}

	/**
	 * initialse the menu music
	 */
	private void initMusic() {

		mMusic = mAssets.manager.get(Assets.music);
		// Loops at a tenth of full volume. The toggle is set here to match the saved preference
		// rather than the music's current state.
		mMusic.setLooping(true);
		mMusic.setVolume(.1f);

		if(gsm.getMusicEnabled()) {
			
			mMusic.play();
			mToggleSound.setToggle(true);
			
		} else {
			
			mToggleSound.setToggle(false);
		}

	}

	/**
	 * dispose
	 */
	@Override
	public void dispose() {

		Gdx.app.debug(BurgerKingGame.TITLE, "menuestate disposed");

	}

	/**
	 * handle the input taps
	 */
	@Override
	public void handleInput() {

		if (Gdx.input.isTouched()) {

			Vector3 touchPos = new Vector3();

			/* screen to game co-ordinates */
			touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			this.camera.unproject(touchPos);

			mHiScoreButton.update(touchPos.x, touchPos.y);
			mPlayButton.update(touchPos.x, touchPos.y);
			mToggleSound.update(touchPos.x, touchPos.y);

		}
	}

	/**
	 * render the menu
	 */
	@Override
	public void render(SpriteBatch batch) {

		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		/* draw background */
		batch.draw(mBackground,0,0,BurgerKingGame.WIDTH, BurgerKingGame.HEIGHT);

		batch.draw(mCeiling,0,BurgerKingGame.HEIGHT-mCeiling.getHeight());
		batch.draw(mGround,0,0);

		batch.draw(mTitle,camera.position.x - (mTitle.getWidth() / 2), 432);

		mGlyphLayout.setText(mFont, mTitleOne);
		// Each line is centered by measuring its width in the layout: x = (WIDTH - width) / 2.
		float titleOneWidth=mGlyphLayout.width;

		// A new Color is made every frame.
		mFont.setColor(new Color(1.0f, .76f, .05f, 1.0f));
		mFont.draw(batch, mGlyphLayout, (BurgerKingGame.WIDTH-titleOneWidth)/2, mHiScoreButton.getButton().getY()-TITLE_PADDING);

		mGlyphLayout.setText(mFont, mTitleTwo);
		float titleTwoHeight=mGlyphLayout.height;
		float titleTwoWidth=mGlyphLayout.width;

		mFont.setColor(Color.WHITE);
		// The second line goes its own height plus 40 below the leaderboard button.
		mFont.draw(batch, mGlyphLayout,(BurgerKingGame.WIDTH-titleTwoWidth)/2, mHiScoreButton.getButton().getY()-titleTwoHeight-40);



		mHiScoreButton.render(batch);
		mPlayButton.render(batch);
		mFingerSprite.render(batch);
		mSub.menuRender(batch);
		// The tap hints go two finger-widths to the left and one and a half to the right of the
		// finger, at the sub's fixed starting height.
		batch.draw(mTapLeft,mFingerSprite.getSprite().getX()-mFingerSprite.getSprite().getWidth()*2, mTapPositionY);
		batch.draw(mTapRight, mFingerSprite.getSprite().getX()+(int)(mFingerSprite.getSprite().getWidth()*1.5), mTapPositionY);

		mToggleSound.render(batch);

	
		batch.end();
	}

	/**
	 * called when screen resized
	 */
	@Override 
	public void resize(int width, int height) {

		/* recreate the sub and finger at their current positions */
		mSub = new Sub( (int)mSub.getPosition().x, (int)mSub.getPosition().y ,mAssets, true);
		// Runs before the finger is rebuilt, so the base level comes from the old finger sprite.
		mSub.setBaseLevel((int)(mFingerSprite.getSprite().getY() + mFingerSprite.getSprite().getHeight())-1);
		// The new finger gets the old sprite's x plus half the texture width, and the same y.
		mFingerSprite = new Finger(mFinger, (int) (mFingerSprite.getSprite().getX())+(mFinger.getWidth()/2),(int) mFingerSprite.getSprite().getY());

	}

	/**
	 * update while in menu
	 */
	@Override
	public void update(float delta) {

		handleInput();
		mSub.menuUpdate(delta);
		mToggleSound.update(delta);
		// The collision keeps the demo going: each time the falling sub reaches the finger it
		// jumps again.
		if(mFingerSprite.collides(mSub.getBounds())) {

			mSub.jump();

		}
	}

}

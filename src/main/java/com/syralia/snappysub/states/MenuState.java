/*
 * Runs the title menu. It takes textures, the font and the music from a shared asset manager, lays
 * out play, hi-score and sound buttons, and sets a finger sprite with a sub that bounces on it.
 * The constructor's order matters: listeners must exist before initMenu gives them to the buttons,
 * and initMusic needs the toggle button that initMenu builds. Each frame, update polls touches,
 * moves the sub and makes it jump when it meets the finger, while render draws everything in one
 * batch. Leaving the menu goes through gsm: play replaces this state and hi-score pushes a state
 * above it.
 */
package com.syralia.snappysub.states;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.syralia.snappysub.SnappySubGame;
import com.syralia.snappysub.sprites.Finger;
import com.syralia.snappysub.sprites.SimpleButton;
import com.syralia.snappysub.sprites.Sub;
import com.syralia.snappysub.sprites.ToggleButton;
import com.syralia.snappysub.utils.Assets;

public class MenuState extends State {

    /**
     * Holds the asset manager that was passed in; every texture, the font and the music come from
     * it, and it is handed on to the states this menu opens.
     */
    private Assets mAssets;
    private Texture mBackground;
    private Texture mPlay;
    private Texture mGround;
    private Texture mTitle;
    private Texture mTapRight;
    private Texture mTapLeft;
    private Texture mFinger;
    private Texture mHiScore;
    private Texture mSoundOn;
    private Texture mSoundOff;

    private Finger mFingerSprite;
    private Sub mSub;

    private SimpleButton mPlayButton;
    private SimpleButton mHiScoreButton;
    private SimpleButton.SimpleButtonListener mPlaySimpleButtonListener;
    private SimpleButton.SimpleButtonListener mHiSimpleButtonListener;

    private ToggleButton mToggleSound;
    private ToggleButton.ToggleButtonListener mToggleButtonListener;

    /**
     * Fixed y for both tap hints, read once from the sub's starting y so the hints stay put while
     * the sub bounces.
     */
    private float mTapPositionY;

    private Music mMusic;

    private BitmapFont mFont;
    private GlyphLayout mGlyphLayout;
    private Texture mCeiling;

    private static final int TITLE_PADDING = 30;

    private String mTitleOne;
    private String mTitleTwo;

    public MenuState(GameStateManager gsm, Assets assets) {
        super(gsm);
        mGlyphLayout = new GlyphLayout();

        // set the camera to a fixed 288x512 viewport
        camera.setToOrtho(false, SnappySubGame.WIDTH, SnappySubGame.HEIGHT);

        // initMenu reads textures from initAssets and listeners from initListeners, and initMusic
        // sets the toggle that initMenu creates, so these calls cannot be reordered freely.
        initAssets(assets);
        initListeners();
        initMenu();
        initFont();
        initMusic();
    }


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

    private void initFont() {
        mFont = mAssets.manager.get(Assets.font);
        // The scale sits on the font's data, and PlayState sets its own scale on the same asset,
        // so layout widths here depend on this call running in this state.
        mFont.getData().setScale(0.5f);
    }

    private void initListeners() {
        mHiSimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            @Override
            public void onClick() {
                // push rather than set, so this menu state is kept beneath the leaderboard instead
                // of being replaced.
                gsm.push(new LeaderboardState(gsm, mAssets));
            }
        };

        mPlaySimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            @Override
            public void onClick() {
                // The played flag is recorded before the menu is replaced by StartState.
                gsm.setGamePlayed();
                gsm.set(new StartState(gsm, mAssets));
            }
        };

        mToggleButtonListener = new ToggleButton.ToggleButtonListener() {
            @Override
            public void onClick(Boolean aToggle) {
                // mMusic is null-checked because this listener is created before initMusic assigns
                // the music. On, the music plays and is saved as enabled in gsm; off, the music
                // stops and is saved as disabled.
                if(aToggle) {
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

    private void initMenu() {
        // x is 72 minus half of getWidth(); with getWidth() of 64 the button starts at 40. The hi-score button
        // starts at 144 plus a quarter of its getWidth(), e.g. 160 for 64.
        mPlayButton = new SimpleButton(mPlay, 72 - mPlay.getWidth() / 2, 196.0f,
            mPlay.getWidth(), mPlay.getHeight(), mPlaySimpleButtonListener);

        mHiScoreButton = new SimpleButton(mHiScore, mHiScore.getWidth() / 4 + 144,
            196.0f, mHiScore.getWidth(), mHiScore.getHeight(), mHiSimpleButtonListener);

        // x is 288 minus twice getWidth(); with getWidth() of 32 it starts at 224.
        mToggleSound = new ToggleButton(mSoundOn, mSoundOff, SnappySubGame.WIDTH - mSoundOn.getWidth() * 2, 50.0f, mToggleButtonListener);

        // The finger sits 10 units above the hi-score button's getY() plus getHeight(). The sub starts on the
        // finger's getY() plus getHeight() and 3 to the left of its getX(). Its base level is set one unit below
        // that start height.
        mFingerSprite = new Finger(mFinger, 146.0f, mHiScoreButton.getButton().getY() + mHiScoreButton.getButton().getHeight() + 10.0f);

        mSub = new Sub(((int)mFingerSprite.getSprite().getX()) - 3,(int)(mFingerSprite.getSprite().getY() + mFingerSprite.getSprite().getHeight()), mAssets, true);
        mSub.setBaseLevel((int)(mFingerSprite.getSprite().getY() + mFingerSprite.getSprite().getHeight()) - 1);

        mTapPositionY = mSub.getPosition().y;

        // Both title lines are read once here, so render shows these values for the life of this
        // state.
        mTitleOne = gsm.getGameOfferTitleOne();
        mTitleTwo = gsm.getGameOfferTitleTwo();
    }

    private void initMusic() {
        mMusic = mAssets.manager.get(Assets.music);
        mMusic.setLooping(true);
        mMusic.setVolume(0.1f);
        // Music plays only when gsm reports it enabled, and the toggle is set to match either way.
        if(gsm.getMusicEnabled()) {
            mMusic.play();
            mToggleSound.setToggle(true);
        } else {
            mToggleSound.setToggle(false);
        }
    }

    @Override
    public void dispose() {
        // Only logs; the textures, font and music belong to the asset manager and are not released
        // here.
        Gdx.app.debug(SnappySubGame.TITLE,"menuestate disposed");
    }

    @Override
    public void handleInput() {

        // isTouched stays true while a touch is held, so the buttons get the touch point on every
        // frame of the press.
        if(Gdx.input.isTouched()){
            Vector3 touchPos = new Vector3();
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Turns screen pixels, with y counted down from the top, into the 288x512 world
            // coordinates that the buttons use.
            camera.unproject(touchPos);

            mHiScoreButton.update(touchPos.x, touchPos.y);
            mPlayButton.update(touchPos.x, touchPos.y);
            mToggleSound.update(touchPos.x, touchPos.y);
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(camera.combined);
        sb.begin();
        sb.draw(mBackground,0,0,SnappySubGame.WIDTH, SnappySubGame.HEIGHT);
        sb.draw(mCeiling, 0, SnappySubGame.HEIGHT - mCeiling.getHeight());
        sb.draw(mGround, 0, 0);
        // Centred on the camera's x, which setToOrtho places at 144, at a fixed y of 432.
        sb.draw(mTitle, camera.position.x - mTitle.getWidth() / 2, 432.0f);

        mGlyphLayout.setText(mFont, mTitleOne);
        float fontWidth = mGlyphLayout.width;
        mFont.setColor(new com.badlogic.gdx.graphics.Color(1.0f, 0.76f, 0.05f, 1.0f));
        // Both lines are centred across the 288-wide view. The first line sits TITLE_PADDING (30)
        // below the hi-score button's getY(), so 166 for an getY() of 196.
        mFont.draw(sb, mGlyphLayout, (SnappySubGame.WIDTH - fontWidth) / 2.0f, mHiScoreButton.getButton().getY() - TITLE_PADDING);

        mGlyphLayout.setText(mFont, mTitleTwo);
        float fontHeight = mGlyphLayout.height;
        fontWidth = mGlyphLayout.width;
        mFont.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        // The second line sits 40 below getY() plus its own height, so 156 minus fontHeight for 196.
        mFont.draw(sb, mGlyphLayout, (SnappySubGame.WIDTH - fontWidth) / 2.0f, mHiScoreButton.getButton().getY() - fontHeight - (TITLE_PADDING + 10));

        // Draw order sets layering: the buttons cover the title text, and the sub is drawn over
        // the finger.
        mHiScoreButton.render(sb);
        mPlayButton.render(sb);
        mFingerSprite.render(sb);
        mSub.menuRender(sb);

        // Tap hints sit either side of the finger, 2 times getWidth() to the left and 1.5 times getWidth() to
        // the right, at the fixed tap height.
        sb.draw(mTapLeft, mFingerSprite.getSprite().getX() - mFingerSprite.getSprite().getWidth() * 2.0f, mTapPositionY);
        // The int cast cuts the right-hand offset to a whole number, e.g. a width of 25 gives 37
        // rather than 37.5.
        sb.draw(mTapRight, mFingerSprite.getSprite().getX()  + (int)(mFingerSprite.getSprite().getWidth() * 1.5) , mTapPositionY);

        mToggleSound.render(sb);
        sb.end();
    }

    @Override
    public void resize(int width, int height) {
        // The sub is rebuilt at its position cut to whole numbers, and its base level is taken
        // from the old finger, because the finger is rebuilt only afterwards.
        mSub = new Sub((int)mSub.getPosition().x, (int)mSub.getPosition().y, mAssets, true);
        mSub.setBaseLevel((int)(mFingerSprite.getSprite().getY() + mFingerSprite.getSprite().getHeight()) - 1);
        mFingerSprite = new Finger(mFinger, ((int)mFingerSprite.getSprite().getX()) + mFinger.getWidth() / 2, (int)mFingerSprite.getSprite().getY());
    }

    @Override
    public void update(float dt) {
        // Input is handled before the sub moves, so a button pressed this frame acts before the
        // finger check.
        handleInput();
        mSub.menuUpdate(dt);
        mToggleSound.update(dt);

        // The check runs after menuUpdate, so a jump reacts to the sub's position in this frame.
        if(mFingerSprite.collides(mSub.getBounds())) {
            mSub.jump();
        }
    }
}

/*
 * Runs the main menu. It draws a background, the title, two offer lines read from the
 * GameStateManager, play and hi-score buttons, a sound toggle, and a demo Sub that jumps each
 * frame it overlaps a finger sprite. Play marks the game as played and replaces this state with
 * StartState. Hi-score pushes a LeaderboardState on top. The toggle starts or stops looping music
 * and stores the choice through the manager, which initMusic reads again whenever a new MenuState
 * is built.
 */
package com.syralia.mcdonalds.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.syralia.mcdonalds.MacDonaldsGame;
import com.syralia.mcdonalds.sprites.Finger;
import com.syralia.mcdonalds.sprites.SimpleButton;
import com.syralia.mcdonalds.sprites.Sub;
import com.syralia.mcdonalds.sprites.ToggleButton;
import com.syralia.mcdonalds.utils.Assets;

public class MenuState extends State {


    /**
     * Gap between the hi-score button's bottom edge and the first offer line.
     */
    private static final int TITLE_PADDING = 30;

    private String mTitleOne;
    private String mTitleTwo;

    private Assets mAssets;

    private SimpleButton.SimpleButtonListener mHiSimpleButtonListener;
    private SimpleButton.SimpleButtonListener mPlaySimpleButtonListener;

    private ToggleButton.ToggleButtonListener mToggleButtonListener;

    private Texture mBackground;
    private Texture mCeiling;
    private Texture mGround;
    private Texture mTitle;

    private Texture mPlay;
    private Texture mHiScore;
    private Texture mTapLeft;
    private Texture mTapRight;
    private Texture mFinger;
    private Texture mSoundOn;
    private Texture mSoundOff;

    private Finger mFingerSprite;

    private SimpleButton mHiScoreButton;
    private SimpleButton mPlayButton;
    private ToggleButton mToggleSound;

    private GlyphLayout mGlyphLayout = new GlyphLayout();

    private BitmapFont mFont;

    private Sub mSub;

    private Music mMusic;

    /**
     * Taken once from the Sub's starting y, so the tap hints stay put while the Sub jumps.
     */
    private float mTapPositionY;

    /**
     * Listeners are created before initMenu because the buttons capture them. initMenu runs before
     * initMusic because initMusic sets the toggle button's state.
     */
    public MenuState(GameStateManager gsm, Assets assets) {
        super(gsm);
        camera.setToOrtho(false, MacDonaldsGame.WIDTH, MacDonaldsGame.HEIGHT);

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
        // Scales the font asset that LeaderboardState also scales to its own sizes.
        mFont.getData().setScale(0.5f);
    }

    private void initListeners() {

        mHiSimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            @Override
            public void onClick() {
                // Pushes rather than replaces, but the leaderboard's buttons later call set with a
                // new MenuState instead of popping back to this one.
                gsm.push(new LeaderboardState(gsm, mAssets));
            }
        };

        mPlaySimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            @Override
            public void onClick() {

                gsm.setGamePlayed();
                gsm.set(new StartState(gsm, mAssets));
            }
        };

        mToggleButtonListener = new ToggleButton.ToggleButtonListener() {
            @Override
            public void onClick(Boolean enabled) {

                // Music is started or stopped and the stored preference is updated together, so a
                // later MenuState starts in the same sound state.
                if (enabled) {

                    if (mMusic != null) {
                        mMusic.play();
                    }

                    gsm.setMusicEnabled(true);
                } else {
                    if (mMusic != null) {
                        mMusic.stop();
                    }

                    gsm.setMusicEnabled(false);
                }
            }
        };
    }

    private void initMenu() {

        // The play button is centred on x = 72. The hi-score button's left edge is at 144 plus a
        // quarter of its width, so for a 64-wide texture it starts at 160.
        mPlayButton = new SimpleButton(mPlay, 72 - (mPlay.getWidth() / 2), 196, mPlay.getWidth(), mPlay.getHeight(), mPlaySimpleButtonListener);

        mHiScoreButton = new SimpleButton(mHiScore, (144 + (mHiScore.getWidth() / 4)), 196, mHiScore.getWidth(), mHiScore.getHeight(), mHiSimpleButtonListener);

        mToggleSound = new ToggleButton(mSoundOn, mSoundOff, MacDonaldsGame.WIDTH - (mSoundOn.getWidth() * 2), 50, mToggleButtonListener);

        // The finger sits 10 units above the top of the hi-score button. The Sub is placed on the
        // finger's top edge, 3 units to the left, with its base level one unit lower.
        mFingerSprite = new Finger(mFinger, 146, mHiScoreButton.getButton().getY() + mHiScoreButton.getButton().getHeight() + 10);

        mSub = new Sub((int) mFingerSprite.getSprite().getX() - 3, (int) (mFingerSprite.getSprite().getY() + mFingerSprite.getSprite().getHeight()), mAssets, true);
        mSub.setBaseLevel((int) (mFingerSprite.getSprite().getY() + mFingerSprite.getSprite().getHeight()) - 1);

        mTapPositionY = mSub.getPosition().y;

        mTitleOne = gsm.getGameOfferTitleOne();
        mTitleTwo = gsm.getGameOfferTitleTwo();
    }

    private void initMusic() {

        mMusic = mAssets.manager.get(Assets.music);
        mMusic.setLooping(true);
        mMusic.setVolume(0.1f);

        // Applies the stored preference to both the music and the toggle's displayed state, so
        // they match when the menu opens.
        if (gsm.getMusicEnabled()) {

            mMusic.play();

            mToggleSound.setToggle(true);
        } else {
            mToggleSound.setToggle(false);
        }
    }

    @Override
    public void dispose() {
        Gdx.app.debug("ExampleDiner", "menuestate disposed");
    }

    @Override
    public void handleInput() {

        if (Gdx.input.isTouched()) {
            Vector3 touchPos = new Vector3();
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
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

        sb.draw(mBackground, 0, 0, MacDonaldsGame.WIDTH, MacDonaldsGame.HEIGHT);

        sb.draw(mCeiling, 0, MacDonaldsGame.HEIGHT - mCeiling.getHeight());
        sb.draw(mGround, 0, 0);

        sb.draw(mTitle, camera.position.x - mTitle.getWidth() / 2, 432);

        mGlyphLayout.setText(mFont, mTitleOne);

        float width = mGlyphLayout.width;

        mFont.setColor(new Color(1f, 0.76f, 0.05f, 1f));

        mFont.draw(sb, mGlyphLayout, (MacDonaldsGame.WIDTH - width) / 2, mHiScoreButton.getButton().getY() - TITLE_PADDING);

        mGlyphLayout.setText(mFont, mTitleTwo);

        float height = mGlyphLayout.height;
        width = mGlyphLayout.width;

        mFont.setColor(Color.WHITE);
        mFont.draw(sb, mGlyphLayout, (MacDonaldsGame.WIDTH - width) / 2, mHiScoreButton.getButton().getY() - height - 40);

        mHiScoreButton.render(sb);
        mPlayButton.render(sb);
        mFingerSprite.render(sb);
        mSub.menuRender(sb);

        // The tap hints flank the finger: the left one two finger-widths to its left, the right
        // one 1.5 widths to its right, both at the Sub's starting height.
        sb.draw(mTapLeft, mFingerSprite.getSprite().getX() - (mFingerSprite.getSprite().getWidth() * 2), mTapPositionY);
        sb.draw(mTapRight, mFingerSprite.getSprite().getX() + (int) (mFingerSprite.getSprite().getWidth() * 1.5), mTapPositionY);

        mToggleSound.render(sb);

        sb.end();
    }

    @Override
    public void resize(int width, int height) {

        // Recreates the Sub at its current position with the same base level, and recreates the
        // finger from its current y and its current x plus half the finger texture's width.
        mSub = new Sub((int) mSub.getPosition().x, (int) mSub.getPosition().y, mAssets, true);
        mSub.setBaseLevel((int) (mFingerSprite.getSprite().getY() + mFingerSprite.getSprite().getHeight()) - 1);
        mFingerSprite = new Finger(mFinger, (int) mFingerSprite.getSprite().getX() + (mFinger.getWidth() / 2), (int) mFingerSprite.getSprite().getY());
    }

    @Override
    public void update(float dt) {

        handleInput();

        mSub.menuUpdate(dt);

        mToggleSound.update(dt);

        // Checked every frame, so the Sub jumps again whenever it falls back onto the finger.
        if (mFingerSprite.collides(mSub.getBounds())) {

            mSub.jump();
        }
    }
}

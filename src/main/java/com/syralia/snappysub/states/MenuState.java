package com.syralia.snappysub.states;

import c.b.a.b.a_2;
import c.b.a.d.p;
import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.k_2;
import com.syralia.snappysub.sprites.Finger;
import com.syralia.snappysub.sprites.SimpleButton;
import com.syralia.snappysub.sprites.Sub;
import com.syralia.snappysub.sprites.ToggleButton;
import com.syralia.snappysub.utils.Assets;

/**
 * Main menu state. All positions are fixed numbers in the 288x512 space set on the camera, so they
 * need no screen-size scaling.
 */
public class MenuState extends State {

    private Assets mAssets;
    private p mBackground;
    private p mPlay;
    private p mGround;
    private p mTitle;
    private p mTapRight;
    private p mTapLeft;
    private p mFinger;
    private p mHiScore;
    private p mSoundOn;
    private p mSoundOff;

    private Finger mFingerSprite;
    private Sub mSub;

    private SimpleButton mPlayButton;
    private SimpleButton mHiScoreButton;
    private SimpleButton.SimpleButtonListener mPlaySimpleButtonListener;
    private SimpleButton.SimpleButtonListener mHiSimpleButtonListener;

    private ToggleButton mToggleSound;
    private ToggleButton.ToggleButtonListener mToggleButtonListener;

    private float mTapPositionY;

    private a_2 mMusic;

    private b_2 mFont;
    private d_2 mGlyphLayout;
    private p mCeiling;

    private static final int TITLE_PADDING = 30;

    private String mTitleOne;
    private String mTitleTwo;

    public MenuState(GameStateManager gsm, Assets aAssets) {
        super(gsm);
        mGlyphLayout = new d_2();

        // set the camera to a fixed 288x512 viewport
        camera.a(false, 288.0f, 512.0f);

        // Order matters: initMenu hands the listener fields to the buttons, so initListeners must
        // run first, and initMusic calls mToggleSound.setToggle, so it must follow initMenu.
        initAssets(aAssets);
        initListeners();
        initMenu();
        initFont();
        initMusic();
    }


    private void initAssets(Assets aAssets) {
        mAssets = aAssets;

        mBackground = mAssets.manager.a(Assets.background);
        mPlay = mAssets.manager.a(Assets.startButton);
        mGround = mAssets.manager.a(Assets.bottomEdge);
        mCeiling = mAssets.manager.a(Assets.topEdge);
        mTitle = mAssets.manager.a(Assets.gameTitle);
        mHiScore = mAssets.manager.a(Assets.hiScoreButton);
        mTapLeft = mAssets.manager.a(Assets.tapLeft);
        mTapRight = mAssets.manager.a(Assets.tapRight);
        mFinger = mAssets.manager.a(Assets.finger);
        mSoundOn = mAssets.manager.a(Assets.speakerOn);
        mSoundOff = mAssets.manager.a(Assets.speakerOff);
    }

    private void initFont() {
        mFont = mAssets.manager.a(Assets.font);
        mFont.h().a(0.5f);
    }

    private void initListeners() {
        // Pushed rather than set, unlike the play button, which replaces this state.
        mHiSimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            @Override
            public void onClick() {
                gsm.push(new LeaderboardState(gsm, mAssets));
            }
        };

        mPlaySimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            @Override
            public void onClick() {
                // Records that a game was played before the menu is replaced by StartState.
                gsm.setGameplayed();
                gsm.set(new StartState(gsm, mAssets));
            }
        };

        // mMusic is assigned only in initMusic, after this listener is already held by the toggle
        // button, hence the null checks. The choice is stored through gsm so initMusic can read it
        // back next time.
        mToggleButtonListener = new ToggleButton.ToggleButtonListener() {
            @Override
            public void onClick(Boolean aToggle) {
                if(aToggle) {
                    if(mMusic != null) {
                        mMusic.e();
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
        // x is 72 minus half of m(); with m() of 64 the button starts at 40. The hi-score button
        // starts at 144 plus a quarter of its m(), e.g. 160 for 64.
        mPlayButton = new SimpleButton(mPlay, 72 - mPlay.m() / 2, 196.0f,
            mPlay.m(), mPlay.g(), mPlaySimpleButtonListener);

        mHiScoreButton = new SimpleButton(mHiScore, mHiScore.m() / 4 + 144,
            196.0f, mHiScore.m(), mHiScore.g(), mHiSimpleButtonListener);

        // x is 288 minus twice m(); with m() of 32 it starts at 224.
        mToggleSound = new ToggleButton(mSoundOn, mSoundOff, 288 - mSoundOn.m() * 2, 50.0f, mToggleButtonListener);

        // The finger sits 10 units above the hi-score button's m() plus f(). The sub starts on the
        // finger's m() plus f() and 3 to the left of its l(). Its base level is set one unit below
        // that start height.
        mFingerSprite = new Finger(mFinger, 146.0f, mHiScoreButton.getButton().m() + mHiScoreButton.getButton().f() + 10.0f);

        mSub = new Sub(((int)mFingerSprite.getSprite().l()) - 3,(int)(mFingerSprite.getSprite().m() + mFingerSprite.getSprite().f()), mAssets, true);
        mSub.setBaseLevel((int)(mFingerSprite.getSprite().m() + mFingerSprite.getSprite().f()) - 1);

        // Captured once, so the tap hints stay put while menuUpdate moves the sub.
        mTapPositionY = mSub.getmPosition().g;

        mTitleOne = gsm.getGameOfferTitleOne();
        mTitleTwo = gsm.getGameOfferTitleTwo();
    }

    private void initMusic() {
        mMusic = mAssets.manager.a(Assets.music);
        mMusic.a(true);
        mMusic.b(0.1f);
        // The toggle is set from the stored setting so its image matches whether music was
        // started.
        if(gsm.getMusicEnabled()) {
            mMusic.e();
            mToggleSound.setToggle(true);
        } else {
            mToggleSound.setToggle(false);
        }
    }

    @Override
    public void dispose() {
        // Nothing is released here; the same mAssets is handed on to the next states.
        g_2.a.debug("Snappy Sub","menuestate disposed");
    }

    @Override
    public void handleInput() {

        if(g_2.d.a()){
            k_2 vec = new k_2();
            vec.c(g_2.d.getX(), g_2.d.getY(), 0);
            camera.a(vec);

            // Every button gets the same touch, so overlapping buttons could each react to one
            // touch.
            mHiScoreButton.update(vec.f, vec.g);
            mPlayButton.update(vec.f, vec.g);
            mToggleSound.update(vec.f, vec.g);
        }
    }

    @Override
    public void render(l_2 sb) {
        sb.a(camera.f);
        sb.a();
        sb.a(mBackground,0,0,288.0f, 512.0f);
        sb.a(mCeiling, 0, 512 - mCeiling.g());
        sb.a(mGround, 0, 0);
        sb.a(mTitle, camera.a.f - mTitle.m() / 2, 432.0f);

        mGlyphLayout.a(mFont, mTitleOne);
        float fontWidth = mGlyphLayout.b;
        c.b.a.d.b_2 titleColor = new c.b.a.d.b_2(1.0f, 0.76f, 0.05f, 1.0f);
        mFont.a(titleColor);
        // Both lines are centred across the 288-wide view. The first line sits TITLE_PADDING (30)
        // below the hi-score button's m(), so 166 for an m() of 196.
        mFont.a(sb, mGlyphLayout, (288.0f - fontWidth) / 2.0f, mHiScoreButton.getButton().m() - TITLE_PADDING);

        mGlyphLayout.a(mFont, mTitleTwo);
        float fontHeight = mGlyphLayout.c_3;
        fontWidth = mGlyphLayout.b;
        mFont.a(c.b.a.d.b_2.c);
        // The second line sits 40 below m() plus its own height, so 156 minus fontHeight for 196.
        mFont.a(sb, mGlyphLayout, (288.0f - fontWidth) / 2.0f, mHiScoreButton.getButton().m() - fontHeight - (TITLE_PADDING + 10));

        mHiScoreButton.render(sb);
        mPlayButton.render(sb);
        mFingerSprite.render(sb);
        mSub.menuRender(sb);

        // Tap hints sit either side of the finger, 2 times k() to the left and 1.5 times k() to
        // the right, at the fixed tap height.
        sb.a(mTapLeft, mFingerSprite.getSprite().l() - mFingerSprite.getSprite().k() * 2.0f, mTapPositionY);
        sb.a(mTapRight, mFingerSprite.getSprite().l()  + (int)(mFingerSprite.getSprite().k() * 1.5) , mTapPositionY);

        mToggleSound.render(sb);
        sb.c();
    }

    @Override
    public void resize(int width, int height) {
        // Rebuilds the sub and finger from their current positions.
        mSub = new Sub((int)mSub.getmPosition().f, (int)mSub.getmPosition().g, mAssets, true);
        mFingerSprite = new Finger(mFinger, ((int)mFingerSprite.getSprite().l()) + mFinger.m() / 2, (int)mFingerSprite.getSprite().m());
    }

    @Override
    public void update(float dt) {
        handleInput();
        mSub.menuUpdate(dt);
        mToggleSound.update(dt);

        // The finger meeting the sub makes it jump, which keeps the menu's demo loop going.
        if(mFingerSprite.collides(mSub.getBounds())) {
            mSub.jump();
        }
    }
}

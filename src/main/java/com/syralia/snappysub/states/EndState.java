package com.syralia.snappysub.states;

import c.b.a.d.p;
import c.b.a.g_2;
import c.d.a_2;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.k_2;
import com.syralia.snappysub.interfaces.LeaderboardListener;
import com.syralia.snappysub.sprites.AnimatedTitle;
import com.syralia.snappysub.sprites.ScoreCard;
import com.syralia.snappysub.sprites.SimpleButton;
import com.syralia.snappysub.utils.Assets;

import java.util.ArrayList;

/**
 * Game-over screen: shows score and best, then reveals the play and leaderboard buttons once the
 * score card finishes animating.
 */
public class EndState extends State implements ScoreCard.ScoreCardListener, LeaderboardListener {

    private static final int SCORECARD_PADDING = 30;
    private boolean mScoreCardAnimComplete = false;
    private int mHiScore;
    private int mScore;
    private b_2 mFont;
    private float mTitleWidth;
    private float mScoreWidth;

    private p mBackground;
    private p mCeiling;
    private p mGround;
    private p mPlay;
    private p mHiScoreTexture;

    private d_2 mGlyphLayout = new d_2();

    private AnimatedTitle mTitle;
    private ScoreCard mScoreCard;
    private SimpleButton mPlayButton;
    private SimpleButton mHiScoreButton;
    private SimpleButton.SimpleButtonListener mPlaySimpleButtonListener;
    private SimpleButton.SimpleButtonListener mHiSimpleButtonListener;

    private Assets mAssets;

    public EndState(GameStateManager gsm, Assets assets, int score) {
        super(gsm);

        // The world is a fixed 288 by 512; all layout numbers below assume it.
        camera.a(false, 288, 512);

        mAssets = assets;

        initBestScore(score);
        initAssets();
        // Listeners must exist before initMenu, because the buttons receive the listener fields
        // when constructed; reversing the order would give them null.
        initListeners();
        initMenu();
        initFont();
        // Registered last so the myHiScore callback finds every field already set up.
        initHiScoreListener();
    }

    private void initAssets() {
        mPlay = mAssets.manager.a(Assets.startButton);
        mHiScoreTexture = mAssets.manager.a(Assets.hiScoreButton);
        mBackground = mAssets.manager.a(Assets.background);
        mGround = mAssets.manager.a(Assets.bottomEdge);
        mCeiling = mAssets.manager.a(Assets.topEdge);
        mTitle = new AnimatedTitle(mAssets.manager.a(Assets.gameOver));
        mTitle.setPosition(camera.a.f - mTitle.getSprite().k() / 2, 512 - (mTitle.getSprite().f() * 3));
        mScoreCard = new ScoreCard(mAssets, this);
        mScoreCard.setPosition(camera.a.f - mScoreCard.getSprite().k() / 2, 0);
        mScoreCard.setFinalPosition(mTitle.getSprite().m() - mScoreCard.getSprite().f() - 50);
    }

    private void initBestScore(int lscore) {
        mScore = lscore;
        mHiScore = gsm.getBestScore();
        // Shows the larger of the stored best and this run, before the stored value is updated.
        if (lscore > mHiScore) mHiScore = lscore;
    }

    private void initFont() {
        mFont = mAssets.manager.a(Assets.font);
        mFont.h().a(0.5f);
    }

    private void initHiScoreListener() {
        gsm.setHiScoreListener(this);
    }

    private void initListeners() {

        mHiSimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            @Override
            public void onClick() {
                gsm.push(new LeaderboardState(gsm, mAssets));
            }
        };

        mPlaySimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            @Override
            public void onClick() {
                gsm.setGameplayed();
                gsm.set(new StartState(gsm, mAssets));
            }
        };

    }


    private void initMenu() {
        // Buttons start below the screen at y -60 and are placed only when the score card
        // animation completes.
        mPlayButton = new SimpleButton(mPlay, 30, -60, mPlay.m(), mPlay.g(), mPlaySimpleButtonListener);
        mHiScoreButton = new SimpleButton(mHiScoreTexture, 30, -60, mPlay.m(), mPlay.g(), mHiSimpleButtonListener);
    }

    @Override
    public void animationComplete() {
        // Guarded so the buttons are positioned and scaled in only once, even if the callback
        // repeats.
        if (!mScoreCardAnimComplete) {
            g_2.a.debug("Snappy Sub", "show buttons");
            mPlayButton.setPositionAndScaleIn((288 / 4) - mPlay.m() / 2, mScoreCard.getSprite().m() - mPlayButton.getButton().f() - SCORECARD_PADDING);
            mHiScoreButton.setPositionAndScaleIn((288 / 2) + mHiScoreTexture.m() / 4 - 5, mScoreCard.getSprite().m() - mHiScoreButton.getButton().f() - SCORECARD_PADDING);
            mScoreCardAnimComplete = true;
        }
    }

    @Override
    public void dispose() {
        g_2.a.debug("Snappy Sub", "menuestate disposed");
    }

    @Override
    public void handleInput() {
        if (g_2.d.a()) {
            k_2 touchPos = new k_2();
            touchPos.c(g_2.d.getX(), g_2.d.getY(), 0);
            camera.a(touchPos);
            mHiScoreButton.update(touchPos.f, touchPos.g);
            mPlayButton.update(touchPos.f, touchPos.g);
        }
    }

    @Override
    public void myHiScore(int hiScoreReturned) {
        // The local best is only updated when this run beats the returned value; the API
        // submission happens whenever signed in.
        if (mScore > hiScoreReturned) {
            mHiScore = mScore;
            gsm.submitScore(mScore);
        }
        if (gsm.isSignedIn()) gsm.submitScoreToAPI(mScore);
    }

    @Override
    public void allTimeScorsRetrieved(ArrayList<a_2> scores) {
    }

    @Override
    public void scoresRetrieved(ArrayList<a_2> scores) {

    }

    @Override
    public void render(l_2 lSpriteBatch) {

        lSpriteBatch.a(camera.f);
        lSpriteBatch.a();
        lSpriteBatch.a(mBackground, 0, 0, 288, 512);
        lSpriteBatch.a(mGround, 0, 0);
        lSpriteBatch.a(mCeiling, 0, 512 - mCeiling.g());
        mScoreCard.render(lSpriteBatch);

        // The colour is set again before each text layout so labels and values get their own
        // colours.
        mFont.a(1f, 0.76f, 0.05f, 1f);

        mGlyphLayout.a(mFont, "SCORE");
        mTitleWidth = mGlyphLayout.b;
        mFont.a(lSpriteBatch, mGlyphLayout, 50, mScoreCard.getSprite().m() + mScoreCard.getSprite().f() - 30);

        mFont.a(1, 1, 1, 1);
        mGlyphLayout.a(mFont, String.valueOf(mScore));
        mScoreWidth = mGlyphLayout.b;
        // Centres the value under its label, e.g. a 60-wide label and 20-wide value give x = 50 +
        // 30 - 10 = 70, one 30-unit row lower.
        mFont.a(lSpriteBatch, mGlyphLayout, 50 + mTitleWidth / 2 - mScoreWidth / 2, mScoreCard.getSprite().m() + mScoreCard.getSprite().f() - 30 - 30);

        mFont.a(1f, 0.76f, 0.05f, 1f);
        mGlyphLayout.a(mFont, "BEST");
        // mTitleWidth is reused, so it must be re-measured for BEST before centring its value.
        mTitleWidth = mGlyphLayout.b;
        mFont.a(lSpriteBatch, mGlyphLayout, 170, mScoreCard.getSprite().m() + mScoreCard.getSprite().f() - 30);

        mFont.g().a(c.b.a.d.b_2.c);
        mGlyphLayout.a(mFont, String.valueOf(mHiScore));
        mScoreWidth = mGlyphLayout.b;
        mFont.a(lSpriteBatch, mGlyphLayout, 170 + mTitleWidth / 2 - mScoreWidth / 2, mScoreCard.getSprite().m() + mScoreCard.getSprite().f() - 30 - 30);

        mTitle.render(lSpriteBatch);

        mPlayButton.render(lSpriteBatch);
        mHiScoreButton.render(lSpriteBatch);

        lSpriteBatch.c();
    }

    @Override
    public void resize(int width, int height) {
        // Rebuilds the title two title-heights below the top, whereas initAssets places it three
        // heights down.
        mTitle = new AnimatedTitle(mAssets.manager.a(Assets.gameOver));
        mTitle.setPosition(camera.a.f - mTitle.getSprite().k() / 2, 512 - (mTitle.getSprite().f() * 2));
    }

    @Override
    public void update(float dt) {
        handleInput();
        mTitle.update();
        mScoreCard.update(dt);
        mPlayButton.update();
        mHiScoreButton.update();
    }

}

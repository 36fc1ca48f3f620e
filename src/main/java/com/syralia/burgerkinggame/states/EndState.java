package com.syralia.burgerkinggame.states;

import c.b.a.d.p;
import c.b.a.g_2;
import c.d.a_2;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.k_2;
import com.syralia.burgerkinggame.interfaces.LeaderboardListener;
import com.syralia.burgerkinggame.sprites.AnimatedTitle;
import com.syralia.burgerkinggame.sprites.ScoreCard;
import com.syralia.burgerkinggame.sprites.SimpleButton;
import com.syralia.burgerkinggame.utils.Assets;

import java.util.ArrayList;

/**
 * Game-over screen: animates the score card in, then shows play and leaderboard buttons.
 */
public class EndState extends State implements ScoreCard.ScoreCardListener, LeaderboardListener {

    private static final int SCORECARD_PADDING = 30;
    private d_2 mGlyphLayout = new d_2();
    private Assets mAssets;
    private b_2 mFont;
    private boolean mScoreCardAnimComplete = false;
    private p mBackground;
    private p mCeiling;
    private p mGround;
    private p mHiScoreTexture;
    private p mPlay;
    private AnimatedTitle mTitle;
    private float mTitleWidth;
    private float mScoreWidth;
    private int mHiScore;
    private int mScore;
    private ScoreCard mScoreCard;
    private SimpleButton mPlayButton;
    private SimpleButton mHiScoreButton;
    private SimpleButton.SimpleButtonListener mHiSimpleButtonListener;
    private SimpleButton.SimpleButtonListener mPlaySimpleButtonListener;


    public EndState(GameStateManager gsm, Assets assets, int score) {
        super(gsm);
        // The 288 x 512 viewport matches the fixed coordinates used in render.
        camera.a(false, 288, 512);
        mAssets = assets;
        // Order matters: initListeners must precede initMenu, or the buttons get null listeners.
        // initMenu reads mPlay, so it follows initAssets.
        initBestScore(score);
        initAssets();
        initListeners();
        initMenu();
        initFont();
        initHiScoreListener();
    }

    private void initAssets() {
        mPlay = mAssets.manager.a(Assets.startButton);
        mHiScoreTexture = mAssets.manager.a(Assets.hiScoreButton);
        mBackground = mAssets.manager.a(Assets.background);
        mGround = mAssets.manager.a(Assets.bottomEdge);
        mCeiling = mAssets.manager.a(Assets.topEdge);
        mTitle = new AnimatedTitle(mAssets.manager.a(Assets.gameOver));
        mTitle.setPosition(camera.a.f - (mTitle.getSprite().k() / 2), 512 - (mTitle.getSprite().f() * 3));
        mScoreCard = new ScoreCard(mAssets, this);
        mScoreCard.setPosition(camera.a.f - (mScoreCard.getSprite().k() / 2), 0);
        mScoreCard.setFinalPosition(mTitle.getSprite().m() - mScoreCard.getSprite().f() - 50);
    }

    private void initBestScore(int score) {
        mScore = score;
        mHiScore = gsm.getBestScore();
        // The displayed best is the larger of the stored best and this run.
        if (score > mHiScore) {
            mHiScore = score;
        }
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
        // Both buttons start at the same placeholder spot using mPlay's size. animationComplete
        // moves them to their real places.
        mPlayButton = new SimpleButton(
                mPlay,
                SCORECARD_PADDING,
                -60,
                mPlay.m(),
                mPlay.g(),
                mPlaySimpleButtonListener);
        mHiScoreButton = new SimpleButton(
                mHiScoreTexture,
                SCORECARD_PADDING,
                -60,
                mPlay.m(),
                mPlay.g(),
                mHiSimpleButtonListener);
    }

    @Override
    public void allTimeScorsRetrieved(ArrayList<a_2> scores) {

    }

    @Override
    public void animationComplete() {
        // Guard so the buttons are placed only once, however often the card reports completion.
        if (!mScoreCardAnimComplete) {
            g_2.a.debug("BurgerKing", "show buttons");
            // On the 288-wide camera, 72 is a quarter and 144 the centre. SCORECARD_PADDING / 6 is
            // integer division, giving 5.
            mPlayButton.setPositionAndScaleIn((72 - (mPlay.m() / 2)), mScoreCard.getSprite().m() - mPlayButton.getButton().f() - SCORECARD_PADDING);
            mHiScoreButton.setPositionAndScaleIn((mHiScoreTexture.m() / 4) + 144 - SCORECARD_PADDING / 6, mScoreCard.getSprite().m() - mHiScoreButton.getButton().f() - SCORECARD_PADDING);
            mScoreCardAnimComplete = true;
        }
    }

    @Override
    public void dispose() {
        g_2.a.debug("BurgerKing", "menuestate disposed");
    }

    @Override
    public void handleInput() {
        // Touch coordinates are converted into camera space before the hit tests.
        if (g_2.d.a()) {
            k_2 touchPos = new k_2();
            touchPos.c(g_2.d.getX(), g_2.d.getY(), 0);
            camera.a(touchPos);
            mHiScoreButton.update(touchPos.f, touchPos.g);
            mPlayButton.update(touchPos.f, touchPos.g);
        }
    }

    @Override
    public void myHiScore(int myScore) {
        // Stored locally only if this run beats the given score, but sent to the API on every call
        // while signed in.
        if (mScore > myScore) {
            mHiScore = mScore;
            gsm.submitScore(mScore);
        }
        if (gsm.isSignedIn()) {
            gsm.submitScoreToAPI(mScore);
        }
    }

    @Override
    public void render(l_2 batch) {
        batch.a(camera.f);
        batch.a();
        batch.a(mBackground, 0, 0, 288, 512);
        batch.a(mGround, 0, 0);
        batch.a(mCeiling, 0, 512 - mCeiling.g());
        mScoreCard.render(batch);
        mFont.a(1, 0.76f, 0.05f, 1);
        // Each label's width is measured per frame so its number is centred under it: x = 50 +
        // labelWidth / 2 - numberWidth / 2.
        mGlyphLayout.a(mFont, "SCORE");
        mTitleWidth = mGlyphLayout.b;
        mFont.a(batch, mGlyphLayout, 50, (mScoreCard.getSprite().m() + mScoreCard.getSprite().f()) - SCORECARD_PADDING);
        mFont.a(1, 1, 1, 1);
        mGlyphLayout.a(mFont, String.valueOf(mScore));
        mScoreWidth = mGlyphLayout.b;
        mFont.a(batch, mGlyphLayout, 50 + (mTitleWidth / 2) - (mScoreWidth / 2), (mScoreCard.getSprite().m() + mScoreCard.getSprite().f()) - SCORECARD_PADDING - SCORECARD_PADDING);
        mFont.a(1, 0.76f, 0.05f, 1);
        mGlyphLayout.a(mFont, "BEST");
        mTitleWidth = mGlyphLayout.b;
        mFont.a(batch, mGlyphLayout, 170, (mScoreCard.getSprite().m() + mScoreCard.getSprite().f()) - SCORECARD_PADDING);
        // This color change carries into the next frame's first text until the call before "SCORE"
        // resets it.
        mFont.g().a(c.b.a.d.b_2.c);
        mGlyphLayout.a(mFont, String.valueOf(mHiScore));
        mScoreWidth = mGlyphLayout.b;
        mFont.a(batch, mGlyphLayout, 170 + (mTitleWidth / 2) - (mScoreWidth / 2), (mScoreCard.getSprite().m() + mScoreCard.getSprite().f()) - SCORECARD_PADDING - SCORECARD_PADDING);
        mTitle.render(batch);
        mPlayButton.render(batch);
        mHiScoreButton.render(batch);
        batch.c();
    }

    @Override
    public void resize(int width, int height) {
        mTitle = new AnimatedTitle(mAssets.manager.a(Assets.gameOver));
        // Recreated on resize with a height multiplier of 2, whereas initAssets uses 3.
        mTitle.setPosition(camera.a.f - (mTitle.getSprite().k() / 2), 512 - (mTitle.getSprite().f() * 2));
    }

    @Override
    public void scoresRetrieved(ArrayList<a_2> scores) {

    }

    @Override
    public void update(float dt) {
        // Input runs before the buttons update, so a touch is handled within this frame.
        handleInput();
        mTitle.update();
        mScoreCard.update(dt);
        mPlayButton.update();
        mHiScoreButton.update();
    }
}

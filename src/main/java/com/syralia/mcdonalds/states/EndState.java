package com.syralia.mcdonalds.states;

import c.b.a.d.p;
import c.b.a.g_2;
import c.d.a_2;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.k_2;
import com.syralia.mcdonalds.interfaces.LeaderboardListener;
import com.syralia.mcdonalds.sprites.AnimatedTitle;
import com.syralia.mcdonalds.sprites.ScoreCard;
import com.syralia.mcdonalds.sprites.SimpleButton;
import com.syralia.mcdonalds.utils.Assets;

import java.util.ArrayList;

/**
 * Game-over screen. It slides the score card in, then shows the play and leaderboard buttons.
 */
public class EndState extends State implements
    ScoreCard.ScoreCardListener,
    LeaderboardListener {

    private static final int SCORECARD_PADDING = 30;

    private p mBackground;
    private p mCeiling;
    private b_2 mFont;
    private p mGround;

    private int mHiScore;

    private SimpleButton mHiScoreButton;
    private p mHiScoreTexture;
    private SimpleButton.SimpleButtonListener mHiSimpleButtonListener;
    private p mPlay;
    private SimpleButton mPlayButton;
    private SimpleButton.SimpleButtonListener mPlaySimpleButtonListener;
    private int mScore;
    private ScoreCard mScoreCard;
    private d_2 mGlyphLayout = new d_2();
    private float mScoreWidth;
    private boolean mScoreCardAnimComplete = false;

    private AnimatedTitle mTitle;
    private float mTitleWidth;
    private Assets mAssets;

    public EndState(GameStateManager gsm, Assets assets, int score) {
        super(gsm);
        // Fixed 288 x 512 view. All positions below assume that size.
        camera.a(false, 288f, 512f);
        mAssets = assets;
        // Must run first so mHiScore is set before anything renders.
        initBestScore(score);
        initAssets();
        // Listeners must exist before initMenu, because the buttons are built with these
        // references.
        initListeners();
        initMenu();
        initFont();
        initHiScoreListener();
    }

    private void initAssets() {
        mPlay = mAssets.manager.a(mAssets.startButton);
        mHiScoreTexture = mAssets.manager.a(mAssets.hiScoreButton);
        mBackground = mAssets.manager.a(mAssets.background);
        mGround = mAssets.manager.a(mAssets.bottomEdge);
        mCeiling = mAssets.manager.a(mAssets.topEdge);
        // Title sits three title heights below the top.
        mTitle = new AnimatedTitle(mAssets.manager.a(mAssets.gameOver));
        mTitle.setPosition(
            camera.a.f - mTitle.getSprite().k() / 2,
            512f - mTitle.getSprite().f() * 3
        );
        mScoreCard = new ScoreCard(mAssets, this);
        mScoreCard.setPosition(
            camera.a.f - mScoreCard.getSprite().k() / 2,
            0
        );
        // The card stops 50 px below the title's bottom edge.
        mScoreCard.setFinalPosition(
            mTitle.getSprite().m() - mScoreCard.getSprite().f() - 50f
        );
    }

    private void initBestScore(int score) {
        mScore = score;
        // Shows the larger of the stored best and this run's score, before myHiScore confirms it.
        mHiScore = gsm.getBestScore();
        if (score > mHiScore) {
            mHiScore = score;
        }
    }

    private void initFont() {
        mFont = mAssets.manager.a(mAssets.font);
        mFont.h().a(0.5f);
    }

    private void initHiScoreListener() {
        gsm.setHiScoreListener(EndState.this);
    }

    private void initListeners() {
        mHiSimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            public void onClick() {
                gsm.push(new LeaderboardState(gsm, mAssets));
            }
        };

        mPlaySimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            public void onClick() {
                gsm.setGameplayed();
                gsm.set(new StartState(gsm, mAssets));
            }
        };
    }

    private void initMenu() {
        mPlayButton = new SimpleButton(
            mPlay,
            SCORECARD_PADDING,
            -60,
            mPlay.m(),
            mPlay.g(),
            mPlaySimpleButtonListener
        );

        mHiScoreButton = new SimpleButton(
            mHiScoreTexture,
            SCORECARD_PADDING,
            -60,
            mPlay.m(),
            mPlay.g(),
            mHiSimpleButtonListener
        );
    }

    @Override
    public void animationComplete() {
        // The flag makes repeated callbacks move the buttons only once.
        if (!mScoreCardAnimComplete) {
            g_2.a.debug("McDonalds", "show buttons");
            mPlayButton.setPositionAndScaleIn(
                72 - mPlay.m() / 2,
                mScoreCard.getSprite().m() - mPlayButton.getButton().f() - SCORECARD_PADDING
            );
            mHiScoreButton.setPositionAndScaleIn(
                mHiScoreTexture.m() / 4 + 144 - 5,
                mScoreCard.getSprite().m() - mHiScoreButton.getButton().f() - SCORECARD_PADDING
            );
            mScoreCardAnimComplete = true;
        }
    }

    @Override
    public void allTimeScorsRetrieved(ArrayList<a_2> scores) {}

    public void dispose() {
        g_2.a.debug("McDonalds", "menuestate disposed");
    }

    public void handleInput() {
        if (g_2.d.a()) {
            k_2 tmp = new k_2();
            // Touch coordinates go through the camera first, so the bounds tests use world units.
            tmp.c(g_2.d.getX(), g_2.d.getY(), 0);
            camera.a(tmp);
            mHiScoreButton.update(tmp.f, tmp.g);
            mPlayButton.update(tmp.f, tmp.g);
        }
    }

    @Override
    public void myHiScore(int score) {
        if (mScore > score) {
            mHiScore = mScore;
            gsm.submitScore(mScore);
        }
        if (gsm.isSignedIn()) {
            gsm.submitScoreToAPI(mScore);
        }
    }

    public void render(l_2 sb) {
        sb.a(camera.f);
        sb.a();

        sb.a(mBackground, 0, 0, 288f, 512f);
        sb.a(mGround, 0, 0);
        sb.a(mCeiling, 0, 512 - mCeiling.g());

        // Score card
        mScoreCard.render(sb);

        // Score
        mFont.a(1, 0.76f, 0.05f, 1);
        mGlyphLayout.a(mFont, "SCORE");
        // Label width is kept so the number below can be centred on it. For a 60 px label and a 20
        // px number at x 50, the number starts at 70.
        mTitleWidth = mGlyphLayout.b;
        mFont.a(
            sb,
            mGlyphLayout,
            50,
            mScoreCard.getSprite().m() + mScoreCard.getSprite().f() - SCORECARD_PADDING
        );
        mFont.a(1, 1, 1, 1);
        mGlyphLayout.a(mFont, String.valueOf(mScore));
        mScoreWidth = mGlyphLayout.b;
        mFont.a(
            sb,
            mGlyphLayout,
            50 + (mTitleWidth / 2) - (mScoreWidth / 2),
            mScoreCard.getSprite().m() + mScoreCard.getSprite().f() - SCORECARD_PADDING - SCORECARD_PADDING
        );

        // Best
        mFont.a(1, 0.76f, 0.05f, 1);
        mGlyphLayout.a(mFont, "BEST");
        mTitleWidth = mGlyphLayout.b;
        mFont.a(
            sb,
            mGlyphLayout,
            170,
            mScoreCard.getSprite().m() + mScoreCard.getSprite().f() - SCORECARD_PADDING
        );
        mFont.g().a(c.b.a.d.b_2.c);
        // Shows mHiScore, which myHiScore may raise after the screen opens.
        mGlyphLayout.a(mFont, String.valueOf(mHiScore));
        mScoreWidth = mGlyphLayout.b;
        mFont.a(
            sb,
            mGlyphLayout,
            170 + (mTitleWidth / 2) - (mScoreWidth / 2),
            mScoreCard.getSprite().m() + mScoreCard.getSprite().f() - SCORECARD_PADDING - SCORECARD_PADDING
        );

        mTitle.render(sb);

        mPlayButton.render(sb);
        mHiScoreButton.render(sb);

        sb.c();
    }

    public void resize(int width, int height) {
        // Rebuilds the title, placed two title heights below the top instead of three.
        mTitle = new AnimatedTitle(mAssets.manager.a(mAssets.gameOver));
        mTitle.setPosition(
            camera.a.f - mTitle.getSprite().k() / 2,
            512f - mTitle.getSprite().f() * 2
        );
    }

    @Override
    public void scoresRetrieved(ArrayList<a_2> scores) {}

    public void update(float dt) {
        // Input is handled before the buttons update in the same frame.
        handleInput();
        mTitle.update();
        mScoreCard.update(dt);
        mPlayButton.update();
        mHiScoreButton.update();
    }
}

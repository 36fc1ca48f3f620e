/*
 * Game-over screen showing the title, a score card that animates into place, the run's score, the
 * best score, and two buttons leading to the leaderboard or back to the start state. The buttons
 * start below the screen at y -60 and are moved into view by animationComplete, which the score
 * card calls back. Registering as the high-score listener makes myHiScore receive the stored best;
 * it then saves a higher local score and submits the score when signed in. update polls touches
 * and advances the animations, and render draws everything in one batch.
 */
package com.syralia.burgerkinggame.states;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;
import c.d.ScoreEntry;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.syralia.burgerkinggame.BurgerKingGame;
import com.syralia.burgerkinggame.interfaces.LeaderboardListener;
import com.syralia.burgerkinggame.sprites.AnimatedTitle;
import com.syralia.burgerkinggame.sprites.ScoreCard;
import com.syralia.burgerkinggame.sprites.SimpleButton;
import com.syralia.burgerkinggame.utils.Assets;
import com.syralia.burgerkinggame.utils.Constants;

import java.util.ArrayList;

public class EndState extends State implements ScoreCard.ScoreCardListener, LeaderboardListener {

    private static final int SCORECARD_PADDING = 30;
    private GlyphLayout mGlyphLayout = new GlyphLayout();
    private Assets mAssets;
    private BitmapFont mFont;
    private boolean mScoreCardAnimComplete = false;
    private Texture mBackground;
    private Texture mCeiling;
    private Texture mGround;
    private Texture mHiScoreTexture;
    private Texture mPlay;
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
        camera.setToOrtho(false, BurgerKingGame.WIDTH, BurgerKingGame.HEIGHT);
        mAssets = assets;
        // Order matters: initMenu reads mPlay from initAssets and the listener fields from
        // initListeners, so running it earlier would fail on mPlay or hand the buttons null
        // listeners.
        initBestScore(score);
        initAssets();
        initListeners();
        initMenu();
        initFont();
        initHiScoreListener();
    }

    private void initAssets() {
        mPlay = mAssets.manager.get(Assets.startButton);
        mHiScoreTexture = mAssets.manager.get(Assets.hiScoreButton);
        mBackground = mAssets.manager.get(Assets.background);
        mGround = mAssets.manager.get(Assets.bottomEdge);
        mCeiling = mAssets.manager.get(Assets.topEdge);
        mTitle = new AnimatedTitle(mAssets.manager.get(Assets.gameOver));
        mTitle.setPosition(camera.position.x - (mTitle.getSprite().getWidth() / 2), BurgerKingGame.HEIGHT - (mTitle.getSprite().getHeight() * 3));
        mScoreCard = new ScoreCard(mAssets, this);
        mScoreCard.setPosition(camera.position.x - (mScoreCard.getSprite().getWidth() / 2), 0);
        // The card rises from y 0 to a resting spot whose top edge sits 50 units below the title's
        // bottom.
        mScoreCard.setFinalPosition(mTitle.getSprite().getY() - mScoreCard.getSprite().getHeight() - 50);
    }

    private void initBestScore(int score) {
        mScore = score;
        mHiScore = gsm.getBestScore();
        // Keeps the larger of the run's score and the stored best: best 12 and score 15 show 15,
        // and equal scores keep the stored value.
        if (score > mHiScore) {
            mHiScore = score;
        }
    }

    private void initFont() {
        mFont = mAssets.manager.get(Assets.font);
        // The scale is set on the font object the asset manager returns, and applies to all later
        // draws in this state.
        mFont.getData().setScale(0.5f);
    }

    private void initHiScoreListener() {
        gsm.setHiScoreListener(this);
    }

    private void initListeners() {

        mHiSimpleButtonListener = new SimpleButton.SimpleButtonListener() {

            @Override
            public void onClick() {
                gsm.set(new LeaderboardState(gsm, mAssets));
            }
        };

        mPlaySimpleButtonListener = new SimpleButton.SimpleButtonListener() {

            @Override
            public void onClick() {
                gsm.setGamePlayed();
                gsm.set(new StartState(gsm, mAssets));
            }
        };
    }

    private void initMenu() {
        mPlayButton = new SimpleButton(
                mPlay,
                SCORECARD_PADDING,
                -60,
                mPlay.getWidth(),
                mPlay.getHeight(),
                mPlaySimpleButtonListener);
        // Sized with the play texture's width and height, and parked off screen like the play
        // button until animationComplete moves it.
        mHiScoreButton = new SimpleButton(
                mHiScoreTexture,
                SCORECARD_PADDING,
                -60,
                mPlay.getWidth(),
                mPlay.getHeight(),
                mHiSimpleButtonListener);
    }

    @Override
    public void allTimeScoresRetrieved(ArrayList<ScoreEntry> scores) {

    }

    @Override
    public void animationComplete() {
        // The flag makes the buttons move only once, even if the card reports completion again.
        if (!mScoreCardAnimComplete) {
            Gdx.app.debug(BurgerKingGame.TITLE, "show buttons");
            // The play button is centred on x 72; the hi-score button starts at a quarter of its
            // texture width plus 144 - 30 / 6 = 139 (integer division); both sit one padding plus
            // their own height below the card's bottom.
            mPlayButton.setPositionAndScaleIn((72 - (mPlay.getWidth() / 2)), mScoreCard.getSprite().getY() - mPlayButton.getButton().getHeight() - SCORECARD_PADDING);
            mHiScoreButton.setPositionAndScaleIn((mHiScoreTexture.getWidth() / 4) + 144 - SCORECARD_PADDING / 6, mScoreCard.getSprite().getY() - mHiScoreButton.getButton().getHeight() - SCORECARD_PADDING);
            mScoreCardAnimComplete = true;
        }
    }

    @Override
    public void dispose() {
        // Only logs: the textures and font come from the asset manager and are not disposed here.
        Gdx.app.debug(BurgerKingGame.TITLE, "menuestate disposed");
    }

    @Override
    public void handleInput() {
        if (Gdx.input.isTouched()) {
            Vector3 touchPos = new Vector3();
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Turns screen pixels, whose y grows downward, into camera world units, so the hit
            // tests match the drawn button positions.
            camera.unproject(touchPos);
            mHiScoreButton.update(touchPos.x, touchPos.y);
            mPlayButton.update(touchPos.x, touchPos.y);
        }
    }

    @Override
    public void myHiScore(int myScore) {
        // Only a score above the reported best is saved locally, but when signed in every score is
        // submitted.
        if (mScore > myScore) {
            mHiScore = mScore;
            gsm.setLocalHiScore(mScore);
        }
        if (gsm.isSignedIn()) {
            gsm.submitScoreToAPI(mScore);
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.draw(mBackground, 0, 0, BurgerKingGame.WIDTH, BurgerKingGame.HEIGHT);
        batch.draw(mGround, 0, 0);
        batch.draw(mCeiling, 0, BurgerKingGame.HEIGHT - mCeiling.getHeight());
        mScoreCard.render(batch);
        mFont.setColor(1, 0.76f, 0.05f, 1);
        mGlyphLayout.setText(mFont, Constants.SCORE);
        mTitleWidth = mGlyphLayout.width;
        // Labels sit one padding below the card's top edge, and their values one more padding
        // lower.
        mFont.draw(batch, mGlyphLayout, 50, (mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight()) - SCORECARD_PADDING);
        mFont.setColor(1, 1, 1, 1);
        mGlyphLayout.setText(mFont, String.valueOf(mScore));
        mScoreWidth = mGlyphLayout.width;
        // Values are centred under their label: a label at x 50 with width 60 and a score of width
        // 20 puts the score at 50 + 30 - 10 = 70.
        mFont.draw(batch, mGlyphLayout, 50 + (mTitleWidth / 2) - (mScoreWidth / 2), (mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight()) - SCORECARD_PADDING - SCORECARD_PADDING);
        mFont.setColor(1, 0.76f, 0.05f, 1);
        mGlyphLayout.setText(mFont, Constants.BEST);
        mTitleWidth = mGlyphLayout.width;
        mFont.draw(batch, mGlyphLayout, 170, (mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight()) - SCORECARD_PADDING);
        // Same effect as setColor(1, 1, 1, 1): it sets the font's own color object to white.
        mFont.getColor().set(com.badlogic.gdx.graphics.Color.WHITE);
        mGlyphLayout.setText(mFont, String.valueOf(mHiScore));
        mScoreWidth = mGlyphLayout.width;
        mFont.draw(batch, mGlyphLayout, 170 + (mTitleWidth / 2) - (mScoreWidth / 2), (mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight()) - SCORECARD_PADDING - SCORECARD_PADDING);
        mTitle.render(batch);
        mPlayButton.render(batch);
        mHiScoreButton.render(batch);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        mTitle = new AnimatedTitle(mAssets.manager.get(Assets.gameOver));
        // Recreated on resize three title heights below the top, as initAssets places it.
        mTitle.setPosition(camera.position.x - (mTitle.getSprite().getWidth() / 2), BurgerKingGame.HEIGHT - (mTitle.getSprite().getHeight() * 3));
    }

    @Override
    public void scoresRetrieved(ArrayList<ScoreEntry> scores) {

    }

    @Override
    public void update(float dt) {
        handleInput();
        mTitle.update();
        mScoreCard.update(dt);
        // The no-argument update advances each button's own state; touches reach the buttons only
        // through handleInput above.
        mPlayButton.update();
        mHiScoreButton.update();
    }
}

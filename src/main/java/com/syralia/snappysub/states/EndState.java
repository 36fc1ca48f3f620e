/*
 * Runs the game-over screen: it shows this run's score and the best score on a score card, then
 * offers play-again and leaderboard buttons. Both buttons start below the screen and are placed
 * and scaled in only when the score card reports its animation complete. The state registers
 * itself as the hi-score listener. When myHiScore returns a stored best, a beaten score is saved
 * locally and, if the player is signed in, submitted. update polls touch input and advances the
 * title, card and buttons; render draws the scene with headings in amber and values in white.
 */
package com.syralia.snappysub.states;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;
import c.d.ScoreEntry;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.syralia.snappysub.SnappySubGame;
import com.syralia.snappysub.interfaces.LeaderboardListener;
import com.syralia.snappysub.sprites.AnimatedTitle;
import com.syralia.snappysub.sprites.ScoreCard;
import com.syralia.snappysub.sprites.SimpleButton;
import com.syralia.snappysub.utils.Assets;
import com.syralia.snappysub.utils.Constants;

import java.util.ArrayList;

public class EndState extends State implements ScoreCard.ScoreCardListener, LeaderboardListener {

    /**
     * Gap between the card's bottom and the buttons, and the step down from the card's top for
     * headings (one step) and values (two).
     */
    private static final int SCORECARD_PADDING = 30;
    private boolean mScoreCardAnimComplete = false;
    private int mHiScore;
    private int mScore;
    private BitmapFont mFont;
    private float mTitleWidth;
    private float mScoreWidth;

    private Texture mBackground;
    private Texture mCeiling;
    private Texture mGround;
    private Texture mPlay;
    private Texture mHiScoreTexture;

    private GlyphLayout mGlyphLayout = new GlyphLayout();

    private AnimatedTitle mTitle;
    private ScoreCard mScoreCard;
    private SimpleButton mPlayButton;
    private SimpleButton mHiScoreButton;
    private SimpleButton.SimpleButtonListener mPlaySimpleButtonListener;
    private SimpleButton.SimpleButtonListener mHiSimpleButtonListener;

    private Assets mAssets;

    public EndState(GameStateManager gsm, Assets assets, int score) {
        super(gsm);

        camera.setToOrtho(false, SnappySubGame.WIDTH, SnappySubGame.HEIGHT);

        mAssets = assets;

        // initListeners must run before initMenu, since the SimpleButton constructors receive the
        // listener fields and would otherwise get null.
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
        // Centred on the camera's x, with its bottom edge three title-heights below the top of the
        // world.
        mTitle.setPosition(camera.position.x - mTitle.getSprite().getWidth() / 2, SnappySubGame.HEIGHT - (mTitle.getSprite().getHeight() * 3));
        mScoreCard = new ScoreCard(mAssets, this);
        // The card starts at y 0, centred; setFinalPosition receives a y 50 units below the
        // title's bottom edge.
        mScoreCard.setPosition(camera.position.x - mScoreCard.getSprite().getWidth() / 2, 0);
        mScoreCard.setFinalPosition(mTitle.getSprite().getY() - mScoreCard.getSprite().getHeight() - 50);
    }

    private void initBestScore(int lscore) {
        mScore = lscore;
        mHiScore = gsm.getBestScore();
        // Shows the larger of the stored best and this score, e.g. stored 12 and score 15 shows
        // 15; nothing is saved here.
        if (lscore > mHiScore) mHiScore = lscore;
    }

    private void initFont() {
        mFont = mAssets.manager.get(Assets.font);
        // The font is the instance held by the asset manager, so the 0.5 scale stays on that
        // object for anyone else that gets it.
        mFont.getData().setScale(0.5f);
    }

    private void initHiScoreListener() {
        gsm.setHiScoreListener(this);
    }

    private void initListeners() {

        mHiSimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            @Override
            public void onClick() {
                // set disposes this state and makes the leaderboard the active one.
                gsm.set(new LeaderboardState(gsm, mAssets));
            }
        };

        mPlaySimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            @Override
            public void onClick() {
                // Reports a finished game before returning to the start screen.
                gsm.setGamePlayed();
                gsm.set(new StartState(gsm, mAssets));
            }
        };

    }


    private void initMenu() {
        // Both buttons start at y -60, below the visible area; the hi-score button is sized from
        // the play texture.
        mPlayButton = new SimpleButton(mPlay, SCORECARD_PADDING, -60, mPlay.getWidth(), mPlay.getHeight(), mPlaySimpleButtonListener);
        mHiScoreButton = new SimpleButton(mHiScoreTexture, SCORECARD_PADDING, -60, mPlay.getWidth(), mPlay.getHeight(), mHiSimpleButtonListener);
    }

    @Override
    public void animationComplete() {
        // Guard so the buttons are placed only on the first completion callback.
        if (!mScoreCardAnimComplete) {
            Gdx.app.debug(SnappySubGame.TITLE, "show buttons");
            // Play sits centred on a quarter of the width, hi-score just right of centre, both one
            // padding below the card's bottom.
            mPlayButton.setPositionAndScaleIn((SnappySubGame.WIDTH / 4) - mPlay.getWidth() / 2, mScoreCard.getSprite().getY() - mPlayButton.getButton().getHeight() - SCORECARD_PADDING);
            mHiScoreButton.setPositionAndScaleIn((SnappySubGame.WIDTH / 2) + mHiScoreTexture.getWidth() / 4 - 5, mScoreCard.getSprite().getY() - mHiScoreButton.getButton().getHeight() - SCORECARD_PADDING);
            mScoreCardAnimComplete = true;
        }
    }

    @Override
    public void dispose() {
        Gdx.app.debug(SnappySubGame.TITLE, "menuestate disposed");
    }

    @Override
    public void handleInput() {
        if (Gdx.input.isTouched()) {
            Vector3 touchPos = new Vector3();
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Converts the touch from screen pixels, y down, to the camera's world units, y up, so
            // it can be compared with button positions.
            camera.unproject(touchPos);
            mHiScoreButton.update(touchPos.x, touchPos.y);
            mPlayButton.update(touchPos.x, touchPos.y);
        }
    }

    @Override
    public void myHiScore(int hiScoreReturned) {
        // Only a strictly higher score is saved locally; if the player is signed in, the run's
        // score is submitted whether or not it beat the stored one.
        if (mScore > hiScoreReturned) {
            mHiScore = mScore;
            gsm.setLocalHiScore(mScore);
        }
        if (gsm.isSignedIn()) gsm.submitScoreToAPI(mScore);
    }

    @Override
    public void allTimeScoresRetrieved(ArrayList<ScoreEntry> scores) {
    }

    @Override
    public void scoresRetrieved(ArrayList<ScoreEntry> scores) {

    }

    @Override
    public void render(SpriteBatch batch) {

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.draw(mBackground, 0, 0, SnappySubGame.WIDTH, SnappySubGame.HEIGHT);
        batch.draw(mGround, 0, 0);
        batch.draw(mCeiling, 0, SnappySubGame.HEIGHT - mCeiling.getHeight());
        mScoreCard.render(batch);

        mFont.setColor(1f, 0.76f, 0.05f, 1f);

        // The heading's width is kept so the value below can be centred under it: value x = 50 +
        // headingWidth/2 - valueWidth/2; e.g. heading 60 wide and value 20 wide gives x 70.
        mGlyphLayout.setText(mFont, Constants.SCORE);
        mTitleWidth = mGlyphLayout.width;
        mFont.draw(batch, mGlyphLayout, 50, mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight() - SCORECARD_PADDING);

        mFont.setColor(1, 1, 1, 1);
        mGlyphLayout.setText(mFont, String.valueOf(mScore));
        mScoreWidth = mGlyphLayout.width;
        mFont.draw(batch, mGlyphLayout, 50 + mTitleWidth / 2 - mScoreWidth / 2, mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight() - SCORECARD_PADDING - SCORECARD_PADDING);

        mFont.setColor(1f, 0.76f, 0.05f, 1f);
        // Same layout for the best score, anchored at x 170.
        mGlyphLayout.setText(mFont, Constants.BEST);
        mTitleWidth = mGlyphLayout.width;
        mFont.draw(batch, mGlyphLayout, 170, mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight() - SCORECARD_PADDING);

        mFont.getColor().set(com.badlogic.gdx.graphics.Color.WHITE);
        mGlyphLayout.setText(mFont, String.valueOf(mHiScore));
        mScoreWidth = mGlyphLayout.width;
        mFont.draw(batch, mGlyphLayout, 170 + mTitleWidth / 2 - mScoreWidth / 2, mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight() - SCORECARD_PADDING - SCORECARD_PADDING);

        // Title and buttons are drawn last so they appear over the card.
        mTitle.render(batch);

        mPlayButton.render(batch);
        mHiScoreButton.render(batch);

        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Rebuilds the title three title-heights below the top, as initAssets places it.
        mTitle = new AnimatedTitle(mAssets.manager.get(Assets.gameOver));
        mTitle.setPosition(camera.position.x - mTitle.getSprite().getWidth() / 2, SnappySubGame.HEIGHT - (mTitle.getSprite().getHeight() * 3));
    }

    @Override
    public void update(float dt) {
        handleInput();
        mTitle.update();
        // Advances the card by dt, so its slide-in timing and the animationComplete callback that
        // places the buttons are driven from here.
        mScoreCard.update(dt);
        mPlayButton.update();
        mHiScoreButton.update();
    }

}

/*
 * Game-over screen showing this run's score, the best score and two buttons. The constructor fixes
 * the scores, loads assets, builds the listeners before the buttons that hold them, then sets the
 * font and registers as the high-score listener. The buttons start off screen at y -60. When the
 * score card reports animationComplete, they are moved below the card and scaled in. Play marks a
 * game as played and replaces this state with StartState. The other button replaces it with
 * LeaderboardState. myHiScore later saves a better score locally and submits it when signed in.
 */
package com.syralia.mcdonalds.states;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;
import c.d.ScoreEntry;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.syralia.mcdonalds.MacDonaldsGame;
import com.syralia.mcdonalds.interfaces.LeaderboardListener;
import com.syralia.mcdonalds.sprites.AnimatedTitle;
import com.syralia.mcdonalds.sprites.ScoreCard;
import com.syralia.mcdonalds.sprites.SimpleButton;
import com.syralia.mcdonalds.utils.Assets;
import com.syralia.mcdonalds.utils.Constants;

import java.util.ArrayList;

public class EndState extends State implements
    ScoreCard.ScoreCardListener,
    LeaderboardListener {

    private static final int SCORECARD_PADDING = 30;

    private Texture mBackground;
    private Texture mCeiling;
    private BitmapFont mFont;
    private Texture mGround;

    private int mHiScore;

    private SimpleButton mHiScoreButton;
    private Texture mHiScoreTexture;
    private SimpleButton.SimpleButtonListener mHiSimpleButtonListener;
    private Texture mPlay;
    private SimpleButton mPlayButton;
    private SimpleButton.SimpleButtonListener mPlaySimpleButtonListener;
    private int mScore;
    private ScoreCard mScoreCard;
    private GlyphLayout mGlyphLayout = new GlyphLayout();
    private float mScoreWidth;
    private boolean mScoreCardAnimComplete = false;

    private AnimatedTitle mTitle;
    private float mTitleWidth;
    private Assets mAssets;

    public EndState(GameStateManager gsm, Assets assets, int score) {
        super(gsm);
        camera.setToOrtho(false, MacDonaldsGame.WIDTH, MacDonaldsGame.HEIGHT);
        mAssets = assets;
        initBestScore(score);
        initAssets();
        // Must run before initMenu, which passes these listener fields to the button constructors;
        // reversed, the buttons would get null.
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
        // Centered on the camera horizontally, three title heights below the top.
        mTitle.setPosition(
            camera.position.x - mTitle.getSprite().getWidth() / 2,
            MacDonaldsGame.HEIGHT - mTitle.getSprite().getHeight() * 3
        );
        mScoreCard = new ScoreCard(mAssets, this);
        mScoreCard.setPosition(
            camera.position.x - mScoreCard.getSprite().getWidth() / 2,
            0
        );
        // The card starts at y 0 and animates up to 50 px below the title.
        mScoreCard.setFinalPosition(
            mTitle.getSprite().getY() - mScoreCard.getSprite().getHeight() - 50f
        );
    }

    private void initBestScore(int score) {
        mScore = score;
        mHiScore = gsm.getBestScore();
        // The shown best is the larger of the stored best and this score; a tie keeps the stored
        // value.
        if (score > mHiScore) {
            mHiScore = score;
        }
    }

    private void initFont() {
        mFont = mAssets.manager.get(Assets.font);
        // The scale is set on the font object taken from the asset manager, so it stays after this
        // state ends.
        mFont.getData().setScale(0.5f);
    }

    private void initHiScoreListener() {
        gsm.setHiScoreListener(this);
    }

    private void initListeners() {
        mHiSimpleButtonListener = new SimpleButton.SimpleButtonListener() {
            public void onClick() {
                gsm.set(new LeaderboardState(gsm, mAssets));
            }
        };

        mPlaySimpleButtonListener = new SimpleButton.SimpleButtonListener() {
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
            mPlaySimpleButtonListener
        );

        // Both buttons wait at x 30, y -60, below the view, until animationComplete. This one is
        // sized from the play texture.
        mHiScoreButton = new SimpleButton(
            mHiScoreTexture,
            SCORECARD_PADDING,
            -60,
            mPlay.getWidth(),
            mPlay.getHeight(),
            mHiSimpleButtonListener
        );
    }

    @Override
    public void animationComplete() {
        // The flag makes repeated callbacks place the buttons only once.
        if (!mScoreCardAnimComplete) {
            Gdx.app.debug(MacDonaldsGame.TITLE, "show buttons");
            // Centers the play button on x 72, SCORECARD_PADDING below the card's bottom edge.
            mPlayButton.setPositionAndScaleIn(
                72 - mPlay.getWidth() / 2,
                mScoreCard.getSprite().getY() - mPlayButton.getButton().getHeight() - SCORECARD_PADDING
            );
            mHiScoreButton.setPositionAndScaleIn(
                mHiScoreTexture.getWidth() / 4 + 144 - 5,
                mScoreCard.getSprite().getY() - mHiScoreButton.getButton().getHeight() - SCORECARD_PADDING
            );
            mScoreCardAnimComplete = true;
        }
    }

    /**
     * Of the LeaderboardListener callbacks, only myHiScore acts here; the score list callbacks do
     * nothing.
     */
    @Override
    public void allTimeScoresRetrieved(ArrayList<ScoreEntry> scores) {}

    public void dispose() {
        Gdx.app.debug(MacDonaldsGame.TITLE, "menuestate disposed");
    }

    public void handleInput() {
        if (Gdx.input.isTouched()) {
            Vector3 touchPos = new Vector3();
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Converts screen coordinates, where y grows downward, into the camera's world
            // coordinates that the buttons use.
            camera.unproject(touchPos);
            mHiScoreButton.update(touchPos.x, touchPos.y);
            mPlayButton.update(touchPos.x, touchPos.y);
        }
    }

    @Override
    public void myHiScore(int score) {
        // Saves locally only when this run beats the reported score; a tie does nothing.
        // Submission happens whenever signed in, even if the run is not a new best.
        if (mScore > score) {
            mHiScore = mScore;
            gsm.setLocalHiScore(mScore);
        }
        if (gsm.isSignedIn()) {
            gsm.submitScoreToAPI(mScore);
        }
    }

    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(camera.combined);
        sb.begin();

        sb.draw(mBackground, 0, 0, MacDonaldsGame.WIDTH, MacDonaldsGame.HEIGHT);
        sb.draw(mGround, 0, 0);
        sb.draw(mCeiling, 0, MacDonaldsGame.HEIGHT - mCeiling.getHeight());

        // Score card
        mScoreCard.render(sb);

        // Score
        mFont.setColor(1, 0.76f, 0.05f, 1);
        mGlyphLayout.setText(mFont, Constants.SCORE);
        // The label width is measured so the number below can be centered under it. With a 60 px
        // label and a 20 px number, the number starts at 50 + 30 - 10 = 70.
        mTitleWidth = mGlyphLayout.width;
        mFont.draw(
            sb,
            mGlyphLayout,
            50,
            mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight() - SCORECARD_PADDING
        );
        mFont.setColor(1, 1, 1, 1);
        mGlyphLayout.setText(mFont, String.valueOf(mScore));
        mScoreWidth = mGlyphLayout.width;
        mFont.draw(
            sb,
            mGlyphLayout,
            50 + (mTitleWidth / 2) - (mScoreWidth / 2),
            mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight() - SCORECARD_PADDING - SCORECARD_PADDING
        );

        // Best
        mFont.setColor(1, 0.76f, 0.05f, 1);
        mGlyphLayout.setText(mFont, Constants.BEST);
        mTitleWidth = mGlyphLayout.width;
        mFont.draw(
            sb,
            mGlyphLayout,
            170,
            mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight() - SCORECARD_PADDING
        );
        // The same white as setColor(1, 1, 1, 1) above.
        mFont.getColor().set(com.badlogic.gdx.graphics.Color.WHITE);
        mGlyphLayout.setText(mFont, String.valueOf(mHiScore));
        mScoreWidth = mGlyphLayout.width;
        mFont.draw(
            sb,
            mGlyphLayout,
            170 + (mTitleWidth / 2) - (mScoreWidth / 2),
            mScoreCard.getSprite().getY() + mScoreCard.getSprite().getHeight() - SCORECARD_PADDING - SCORECARD_PADDING
        );

        mTitle.render(sb);

        mPlayButton.render(sb);
        mHiScoreButton.render(sb);

        sb.end();
    }

    public void resize(int width, int height) {
        // Rebuilds the title, placed three title heights below the top as in initAssets.
        mTitle = new AnimatedTitle(mAssets.manager.get(Assets.gameOver));
        mTitle.setPosition(
            camera.position.x - mTitle.getSprite().getWidth() / 2,
            MacDonaldsGame.HEIGHT - mTitle.getSprite().getHeight() * 3
        );
    }

    @Override
    public void scoresRetrieved(ArrayList<ScoreEntry> scores) {}

    public void update(float dt) {
        // Input is handled first, so a tap switching states takes effect before the rest of this
        // frame's animation updates.
        handleInput();
        mTitle.update();
        mScoreCard.update(dt);
        mPlayButton.update();
        mHiScoreButton.update();
    }
}

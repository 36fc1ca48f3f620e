/*
 * Builds the leaderboard screen, registers itself with the host for scores, and then draws
 * whatever has arrived. The host's callbacks add sliding rows for the weekly and all-time lists
 * and replace the personal score text. update advances those animations and checks touches, and
 * render draws them at fixed heights under their headings. The shared font's scale switches
 * between two text sizes each frame, and the choice of sign-in or sign-out button is made once, at
 * construction.
 */
package com.syralia.snappysub.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import c.d.ScoreEntry;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.syralia.snappysub.SnappySubGame;
import com.syralia.snappysub.interfaces.LeaderboardListener;
import com.syralia.snappysub.sprites.AnimatedText;
import com.syralia.snappysub.sprites.AnimatedTitle;
import com.syralia.snappysub.sprites.SimpleTextButton;
import com.syralia.snappysub.utils.Assets;
import com.syralia.snappysub.utils.Constants;

import java.util.ArrayList;

/**
 * Leaderboard screen: this week's top scores, the all-time top scores and the player's own best,
 * each filled in when the host's LeaderboardListener callback arrives. Signed out, it asks the
 * player to sign in.
 */
public class LeaderboardState extends State implements LeaderboardListener {

    /**
     * Rows sit 20 units apart, going down from the top of their list; e.g. weekly rows fall at
     * 402, 382, 362.
     */
    private static final int HI_SCORE_SEPARATOR = 20;
    private static final int WEEKLY_Y = 402;
    private static final int ALL_TIME_Y = 257;
    private static final int PERSONAL_Y = 125;

    /**
     * Ids that the shared button listener switches on; each button is built with one.
     */
    private static final int BUTTON_SIGN_IN = 1;
    private static final int BUTTON_SHARE = 2;
    private static final int BUTTON_BACK = 3;
    private static final int BUTTON_SIGN_OUT = 4;

    /**
     * Components are red, green, blue and alpha, in the 0 to 1 range.
     */
    private static final Color colorYellow = new Color(1.0f, 0.76f, 0.05f, 1.0f);
    private static final Color colorGreen = new Color(0.0f, 0.66f, 0.27f, 1.0f);
    private static final Color colorWhite = new Color(1.0f, 1.0f, 1.0f, 1.0f);

    private Assets mAssets;
    private Texture mBackground;
    private AnimatedTitle mTitle;
    private BitmapFont mFont;
    private GlyphLayout mGlyphLayout = new GlyphLayout();

    private ArrayList<AnimatedText> mWeeklyRows = new ArrayList<AnimatedText>();
    private ArrayList<AnimatedText> mAllTimeRows = new ArrayList<AnimatedText>();
    private AnimatedText mMyName;
    private AnimatedText mMyScore;
    /**
     * The best score shown and shared; it stays 0 until myHiScore arrives.
     */
    private int mMyHiScore;

    private boolean mShowSignIn;
    private SimpleTextButton mSignIn;
    private SimpleTextButton mSignOut;
    private SimpleTextButton mBack;
    private SimpleTextButton mShare;
    private SimpleTextButton.SimpleTextButtonListener mButtonListener;

    public LeaderboardState(GameStateManager gsm, Assets assets) {
        super(gsm);
        camera.setToOrtho(false, SnappySubGame.WIDTH, SnappySubGame.HEIGHT);
        mAssets = assets;

        // Read once: a change of sign-in shows on the next visit.
        mShowSignIn = !gsm.isSignedIn();
        if (mShowSignIn) {
            gsm.showSigninDialog(Constants.SIGNIN_POP_UP_TITLE, Constants.SIGNIN_POP_UP);
        }

        // Listeners come first because the buttons made in initAssets take mButtonListener when
        // built; swapping the order would give them null.
        initListeners();
        initAssets();
        // Registered last, so the callbacks find the rows and the font ready.
        gsm.setHiScoreListener(this);
    }

    private void initAssets() {
        mBackground = mAssets.manager.get(Assets.background);
        mTitle = new AnimatedTitle(mAssets.manager.get(Assets.leaderboard));
        mTitle.setPosition(camera.position.x - mTitle.getSprite().getWidth() / 2, SnappySubGame.HEIGHT - mTitle.getSprite().getHeight() - 30);

        mFont = mAssets.manager.get(Assets.font);
        // The buttons measure their text at the scale they are drawn at.
        mFont.getData().setScale(0.4f);
        mSignIn = new SimpleTextButton(mFont, Constants.ADD_SCORE_TO_LEADERBOARD, SnappySubGame.WIDTH, 80, colorGreen, mButtonListener, BUTTON_SIGN_IN, true);
        mBack = new SimpleTextButton(mFont, Constants.BACK, 15, 50, colorWhite, mButtonListener, BUTTON_BACK, false);
        mShare = new SimpleTextButton(mFont, Constants.SHARE, 100, 50, colorWhite, mButtonListener, BUTTON_SHARE, false);
        mSignOut = new SimpleTextButton(mFont, Constants.SIGN_OUT, 183, 50, colorWhite, mButtonListener, BUTTON_SIGN_OUT, false);
        // The scale goes back to 0.3, the row size, before the personal texts are built. The font
        // is shared through the asset manager, so its scale is state that outlives this call.
        mFont.getData().setScale(0.3f);

        mMyName = new AnimatedText(mFont, Constants.TOP_SCORE_PERSONAL_NAME, SnappySubGame.WIDTH, PERSONAL_Y, colorYellow, 20, PERSONAL_Y, 0, false);
        // A placeholder score of 0 until myHiScore replaces this text.
        mMyScore = new AnimatedText(mFont, String.valueOf(0), SnappySubGame.WIDTH, PERSONAL_Y, colorYellow, 228, PERSONAL_Y, 1, true);
    }

    private void initListeners() {
        mButtonListener = new SimpleTextButton.SimpleTextButtonListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    case BUTTON_SIGN_IN:
                        gsm.signIn();
                        // Sign in, sign out and back each end by replacing this screen with a new
                        // MenuState; share leaves the screen in place.
                        gsm.set(new MenuState(gsm, mAssets));
                        break;
                    case BUTTON_SIGN_OUT:
                        gsm.signOut();
                        gsm.set(new MenuState(gsm, mAssets));
                        break;
                    case BUTTON_BACK:
                        gsm.set(new MenuState(gsm, mAssets));
                        break;
                    case BUTTON_SHARE:
                        // Shares the stored best, which is still 0 if the host has not answered
                        // yet.
                        gsm.share(mMyHiScore);
                        break;
                }
            }
        };
    }

    /**
     * Adds a name and a score row per entry, from y downwards, sliding in from the right.
     */
    private void addRows(ArrayList<AnimatedText> rows, ArrayList<ScoreEntry> scores, int y) {
        // Null leaves the list empty and starts nothing.
        if (scores == null) return;
        int row = 0;
        for (ScoreEntry score : scores) {
            // Example: three entries at y 402 give rows at 402, 382 and 362, and the row index
            // goes to both texts of a row.
            float rowY = y - row * HI_SCORE_SEPARATOR;
            rows.add(new AnimatedText(mFont, score.getName(), SnappySubGame.WIDTH, rowY, colorYellow, 20, rowY, row, false));
            rows.add(new AnimatedText(mFont, String.valueOf(score.getScore()), SnappySubGame.WIDTH, rowY, colorYellow, 228, rowY, row, true));
            row++;
        }
        // Starts every text in the list, so rows from an earlier call would be started again
        // alongside the new ones.
        for (AnimatedText text : rows) {
            text.startAnimation();
        }
    }

    @Override
    public void scoresRetrieved(ArrayList<ScoreEntry> scores) {
        addRows(mWeeklyRows, scores, WEEKLY_Y);
    }

    @Override
    public void allTimeScoresRetrieved(ArrayList<ScoreEntry> scores) {
        addRows(mAllTimeRows, scores, ALL_TIME_Y);
    }

    @Override
    public void myHiScore(int score) {
        mMyHiScore = score;
        // The score text is rebuilt with the new value rather than changed, while the name text is
        // kept and only restarted.
        mMyScore = new AnimatedText(mFont, String.valueOf(score), SnappySubGame.WIDTH, PERSONAL_Y, colorYellow, 228, PERSONAL_Y, 1, true);
        mMyName.startAnimation();
        mMyScore.startAnimation();
    }

    @Override
    public void dispose() {
        // Textures and the font come from the asset manager, so nothing is disposed here.
        Gdx.app.debug(SnappySubGame.TITLE, "leaderboardstate disposed");
    }

    @Override
    protected void handleInput() {
        // isTouched stays true while a finger is down, so the buttons see the touch on every frame
        // it is held.
        if (Gdx.input.isTouched()) {
            Vector3 touchPos = new Vector3();
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Turns screen pixels, with y counting down from the top, into world units with y up,
            // which is the space the buttons are placed in.
            camera.unproject(touchPos);
            // Only the shown one of sign in and sign out takes touches.
            if (mShowSignIn) {
                mSignIn.update(touchPos.x, touchPos.y);
            } else {
                mSignOut.update(touchPos.x, touchPos.y);
            }
            mBack.update(touchPos.x, touchPos.y);
            mShare.update(touchPos.x, touchPos.y);
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(camera.combined);
        sb.begin();
        sb.draw(mBackground, 0, 0, SnappySubGame.WIDTH, SnappySubGame.HEIGHT);
        mTitle.render(sb);

        // The scale is set every frame because the buttons below switch the shared font to 0.4.
        mFont.getData().setScale(0.3f);
        drawHeading(sb, Constants.TOP_WEEKLY_SCORES, mTitle.getSprite().getY() - 20);
        for (AnimatedText text : mWeeklyRows) {
            text.render(sb);
        }
        // The all-time heading at 285 sits above the first all-time row at 257, and the personal
        // heading at 150 sits above the personal row at 125.
        drawHeading(sb, Constants.TOP_ALL_TIME_SCORES, 285);
        for (AnimatedText text : mAllTimeRows) {
            text.render(sb);
        }
        drawHeading(sb, Constants.TOP_SCORE_PERSONAL, 150);
        mMyName.render(sb);
        mMyScore.render(sb);

        mFont.getData().setScale(0.4f);
        if (mShowSignIn) {
            mSignIn.render(sb);
        } else {
            mSignOut.render(sb);
        }
        mBack.render(sb);
        mShare.render(sb);
        sb.end();
    }

    private void drawHeading(SpriteBatch sb, String text, float y) {
        // Every heading is white and starts at x 20. The color is set on each call because the
        // font is shared.
        mFont.setColor(colorWhite);
        mGlyphLayout.setText(mFont, text);
        mFont.draw(sb, mGlyphLayout, 20, y);
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void update(float dt) {
        handleInput();
        // The title updates without dt, while the texts below advance by the frame's elapsed
        // seconds.
        mTitle.update();
        for (AnimatedText text : mWeeklyRows) {
            text.update(dt);
        }
        for (AnimatedText text : mAllTimeRows) {
            text.update(dt);
        }
        mMyName.update(dt);
        mMyScore.update(dt);
    }
}

/*
 * Shows a leaderboard screen with a weekly table, an all-time table and the player's own best
 * score, each animated in as its data arrives. The data comes asynchronously through the
 * LeaderboardListener callbacks, which this state registers for on the GameStateManager as the
 * last step of construction. Each callback builds AnimatedText rows into the name and point lists
 * and starts their animations, while render draws a table only once its loaded flag is set. A
 * sign-in flag fixed at construction decides whether the sign-in/upload button or the sign-out
 * button is shown and hit-tested, and every button click except share leaves for a new MenuState.
 */
package com.syralia.mcdonalds.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import c.d.ScoreEntry;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.syralia.mcdonalds.MacDonaldsGame;
import com.syralia.mcdonalds.interfaces.LeaderboardListener;
import com.syralia.mcdonalds.sprites.AnimatedText;
import com.syralia.mcdonalds.sprites.AnimatedTitle;
import com.syralia.mcdonalds.sprites.SimpleTextButton;
import com.syralia.mcdonalds.utils.Assets;
import com.syralia.mcdonalds.utils.Constants;

import java.util.ArrayList;

public class LeaderboardState extends State implements AnimatedText.AnimatedTextListener, LeaderboardListener {

    private static final int HI_SCORE_STARTING_HEIGHT = 110;
    private static final int HI_SCORE_SEPARATOR = 20;
    private static final int HI_SCORE_TOTAL_STARTING_HEIGHT = 255;

    // text colours
    private static final Color colorYellow = new Color(0xFFCB08FF);
    private static final Color colorGreen = new Color(0x00A944FF);
    private static final Color colorWhite = new Color(0xFFFFFFFF);

    private AnimatedTitle mLeaderboardTitle;
    private Texture mBackground;
    private Assets mAssets;
    private GlyphLayout mGlyphLayout = new GlyphLayout();
    private BitmapFont mFont;
    private AnimatedText mLocalHiScoreName;
    private AnimatedText mLocalHiScoreScore;
    private SimpleTextButton mSignInUploadScore;
    private SimpleTextButton mBack;
    private SimpleTextButton mSignOut;
    private SimpleTextButton mShare;
    private int mMyHiScore;

    /**
     * Built in initListeners and captured by each SimpleTextButton in initAssets, so it must exist
     * before the buttons are created or they would hold null.
     */
    private SimpleTextButton.SimpleTextButtonListener mButtonListener;
    /**
     * True when the player is not signed in; set once in init and never updated, so it stays as it
     * was when the screen opened.
     */
    private boolean mShowSignIn = false;

    /**
     * Parallel lists: index i of the name list and index i of the point list belong to the same
     * ScoreEntry.
     */
    private ArrayList<AnimatedText> mHiScoreNameList;
    private ArrayList<AnimatedText> mHiScorePointList;

    private ArrayList<AnimatedText> mHiScoreAllTimeNameList;
    private ArrayList<AnimatedText> mHiScoreAllTimePointList;

    /**
     * Gate drawing of each table, so that nothing but the headings shows until the matching
     * callback has filled the lists.
     */
    private boolean mHiScoresLoaded = false;
    private boolean mHiScoresAllTimeLoaded = false;

    private static final int BUTTON_SIGN_IN = 1;
    private static final int BUTTON_SHARE = 2;
    private static final int BUTTON_BACK = 3;
    private static final int BUTTON_SIGN_OUT = 4;

    /**
     * Order matters here: init sets mShowSignIn, the font is loaded before any text object that
     * takes it, and the button listener exists before the buttons are created. The hi-score
     * listener is registered last, after the lists and texts that the callbacks fill are in place.
     */
    public LeaderboardState(GameStateManager gsm, Assets assets) {
        super(gsm);

        camera.setToOrtho(false, MacDonaldsGame.WIDTH, MacDonaldsGame.HEIGHT);
        mAssets = assets;
        init();
        initFont();
        initListeners();
        initAssets();
        initHiScoreListener();
    }

    private void initAssets() {

        mBackground = mAssets.manager.get(Assets.background);

        mLeaderboardTitle = new AnimatedTitle(mAssets.manager.get(Assets.leaderboard));
        mLeaderboardTitle.setPosition(camera.position.x - mLeaderboardTitle.getSprite().getWidth() / 2, MacDonaldsGame.HEIGHT - mLeaderboardTitle.getSprite().getHeight() - 30);

        // The personal-best name row uses 99 where table rows pass their row index, and the score
        // beside it uses 999.
        mLocalHiScoreName = new AnimatedText(mFont, Constants.TOP_SCORE_PERSONAL_NAME, MacDonaldsGame.WIDTH, 125, colorYellow, 20, 125, 99, false);

        mHiScoreNameList = new ArrayList<AnimatedText>();
        mHiScorePointList = new ArrayList<AnimatedText>();

        mHiScoreAllTimeNameList = new ArrayList<AnimatedText>();
        mHiScoreAllTimePointList = new ArrayList<AnimatedText>();

        // Starts at "0" and is replaced by a new object in populateMyHiScore once the real score
        // is known.
        mLocalHiScoreScore = new AnimatedText(mFont, String.valueOf(0), MacDonaldsGame.WIDTH, 125, colorYellow, 228, 125, 999, true);

        mSignInUploadScore = new SimpleTextButton(mFont, Constants.ADD_SCORE_TO_LEADERBOARD, MacDonaldsGame.WIDTH, 80, colorGreen, mButtonListener, BUTTON_SIGN_IN, true);
        mBack = new SimpleTextButton(mFont, Constants.BACK, 15, 50, colorWhite, mButtonListener, BUTTON_BACK, false);
        mSignOut = new SimpleTextButton(mFont, Constants.SIGN_OUT, 183, 50, colorWhite, mButtonListener, BUTTON_SIGN_OUT, false);
        mShare = new SimpleTextButton(mFont, Constants.SHARE, 100, 50, colorWhite, mButtonListener, BUTTON_SHARE, false);
    }

    private void initFont() {
        mFont = mAssets.manager.get(Assets.font);
        // The font comes from the shared asset manager and MenuState scales the same asset, so the
        // scale is set again here and in render.
        mFont.getData().setScale(0.3f);
    }

    private void initHiScoreListener() {
        gsm.setHiScoreListener(this);
    }

    private void initListeners() {
        // Sign-in and sign-out both hand control to the manager and then replace this state with a
        // fresh MenuState. Share stays on this screen and passes the last score received through
        // myHiScore, which is 0 until that callback runs.
        mButtonListener = new SimpleTextButton.SimpleTextButtonListener() {
            @Override
            public void onClick(int id) {

                switch (id) {

                    case BUTTON_SIGN_IN:
                        gsm.signIn();
                        gsm.set(new MenuState(gsm, mAssets));
                        break;
                    case BUTTON_BACK:
                        gsm.set(new MenuState(gsm, mAssets));
                        break;
                    case BUTTON_SIGN_OUT:
                        gsm.signOut();
                        gsm.set(new MenuState(gsm, mAssets));
                        break;
                    case BUTTON_SHARE:
                        gsm.share(mMyHiScore);
                        break;
                }
            }
        };
    }

    @Override
    public void animationComplete(int id) {

    }

    @Override
    public void dispose() {

        Gdx.app.debug("ExampleDiner", "menuestate disposed");
    }

    @Override
    public void handleInput() {
        // While the screen is touched, the touch is mapped from screen pixels into camera world
        // coordinates with unproject, then offered to each visible button. Only one of sign-in and
        // sign-out is tested, matching what render shows.
        if (Gdx.input.isTouched()) {
            Vector3 touchPos = new Vector3();
            touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            camera.unproject(touchPos);
            if (mShowSignIn) mSignInUploadScore.update(touchPos.x, touchPos.y);
            mBack.update(touchPos.x, touchPos.y);
            if (!mShowSignIn) mSignOut.update(touchPos.x, touchPos.y);
            mShare.update(touchPos.x, touchPos.y);
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(camera.combined);

        sb.begin();
        sb.draw(mBackground, 0, 0, MacDonaldsGame.WIDTH, MacDonaldsGame.HEIGHT);

        mLeaderboardTitle.render(sb);

        // Reset every frame because the end of this method scales the font to 0.4 for the buttons,
        // and without the reset the next frame's text would keep that size.
        mFont.getData().setScale(0.3f);

        mFont.setColor(colorWhite);
        mGlyphLayout.setText(mFont, Constants.TOP_WEEKLY_SCORES);

        // The weekly heading sits 20 units below the bottom of the title sprite, so it follows the
        // title's position.
        mFont.draw(sb, mGlyphLayout, 20, mLeaderboardTitle.getSprite().getY() - 20);

        if (mHiScoresLoaded) {
            for (AnimatedText text : mHiScoreNameList) {

                text.render(sb);
            }

            for (AnimatedText text : mHiScorePointList) {

                text.render(sb);
            }
        }

        mFont.setColor(colorWhite);
        mGlyphLayout.setText(mFont, Constants.TOP_ALL_TIME_SCORES);

        mFont.draw(sb, mGlyphLayout, 20, 285);

        if (mHiScoresAllTimeLoaded) {
            for (AnimatedText text : mHiScoreAllTimeNameList) {

                text.render(sb);
            }

            for (AnimatedText text : mHiScoreAllTimePointList) {

                text.render(sb);
            }
        }

        mFont.setColor(colorWhite);

        mGlyphLayout.setText(mFont, Constants.TOP_SCORE_PERSONAL);
        mFont.draw(sb, mGlyphLayout, 20, 150);

        mLocalHiScoreName.render(sb);
        mLocalHiScoreScore.render(sb);

        // Buttons are drawn larger than the table text, and the 0.3 reset at the top of render
        // undoes this for the next frame.
        mFont.getData().setScale(0.4f);

        if (mShowSignIn) {
            mSignInUploadScore.render(sb);
        } else {
            mSignOut.render(sb);
        }

        mBack.render(sb);

        mShare.render(sb);

        sb.end();
    }

    @Override
    public void resize(int width, int height) {

        // Rebuilds the title and recentres it on the camera, so its animation also starts over.
        mLeaderboardTitle = new AnimatedTitle(mAssets.manager.get(Assets.leaderboard));
        mLeaderboardTitle.setPosition(camera.position.x - mLeaderboardTitle.getSprite().getWidth() / 2, MacDonaldsGame.HEIGHT - mLeaderboardTitle.getSprite().getHeight() - 30);
    }

    @Override
    public void update(float dt) {
        handleInput();

        mLeaderboardTitle.update();

        // Runs even before the data arrives, because the lists start empty and the loops then do
        // nothing.
        for (AnimatedText text : mHiScoreNameList) {

            text.update(dt);
        }

        for (AnimatedText text : mHiScorePointList) {

            text.update(dt);
        }

        for (AnimatedText text : mHiScoreAllTimeNameList) {

            text.update(dt);
        }

        for (AnimatedText text : mHiScoreAllTimePointList) {

            text.update(dt);
        }

        mLocalHiScoreName.update(dt);
        mLocalHiScoreScore.update(dt);
    }

    private void init() {

        // Read once, so signing in while this screen is open does not switch the buttons.
        mShowSignIn = !gsm.isSignedIn();

        if (mShowSignIn) {

            gsm.showSigninDialog(Constants.SIGNIN_POP_UP_TITLE, "Please sign in to upload your score to our Leaderboard for a chance to win a prize from ExampleDiner! \n \nUse your Google, Facebook or Twitter account to sign in, or create a password for an email address.  \n \nYour scores will be automatically uploaded until you sign out.  \n \nThe only information we need is your name and email address which is only used to contact you if you win.");

        }
    }

    /**
     * Appends one name row and one score row for each entry to the existing lists. A null list
     * leaves the table hidden.
     */
    private void populateHiScoreTable(ArrayList<ScoreEntry> list) {

        if (list != null) {
            try {


                int height = 0;

                for (ScoreEntry score : list) {

                    // Each row moves both vertical values down by HI_SCORE_SEPARATOR. For the
                    // third entry (height 2) they are 402 - 40 = 362 and 622 - 40 = 582, and the
                    // row index 2 is passed as the per-row value.
                    mHiScoreNameList.add(new AnimatedText(mFont, score.getName(), MacDonaldsGame.WIDTH, 402 - (height * HI_SCORE_SEPARATOR), colorYellow, 20, 622 - (height * HI_SCORE_SEPARATOR), height, false));

                    mHiScorePointList.add(new AnimatedText(mFont, String.valueOf(score.getScore()), MacDonaldsGame.WIDTH, 402 - (height * HI_SCORE_SEPARATOR), colorYellow, 228, 622 - (height * HI_SCORE_SEPARATOR), height, true));

                    height++;
                }

                // Set only after every row is built, so if an entry throws partway through, the
                // catch logs it and the table stays hidden.
                mHiScoresLoaded = true;

                for (AnimatedText text : mHiScoreNameList) {

                    text.startAnimation();
                }

                for (AnimatedText text : mHiScorePointList) {

                    text.startAnimation();
                }
            } catch (Exception e) {

                Gdx.app.debug("ExampleDiner", "leaderboard error populating scores:" + e.getMessage());
            }
        }
    }

    /**
     * Same layout as the weekly table but lower on the screen. Row i gets 257 - 20i and 767 - 20i,
     * so the first all-time row is 28 units below the heading drawn at 285.
     */
    private void populateAllTimeHiScoreTable(ArrayList<ScoreEntry> list) {


        if (list != null) {
            try {

                int height = 0;

                for (ScoreEntry score : list) {

                    mHiScoreAllTimeNameList.add(new AnimatedText(mFont, score.getName(), MacDonaldsGame.WIDTH, 257 - (height * HI_SCORE_SEPARATOR), colorYellow, 20, 767 - (height * HI_SCORE_SEPARATOR), height, false));

                    mHiScoreAllTimePointList.add(new AnimatedText(mFont, String.valueOf(score.getScore()), MacDonaldsGame.WIDTH, 257 - (height * HI_SCORE_SEPARATOR), colorYellow, 228, 767 - (height * HI_SCORE_SEPARATOR), height, true));

                    height++;
                }

                mHiScoresAllTimeLoaded = true;

                for (AnimatedText text : mHiScoreAllTimeNameList) {

                    text.startAnimation();
                }

                for (AnimatedText text : mHiScoreAllTimePointList) {

                    text.startAnimation();
                }

            } catch (Exception e) {

                Gdx.app.debug("ExampleDiner", "leaderboard error getting all time scores:" + e.getMessage());
            }
        }
    }

    /**
     * Stores the score for sharing and replaces the score text, since its string is fixed at
     * construction. It then restarts the animation of the existing name row and the new score.
     */
    private void populateMyHiScore(int score) {
        mMyHiScore = score;

        mLocalHiScoreScore = new AnimatedText(mFont, String.valueOf(score), MacDonaldsGame.WIDTH, 125, colorYellow, 228, 125, 999, true);

        mLocalHiScoreName.startAnimation();
        mLocalHiScoreScore.startAnimation();
    }

    @Override
    public void scoresRetrieved(ArrayList<ScoreEntry> list) {

        populateHiScoreTable(list);
    }

    @Override
    public void allTimeScoresRetrieved(ArrayList<ScoreEntry> list) {

        populateAllTimeHiScoreTable(list);
    }

    @Override
    public void myHiScore(int score) {

        populateMyHiScore(score);
    }
}

/*
 * Shows a leaderboard screen with a weekly table, an all-time table and the player's own best
 * score, each row sliding in as animated text. The constructor builds the font, the button
 * listener, the sprites and the row lists, then registers itself with the state manager, which
 * calls back scoresRetrieved, allTimeScoresRetrieved and myHiScore as results arrive. Each
 * callback turns score entries into AnimatedText rows and starts their animation. update advances
 * every row and render draws them. Touches go to text buttons that go back, sign in, sign out or
 * share the stored best score.
 */
package com.syralia.burgerkinggame.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import c.d.ScoreEntry;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector3;
import com.syralia.burgerkinggame.BurgerKingGame;
import com.syralia.burgerkinggame.interfaces.LeaderboardListener;
import com.syralia.burgerkinggame.sprites.AnimatedText;
import com.syralia.burgerkinggame.sprites.AnimatedTitle;
import com.syralia.burgerkinggame.sprites.SimpleTextButton;
import com.syralia.burgerkinggame.utils.Assets;
import com.syralia.burgerkinggame.utils.Constants;

import java.util.ArrayList;

/**
 * Leaderboard State
 */
public class LeaderboardState extends State implements AnimatedText.AnimatedTextListener, LeaderboardListener {

    /**
     * Label row for the personal best; created once in initAssets and only restarted when
     * myHiScore arrives.
     */
    private AnimatedText            mLocalHiScoreName;
    /**
     * Replaced by a new object on each myHiScore callback; starts out showing 0.
     */
    private AnimatedText            mLocalHiScoreScore;
    private Texture                 mBackground;
    private BitmapFont              mFont;
    private final static int        BUTTON_SIGN_IN  = 1;
    private final static int        BUTTON_SHARE    = 2;
    private final static int        BUTTON_BACK     = 3;
    private final static int        BUTTON_SIGN_OUT = 4;
    
    private SimpleTextButton.SimpleTextButtonListener mButtonListener;

    private SimpleTextButton        mSignInUploadScore;
    private SimpleTextButton        mBack;
    private AnimatedTitle           mLeaderboardTitle;

    /**
     * Offset below screen height for the first weekly row; each further row drops by
     * HI_SCORE_SEPARATOR.
     */
    private final static int        HI_SCORE_STARTING_HEIGHT = 110;
    /**
     * Absolute height of the first all-time row, measured from the bottom rather than from the
     * top.
     */
    private final static int HI_SCORE_TOTAL_STARTING_HEIGHT = 255;

    private final static int        HI_SCORE_SEPARATOR       = 20;
    
    private final static Color colorYellow = new Color(0xffcb08ff);
    private final static Color colorGreen = new Color(0x00a944ff);
    private final static Color colorWhite = new Color(0xffffffff);
    private ArrayList<AnimatedText> mHiScoreAllTimeNameList;
    private ArrayList<AnimatedText> mHiScoreNameList;
    private ArrayList<AnimatedText> mHiScorePointList;
    private ArrayList<AnimatedText> mHiScoreAllTimePointList;
    /**
     * Set once the weekly rows are built; nothing in this class reads it.
     */
    private boolean mHiScoresLoaded = false;

    private int                     mMyHiScore;
    /**
     * True when the player was not signed in at construction; picks the sign-in button over
     * sign-out in both input and drawing.
     */
    private boolean                 mShowSignIn      = false;
    private SimpleTextButton mSignOut;
    private GlyphLayout mGlyphLayout = new GlyphLayout();
    private Assets mAssets;
    /**
     * Gates drawing of the all-time rows, the personal-best section and the sign-in or sign-out
     * button.
     */
    private boolean mHiScoresAllTimeLoaded = false;
    private SimpleTextButton mShare;

    /**
     * Constructor
     * 
     * @param gsm
     * @param assets 
     */
    public LeaderboardState(GameStateManager gsm, Assets assets) {

	// The order below matters: the font must exist before any AnimatedText or button is built, the
	// listener before the buttons that capture it, and the lists before the score callback is
	// registered.
	super(gsm);

	camera.setToOrtho(false, BurgerKingGame.WIDTH, BurgerKingGame.HEIGHT);
	mAssets = assets;
	init();

	initFont();

	initListeners();

	initAssets();

	initHiScoreListener();

    }

    /**
     * initiialisation
     */
    private void init() {
	
	// Read only once here, so a sign-in or sign-out during this screen's life does not change
	// which button is shown.
	mShowSignIn = !gsm.isSignedIn();
	
	if(mShowSignIn) {
	    gsm.showSigninDialog(
		    Constants.SIGNIN_POP_UP_TITLE,
		    Constants.SIGNIN_POP_UP);
	}

    }

    /**
     * initialise assets
     */
    private void initAssets() {
	// The font and the other assets come from the shared asset manager, so scale and color changes
	// made here also affect other states that use the same font.
	mBackground = mAssets.manager.get(Assets.background);

	mLeaderboardTitle = new AnimatedTitle(mAssets.manager.get(Assets.leaderboard));
	mLeaderboardTitle.setPosition(this.camera.position.x - mLeaderboardTitle.getSprite().getWidth() / 2,
		BurgerKingGame.HEIGHT - mLeaderboardTitle.getSprite().getHeight() - 30);

	// The personal-best rows use fixed indices 99 and 999 instead of a row number.
	mLocalHiScoreName = new AnimatedText(mFont, Constants.TOP_SCORE_PERSONAL_NAME, BurgerKingGame.WIDTH, 125, colorYellow,
		20, 125, 99, false);
	mHiScoreNameList = new ArrayList<AnimatedText>();
	mHiScorePointList = new ArrayList<AnimatedText>();
	mHiScoreAllTimeNameList = new ArrayList<AnimatedText>();
	mHiScoreAllTimePointList = new ArrayList<AnimatedText>();

	mLocalHiScoreScore = new AnimatedText(mFont, String.valueOf(0), BurgerKingGame.WIDTH, 125,
		colorYellow, 228, 125, 999, true);

	// Built with mButtonListener, which initListeners has already set; built any earlier, the
	// button would hold null.
	mSignInUploadScore = new SimpleTextButton(mFont, Constants.ADD_SCORE_TO_LEADERBOARD,
		BurgerKingGame.WIDTH,80,colorGreen, mButtonListener, BUTTON_SIGN_IN, true);
	
	mBack = new SimpleTextButton(mFont, Constants.BACK, 15, 50, colorWhite, mButtonListener, BUTTON_BACK,false);
	
	mSignOut = new SimpleTextButton(mFont, Constants.SIGN_OUT, 183, 50, colorWhite, mButtonListener, BUTTON_SIGN_OUT,false);
	mShare =  new SimpleTextButton(mFont, Constants.SHARE, 100, 50, colorWhite, mButtonListener, BUTTON_SHARE,false);
    }

    /**
     * init font
     */
    private void initFont() {
	mFont = mAssets.manager.get(Assets.font);
	mFont.getData().setScale(0.3f);
    }

    private void initHiScoreListener() {

	gsm.setHiScoreListener(this);

    }

    /**
     * initialise listeners
     */
    private void initListeners() {
	// One listener serves all four text buttons and tells them apart by the id each button was
	// built with.
	mButtonListener = new SimpleTextButton.SimpleTextButtonListener() {

	    /**
	     * simple text button listener fire
	     * 
	     * @param button
	     */
	    @Override
	    public void onClick(int button) {

		switch (button) {

		case BUTTON_BACK:
		    gsm.set(new MenuState(gsm, mAssets));
		    break;
		    
		// Both sign in and sign out leave this screen at once for a fresh MenuState.
		case BUTTON_SIGN_IN:
		    gsm.signIn();
		    gsm.set(new MenuState(gsm, mAssets));		
		    break;
		    
		case BUTTON_SHARE:
		    gsm.share(mMyHiScore);
		    break;
		    
		case BUTTON_SIGN_OUT:
		    gsm.signOut();
		    gsm.set(new MenuState(gsm, mAssets));
		    break;

		default:
		    break;

		}

	    }
	};
    }

    /**
     * Populate the all time Hi Score table
     * 
     * @param scoreEntries
     */
    private void populateAllTimeHiScoreTable(ArrayList<ScoreEntry> scoreEntries) {

	// A null list is ignored, so the table stays empty and the loaded flag stays false.
	if (scoreEntries != null) {

	    try {
		int i = 0;
		// Rows are appended and never cleared, so a second callback adds a second set of rows
		// under the first. For row i, both height arguments drop by 20 per row: the first is 257 -
		// 20i, so i = 0 gives 257 and i = 3 gives 197.
		for (ScoreEntry scoreEntry : scoreEntries) {

		    mHiScoreAllTimeNameList.add(new AnimatedText(mFont, scoreEntry.getName(), BurgerKingGame.WIDTH,
			    HI_SCORE_TOTAL_STARTING_HEIGHT + 2 - (i * HI_SCORE_SEPARATOR), colorYellow, 20,
			    BurgerKingGame.HEIGHT + HI_SCORE_TOTAL_STARTING_HEIGHT - (i * HI_SCORE_SEPARATOR), i, false));
		    mHiScoreAllTimePointList.add(new AnimatedText(mFont, String.valueOf(scoreEntry.getScore()), BurgerKingGame.WIDTH,
			    HI_SCORE_TOTAL_STARTING_HEIGHT + 2 - (i * HI_SCORE_SEPARATOR), colorYellow, 228,
			    BurgerKingGame.HEIGHT + HI_SCORE_TOTAL_STARTING_HEIGHT - (i * HI_SCORE_SEPARATOR), i, true));

		    i++;
		}
		
		// Set before the animations start. If an entry throws earlier, the flag stays false, but
		// the rows built so far stay in the lists and are still updated each frame.
		mHiScoresAllTimeLoaded = true;
		
		for(AnimatedText a : mHiScoreAllTimeNameList) {
		    
		    a.startAnimation();
		    
		}
		for(AnimatedText a : mHiScoreAllTimePointList) {
		    
		    a.startAnimation();
		    
		}

	    } catch (Exception e) {

		Gdx.app.debug(BurgerKingGame.TITLE, "leaderboard error getting all time scores:" + e.getMessage());

	    }
	}
    }
    
    /**
     * Populate the Hi Score table
     * 
     * @param scoreEntries
     */
    private void populateHiScoreTable(ArrayList<ScoreEntry> scoreEntries) {

	if (scoreEntries != null) {

	    try {
		int i = 0;
		for (ScoreEntry scoreEntry : scoreEntries) {

		    // For the weekly table, row i gets heights HEIGHT - 110 - 20i and HEIGHT + 110 - 20i,
		    // so row 2 gets HEIGHT - 150 and HEIGHT + 70.
		    mHiScoreNameList.add(new AnimatedText(mFont, scoreEntry.getName(), BurgerKingGame.WIDTH,
			    BurgerKingGame.HEIGHT - HI_SCORE_STARTING_HEIGHT - (i * HI_SCORE_SEPARATOR), colorYellow, 20,
			    BurgerKingGame.HEIGHT + HI_SCORE_STARTING_HEIGHT - (i * HI_SCORE_SEPARATOR), i, false));
		    mHiScorePointList.add(new AnimatedText(mFont, String.valueOf(scoreEntry.getScore()), BurgerKingGame.WIDTH,
			    BurgerKingGame.HEIGHT - HI_SCORE_STARTING_HEIGHT - (i * HI_SCORE_SEPARATOR), colorYellow, 228,
			    BurgerKingGame.HEIGHT + HI_SCORE_STARTING_HEIGHT - (i * HI_SCORE_SEPARATOR), i, true));

		    i++;
		}
		
		mHiScoresLoaded = true;
		
		for(AnimatedText a : mHiScoreNameList) {
		    
		    a.startAnimation();
		    
		}
		for(AnimatedText a : mHiScorePointList) {
		    
		    a.startAnimation();
		    
		}

	    } catch (Exception e) {

		Gdx.app.debug(BurgerKingGame.TITLE, "leaderboard error populating scores:" + e.getMessage());

	    }
	}
    }

    /**
     * Populate your own hi score entry
     */
    private void populateMyHiScore(int myHiScore) {
	
	// Stored so the share button can send the latest value.
	mMyHiScore = myHiScore;
	
	// A new object replaces the previous score row; only the label row is reused and restarted.
	mLocalHiScoreScore = new AnimatedText(mFont, String.valueOf(mMyHiScore), BurgerKingGame.WIDTH, 125,
		colorYellow, 228, 125, 999, true);
	mLocalHiScoreName.startAnimation();
	mLocalHiScoreScore.startAnimation();

    }
    
    /**
     * all time scores retrieved
     */
    @Override
    public void allTimeScoresRetrieved(ArrayList<ScoreEntry> scoreEntries) {
	
	populateAllTimeHiScoreTable(scoreEntries);

    }

    /**
     * dispose
     */
    @Override
    public void dispose() {
	Gdx.app.debug(BurgerKingGame.TITLE, "menuestate disposed");

    }

    /**
     * handle input
     */
    @Override
    public void handleInput() {

	if (Gdx.input.isTouched()) {

	    Vector3 touchPos = new Vector3();

	    /* screen to game co-ordinates */
	    touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
	    this.camera.unproject(touchPos);

	    // Only the button that render currently shows gets touch updates, so the hidden sign-in or
	    // sign-out button cannot fire.
	    if(mShowSignIn) mSignInUploadScore.update(touchPos.x, touchPos.y);
	    mBack.update(touchPos.x, touchPos.y);
	    if(!mShowSignIn) mSignOut.update(touchPos.x, touchPos.y);
	    mShare.update(touchPos.x, touchPos.y);

	}
    }

    /**
     * my hi score
     */
    @Override
    public void myHiScore(int hiScore) {
	populateMyHiScore(hiScore);
    }

    /**
     * hi score retrieved
     */
    @Override
    public void scoresRetrieved(ArrayList<ScoreEntry> scoreEntries) {
	
	populateHiScoreTable(scoreEntries);

    }

    /**
     * update the leaderboard items
     */
    @Override
    public void update(float delta) {

	// Weekly rows update every frame, but all-time rows are drawn only after their flag is set.
	handleInput();
	
	mLeaderboardTitle.update();
	
	for(AnimatedText a : mHiScoreNameList) {
	    
	    a.update(delta);
	    
	}
	for(AnimatedText a : mHiScorePointList) {
	    
	    a.update(delta);
	    
	}
	
	for(AnimatedText a : mHiScoreAllTimeNameList) {
	    
	    a.update(delta);
	    
	}
	for(AnimatedText a : mHiScoreAllTimePointList) {
	    
	    a.update(delta);
	    
	}
	mLocalHiScoreName.update(delta);
	mLocalHiScoreScore.update(delta);
        
    }

    /**
     * render the leaderboard items
     */
    @Override
    public void render(SpriteBatch batch) {

	batch.setProjectionMatrix(camera.combined);
	batch.begin();
	/* draw background */
	
	batch.draw(mBackground, 0, 0, BurgerKingGame.WIDTH, BurgerKingGame.HEIGHT);

	mLeaderboardTitle.render(batch);
	
	// The scale is reset every frame because the same font is left at 0.40 further down.
	mFont.getData().setScale(0.30f);
	mFont.setColor(colorWhite);
	
	// The heading goes 20 units below the title sprite's current y, so it follows the title as it
	// moves.
	mGlyphLayout.setText(mFont, Constants.TOP_WEEKLY_SCORES);
	mFont.draw(batch, mGlyphLayout, 20, mLeaderboardTitle.getSprite().getY()-20);
	
	// Weekly rows are drawn without any loaded check; an empty list simply draws nothing.
	for( AnimatedText hiScoreName : mHiScoreNameList) {
	     
	    hiScoreName.render(batch);
	    
	}
	
	
	for( AnimatedText hiScorePoints : mHiScorePointList) {
	    
	    hiScorePoints.render(batch);
	    
	}

	mFont.setColor(colorWhite);
	
	mGlyphLayout.setText(mFont, Constants.TOP_ALL_TIME_SCORES);
	mFont.draw(batch, mGlyphLayout, 20, 285);
	
	if(mHiScoresAllTimeLoaded) {
	
	    for( AnimatedText hiScoreName : mHiScoreAllTimeNameList) {
		
		hiScoreName.render(batch);
		
	    }
		    
	    for( AnimatedText hiScorePoints : mHiScoreAllTimePointList) {
		
		hiScorePoints.render(batch);
		
	    }
	}

	
	// The personal best and the sign-in or sign-out button appear only after the all-time scores
	// have arrived.
	if(mHiScoresAllTimeLoaded) {

	    
	    mFont.setColor(colorWhite);
	    
	    mGlyphLayout.setText(mFont, Constants.TOP_SCORE_PERSONAL);
	    mFont.draw(batch, mGlyphLayout, 20, 150);
	    
	mLocalHiScoreName.render(batch);
	mLocalHiScoreScore.render(batch);
	
	// This scale is set only in this branch, so before the all-time scores arrive the back and
	// share buttons are drawn at the 0.30 scale.
	mFont.getData().setScale(0.40f);

	if(mShowSignIn) {
	mSignInUploadScore.render(batch);
	} else {
	    mSignOut.render(batch);
	}
	
	}

	mBack.render(batch);
	mShare.render(batch);

	batch.end();
    }

    /**
     * resize
     */
    @Override
    public void resize(int width, int height) {
	
	// Builds a new title, which drops its current animation state, and centers it on the camera
	// again.
	mLeaderboardTitle = new AnimatedTitle(mAssets.manager.get(Assets.leaderboard));
	mLeaderboardTitle.setPosition(this.camera.position.x - mLeaderboardTitle.getSprite().getWidth() / 2,
		BurgerKingGame.HEIGHT - mLeaderboardTitle.getSprite().getHeight() - 30);


    }

    /**
     * Required by AnimatedTextListener; finished animations need no handling here.
     */
    @Override
    public void animationComplete(int index) {
    }
}

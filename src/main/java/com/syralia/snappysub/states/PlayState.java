package com.syralia.snappysub.states;

import c.b.a.d.p;
import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.f_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.j_2;
import com.badlogic.gdx.utils.a_2;
import com.syralia.snappysub.sprites.AnimatedTitle;
import com.syralia.snappysub.sprites.Food;
import com.syralia.snappysub.sprites.FoodScore;
import com.syralia.snappysub.sprites.Sub;
import com.syralia.snappysub.sprites.Tube;
import com.syralia.snappysub.utils.Assets;

import java.util.Random;

/**
 * Endless side-scroller. The camera follows the sub, while tubes, food, ground and ceiling are
 * moved ahead once they leave the view on the left.
 */
public class PlayState extends State implements AnimatedTitle.AnimationListener {

    private Sub mSub;

    private AnimatedTitle mReadyTitle;

    private p mBackground;
    private p mGround;
    private p mCeiling;

    private j_2 mGroundPos1;
    private j_2 mGroundPos2;
    private j_2 mCeilingPos1;
    private j_2 mCeilingPos2;

    private a_2<Tube> mTubes;
    private Random mRand;
    private Food mFood;
    private Food mFood2;

    private b_2 mFont;
    private d_2 mGlyphLayout;
    private c.b.a.b.b_2 mLongBeep;

    private Assets mAssets;

    private int mScore;
    private float mTimeElapsed;

    // Food
    private static final int MAX_FOOD_TYPES = 18;
    private int mFoodScore;

    /*
        This constant is used to add an offset to the height of the ground sprite
     */
    private static final int GROUND_Y_OFFSET = 0;

    /*
        This constant is used to dynamically increase the difficulty of the game over time,
        every x seconds.
     */
    private static final int DIFFICULTY_TIMER = 20;

    /*
        Number of tubes on screen.
     */
    private static final int TUBE_COUNT = 4;
    private static final int TUBE_SPACING = 125;
    private static final int FOOD_SCORE = 20;

    private static final float SCORE_INCREMENT = 0.2f; // score goes up by one every 0.2 seconds
    private static final int MAX_DIFFICULTY = 10;

    private int mTubeWidth;
    private int mTubeHeight;

    private int mDifficulty;
    private float mTimer;

    private f_2 mEffect;

    private FoodScore mFoodCollected;

    public PlayState(GameStateManager gsm, Assets aAssets) {
        super(gsm);

        mTimeElapsed = 0.0f;
        mScore = 0;
        mFoodScore = 0;
        mTimer = 0.0f;
        mTubeWidth = 0;
        mTubeHeight = 0;
        mDifficulty = 1;

        mGlyphLayout = new d_2();

        mAssets = aAssets;

        mSub = new Sub(50, 300, mAssets, false);
        mBackground = mAssets.manager.a(Assets.background);
        mGround = mAssets.manager.a(Assets.bottomEdge);
        mCeiling = mAssets.manager.a(Assets.topEdge);

        mFont = mAssets.manager.a(Assets.font);
        mFont.h().a(0.6f);

        mLongBeep = mAssets.manager.a(Assets.goSound);

        mReadyTitle = new AnimatedTitle(mAssets.manager.a(Assets.go), this);
        mReadyTitle.setPosition(camera.a.f + 160.0f - (mReadyTitle.getSprite().k() / 2.0f), 291.0f);

        // set the camera to a fixed 288x512 viewport
        camera.a(false, 288.0f, 512.0f);

        // Set positions for the ground as they constantly need to shift leftward
        mGroundPos1 = new j_2(camera.a.f - camera.j / 2, GROUND_Y_OFFSET);
        // Two ground segments sit side by side, the second one m() further on. The ceiling uses
        // the ground's m() as its spacing too, so both move in step in updateGround.
        mGroundPos2 = new j_2(camera.a.f - camera.j / 2 + mGround.m(), GROUND_Y_OFFSET);
        mCeilingPos1 = new j_2(camera.a.f - camera.j / 2, 512  - mCeiling.g());
        mCeilingPos2 = new j_2(camera.a.f - camera.j / 2 + mGround.m(), 512  - mCeiling.g());

        // Add the tubes to the tube array.
        mTubes = new a_2<Tube>();

        // Tubes start at 465, 642, 819 and 996, i.e. 177 apart. The 708 added when a tube is
        // recycled in update is 4 x 177, which keeps that spacing.
        for (int i = 1; i <= TUBE_COUNT; i++) {
            mTubes.add(new Tube(i * 177 + 288, 1));
        }

        // Read from the first tube and used for every tube.
        mTubeWidth = mTubes.get(0).getTopTube().m();
        mTubeHeight = mTubes.get(0).getBottomTube().g();

        // Add two random food objects to the play state.
        mRand = new Random();

        // Each food item starts 62 plus half a tube width past tubes 1 and 2, at height 256.
        mFood = new Food(Math.round(mTubes.get(1).getPosTopTube().d) + 62 + mTubeWidth / 2, 256, mAssets, getRandomFoodItem());
        mFood.isCollected(false);
        mFood2 = new Food(Math.round(mTubes.get(2).getPosTopTube().d) + 62 + mTubeWidth / 2, 256, mAssets, getRandomFoodItem());
        mFood2.isCollected(false);

        // There is an explosion added to the state, it will be shown when the sub is destroyed.
        c.b.a.c.b_2 explosionDir = g_2.e.a("graphics/food/");
        mEffect = new f_2();
        mEffect.a(g_2.e.a("graphics/particle/subdestroy"), explosionDir);

        // play state score logic
        mFoodCollected = new FoodScore(mAssets, 0, 1024);
    }

    private void endGame() {
        gsm.set(new EndState(gsm, mAssets, mScore));
    }

    private c.b.a.a.a_2<p> getRandomFoodItem() {
        // nextInt(18) + 1 gives 1 to 18, so every value has a case. If MAX_FOOD_TYPES is raised
        // without adding cases, the extra values fall to foodMeat.
        switch (mRand.nextInt(MAX_FOOD_TYPES) + 1) {
            case 1:
                return Assets.foodAvocado;
            case 2:
                return Assets.foodBacon;
            case 3:
                return Assets.foodBread;
            case 4:
                return Assets.foodCheese;
            case 5:
                return Assets.foodChicken;
            case 6:
                return Assets.foodCucumber;
            case 7:
                return Assets.foodTomato;
            case 8:
                return Assets.foodHam;
            case 9:
                return Assets.foodLettuce;
            case 10:
                return Assets.foodMeat;
            case 11:
                return Assets.foodMushroom;
            case 12:
                return Assets.foodOnion;
            case 13:
                return Assets.foodPepperGreen;
            case 14:
                return Assets.foodPepperJalapeno;
            case 15:
                return Assets.foodPepperRed;
            case 16:
                return Assets.foodPepperYellow;
            case 17:
                return Assets.foodSausage;
            case 18:
                return Assets.foodTuna;
            default:
                return Assets.foodMeat;
        }
    }

    /**
     * Arguments are first x, second x, first y, second y. An item is moved once its right side
     * passes the background's drawn x (camera.a.f - camera.j / 2), or once it is collected. mFood2
     * takes fp1, which holds fp2 only when mFood was moved in the same call. Its y is the tube
     * height plus fp4.
     */
    private void updateFoodPosition(float fp1, float fp2, float fp3, float fp4) {
        if (camera.a.f - camera.j / 2 > mFood.getPosition().d + mFood.getTexture().m() || mFood.isCollected()) {
            mFood.reposition(fp1, fp3, getRandomFoodItem());
            mFood.isCollected(false);
            fp1 = fp2;
        }

        if (camera.a.f - camera.j / 2 > mFood2.getPosition().d + mFood2.getTexture().m() || mFood2.isCollected()) {
            mFood2.reposition(fp1, mTubeHeight + fp4, getRandomFoodItem());
            mFood2.isCollected(false);
        }
    }

    private void updateGround() {
        // A segment whose right side has left the view jumps 2 x m() ahead, landing right after
        // the other one. With an m() of 336, a segment at 0 moves to 672.
        if(camera.a.f - camera.j / 2 > mGroundPos1.d + mGround.m()) {
            mGroundPos1.a(mGround.m() * 2, 0);
            mCeilingPos1.a(mGround.m() * 2, 0);
        }

        if(camera.a.f - camera.j / 2 > mGroundPos2.d + mGround.m()) {
            mGroundPos2.a(mGround.m() * 2, 0);
            mCeilingPos2.a(mGround.m() * 2, 0);
        }
    }

    private void updateScore() {
        if(mSub.isPlayerAlive()) {
            // For example, 3.1 s elapsed and one pickup give 15 + 20 = 35. The score only changes
            // while alive, so it freezes at death.
            mScore = (int)Math.floor(mTimeElapsed / SCORE_INCREMENT) + mFoodScore;
        }
    }

    @Override
    public void animationCompleted() {
        g_2.a.debug("Snappy Sub","animation completed: go finished");

        long id =  mLongBeep.e();
        mLongBeep.a(id, 4.0f);
    }

    @Override
    public void dispose() {
        mSub.dispose();
        mFood.dispose();
        for(Tube t : mTubes) {
            t.dispose();
        }

        g_2.a.debug("Snappy Sub","playstate disposed");
    }

    @Override
    protected void handleInput() {
        if(g_2.d.b()) {
           mSub.jump();
        }
    }

    @Override
    public void render(l_2 sb) {

        sb.a(camera.f);
        sb.a();
        sb.a(mBackground, camera.a.f - camera.j / 2, 0,288.0f, 512.0f);

        for (Tube tube : mTubes) {
            sb.a(tube.getTopTube(), tube.getPosTopTube().d, tube.getPosTopTube().e);
            sb.a(tube.getBottomTube(), tube.getPosBottomTube().d, tube.getPosBottomTube().e);
        }

        mFood.render(sb);
        mFood2.render(sb);
        mFoodCollected.render(sb);
        mReadyTitle.render(sb);

        sb.a(mSub.getTexture(), mSub.getmPosition().f, mSub.getmPosition().g, mSub.getWidth() / 2,  mSub.getHeight() / 2, mSub.getWidth(), mSub.getHeight(), 1, 1, mSub.getRotation() );

        sb.a(mGround, mGroundPos1.d, mGroundPos1.e);
        sb.a(mGround, mGroundPos2.d, mGroundPos2.e);
        sb.a(mCeiling, mCeilingPos1.d, mCeilingPos1.e);
        sb.a(mCeiling, mCeilingPos2.d, mCeilingPos2.e);

        // The explosion is drawn only after death.
        if(!mSub.isPlayerAlive()){
            mEffect.a(sb, g_2.b.c());
        }

        // Lay out the score text.
        mGlyphLayout.a(mFont, String.valueOf(mScore));
        float fontWidth = mGlyphLayout.b;
        float fontHeight = mGlyphLayout.c_3;

        // Render the score to the frame buffer.
        mFont.a(sb, mGlyphLayout, camera.a.f - fontWidth / 2, 512.0f - fontHeight);
        sb.c();

    }

    @Override
    public void resize(int width, int height) {
        mSub = new Sub((int)mSub.getmPosition().f, (int)mSub.getmPosition().g, mAssets, false);
    }

    @Override
    public void update(float dt) {

        mReadyTitle.update();

        // The check runs before dt is added. Difficulty rises by one every 20 s, reaching the cap
        // of 10 after 180 s, and mTimer keeps the time of the last step.
        if (mDifficulty < MAX_DIFFICULTY) {
            if(mTimeElapsed - mTimer >= DIFFICULTY_TIMER) {
                mDifficulty++;
                mTimer = mTimeElapsed;
            }
        }

        mTimeElapsed+=dt;

        updateScore();
        mSub.update(dt, mTimeElapsed);

        // The collected flag stops an item scoring again while it still overlaps on later frames.
        if(mFood.collides(mSub.getBounds()) && mFood.isCollected() == false) {
            mFood.setCollected(true);
            mFoodScore += FOOD_SCORE;
            mFoodCollected.setPosition(mSub.getmPosition().f, mSub.getmPosition().g);
        }

        if(mFood2.collides(mSub.getBounds()) && mFood2.isCollected() == false) {
            mFood2.setCollected(true);
            mFoodScore += FOOD_SCORE;
            mFoodCollected.setPosition(mSub.getmPosition().f, mSub.getmPosition().g);
        }

        mFoodCollected.update();

        if(!mSub.isPlayerAlive()) {
            // The state ends only once the explosion has finished. Until then the alive-only block
            // below is skipped.
            if(mSub.isExplosionAnimationComplete()){
                endGame();
            }
        }

        if(mSub.isPlayerAlive()) {
            handleInput();
            updateGround();

            float prevFoodXPos1 = 0;
            float fp1X = 0;
            float fp1Y = 0;

            // Find the nearest tube ahead of the visible area for the first food item.
            for (Tube tube : mTubes) {
                // A tube counts when its x is at least the view's right side minus a tube width
                // minus 42. The smallest such x wins. A value of 0 in prevFoodXPos1 means none has
                // been found yet.
                if(tube.getPosTopTube().d >= (camera.a.f + camera.j / 2) - mTubeWidth - 62.0f + 20.0f) {
                    if(prevFoodXPos1 == 0 || tube.getPosTopTube().d < prevFoodXPos1) {
                        fp1X = tube.getPosTopTube().d + tube.getTopTube().m() + 62.0f;
                        prevFoodXPos1 = tube.getPosTopTube().d;
                        fp1Y = tube.getPosTopTube().e - 30.0f;
                    }
                }
            }

            float fp2X = 0;
            float fp2Y = 0;
            float prevFoodXPos2 = 0;

            for (Tube tube : mTubes) {
                if(tube.getPosTopTube().d >= (camera.a.f + camera.j / 2) - mTubeWidth - 62.0f + 20.0f) {
                    if(prevFoodXPos2 == 0 || tube.getPosTopTube().d < prevFoodXPos2) {
                        prevFoodXPos2 = tube.getPosTopTube().d;
                        // fp2X is taken only from a tube other than the one chosen for the first
                        // item.
                        if(tube.getPosTopTube().d != prevFoodXPos1) {
                            fp2X = tube.getPosTopTube().d + tube.getTopTube().m() + 62.0f;
                        }
                        fp2Y = tube.getPosBottomTube().e + 5.0f;
                    }
                }
            }

            updateFoodPosition(fp1X, fp2X, fp1Y, fp2Y);

            // The camera stays 80 ahead of the sub. It is moved after food placement, so that
            // placement used the previous frame's camera x.
            camera.a.f = mSub.getmPosition().f + 80;

            for (Tube tube : mTubes) {
                if (camera.a.f - camera.j / 2 > tube.getPosTopTube().d + tube.getTopTube().m()) {
                    tube.reposition(tube.getPosTopTube().d + 708.0f, mDifficulty);
                }

                if (tube.collides(mSub.getBounds())) {
                    mSub.setPlayerAlive(false);
                }
            }

            // The ceiling limit also uses the ground's g(): dying at y of g() or below, or at 512
            // minus g() or above.
            if (mSub.getmPosition().g <= mGround.g() + GROUND_Y_OFFSET) {
                mSub.setPlayerAlive(false);
            }

            if(mSub.getmPosition().g >= 512 - mGround.g()) {
                mSub.setPlayerAlive(false);
            }

            if(!mSub.isPlayerAlive()) {
                // The explosion is placed at the sub's centre x on the frame of death.
                mEffect.a(mSub.getmPosition().f + mSub.getWidth() / 2, mSub.getmPosition().g);
                mEffect.f();
            }

        }
        camera.a();

    }
}

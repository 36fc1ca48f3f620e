package com.syralia.snappysub.states;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.syralia.snappysub.SnappySubGame;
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

    private Texture mBackground;
    private Texture mGround;
    private Texture mCeiling;

    private Vector2 mGroundPos1;
    private Vector2 mGroundPos2;
    private Vector2 mCeilingPos1;
    private Vector2 mCeilingPos2;

    private Array<Tube> mTubes;
    private Random mRand;
    private Food mFood;
    private Food mFood2;

    private BitmapFont mFont;
    private GlyphLayout mGlyphLayout;
    private com.badlogic.gdx.audio.Sound mLongBeep;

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

    private ParticleEffect mEffect;

    private FoodScore mFoodCollected;

    public PlayState(GameStateManager gsm, Assets assets) {
        super(gsm);

        mTimeElapsed = 0.0f;
        mScore = 0;
        mFoodScore = 0;
        mTimer = 0.0f;
        mTubeWidth = 0;
        mTubeHeight = 0;
        mDifficulty = 1;

        mGlyphLayout = new GlyphLayout();

        mAssets = assets;

        mSub = new Sub(50, 300, mAssets, false);
        mBackground = mAssets.manager.get(Assets.background);
        mGround = mAssets.manager.get(Assets.bottomEdge);
        mCeiling = mAssets.manager.get(Assets.topEdge);

        mFont = mAssets.manager.get(Assets.font);
        mFont.getData().setScale(0.6f);

        mLongBeep = mAssets.manager.get(Assets.goSound);

        mReadyTitle = new AnimatedTitle(mAssets.manager.get(Assets.go), this);
        mReadyTitle.setPosition(camera.position.x + 160.0f - (mReadyTitle.getSprite().getWidth() / 2.0f), 291.0f);

        // set the camera to a fixed 288x512 viewport
        camera.setToOrtho(false, SnappySubGame.WIDTH, SnappySubGame.HEIGHT);

        // Set positions for the ground as they constantly need to shift leftward
        mGroundPos1 = new Vector2(camera.position.x - camera.viewportWidth / 2, GROUND_Y_OFFSET);
        // Two ground segments sit side by side, the second one getWidth() further on. The ceiling uses
        // the ground's getWidth() as its spacing too, so both move in step in updateGround.
        mGroundPos2 = new Vector2(camera.position.x - camera.viewportWidth / 2 + mGround.getWidth(), GROUND_Y_OFFSET);
        mCeilingPos1 = new Vector2(camera.position.x - camera.viewportWidth / 2, SnappySubGame.HEIGHT  - mCeiling.getHeight());
        mCeilingPos2 = new Vector2(camera.position.x - camera.viewportWidth / 2 + mGround.getWidth(), SnappySubGame.HEIGHT  - mCeiling.getHeight());

        // Add the tubes to the tube array.
        mTubes = new Array<Tube>();

        // Tubes start at 465, 642, 819 and 996, i.e. 177 apart. The 708 added when a tube is
        // recycled in update is 4 x 177, which keeps that spacing.
        for (int i = 1; i <= TUBE_COUNT; i++) {
            mTubes.add(new Tube(i * 177 + SnappySubGame.WIDTH, 1));
        }

        // Read from the first tube and used for every tube.
        mTubeWidth = mTubes.get(0).getTopTube().getWidth();
        mTubeHeight = mTubes.get(0).getBottomTube().getHeight();

        // Add two random food objects to the play state.
        mRand = new Random();

        // Each food item starts 62 plus half a tube width past tubes 1 and 2, at height 256.
        mFood = new Food(Math.round(mTubes.get(1).getPosTopTube().x) + 62 + mTubeWidth / 2, 256, mAssets, getRandomFoodItem());
        mFood.setCollectedSilently(false);
        mFood2 = new Food(Math.round(mTubes.get(2).getPosTopTube().x) + 62 + mTubeWidth / 2, 256, mAssets, getRandomFoodItem());
        mFood2.setCollectedSilently(false);

        // There is an explosion added to the state, it will be shown when the sub is destroyed.
        com.badlogic.gdx.files.FileHandle imagesDir = Gdx.files.internal("graphics/food/");
        mEffect = new ParticleEffect();
        mEffect.load(Gdx.files.internal("graphics/particle/subdestroy"), imagesDir);

        // play state score logic
        mFoodCollected = new FoodScore(mAssets, 0, 1024);
    }

    private void endGame() {
        gsm.set(new EndState(gsm, mAssets, mScore));
    }

    private com.badlogic.gdx.assets.AssetDescriptor<Texture> getRandomFoodItem() {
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
     * passes the background's drawn x (camera.position.x - camera.viewportWidth / 2), or once it is collected. mFood2
     * takes foodX, which holds foodX2 only when mFood was moved in the same call. Its y is the tube
     * height plus foodY2.
     */
    private void updateFoodPosition(float foodX, float foodX2, float foodY, float foodY2) {
        if (camera.position.x - camera.viewportWidth / 2 > mFood.getPosition().x + mFood.getTexture().getWidth() || mFood.isCollected()) {
            mFood.reposition(foodX, foodY, getRandomFoodItem());
            mFood.setCollectedSilently(false);
            foodX = foodX2;
        }

        if (camera.position.x - camera.viewportWidth / 2 > mFood2.getPosition().x + mFood2.getTexture().getWidth() || mFood2.isCollected()) {
            mFood2.reposition(foodX, mTubeHeight + foodY2, getRandomFoodItem());
            mFood2.setCollectedSilently(false);
        }
    }

    private void updateGround() {
        // A segment whose right side has left the view jumps 2 x getWidth() ahead, landing right after
        // the other one. With an getWidth() of 336, a segment at 0 moves to 672.
        if(camera.position.x - camera.viewportWidth / 2 > mGroundPos1.x + mGround.getWidth()) {
            mGroundPos1.add(mGround.getWidth() * 2, 0);
            mCeilingPos1.add(mGround.getWidth() * 2, 0);
        }

        if(camera.position.x - camera.viewportWidth / 2 > mGroundPos2.x + mGround.getWidth()) {
            mGroundPos2.add(mGround.getWidth() * 2, 0);
            mCeilingPos2.add(mGround.getWidth() * 2, 0);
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
        Gdx.app.debug(SnappySubGame.TITLE,"animation completed: go finished");

        long id =  mLongBeep.play();
        mLongBeep.setPitch(id, 4.0f);
    }

    @Override
    public void dispose() {
        mSub.dispose();
        mFood.dispose();
        mFood2.dispose();
        mEffect.dispose();
        for(Tube t : mTubes) {
            t.dispose();
        }

        Gdx.app.debug(SnappySubGame.TITLE,"playstate disposed");
    }

    @Override
    protected void handleInput() {
        if(Gdx.input.justTouched()) {
           mSub.jump();
        }
    }

    @Override
    public void render(SpriteBatch sb) {

        sb.setProjectionMatrix(camera.combined);
        sb.begin();
        sb.draw(mBackground, camera.position.x - camera.viewportWidth / 2, 0,SnappySubGame.WIDTH, SnappySubGame.HEIGHT);

        for (Tube tube : mTubes) {
            sb.draw(tube.getTopTube(), tube.getPosTopTube().x, tube.getPosTopTube().y);
            sb.draw(tube.getBottomTube(), tube.getPosBottomTube().x, tube.getPosBottomTube().y);
        }

        mFood.render(sb);
        mFood2.render(sb);
        mFoodCollected.render(sb);
        mReadyTitle.render(sb);

        sb.draw(mSub.getTexture(), mSub.getPosition().x, mSub.getPosition().y, mSub.getWidth() / 2,  mSub.getHeight() / 2, mSub.getWidth(), mSub.getHeight(), 1, 1, mSub.getRotation() );

        sb.draw(mGround, mGroundPos1.x, mGroundPos1.y);
        sb.draw(mGround, mGroundPos2.x, mGroundPos2.y);
        sb.draw(mCeiling, mCeilingPos1.x, mCeilingPos1.y);
        sb.draw(mCeiling, mCeilingPos2.x, mCeilingPos2.y);

        // The explosion is drawn only after death.
        if(!mSub.isPlayerAlive()){
            mEffect.draw(sb, Gdx.graphics.getDeltaTime());
        }

        // Lay out the score text.
        mGlyphLayout.setText(mFont, String.valueOf(mScore));
        float fontWidth = mGlyphLayout.width;
        float fontHeight = mGlyphLayout.height;

        // Render the score to the frame buffer.
        mFont.draw(sb, mGlyphLayout, camera.position.x - fontWidth / 2, SnappySubGame.HEIGHT - fontHeight);
        sb.end();

    }

    @Override
    public void resize(int width, int height) {
        // A dead sub is kept, so its explosion plays out and the game ends. A live one is rebuilt at
        // its current position, cut to whole numbers, and keeps its velocity.
        if(!mSub.isPlayerAlive()) return;
        Sub oldSub = mSub;
        mSub = new Sub((int)mSub.getPosition().x, (int)mSub.getPosition().y, mAssets, false);
        mSub.getVelocity().set(oldSub.getVelocity());
        oldSub.dispose();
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
            mFoodCollected.setPosition(mSub.getPosition().x, mSub.getPosition().y);
        }

        if(mFood2.collides(mSub.getBounds()) && mFood2.isCollected() == false) {
            mFood2.setCollected(true);
            mFoodScore += FOOD_SCORE;
            mFoodCollected.setPosition(mSub.getPosition().x, mSub.getPosition().y);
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

            float nearestTubeX = 0;
            float foodX = 0;
            float foodY = 0;

            // Find the nearest tube ahead of the visible area for the first food item.
            for (Tube tube : mTubes) {
                // A tube counts when its x is at least the view's right side minus a tube width
                // minus 42. The smallest such x wins. A value of 0 in nearestTubeX means none has
                // been found yet.
                if(tube.getPosTopTube().x >= (camera.position.x + camera.viewportWidth / 2) - mTubeWidth - 62.0f + 20.0f) {
                    if(nearestTubeX == 0 || tube.getPosTopTube().x < nearestTubeX) {
                        foodX = tube.getPosTopTube().x + tube.getTopTube().getWidth() + 62.0f;
                        nearestTubeX = tube.getPosTopTube().x;
                        foodY = tube.getPosTopTube().y - 30.0f;
                    }
                }
            }

            float foodX2 = 0;
            float foodY2 = 0;
            float nearestTubeX2 = 0;

            for (Tube tube : mTubes) {
                if(tube.getPosTopTube().x >= (camera.position.x + camera.viewportWidth / 2) - mTubeWidth - 62.0f + 20.0f) {
                    if(nearestTubeX2 == 0 || tube.getPosTopTube().x < nearestTubeX2) {
                        nearestTubeX2 = tube.getPosTopTube().x;
                        // foodX2 is taken only from a tube other than the one chosen for the first
                        // item.
                        if(tube.getPosTopTube().x != nearestTubeX) {
                            foodX2 = tube.getPosTopTube().x + tube.getTopTube().getWidth() + 62.0f;
                        }
                        foodY2 = tube.getPosBottomTube().y + 5.0f;
                    }
                }
            }

            updateFoodPosition(foodX, foodX2, foodY, foodY2);

            // The camera stays 80 ahead of the sub. It is moved after food placement, so that
            // placement used the previous frame's camera x.
            camera.position.x = mSub.getPosition().x + 80;

            for (Tube tube : mTubes) {
                if (camera.position.x - camera.viewportWidth / 2 > tube.getPosTopTube().x + tube.getTopTube().getWidth()) {
                    tube.reposition(tube.getPosTopTube().x + 708.0f, mDifficulty);
                }

                if (tube.collides(mSub.getBounds())) {
                    mSub.setPlayerAlive(false);
                }
            }

            // The ceiling limit also uses the ground's getHeight(): dying at y of getHeight() or below, or at 512
            // minus getHeight() or above.
            if (mSub.getPosition().y <= mGround.getHeight() + GROUND_Y_OFFSET) {
                mSub.setPlayerAlive(false);
            }

            if(mSub.getPosition().y >= SnappySubGame.HEIGHT - mGround.getHeight()) {
                mSub.setPlayerAlive(false);
            }

            if(!mSub.isPlayerAlive()) {
                // The explosion is placed at the sub's centre x on the frame of death.
                mEffect.setPosition(mSub.getPosition().x + mSub.getWidth() / 2, mSub.getPosition().y);
                mEffect.start();
            }

        }
        camera.update();

    }
}

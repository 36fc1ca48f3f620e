package com.syralia.snappysub.sprites;

import c.b.a.b.b_2;
import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.graphics.g2d.o_2;
import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.k_2;
import com.syralia.snappysub.utils.Assets;

/**
 * Player submarine for play and for the menu: falls under gravity, rises on jump(), and swaps to
 * an explosion animation once it is marked dead.
 */
public class Sub {

    private static final int  FRAMES = 10;
    private static final float EXPLOSION_TIME = 1.0f;
    private static final int EXPLOSION_FRAMES = 7;
    private static final int GRAVITY = -15;
    private static final int MOVEMENT = 100;
    private static final float ELAPSED_TIME_SMOOTHER = 0.04f;

    private boolean mPlayerAlive = true;
    private boolean mIsMenuSub;
    private boolean mExplosionAnimationComplete = false;

    private k_2 mPosition;
    private k_2 mVelocity;
    private p mSubTexture;
    private p mExplosionTexture;
    private Animation mSubAnimation;
    private h_2 mBounds;
    private b_2 mFlap;
    private b_2 mCollide;

    private float mBaseLevel;
    private float mElapsedTime;
    private float mTotalExplosionTimePassed = 0;

    private Assets mAssets;

    public Sub(int x, int y, Assets assets, boolean isMenuSub){
        mAssets = assets;
        mIsMenuSub = isMenuSub;
        mPosition = new k_2(x, y, 0);
        mVelocity = new k_2(0, 0, 0);
        mSubTexture = mAssets.manager.a(Assets.sub);
        mExplosionTexture = mAssets.manager.a(Assets.explosion);
        mSubAnimation = new Animation(mSubTexture, FRAMES, 0.5f );
        // Collision width is one frame of the strip, e.g. a 340-wide texture over 10 frames gives
        // 34.
        mBounds = new h_2( x, y, mSubTexture.m() / FRAMES , mSubTexture.g());
        mFlap = mAssets.manager.a(Assets.tap);
        mCollide = mAssets.manager.a(Assets.collide);
    }

    public h_2 getBounds() {
        return mBounds;
    }

    public int getHeight() {
        return mSubTexture.g();
    }

    /**
     * Clamps the tilt to [-45, 45]; a jump's 250 upward speed always shows as 45, and exactly -45
     * passes through unchanged.
     */
    public float getRotation(){
        float rotation =  mVelocity.g;
        if(rotation >= 45) return 45;
        else if(rotation < -45) return -45;
        else return rotation;
    }

    public o_2 getTexture () {
        return mSubAnimation.getFrame();
    }

    public int getWidth() {
        return mSubTexture.m() / FRAMES;
    }

    public k_2 getmPosition() {
        return mPosition;
    }

    public boolean isExplosionAnimationComplete() {
        return mExplosionAnimationComplete;
    }

    public boolean isPlayerAlive() {
        return mPlayerAlive;
    }

    public void jump() {
        mVelocity.g = 250;

        // The menu sub jumps silently; in play the sound is played on its own thread.
        if(!mIsMenuSub) {

            new Thread(new Runnable() {
                public void run() {
                    long id = mFlap.e();
                    mFlap.a(id, 4f);
                }
            }).start();
        }
    }

    public void menuRender(l_2 lSpriteBatch){
        lSpriteBatch.a(getTexture(),
                getmPosition().f,
                getmPosition().g,
                getWidth(),
                getHeight());
    }

    public void menuUpdate(float dt){

        // Gravity only accrues while above 0, so a sub resting at 0 does not keep building
        // downward speed.
        if(mPosition.g > 0) mVelocity.a(0, GRAVITY, 0);
        mVelocity.a(dt);
        mPosition.a(0, mVelocity.g, 0);
        // The calls with dt and 1/dt bracket the position step; dt must be non-zero or 1/dt
        // becomes infinite.
        mVelocity.a(1/dt);
        // mBaseLevel is 0 until setBaseLevel is called, so the menu sub comes to rest at 0 by
        // default.
        if(mPosition.g <= mBaseLevel) {
            mVelocity.g = 0;
            mPosition.g = mBaseLevel;
        }
        mBounds.a(mPosition.f, mPosition.g);
    }

    public void setBaseLevel(float baseLevel){
        mBaseLevel = baseLevel;
    }

    public void setPlayerAlive(boolean playerAlive) {

        // Each call with false builds a fresh explosion animation and replays the collide sound,
        // so callers should report death once.
        if(!playerAlive) {
            long id = mCollide.e();
            mCollide.a(id, 4f);
            mSubAnimation = new Animation(mExplosionTexture, EXPLOSION_FRAMES, EXPLOSION_TIME);
        }

        mPlayerAlive = playerAlive;
    }

    public void update(float dt, float timeNoise){

        mSubAnimation.update(dt);

        if(mPlayerAlive) {
            if(mPosition.g > 0) mVelocity.a(0, GRAVITY, 0);
            mVelocity.a(dt);
            // Noise is scaled down and added to the forward step, e.g. dt 0.02 moves 2 units and
            // noise 5 adds 0.2.
            mElapsedTime = timeNoise * ELAPSED_TIME_SMOOTHER;
            mPosition.a(MOVEMENT * dt + mElapsedTime, mVelocity.g, 0);
            mVelocity.a(1/dt);
            mBounds.a(mPosition.f, mPosition.g);
        } else {
            // While dead, position and bounds stay frozen; completion is flagged only once
            // strictly more than 1 second has passed.
            mTotalExplosionTimePassed += dt;
            if(mTotalExplosionTimePassed > EXPLOSION_TIME) mExplosionAnimationComplete = true;
        }
    }

    public void dispose() {

    }


}

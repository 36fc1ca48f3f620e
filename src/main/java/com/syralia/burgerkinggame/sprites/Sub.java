package com.syralia.burgerkinggame.sprites;

import c.b.a.b.b_2;
import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.graphics.g2d.o_2;
import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.k_2;
import com.syralia.burgerkinggame.utils.Assets;

/**
 * Player sprite. While alive, each update advances it; after setPlayerAlive(false) it plays the
 * explosion strip for EXPLOSION_TIME seconds and then reports completion.
 */
public class Sub {

    /**
     * Scales the caller's timePassed into extra first-axis movement each frame, e.g. timePassed 50
     * adds 50 * 0.04 = 2 on top of MOVEMENT * dt.
     */
    private static final float ELAPSED_TIME_SMOOTHER = 0.04f;
    private static final int EXPLOSION_FRAMES = 7;
    private static final float EXPLOSION_TIME = 1f;
    private static final int FRAMES = 8;
    private static final int GRAVITY = -15;
    private static final int MOVEMENT = 100;
    private float mBaseLevel;
    private float mElapsedTime;
    private Assets mAssets;
    private Animation mSubAnimation;
    private b_2 mCollide;
    private h_2 mBounds;
    private b_2 mFlap;
    private boolean mExplosionAnimationComplete = false;
    private boolean mIsMenuSub;
    private boolean mPlayerAlive = true;
    private p mExplosionTexture;
    private p mSubTexture;
    private k_2 mPosition;
    private k_2 mVelocity;
    private float mTotalExplosionTimePassed = 0;

    public Sub(int x, int y, Assets assets, boolean menu){
        mAssets = assets;
        mIsMenuSub = menu;
        mPosition = new k_2(x, y, 0);
        mVelocity = new k_2(0, 0, 0);

        mSubTexture = mAssets.manager.a(Assets.sub);
        mExplosionTexture = mAssets.manager.a(Assets.explosion);

        mSubAnimation = new Animation(mSubTexture, FRAMES, 0.5f);
        // Bounds take one frame's share of m(): integer division by FRAMES, e.g. 270 / 8 = 33.
        // They match getWidth() and getHeight().
        mBounds = new h_2(x, y, mSubTexture.m() / FRAMES, mSubTexture.g());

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
     * Clamped to the range -45..45. Exactly 45 or more gives 45, and anything below -45 gives -45.
     */
    public float getRotation() {
        if (mVelocity.g >= 45) {
            return 45;
        } else if (mVelocity.g < -45) {
            return -45;
        } else {
            return mVelocity.g;
        }
    }

    public o_2 getTexture() {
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
        // Assigned, not added, so repeated taps never stack beyond 250.
        mVelocity.g = 250;
        // The menu sub jumps silently. Each game jump starts a new thread just to play the sound.
        if (!mIsMenuSub) {
            new Thread(new Runnable(){

                @Override
                public void run() {
                    long id = mFlap.e();
                    mFlap.a(id, 4);
                }
            }).start();
        }
    }

    public void menuRender(l_2 batch) {
        batch.a(
                getTexture(),
                getmPosition().f,
                getmPosition().g,
                getWidth(),
                getHeight()
        );
    }

    public void menuUpdate(float dt) {
        // Gravity only applies while the value is above 0.
        if (mPosition.g > 0) mVelocity.a(0, GRAVITY, 0);
        // The a(dt) here and the a(1 / dt) below bracket the position step and must stay paired. A
        // dt of 0 makes 1 / dt float infinity.
        mVelocity.a(dt);
        mPosition.a(0, mVelocity.g, 0);
        mVelocity.a(1 / dt);

        // mBaseLevel stays 0 until setBaseLevel is called, so the menu sub rests there by default.
        if (mPosition.g <= mBaseLevel) {
            mVelocity.g = 0;
            mPosition.g = mBaseLevel;
        }

        // Bounds are moved after the clamp so they never sit below the base level.
        mBounds.a(mPosition.f, mPosition.g);
    }

    public void setBaseLevel(float baseLevel) {
        mBaseLevel = baseLevel;
    }

    public void setPlayerAlive(boolean alive) {
        // Each call with false replays the sound and restarts the explosion animation, even if
        // already dead. mTotalExplosionTimePassed is never reset.
        if (!alive) {
            // player just died
            long id = mCollide.e();
            mCollide.a(id, 4);
            // swap animations to explosion
            mSubAnimation = new Animation(mExplosionTexture, EXPLOSION_FRAMES, EXPLOSION_TIME);
        }
        mPlayerAlive = alive;
    }

    public void update(float dt, float timePassed) {
        // Runs before the alive check so the explosion frames keep advancing after death.
        mSubAnimation.update(dt);
        if (mPlayerAlive) {
            if (mPosition.g > 0) mVelocity.a(0, GRAVITY, 0);
            mVelocity.a(dt);
            // Overwritten each frame, not accumulated; the caller's timePassed alone sets it.
            mElapsedTime = timePassed * ELAPSED_TIME_SMOOTHER;
            mPosition.a((MOVEMENT * dt) + mElapsedTime, mVelocity.g, 0);
            mVelocity.a(1 / dt);
            mBounds.a(mPosition.f, mPosition.g);
        } else {
            mTotalExplosionTimePassed += dt;
            // Strictly greater, so completion flips on the first update after a full second of
            // summed dt.
            if (mTotalExplosionTimePassed > EXPLOSION_TIME) {
                mExplosionAnimationComplete = true;
            }
        }

    }

    /**
     * Nothing is released here; the textures and sounds come from mAssets.manager.
     */
    public void dispose() {

    }

}

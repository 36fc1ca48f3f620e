package com.syralia.mcdonalds.sprites;

import c.b.a.b.b_2;
import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.graphics.g2d.o_2;
import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.k_2;
import com.syralia.mcdonalds.utils.Assets;

/**
 * Player sprite. Alive, it moves right each frame and falls under GRAVITY. Dead, it plays the
 * explosion once and then reports completion.
 */
public class Sub {

    private static final float ELAPSED_TIME_SMOOTHER = 0.04f;
    private static final int EXPLOSION_FRAMES = 7;
    private static final float EXPLOSION_TIME = 1f;
    private static final int FRAMES = 10;
    private static final int GRAVITY = -15;
    private static final int MOVEMENT = 100;
    private float mBaseLevel;
    private float mElapsedTime;
    private boolean mPlayerAlive = true;
    private boolean mExplosionAnimationComplete = false;
    private float mTotalExplosionTimePassed = 0;

    private Assets mAssets;
    private boolean mIsMenuSub;
    private k_2 mPosition;
    private k_2 mVelocity;

    private p mSubTexture;
    private p mExplosionTexture;
    private Animation mSubAnimation;
    private h_2 mBounds;
    private b_2 mFlap, mCollide;

    public Sub(int x, int y, Assets assets, boolean isMenu) {
        mAssets = assets;
        mIsMenuSub = isMenu;
        mPosition = new k_2(x, y, 0);
        mVelocity = new k_2(0, 0, 0);
        mSubTexture = mAssets.manager.a(mAssets.sub);
        mExplosionTexture = mAssets.manager.a(mAssets.explosion);
        mSubAnimation = new Animation(mSubTexture, FRAMES, 0.5f);
        // Bounds are one animation frame wide, so a 340 px strip of 10 frames gives a 34 px box.
        mBounds = new h_2(x, y, mSubTexture.m() / FRAMES, mSubTexture.g());
        mFlap = mAssets.manager.a(mAssets.tap);
        mCollide = mAssets.manager.a(mAssets.collide);
    }

    public void dispose() {}

    public h_2 getBounds() {
        return mBounds;
    }

    public int getHeight() {
        return mSubTexture.g();
    }

    /**
     * Vertical velocity is used directly as the tilt angle, clamped to [-45, 45]. Right after
     * jump() the velocity is 250, so the tilt is 45.
     */
    public float getRotation() {
        float rotation = mVelocity.g;
        if (rotation >= 45) {
            return 45;
        }
        if (rotation < -45) {
            return -45;
        }
        return rotation;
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
        // Sets the velocity rather than adding to it, so rapid taps never stack above 250.
        mVelocity.g = 250;
        // The menu sub jumps silently. In play, each tap starts a new thread for the sound.
        if (!mIsMenuSub) {
            // Add separate threads for audio
            new Thread(new Runnable() {
                public void run() {
                    long id = mFlap.e();
                    mFlap.a(id, 4);
                }
            }).start();
        }
    }

    public void menuRender(l_2 sb) {
        sb.a(
            getTexture(),
            getmPosition().f, getmPosition().g,
            getWidth(), getHeight()
        );
    }

    /**
     * Menu-only motion: it falls and bounces on mBaseLevel but never moves sideways. mBaseLevel
     * stays 0 until setBaseLevel is called.
     */
    public void menuUpdate(float dt) {
        // Gravity is added only while above y 0, so a sub at or below 0 keeps its current
        // velocity.
        if (mPosition.g > 0) {
            mVelocity.a(0,  GRAVITY, 0);
        }
        // The call with dt must come before the position step and the call with 1 / dt after it.
        // dt must be non-zero: 1 / 0 is float infinity.
        mVelocity.a(dt);
        mPosition.a(0, mVelocity.g, 0);
        mVelocity.a(1 / dt);
        // Hit ground
        if (mPosition.g <= mBaseLevel) {
            mVelocity.g = 0;
            mPosition.g = mBaseLevel;
        }
        mBounds.a(mPosition.f, mPosition.g);
    }

    public void setBaseLevel(float baseLevel) {
        mBaseLevel = baseLevel;
    }

    /**
     * Passing false plays the collide sound and restarts the explosion animation each time it is
     * called, even if already dead.
     */
    public void setPlayerAlive(boolean playerAlive) {
        if (!playerAlive) {
            long id = mCollide.e();
            mCollide.a(id, 4);
            mSubAnimation = new Animation(mExplosionTexture, EXPLOSION_FRAMES, EXPLOSION_TIME);
        }
        mPlayerAlive = playerAlive;
    }

    public void update(float dt, float speedFactor) {
        // Runs whether alive or dead, so the explosion frames still advance after death.
        mSubAnimation.update(dt);
        if (mPlayerAlive) {
            if (mPosition.g > 0) {
                mVelocity.a(0,  GRAVITY, 0);
            }
            mVelocity.a(dt);
            // Horizontal step is 0.04 * speedFactor + 100 * dt. With dt 0.016 and speedFactor 1
            // that is 0.04 + 1.6 = 1.64.
            mElapsedTime = ELAPSED_TIME_SMOOTHER * speedFactor;
            mPosition.a(mElapsedTime + MOVEMENT * dt, mVelocity.g, 0);
            mVelocity.a(1 / dt);
            mBounds.a(mPosition.f, mPosition.g);
        } else {
            // Movement stops once dead. Completion is set only after more than EXPLOSION_TIME (1
            // s) of summed dt.
            mTotalExplosionTimePassed += dt;
            if (mTotalExplosionTimePassed > EXPLOSION_TIME) {
                mExplosionAnimationComplete = true;
            }
        }
    }
}

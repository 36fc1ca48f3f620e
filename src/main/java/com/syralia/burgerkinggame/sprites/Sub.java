/*
 * Models a flapping player sprite with gravity, a jump impulse and a frame animation, in two
 * modes. In menu mode menuUpdate moves it only vertically, holding it on the level given to
 * setBaseLevel, and jump stays silent. In play mode update also moves it forward, adding a step
 * proportional to the caller's timePassed. setPlayerAlive(false) swaps in the explosion animation,
 * after which update counts time until isExplosionAnimationComplete turns true.
 */
package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.syralia.burgerkinggame.utils.Assets;

public class Sub {

    /**
     * Turns the caller's timePassed into an extra forward step each update, not scaled by dt:
     * timePassed 50 adds 2 units per call.
     */
    private static final float ELAPSED_TIME_SMOOTHER = 0.04f;
    private static final int EXPLOSION_FRAMES = 7;
    private static final float EXPLOSION_TIME = 1f;
    private static final int FRAMES = 8;
    /**
     * Added to vertical velocity once per update call, not scaled by dt, and only while y is above
     * 0.
     */
    private static final int GRAVITY = -15;
    private static final int MOVEMENT = 100;
    private float mBaseLevel;
    private float mElapsedTime;
    private Assets mAssets;
    private Animation mSubAnimation;
    private Sound mCollide;
    private Rectangle mBounds;
    private Sound mFlap;
    private boolean mExplosionAnimationComplete = false;
    private boolean mIsMenuSub;
    private boolean mPlayerAlive = true;
    private Texture mExplosionTexture;
    private Texture mSubTexture;
    private Vector3 mPosition;
    private Vector3 mVelocity;
    private float mTotalExplosionTimePassed = 0;

    public Sub(int x, int y, Assets assets, boolean menu){
        mAssets = assets;
        mIsMenuSub = menu;
        mPosition = new Vector3(x, y, 0);
        mVelocity = new Vector3(0, 0, 0);

        mSubTexture = mAssets.manager.get(Assets.sub);
        mExplosionTexture = mAssets.manager.get(Assets.explosion);

        mSubAnimation = new Animation(mSubTexture, FRAMES, 0.5f);
        // Bounds take one frame's share of getWidth(): integer division by FRAMES, e.g. 270 / 8 = 33.
        // They match getWidth() and getHeight().
        mBounds = new Rectangle(x, y, mSubTexture.getWidth() / FRAMES, mSubTexture.getHeight());

        mFlap = mAssets.manager.get(Assets.tap);
        mCollide = mAssets.manager.get(Assets.collide);
    }

    public Rectangle getBounds() {
        return mBounds;
    }

    public int getHeight() {
        return mSubTexture.getHeight();
    }

    public float getRotation() {
        // Clamps vertical velocity into a tilt between -45 and 45: a fresh jump's 250 gives 45,
        // -100 gives -45, and 10 passes through unchanged.
        if (mVelocity.y >= 45) {
            return 45;
        } else if (mVelocity.y < -45) {
            return -45;
        } else {
            return mVelocity.y;
        }
    }

    public TextureRegion getTexture() {
        return mSubAnimation.getFrame();
    }

    public int getWidth() {
        return mSubTexture.getWidth() / FRAMES;
    }

    public Vector3 getPosition() {
        return mPosition;
    }

    public Vector3 getVelocity() {
        return mVelocity;
    }

    public boolean isExplosionAnimationComplete() {
        return mExplosionAnimationComplete;
    }

    public boolean isPlayerAlive() {
        return mPlayerAlive;
    }

    public void jump() {
        // Velocity is in units per second: with dt 0.016 and gravity applied once, the next step
        // moves up (250 - 15) * 0.016 = 3.76.
        mVelocity.y = 250;
        if (!mIsMenuSub) {
            new Thread(new Runnable(){

                @Override
                public void run() {
                    long id = mFlap.play();
                    mFlap.setPitch(id, 4);
                }
            }).start();
        }
    }

    public void menuRender(SpriteBatch batch) {
        batch.draw(
                getTexture(),
                getPosition().x,
                getPosition().y,
                getWidth(),
                getHeight()
        );
    }

    public void menuUpdate(float dt) {
        if (mPosition.y > 0) mVelocity.add(0, GRAVITY, 0);
        // The scl(dt) here and the scl(1 / dt) below bracket the position step and must stay paired. A
        // dt of 0 makes 1 / dt float infinity.
        mVelocity.scl(dt);
        mPosition.add(0, mVelocity.y, 0);
        mVelocity.scl(1 / dt);

        // Until setBaseLevel is called the base level is 0, so the sprite rests at y 0.
        if (mPosition.y <= mBaseLevel) {
            mVelocity.y = 0;
            mPosition.y = mBaseLevel;
        }

        mBounds.setPosition(mPosition.x, mPosition.y);
    }

    public void setBaseLevel(float baseLevel) {
        mBaseLevel = baseLevel;
    }

    public void setPlayerAlive(boolean alive) {
        // Only a false argument plays the collision sound, in menu mode too, and swaps the
        // animation, so each call with false restarts the explosion.
        if (!alive) {
            // player just died
            long id = mCollide.play();
            mCollide.setPitch(id, 4);
            // swap animations to explosion
            mSubAnimation = new Animation(mExplosionTexture, EXPLOSION_FRAMES, EXPLOSION_TIME);
        }
        mPlayerAlive = alive;
    }

    public void update(float dt, float timePassed) {
        // Runs in both branches, so explosion frames keep advancing after death while the sprite
        // stops moving and its bounds stay put.
        mSubAnimation.update(dt);
        if (mPlayerAlive) {
            if (mPosition.y > 0) mVelocity.add(0, GRAVITY, 0);
            mVelocity.scl(dt);
            mElapsedTime = timePassed * ELAPSED_TIME_SMOOTHER;
            // Example: dt 0.016 and timePassed 50 give 100 * 0.016 + 2 = 3.6 units forward; unlike
            // menuUpdate, no floor clamp follows.
            mPosition.add((MOVEMENT * dt) + mElapsedTime, mVelocity.y, 0);
            mVelocity.scl(1 / dt);
            mBounds.setPosition(mPosition.x, mPosition.y);
        } else {
            mTotalExplosionTimePassed += dt;
            // Strictly greater than one second: at dt 0.016 the flag sets on the 63rd update after
            // death, when the total reaches 1.008.
            if (mTotalExplosionTimePassed > EXPLOSION_TIME) {
                mExplosionAnimationComplete = true;
            }
        }

    }

    public void dispose() {

    }

}

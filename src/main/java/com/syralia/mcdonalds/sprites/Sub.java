/*
 * Models the player's sub: its motion, animation frame, collision rectangle and sounds. The
 * constructor takes textures and sounds from the asset manager. update advances the animation on
 * every call; while the player is alive it also applies gravity and a forward drift and moves the
 * bounds to match. menuUpdate moves the sub vertically only, stopping it at the level given to
 * setBaseLevel. After setPlayerAlive(false) swaps in the explosion animation, update stops moving
 * the sub and counts time until isExplosionAnimationComplete turns true.
 */
package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.syralia.mcdonalds.utils.Assets;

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
    private Vector3 mPosition;
    private Vector3 mVelocity;

    private Texture mSubTexture;
    private Texture mExplosionTexture;
    private Animation mSubAnimation;
    private Rectangle mBounds;
    private Sound mFlap, mCollide;

    public Sub(int x, int y, Assets assets, boolean isMenu) {
        mAssets = assets;
        mIsMenuSub = isMenu;
        mPosition = new Vector3(x, y, 0);
        mVelocity = new Vector3(0, 0, 0);
        mSubTexture = mAssets.manager.get(Assets.sub);
        mExplosionTexture = mAssets.manager.get(Assets.explosion);
        mSubAnimation = new Animation(mSubTexture, FRAMES, 0.5f);
        // The collision box is one frame wide, because the texture is a strip of FRAMES frames
        // side by side. Integer division drops any remainder, so a 345 px strip gives 34 px.
        mBounds = new Rectangle(x, y, mSubTexture.getWidth() / FRAMES, mSubTexture.getHeight());
        mFlap = mAssets.manager.get(Assets.tap);
        mCollide = mAssets.manager.get(Assets.collide);
    }

    public void dispose() {}

    public Rectangle getBounds() {
        return mBounds;
    }

    public int getHeight() {
        return mSubTexture.getHeight();
    }

    /**
     * The tilt follows vertical velocity, clamped to the range -45 to 45. Right after a jump (250)
     * it returns 45; a velocity of -30 returns -30.
     */
    public float getRotation() {
        float rotation = mVelocity.y;
        if (rotation >= 45) {
            return 45;
        }
        if (rotation < -45) {
            return -45;
        }
        return rotation;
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
        // This sets the velocity rather than adding to it, so repeated taps never stack. Gravity
        // then removes 15 per update, so it takes 17 updates to fall back to zero or below.
        mVelocity.y = 250;
        if (!mIsMenuSub) {
            // Add separate threads for audio
            new Thread(new Runnable() {
                public void run() {
                    long id = mFlap.play();
                    // The pitch is set on the sound instance id returned by play. The menu sub
                    // jumps without sound.
                    mFlap.setPitch(id, 4);
                }
            }).start();
        }
    }

    public void menuRender(SpriteBatch sb) {
        sb.draw(
            getTexture(),
            getPosition().x, getPosition().y,
            getWidth(), getHeight()
        );
    }

    /**
     * Unlike update, this does not advance the animation or move the sub horizontally. mBaseLevel
     * is 0 until setBaseLevel is called.
     */
    public void menuUpdate(float dt) {
        // Gravity stops at y 0, not at mBaseLevel; the clamp below handles any higher floor.
        if (mPosition.y > 0) {
            mVelocity.add(0,  GRAVITY, 0);
        }
        // Velocity is kept per second. It is scaled down to this frame's displacement, applied,
        // then scaled back. For example, 250 with dt 0.016 moves the sub 4 px and leaves 250
        // stored.
        mVelocity.scl(dt);
        mPosition.add(0, mVelocity.y, 0);
        mVelocity.scl(1 / dt);
        // Hit ground
        if (mPosition.y <= mBaseLevel) {
            mVelocity.y = 0;
            mPosition.y = mBaseLevel;
        }
        mBounds.setPosition(mPosition.x, mPosition.y);
    }

    public void setBaseLevel(float baseLevel) {
        mBaseLevel = baseLevel;
    }

    public void setPlayerAlive(boolean playerAlive) {
        if (!playerAlive) {
            long id = mCollide.play();
            mCollide.setPitch(id, 4);
            // From now on getTexture returns explosion frames.
            mSubAnimation = new Animation(mExplosionTexture, EXPLOSION_FRAMES, EXPLOSION_TIME);
        }
        // Passing true only sets the flag; it does not bring back the sub animation.
        mPlayerAlive = playerAlive;
    }

    public void update(float dt, float timePassed) {
        mSubAnimation.update(dt);
        if (mPlayerAlive) {
            if (mPosition.y > 0) {
                mVelocity.add(0,  GRAVITY, 0);
            }
            mVelocity.scl(dt);
            // Horizontal step is 0.04 * timePassed + 100 * dt. With dt 0.016 and 1 second passed
            // that is 0.04 + 1.6 = 1.64.
            mElapsedTime = ELAPSED_TIME_SMOOTHER * timePassed;
            mPosition.add(mElapsedTime + MOVEMENT * dt, mVelocity.y, 0);
            mVelocity.scl(1 / dt);
            mBounds.setPosition(mPosition.x, mPosition.y);
        } else {
            // Once dead, position and bounds stay frozen. Completion needs strictly more than
            // EXPLOSION_TIME (1 s) of accumulated dt.
            mTotalExplosionTimePassed += dt;
            if (mTotalExplosionTimePassed > EXPLOSION_TIME) {
                mExplosionAnimationComplete = true;
            }
        }
    }
}

/*
 * Simulates the player's submarine: position, a per-second velocity and a one-frame-wide collision
 * rectangle, moved each frame under a constant downward pull. During play, update applies gravity
 * and a forward step. Once setPlayerAlive(false) swaps in the explosion animation, update stops
 * moving the sub and times the explosion instead. menuUpdate is a vertical-only variant that stops
 * at the floor set by setBaseLevel. jump replaces the vertical speed and, except on the menu sub,
 * plays the flap sound.
 */
package com.syralia.snappysub.sprites;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.syralia.snappysub.utils.Assets;

public class Sub {

    /**
     * Frames laid side by side in the sub texture; one frame's width is texture width divided by
     * this (integer division), used by the bounds and getWidth.
     */
    private static final int  FRAMES = 10;
    private static final float EXPLOSION_TIME = 1.0f;
    private static final int EXPLOSION_FRAMES = 7;
    /**
     * Added to velocity.y once per update call; unlike MOVEMENT it is not multiplied by dt.
     */
    private static final int GRAVITY = -15;
    /**
     * Forward speed in units per second, multiplied by dt in update.
     */
    private static final int MOVEMENT = 100;
    private static final float ELAPSED_TIME_SMOOTHER = 0.04f;

    private boolean mPlayerAlive = true;
    private boolean mIsMenuSub;
    private boolean mExplosionAnimationComplete = false;

    private Vector3 mPosition;
    private Vector3 mVelocity;
    private Texture mSubTexture;
    private Texture mExplosionTexture;
    private Animation mSubAnimation;
    private Rectangle mBounds;
    private Sound mFlap;
    private Sound mCollide;

    /**
     * Floor height used only by menuUpdate; stays 0 until setBaseLevel is called.
     */
    private float mBaseLevel;
    private float mElapsedTime;
    private float mTotalExplosionTimePassed = 0;

    private Assets mAssets;

    public Sub(int x, int y, Assets assets, boolean isMenuSub){
        mAssets = assets;
        mIsMenuSub = isMenuSub;
        mPosition = new Vector3(x, y, 0);
        mVelocity = new Vector3(0, 0, 0);
        mSubTexture = mAssets.manager.get(Assets.sub);
        mExplosionTexture = mAssets.manager.get(Assets.explosion);
        mSubAnimation = new Animation(mSubTexture, FRAMES, 0.5f );
        mBounds = new Rectangle( x, y, mSubTexture.getWidth() / FRAMES , mSubTexture.getHeight());
        mFlap = mAssets.manager.get(Assets.tap);
        mCollide = mAssets.manager.get(Assets.collide);
    }

    public Rectangle getBounds() {
        return mBounds;
    }

    public int getHeight() {
        return mSubTexture.getHeight();
    }

    /**
     * Tilt comes straight from vertical speed, clamped to [-45, 45]; e.g. 250 just after a jump
     * gives 45, -100 gives -45, 10 gives 10.
     */
    public float getRotation(){
        float rotation =  mVelocity.y;
        if(rotation >= 45) return 45;
        else if(rotation < -45) return -45;
        else return rotation;
    }

    public TextureRegion getTexture () {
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

    /**
     * Replaces, not adds to, the vertical speed; traced through update at dt 0.02 with y above 0:
     * 250 - 15 = 235, times 0.02 moves the sub up 4.7 that frame.
     */
    public void jump() {
        mVelocity.y = 250;

        if(!mIsMenuSub) {

            // The sound starts on a new thread each jump, and the pitch change applies to the
            // instance id returned by play.
            new Thread(new Runnable() {
                public void run() {
                    long id = mFlap.play();
                    mFlap.setPitch(id, 4f);
                }
            }).start();
        }
    }

    public void menuRender(SpriteBatch batch){
        batch.draw(getTexture(),
                getPosition().x,
                getPosition().y,
                getWidth(),
                getHeight());
    }

    public void menuUpdate(float dt){

        // Gravity applies only above y 0; velocity is scaled to a one-frame displacement, applied,
        // then scaled back by 1/dt so mVelocity stays per second between calls.
        if(mPosition.y > 0) mVelocity.add(0, GRAVITY, 0);
        mVelocity.scl(dt);
        mPosition.add(0, mVelocity.y, 0);
        mVelocity.scl(1/dt);
        // Below or at the floor the sub is snapped onto it and its vertical speed cleared, so it
        // rests there until the next jump.
        if(mPosition.y <= mBaseLevel) {
            mVelocity.y = 0;
            mPosition.y = mBaseLevel;
        }
        mBounds.setPosition(mPosition.x, mPosition.y);
    }

    public void setBaseLevel(float baseLevel){
        mBaseLevel = baseLevel;
    }

    public void setPlayerAlive(boolean playerAlive) {

        if(!playerAlive) {
            long id = mCollide.play();
            mCollide.setPitch(id, 4f);
            // Switches to the explosion sheet, 7 frames over EXPLOSION_TIME; update keeps
            // advancing whichever animation is current.
            mSubAnimation = new Animation(mExplosionTexture, EXPLOSION_FRAMES, EXPLOSION_TIME);
        }

        mPlayerAlive = playerAlive;
    }

    public void update(float dt, float timePassed){

        mSubAnimation.update(dt);

        if(mPlayerAlive) {
            if(mPosition.y > 0) mVelocity.add(0, GRAVITY, 0);
            // Same per-second to per-frame scaling as menuUpdate, but with no floor clamp.
            mVelocity.scl(dt);
            // The time passed is scaled down and added to the forward step, e.g. dt 0.02 moves 2
            // units and 5 seconds passed add 0.2.
            mElapsedTime = timePassed * ELAPSED_TIME_SMOOTHER;
            mPosition.add(MOVEMENT * dt + mElapsedTime, mVelocity.y, 0);
            mVelocity.scl(1/dt);
            mBounds.setPosition(mPosition.x, mPosition.y);
        } else {
            // While dead the position is frozen; the completion flag turns true once summed dt
            // exceeds one second.
            mTotalExplosionTimePassed += dt;
            if(mTotalExplosionTimePassed > EXPLOSION_TIME) mExplosionAnimationComplete = true;
        }
    }

    public void dispose() {

    }


}

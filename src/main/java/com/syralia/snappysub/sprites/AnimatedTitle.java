/*
 * Fades and scales a title texture in. setPosition resets it to 0.2 scale and 0.1 alpha, and each
 * update multiplies both by 1.1 until they reach 1.0. When alpha reaches 0.9 it is pinned at 1.0,
 * and the optional listener is notified once per object.
 */
package com.syralia.snappysub.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class AnimatedTitle {

    public interface AnimationListener {
        void animationCompleted();
    }

    private AnimationListener mAnimationListener;
    private boolean mPlayed = false;

    private Sprite mSkin;
    /**
     * setPosition must run before update. With mAlpha at its default of 0, multiplying never
     * raises it and the title stays invisible.
     */
    private float mAlpha;

    public AnimatedTitle(Texture texture, AnimationListener animationListener) {

        mSkin = new Sprite(texture);
        mSkin.setSize(texture.getWidth(), texture.getHeight());

        mAnimationListener = animationListener;
    }

    public AnimatedTitle(Texture texture) {
        mSkin = new Sprite(texture);
        mSkin.setSize(texture.getWidth(), texture.getHeight());
    }

    public Sprite getSprite(){
        return mSkin;
    }

    public void render(SpriteBatch batch) {
        mSkin.draw(batch);
    }

    public void setPosition(float x, float y){

        mSkin.setScale(1.0f);
        mSkin.setPosition(x,y);
        mAlpha = 0.1f;
        mSkin.setScale(0.2f);
    }

    public void update(){

        // The check comes before the multiply, so scale goes from 0.2 past 1.0 after 17 updates
        // and ends near 1.01.
        if (mSkin.getScaleX() < 1.0f) {
            mSkin.setScale(mSkin.getScaleX() * 1.1f);
        }

        if (mAlpha < 1.0f) {
            mAlpha = mAlpha * 1.1f;
            mSkin.setAlpha(mAlpha);
        }

        // Starting at 0.1, alpha passes 0.9 after 24 updates (0.1 × 1.1^24 ≈ 0.98). It is then
        // forced to 1.0, so the fade branch stops.
        if (mAlpha >= 0.9f) {
            mAlpha = 1.0f;
            // mPlayed limits the callback to one call even though this branch runs on every later
            // update. The second constructor leaves the listener null.
            if (mAnimationListener != null && !mPlayed) {
                mPlayed = true;
                mAnimationListener.animationCompleted();
            }
        }
    }
}

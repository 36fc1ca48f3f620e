/*
 * Title sprite that pops in. setPosition places it small and faint, each update grows scale and
 * alpha by 10%, and an optional listener fires once when it has faded in.
 */
package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class AnimatedTitle {
    private Sprite mSkin;

    public interface AnimationListener {
        void animationCompleted();
    }

    private AnimationListener mAnimationListener;
    private boolean mPlayed = false;
    /**
     * Starts at 0 and only setPosition raises it, so before that call update multiplies 0 by 1.1
     * and the sprite stays fully transparent.
     */
    private float mAlpha;

    public AnimatedTitle(Texture texture, AnimationListener listener) {
        mSkin = new Sprite(texture);
        mSkin.setSize(texture.getWidth(), texture.getHeight());
        mAnimationListener = listener;
    }

    public AnimatedTitle(Texture texture) {
        mSkin = new Sprite(texture);
        mSkin.setSize(texture.getWidth(), texture.getHeight());
    }

    public Sprite getSprite() {
        return mSkin;
    }

    public void render(SpriteBatch batch){
        mSkin.draw(batch);
    }

    public void setPosition(float x, float y) {
        mSkin.setScale(1f);
        mSkin.setPosition(x,y);
        mAlpha = 0.1f;
        // Entry starts at a fifth of full size and 0.1 alpha.
        mSkin.setScale(0.2f);
    }

    public void update(){
        // From 0.2 it passes 1 on the 17th update (0.2*1.1^17 ≈ 1.01) and the overshoot is kept.
        if(mSkin.getScaleX() < 1.0f) {
            mSkin.setScale(mSkin.getScaleX()*1.1f);
        }
        if(mAlpha < 1f) {
            mAlpha *= 1.1f;
            mSkin.setAlpha(mAlpha);
        }
        // From 0.1 alpha crosses 0.9 on the 24th update (≈ 0.985); snapping the field to 1 leaves
        // the sprite at the last applied alpha.
        if(mAlpha >= 0.9f) {
            mAlpha = 1f;

            // animation completed
            if(mAnimationListener != null && !mPlayed) {
                mPlayed = true;
                mAnimationListener.animationCompleted();
            }
        }
    }
}

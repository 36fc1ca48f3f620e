package com.syralia.mcdonalds.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;

public class AnimatedTitle {
    private k_2 mSkin;

    public interface AnimationListener {
        void animationCompleted();
    }

    private AnimationListener mAnimationListener;
    private boolean mPlayed = false;
    private float mAlpha;

    public AnimatedTitle(p texture, AnimationListener listener) {
        mSkin = new k_2(texture);
        mSkin.c(texture.m(), texture.g());
        mAnimationListener = listener;
    }

    public AnimatedTitle(p texture) {
        mSkin = new k_2(texture);
        mSkin.c(texture.m(), texture.g());
    }

    public k_2 getSprite() {
        return mSkin;
    }

    public void render(l_2 batch){
        mSkin.a(batch);
    }

    /**
     * setPosition must run before update. mAlpha starts at 0, and 0 times 1.1 stays 0, so
     * completion would never fire.
     */
    public void setPosition(float x, float y) {
        mSkin.c(1f);
        mSkin.b(x,y);
        mAlpha = 0.1f;
        mSkin.c(0.2f);
    }

    /**
     * mAlpha grows 10% per update from 0.1. It reaches 0.9 after 24 updates (0.1 × 1.1^24 ≈ 0.98),
     * then it is pinned to 1.
     */
    public void update(){
        if(mSkin.i() < 1.0f) {
            mSkin.c(mSkin.i()*1.1f);
        }
        if(mAlpha < 1f) {
            mAlpha *= 1.1f;
            mSkin.a(mAlpha);
        }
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

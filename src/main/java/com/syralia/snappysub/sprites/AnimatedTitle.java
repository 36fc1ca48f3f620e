package com.syralia.snappysub.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;

/**
 * Title sprite that fades in from setPosition and reports completion once.
 */
public class AnimatedTitle {

    public interface AnimationListener {
        void animationCompleted();
    }

    private AnimationListener mAnimationListener;
    private boolean mPlayed = false;

    private k_2 mSkin;
    private float mAlpha;

    public AnimatedTitle(p texture, AnimationListener animationListener) {

        mSkin = new k_2(texture);
        mSkin.c(texture.m(), texture.g());

        mAnimationListener = animationListener;
    }

    public AnimatedTitle(p texture) {
        mSkin = new k_2(texture);
        mSkin.c(texture.m(), texture.g());
    }

    public k_2 getSprite(){
        return mSkin;
    }

    public void render(l_2 batch) {
        mSkin.a(batch);
    }

    public void setPosition(float x, float y){

        // setPosition starts the fade. If it is never called, mAlpha stays 0 and the listener
        // never fires.
        mSkin.c(1.0f);
        mSkin.b(x,y);
        mAlpha = 0.1f;
        mSkin.c(0.2f);
    }

    public void update(){

        if (mSkin.i() < 1.0f) {
            mSkin.c(mSkin.i() * 1.1f);
        }

        // Alpha grows by a tenth per update. Starting at 0.1, it passes 0.9 after 24 updates,
        // since 0.1 × 1.1^24 ≈ 0.985.
        if (mAlpha < 1.0f) {
            mAlpha = mAlpha * 1.1f;
            mSkin.a(mAlpha);
        }

        if (mAlpha >= 0.9f) {
            mAlpha = 1.0f;
            // mPlayed is never reset, so the listener fires once per instance even if setPosition
            // is called again.
            if (mAnimationListener != null && !mPlayed) {
                mPlayed = true;
                mAnimationListener.animationCompleted();
            }
        }
    }
}

package com.syralia.burgerkinggame.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;

public class AnimatedTitle {


    public interface AnimationListener{
        void animationCompleted();
    }

    private k_2 mSkin;
    private float mAlpha;
    private AnimationListener mAnimationListener;
    private boolean mPlayed = false;

    /**
     * No listener is set here, so update never reports completion.
     */
    public AnimatedTitle(p texture){

        mSkin = new k_2(texture);	// set the titles skin to the title texture
        mSkin.c(texture.m(), texture.g());
    }

    public AnimatedTitle(p texture, AnimationListener listener) {

        mSkin = new k_2(texture);	// set the titles skin to the title texture
        mSkin.c(texture.m(), texture.g());
        mAnimationListener = listener;
    }

    public k_2 getSprite(){
        return mSkin;
    }

    public void render(l_2 batch){
        mSkin.a(batch);
    }

    public void setPosition(float x, float y){
        mSkin.c(1.0f);
        mSkin.b(x, y);
        mAlpha = 0.1f;
        // mAlpha * 2 gives 0.2 here; update grows it by 10% a call, first reaching 1.0 or more
        // after 17 calls (about 1.01).
        mSkin.c(mAlpha*2);
    }

    /**
     * mAlpha is 0 until setPosition seeds it with 0.1, and 0 * 1.1 stays 0.
     */
    public void update(){


        if(mSkin.i() < 1.0f){
            mSkin.c(mSkin.i()*1.1f);
        }

        // From 0.1, the 24th update lifts mAlpha past 0.9 (0.1 * 1.1^24 ≈ 0.985).
        if(mAlpha < 1.0f){
            mAlpha = mAlpha*1.1f;
            mSkin.a(mAlpha);
        }
        if(mAlpha >= 0.9f){
            mAlpha = 1;
            if(mAnimationListener != null) {
                // mPlayed makes animationCompleted fire at most once.
                if(!mPlayed) {
                    mPlayed = true;
                    mAnimationListener.animationCompleted();
                }
            }
        }
    }
}

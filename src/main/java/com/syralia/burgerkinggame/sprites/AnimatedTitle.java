/*
 * Title sprite that grows and fades in. setPosition places it at scale 0.2 with alpha 0.1, and
 * each update multiplies both by 1.1 until they near 1. The optional listener is told once, when
 * alpha first reaches 0.9.
 */
package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class AnimatedTitle {


    public interface AnimationListener{
        void animationCompleted();
    }

    private Sprite mSkin;
    private float mAlpha;
    private AnimationListener mAnimationListener;
    private boolean mPlayed = false;

    public AnimatedTitle(Texture texture){

        mSkin = new Sprite(texture);	// set the titles skin to the title texture
        mSkin.setSize(texture.getWidth(), texture.getHeight());
    }

    public AnimatedTitle(Texture texture, AnimationListener listener) {

        mSkin = new Sprite(texture);	// set the titles skin to the title texture
        mSkin.setSize(texture.getWidth(), texture.getHeight());
        mAnimationListener = listener;
    }

    public Sprite getSprite(){
        return mSkin;
    }

    public void render(SpriteBatch batch){
        mSkin.draw(batch);
    }

    public void setPosition(float x, float y){
        mSkin.setScale(1.0f);
        mSkin.setPosition(x, y);
        // Scale starts at twice the alpha, 0.2; the sprite's own alpha is set only in update, so
        // update must run for the fade to show.
        mAlpha = 0.1f;
        mSkin.setScale(mAlpha*2);
    }

    public void update(){


        if(mSkin.getScaleX() < 1.0f){
            // Scale is not clamped: from 0.2 it takes 17 updates, ending near 1.01.
            mSkin.setScale(mSkin.getScaleX()*1.1f);
        }

        if(mAlpha < 1.0f){
            mAlpha = mAlpha*1.1f;
            mSkin.setAlpha(mAlpha);
        }
        // On the 24th update after setPosition, alpha reaches about 0.98 and is forced to 1, so
        // the fade stops; mPlayed makes sure the listener fires only once.
        if(mAlpha >= 0.9f){
            mAlpha = 1;
            if(mAnimationListener != null) {
                if(!mPlayed) {
                    mPlayed = true;
                    mAnimationListener.animationCompleted();
                }
            }
        }
    }
}

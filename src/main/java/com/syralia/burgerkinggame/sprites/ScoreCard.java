package com.syralia.burgerkinggame.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.k_2;
import com.syralia.burgerkinggame.utils.Assets;

public class ScoreCard {

    private com.badlogic.gdx.graphics.g2d.k_2 mSkin;
    private float mFinalYPosition;
    private k_2 mVelocity;
    private Assets mAssets;
    private ScoreCardListener mScoreCardListener;

    private static final int GRAVITY = 20;

    public interface ScoreCardListener{
        void animationComplete();
    }

    public ScoreCard(Assets assets, ScoreCardListener scoreCardListener){
        mAssets = assets;
        mScoreCardListener = scoreCardListener;

        p texture = mAssets.manager.a(Assets.scorecard);

        mVelocity = new k_2(0,0,0);
        mSkin = new com.badlogic.gdx.graphics.g2d.k_2(texture);	// set the skin to the score card texture
        mSkin.c(texture.m(), texture.g());
    }

    public com.badlogic.gdx.graphics.g2d.k_2 getSprite(){
        return mSkin;
    }

    public void render(l_2 batch){
        mSkin.a(batch);
    }

    /**
     * mFinalYPosition stays 0 until this is called.
     */
    public void setFinalPosition(float f){
        mFinalYPosition = f;
    }

    public void setPosition(float x, float y){
        mSkin.b(x,y);
    }


    /**
     * Positive GRAVITY moves the card upward while it is at or below mFinalYPosition.
     */
    public void update(float deltaTime) {

        if(mSkin.m() <= mFinalYPosition) {

            mVelocity.a(0, GRAVITY, 0);
            mVelocity.a(deltaTime);
            mSkin.b(mSkin.l(), mSkin.m() + mVelocity.g);
            mVelocity.a(1.0f / deltaTime);
        }else{
            // Fires on every update once y passes mFinalYPosition, not once.
            mScoreCardListener.animationComplete();
        }
    }
}

package com.syralia.snappysub.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.k_2;
import com.syralia.snappysub.utils.Assets;

/**
 * Score card that moves along y until it passes mFinalYPosition.
 */
public class ScoreCard {

    public interface ScoreCardListener {
        void animationComplete();
    }

    private static final int GRAVITY = 20;

    private ScoreCardListener mScoreCardListener;

    private float mFinalYPosition;
    private com.badlogic.gdx.graphics.g2d.k_2 mSkin;
    private Assets mAssets;
    private k_2 mVelocity;

    public ScoreCard(Assets assets, ScoreCardListener scoreCardListener) {

        mAssets = assets;
        mScoreCardListener = scoreCardListener;

        p mTexture = mAssets.manager.a(Assets.scorecard);
        mVelocity = new k_2(0,0,0);

        mSkin = new com.badlogic.gdx.graphics.g2d.k_2(mTexture);
        mSkin.c(mTexture.m(), mTexture.g());
    }

    public com.badlogic.gdx.graphics.g2d.k_2 getSprite(){
        return mSkin;
    }

    public void render(l_2 batch){
        mSkin.a(batch);
    }

    /**
     * If this is never set, the target stays 0.
     */
    public void setFinalPosition(float y){
        mFinalYPosition = y;
    }

    public void setPosition(float x, float y){
        mSkin.b(x,y);
    }

    /**
     * dt must be nonzero, because 1 / dt is computed on each moving step.
     */
    public void update(float dt){

        // Once the card is past the target, animationComplete fires on every later update. The
        // listener must stop the updates or tolerate repeats.
        if (mSkin.m() <= mFinalYPosition) {
            /* keep moving */
            mVelocity.a(0, GRAVITY, 0);
            mVelocity.a(dt);
            mSkin.b(mSkin.l(), mSkin.m() + mVelocity.g);
            mVelocity.a(1 / dt);
        } else {
            /* stop calling update */
            mScoreCardListener.animationComplete();
        }
    }
}

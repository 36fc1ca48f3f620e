package com.syralia.mcdonalds.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.k_2;
import com.syralia.mcdonalds.utils.Assets;

public class ScoreCard {
    private final static int GRAVITY = 20;

    private Assets mAssets;
    private k_2 mVelocity;

    private ScoreCardListener mScoreCardListener;

    private com.badlogic.gdx.graphics.g2d.k_2 mSkin;

    private float mFinalYPosition;

    public interface ScoreCardListener {
        void animationComplete();
    }

    public ScoreCard(Assets assets, ScoreCardListener listener) {
        mAssets = assets;
        mScoreCardListener = listener;

        p texture = mAssets.manager.a(Assets.scorecard);
        mVelocity = new k_2(0,0,0);
        mSkin = new com.badlogic.gdx.graphics.g2d.k_2(texture);
        mSkin.c(texture.m(), texture.g());
    }

    public com.badlogic.gdx.graphics.g2d.k_2 getSprite() {
        return mSkin;
    }

    public void render(l_2 batch){
        mSkin.a(batch);
    }

    /**
     * If this is never called, mFinalYPosition stays 0. A card placed above y 0 then reports
     * completion on its first update.
     */
    public void setFinalPosition(float y) {
        mFinalYPosition = y;
    }

    public void setPosition(float x, float y) {
        mSkin.b(x,y);
    }

    /**
     * After the card passes mFinalYPosition, animationComplete is called on every update, not just
     * once.
     */
    public void update(float dt) {
        if(mSkin.m() <= mFinalYPosition) {
            mVelocity.a(0,GRAVITY,0);
            mVelocity.a(dt);

            mSkin.b(mSkin.l(), mSkin.m()+mVelocity.g);

            mVelocity.a(1/dt);
        } else {
            mScoreCardListener.animationComplete();
        }
    }
}

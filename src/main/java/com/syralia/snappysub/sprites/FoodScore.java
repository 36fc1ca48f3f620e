package com.syralia.snappysub.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.j_2;
import com.syralia.snappysub.utils.Assets;

/**
 * Score popup that grows while fading out.
 */
public class FoodScore {

    private j_2 mPosition;
    private k_2 mSkin;
    private Assets mAssets;
    private float mAlpha;

    public FoodScore(Assets assets, int x, int y){

        mAssets = assets;

        p mTexture = mAssets.manager.a(Assets.foodScore);

        mPosition = new j_2(x,y);
        mSkin = new k_2(mTexture);
        mSkin.b(x,y);
        mSkin.c(mTexture.m(), mTexture.g());
    }

    public void render(l_2 batch){
        mSkin.a(batch);
    }

    /**
     * Resets mAlpha to 1.0 and restarts the effect from this point.
     */
    public void setPosition(float x, float y){

        mSkin.c(1.0f);
        mPosition.d = x;
        mPosition.e = y;
        mAlpha = 1.0f;
    }

    public void update(){

        mSkin.b(mPosition.d, mPosition.e);

        // Starting from 1.0, the value from i() needs 8 updates to reach 2.0 at ×1.1 per update.
        if (mSkin.i() < 2.0f) {
            mSkin.c(mSkin.i() * 1.1f) ;
        }

        // Alpha decays by 15% per update and nears 0 without reaching it. After 10 updates it is
        // about 0.2.
        if (mAlpha > 0.f) {
            mAlpha = mAlpha * 0.85f;
            mSkin.a(mAlpha);
        }

    }
}

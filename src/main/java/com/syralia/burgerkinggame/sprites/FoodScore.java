package com.syralia.burgerkinggame.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.j_2;
import com.syralia.burgerkinggame.utils.Assets;

public class FoodScore {

    private k_2 mSkin;
    private j_2 mPosition;
    private float mAlpha;

    private Assets mAssets;

    public FoodScore(Assets assets, int startX, int startY){

        mAssets = assets;
        p texture = mAssets.manager.a(Assets.foodScore);

        mPosition = new j_2(startX, startY);

        mSkin = new k_2(texture);	// set the skin to the food score texture
        mSkin.b(startX, startY);
        mSkin.c(texture.m(), texture.g());
    }

    public void render(l_2 batch){
        mSkin.a(batch);
    }

    public void setPosition(float x, float y){
        mSkin.c(1);
        mPosition.d = x;
        mPosition.e = y;
        mAlpha = 1.0f;
    }

    /**
     * mAlpha is 0 until setPosition sets 1.0, so no fade happens before that.
     */
    public void update(){


        mSkin.b(mPosition.d, mPosition.e);
        if(mSkin.i() < 2.0f){
            mSkin.c(mSkin.i()*1.1f);
        }

        if(mAlpha > 0){
            // Shrinks 15% per update and never reaches 0; e.g. after 10 updates it is 0.85^10 ≈
            // 0.197.
            mAlpha = mAlpha*0.85f;
            mSkin.a(mAlpha);
        }
    }
}

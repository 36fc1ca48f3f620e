package com.syralia.mcdonalds.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.j_2;
import com.syralia.mcdonalds.utils.Assets;

public class FoodScore {
    private Assets mAssets;
    private j_2 mPosition;

    private k_2 mSkin;

    private float mAlpha;

    public FoodScore(Assets assets, int posX, int posY) {
        mAssets = assets;

        p texture = mAssets.manager.a(Assets.foodScore);
        mPosition = new j_2(posX, posY);

        mSkin = new k_2(texture);
        mSkin.b(posX, posY);
        mSkin.c(texture.m(), texture.g());
    }

    public void render(l_2 batch) {
        mSkin.a(batch);
    }

    /**
     * This resets mAlpha to 1. The new position is only applied to the sprite on the next update.
     */
    public void setPosition(float burgerX, float burgerY) {
        mSkin.c(1.0f);
        mPosition.d = burgerX;
        mPosition.e = burgerY;
        mAlpha = 1.0f;
    }

    /**
     * mAlpha shrinks 15% per update: after 10 updates it is 0.85^10 ≈ 0.20. It never reaches
     * exactly 0, so this branch keeps running.
     */
    public void update(){
        mSkin.b(mPosition.d, mPosition.e);
        if(mSkin.i() < 2.0f) {
            mSkin.c(mSkin.i()*1.1f);
        }
        if(mAlpha > 0f) {
            mAlpha *= 0.85f;
            mSkin.a(mAlpha);
        }
    }
}

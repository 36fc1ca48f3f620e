package com.syralia.mcdonalds.sprites;

import c.b.a.a.a_2;
import c.b.a.b.b_2;
import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.j_2;
import com.syralia.mcdonalds.utils.Assets;

public class Food {
    private p mTexture;
    private j_2 mPosition;
    private Assets mAssets;
    private h_2 mBounds;
    private b_2 mCollect;

    private boolean mCollected = false;

    public Food(int posX, int posY, Assets assets, a_2<p> texture) {
        mAssets = assets;

        mPosition = new j_2(posX, posY);
        mTexture = mAssets.manager.a(texture);
        mBounds = new h_2(posX, posY, mTexture.m(), mTexture.g());

        mCollect = mAssets.manager.a(Assets.collect);
    }

    public boolean collides(h_2 finger) {
        return finger.a(mBounds);
    }

    public void dispose() {
    }

    public j_2 getPosition() {
        return mPosition;
    }

    public p getTexture() {
        return mTexture;
    }

    public boolean isCollected() {
        return mCollected;
    }

    public void render(l_2 batch) {
        batch.a(mTexture, mPosition.d, mPosition.e);
    }

    /**
     * The texture can change here, so the bounds are rebuilt from the new texture's size. The
     * drawn x is offset by half the texture width, but the bounds start at bgX.
     */
    public void reposition(float bgX, float baseLevel, a_2<p> texture) {

        mTexture = mAssets.manager.a(texture);
        mPosition.b(bgX - mTexture.m()/2, baseLevel);
        mBounds.a(bgX,baseLevel,mTexture.m(),mTexture.g());
    }

    /**
     * Every call makes the mCollect call with 1f, whether collected is true or false.
     */
    public void setCollected(boolean collected) {
        mCollected = collected;
        mCollect.a(1f);
    }

    /**
     * Sets the flag without the mCollect call that setCollected makes.
     */
    public void isCollected(boolean collected) {
        mCollected = collected;
    }
}

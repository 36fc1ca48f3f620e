package com.syralia.burgerkinggame.sprites;

import c.b.a.a.a_2;
import c.b.a.b.b_2;
import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.j_2;
import com.syralia.burgerkinggame.utils.Assets;

public class Food {

    private j_2 mPosition;
    private p mTexture;
    private h_2 mBounds;
    private b_2 mCollect;
    private Assets mAssets;
    private boolean mCollected = false;

    /**
     * textureFile and Assets.collect must already be loaded in assets.manager.
     */
    public Food(int startX, int startY, Assets assets, a_2<p> textureFile) {

        mAssets = assets;

        mPosition = new j_2(startX,startY);

        mTexture = mAssets.manager.a(textureFile);

        // create a collection bounds object for this food item
        mBounds = new h_2(mPosition.d, mPosition.e, mTexture.m(), mTexture.g());

        mCollect = mAssets.manager.a(Assets.collect);
    }

    public boolean collides(h_2 bounds){
        return bounds.a(mBounds);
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
     * The texture is fetched first because the x offset depends on the new texture.m().
     */
    public void reposition(float x, float y, a_2<p> textureFile){

        mTexture = mAssets.manager.a(textureFile);
        mPosition.b(x - mTexture.m()/2, y);
        // Bounds use x as given, without the half-width offset applied to mPosition.
        mBounds.a(x, y, mTexture.m(), mTexture.g());
    }

    /**
     * mCollect.a(1f) runs on every call, whether collected is true or false.
     */
    public void setCollected(boolean collected) {

        mCollected = collected;
        mCollect.a(1f);
    }

    /**
     * Unlike setCollected, this changes the flag without the mCollect call.
     */
    public void isCollected(boolean collected){
        mCollected =  collected;
    }

    public void dispose(){
    }

}

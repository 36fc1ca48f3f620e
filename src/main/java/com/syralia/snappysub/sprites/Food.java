package com.syralia.snappysub.sprites;

import c.b.a.a.a_2;
import c.b.a.b.b_2;
import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.j_2;
import com.syralia.snappysub.utils.Assets;

/**
 * Collectable item. It shares textures and the collect sound from the assets manager.
 */
public class Food {

    private boolean mCollected = false;
    private j_2 mPosition;
    private p mTexture;
    private Assets mAssets;
    private h_2 mBounds;
    private b_2 mCollect;

    public Food(int x, int y, Assets assets, a_2<p> textureRef){

        mAssets = assets;

        mPosition = new j_2(x,y);

        mTexture = mAssets.manager.a(textureRef);
        // The constructor uses x as the left edge, while reposition puts x at the texture's
        // middle.
        mBounds = new h_2(x,y,mTexture.m(),mTexture.g());

        mCollect = mAssets.manager.a(Assets.collect);

    }

    public boolean collides(h_2 bounds){
        return bounds.a(mBounds);
    }

    public j_2 getPosition(){
        return mPosition;
    }

    public p getTexture(){
        return mTexture;
    }

    public boolean isCollected(){
        return mCollected;
    }

    public void render(l_2 batch){
        batch.a(mTexture, mPosition.d, mPosition.e);
    }

    public void reposition(float x, float y, a_2<p> textureRef){

        // The texture may change on reposition, so the bounds are rebuilt from the new texture's
        // size.
        mTexture = mAssets.manager.a(textureRef);
        mPosition.b(x - mTexture.m() / 2, y);
        mBounds.a(x - mTexture.m() / 2, y, mTexture.m(),mTexture.g());

    }

    /**
     * The collect sound plays on every call, even when passing false.
     */
    public void setCollected(boolean collected){

        mCollected = collected;
        mCollect.a(1.0f);
    }

    /**
     * Sets the flag without playing the sound.
     */
    public void isCollected(boolean collected){
        mCollected = collected;
    }

    public void dispose(){

    }
}

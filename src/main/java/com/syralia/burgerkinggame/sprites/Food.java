package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syralia.burgerkinggame.utils.Assets;

public class Food {

    private Vector2 mPosition;
    private Texture mTexture;
    private Rectangle mBounds;
    private Sound mCollect;
    private Assets mAssets;
    private boolean mCollected = false;

    /**
     * textureFile and Assets.collect must already be loaded in assets.manager.
     */
    public Food(int startX, int startY, Assets assets, AssetDescriptor<Texture> textureFile) {

        mAssets = assets;

        mPosition = new Vector2(startX,startY);

        mTexture = mAssets.manager.get(textureFile);

        // create a collection bounds object for this food item
        mBounds = new Rectangle(mPosition.x, mPosition.y, mTexture.getWidth(), mTexture.getHeight());

        mCollect = mAssets.manager.get(Assets.collect);
    }

    public boolean collides(Rectangle bounds){
        return bounds.overlaps(mBounds);
    }

    public Vector2 getPosition() {
        return mPosition;
    }

    public Texture getTexture() {
        return mTexture;
    }

    public boolean isCollected() {
        return mCollected;
    }

    public void render(SpriteBatch batch) {
        batch.draw(mTexture, mPosition.x, mPosition.y);
    }

    /**
     * The texture is fetched first because the x offset depends on the new texture.getWidth().
     */
    public void reposition(float x, float y, AssetDescriptor<Texture> textureFile){

        mTexture = mAssets.manager.get(textureFile);
        mPosition.set(x - mTexture.getWidth()/2, y);
        // Bounds take the same half-width offset as mPosition, so they cover the drawn food.
        mBounds.set(x - mTexture.getWidth()/2, y, mTexture.getWidth(), mTexture.getHeight());
    }

    /**
     * mCollect.play(1f) runs on every call, whether collected is true or false.
     */
    public void setCollected(boolean collected) {

        mCollected = collected;
        mCollect.play(1f);
    }

    /**
     * Unlike setCollected, this changes the flag without the mCollect call.
     */
    public void setCollectedSilently(boolean collected){
        mCollected =  collected;
    }

    public void dispose(){
    }

}

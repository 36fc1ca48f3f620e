/*
 * An item drawn from a texture in the asset manager, with a matching rectangle for overlap tests.
 * reposition swaps in a new texture and centres the same object on a new x. The collected flag is
 * set either with the collect sound or silently.
 */
package com.syralia.snappysub.sprites;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syralia.snappysub.utils.Assets;

public class Food {

    private boolean mCollected = false;
    private Vector2 mPosition;
    private Texture mTexture;
    private Assets mAssets;
    private Rectangle mBounds;
    private Sound mCollect;

    public Food(int x, int y, Assets assets, AssetDescriptor<Texture> textureRef){

        mAssets = assets;

        mPosition = new Vector2(x,y);

        mTexture = mAssets.manager.get(textureRef);
        // The constructor treats x as the left edge, unlike reposition, which treats x as the
        // centre.
        mBounds = new Rectangle(x,y,mTexture.getWidth(),mTexture.getHeight());

        // The sound is fetched once here, so Assets.collect must already be loaded when a Food is
        // built.
        mCollect = mAssets.manager.get(Assets.collect);

    }

    public boolean collides(Rectangle bounds){
        return bounds.overlaps(mBounds);
    }

    public Vector2 getPosition(){
        return mPosition;
    }

    public Texture getTexture(){
        return mTexture;
    }

    public boolean isCollected(){
        return mCollected;
    }

    public void render(SpriteBatch batch){
        batch.draw(mTexture, mPosition.x, mPosition.y);
    }

    /**
     * mCollected is left unchanged here. It only changes through setCollected or
     * setCollectedSilently.
     */
    public void reposition(float x, float y, AssetDescriptor<Texture> textureRef){

        mTexture = mAssets.manager.get(textureRef);
        // x is the centre. A 40-wide texture placed at x = 100 gets its left edge at 80, and the
        // bounds use the same numbers so drawing and collision stay aligned.
        mPosition.set(x - mTexture.getWidth() / 2, y);
        mBounds.set(x - mTexture.getWidth() / 2, y, mTexture.getWidth(),mTexture.getHeight());

    }

    public void setCollected(boolean collected){

        mCollected = collected;
        // The sound plays on every call, including when collected is false.
        mCollect.play(1.0f);
    }

    public void setCollectedSilently(boolean collected){
        mCollected = collected;
    }

    public void dispose(){

    }
}

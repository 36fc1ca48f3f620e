/*
 * Collectible item whose texture comes from the shared AssetManager, with a rectangle for overlap
 * tests. Items are reused: reposition swaps the texture and moves both drawn position and bounds.
 * The collected flag can be set with the collect sound or silently.
 */
package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syralia.mcdonalds.utils.Assets;

public class Food {
    private Texture mTexture;
    private Vector2 mPosition;
    private Assets mAssets;
    private Rectangle mBounds;
    private Sound mCollect;

    private boolean mCollected = false;

    public Food(int posX, int posY, Assets assets, AssetDescriptor<Texture> texture) {
        mAssets = assets;

        mPosition = new Vector2(posX, posY);
        mTexture = mAssets.manager.get(texture);
        // Here posX is the left edge, whereas reposition centres the item on x.
        mBounds = new Rectangle(posX, posY, mTexture.getWidth(), mTexture.getHeight());

        mCollect = mAssets.manager.get(Assets.collect);
    }

    public boolean collides(Rectangle bounds) {
        return bounds.overlaps(mBounds);
    }

    public void dispose() {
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
     * The texture can change here, so the bounds are rebuilt from the new texture's size. The
     * drawn x and the bounds are both offset by half the texture width.
     */
    public void reposition(float x, float y, AssetDescriptor<Texture> texture) {

        mTexture = mAssets.manager.get(texture);
        // Example: x 144 with a 40-wide texture draws from 124. Integer division truncates odd
        // widths, and y stays the bottom edge.
        mPosition.set(x - mTexture.getWidth()/2, y);
        mBounds.set(mPosition.x,y,mTexture.getWidth(),mTexture.getHeight());
    }

    public void setCollected(boolean collected) {
        mCollected = collected;
        // The sound plays at full volume on every call, including setCollected(false).
        mCollect.play(1f);
    }

    public void setCollectedSilently(boolean collected) {
        // Same flag change with no sound.
        mCollected = collected;
    }
}

/*
 * Fading score marker. setPosition moves it and resets it to full alpha and scale 1. Each update
 * then grows it 10% until it reaches double size, while alpha falls by 15% per frame.
 */
package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.syralia.mcdonalds.utils.Assets;

public class FoodScore {
    private Assets mAssets;
    private Vector2 mPosition;

    private Sprite mSkin;

    /**
     * Before the first setPosition this is 0, so update never sets the sprite's alpha and the
     * sprite draws opaque.
     */
    private float mAlpha;

    public FoodScore(Assets assets, int posX, int posY) {
        mAssets = assets;

        Texture texture = mAssets.manager.get(Assets.foodScore);
        mPosition = new Vector2(posX, posY);

        mSkin = new Sprite(texture);
        mSkin.setPosition(posX, posY);
        mSkin.setSize(texture.getWidth(), texture.getHeight());
    }

    public void render(SpriteBatch batch) {
        mSkin.draw(batch);
    }

    /**
     * Only the stored position changes here; the sprite moves on the next update.
     */
    public void setPosition(float x, float y) {
        mSkin.setScale(1.0f);
        mPosition.x = x;
        mPosition.y = y;
        mAlpha = 1.0f;
    }

    public void update(){
        mSkin.setPosition(mPosition.x, mPosition.y);
        // From 1 it passes 2 on the 8th update (1.1^8 ≈ 2.14).
        if(mSkin.getScaleX() < 2.0f) {
            mSkin.setScale(mSkin.getScaleX()*1.1f);
        }
        if(mAlpha > 0f) {
            // Alpha only approaches zero: about 0.2 after 10 updates (0.85^10) and 0.04 after 20.
            mAlpha *= 0.85f;
            mSkin.setAlpha(mAlpha);
        }
    }
}

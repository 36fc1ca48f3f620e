/*
 * Shows the food-score texture swelling and fading at a set point. setPosition resets scale to 1
 * and alpha to 1. Each update then redraws at that point, grows the scale by 1.1 up to about 2,
 * and multiplies alpha by 0.85.
 */
package com.syralia.snappysub.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.syralia.snappysub.utils.Assets;

public class FoodScore {

    private Vector2 mPosition;
    private Sprite mSkin;
    private Assets mAssets;
    /**
     * Before setPosition this is 0, so update skips the fade and the sprite keeps its default full
     * opacity.
     */
    private float mAlpha;

    public FoodScore(Assets assets, int x, int y){

        mAssets = assets;

        Texture texture = mAssets.manager.get(Assets.foodScore);

        mPosition = new Vector2(x,y);
        mSkin = new Sprite(texture);
        mSkin.setPosition(x,y);
        mSkin.setSize(texture.getWidth(), texture.getHeight());
    }

    public void render(SpriteBatch batch){
        mSkin.draw(batch);
    }

    public void setPosition(float x, float y){

        mSkin.setScale(1.0f);
        mPosition.x = x;
        mPosition.y = y;
        mAlpha = 1.0f;
    }

    public void update(){

        // The position is applied to the sprite here because setPosition only stores it in
        // mPosition.
        mSkin.setPosition(mPosition.x, mPosition.y);

        // Starting from 1.0, the value from getScaleX() needs 8 updates to reach 2.0 at ×1.1 per update.
        if (mSkin.getScaleX() < 2.0f) {
            mSkin.setScale(mSkin.getScaleX() * 1.1f) ;
        }

        // Multiplying never brings alpha to zero, so this branch runs on every update. After 10
        // updates alpha is about 0.20 (0.85^10).
        if (mAlpha > 0.f) {
            mAlpha = mAlpha * 0.85f;
            mSkin.setAlpha(mAlpha);
        }

    }
}

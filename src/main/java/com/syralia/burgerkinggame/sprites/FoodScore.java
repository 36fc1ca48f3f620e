/*
 * Floating score marker. setPosition resets it to full opacity at scale 1. Each update then pins
 * the sprite to that position, grows it by 10% until it is about 2, and fades its alpha by 15%.
 */
package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.syralia.burgerkinggame.utils.Assets;

public class FoodScore {

    private Sprite mSkin;
    private Vector2 mPosition;
    private float mAlpha;

    private Assets mAssets;

    public FoodScore(Assets assets, int startX, int startY){

        mAssets = assets;
        Texture texture = mAssets.manager.get(Assets.foodScore);

        mPosition = new Vector2(startX, startY);

        mSkin = new Sprite(texture);	// set the skin to the food score texture
        mSkin.setPosition(startX, startY);
        mSkin.setSize(texture.getWidth(), texture.getHeight());
    }

    public void render(SpriteBatch batch){
        mSkin.draw(batch);
    }

    public void setPosition(float x, float y){
        mSkin.setScale(1);
        mPosition.x = x;
        mPosition.y = y;
        mAlpha = 1.0f;
    }

    public void update(){


        mSkin.setPosition(mPosition.x, mPosition.y);
        if(mSkin.getScaleX() < 2.0f){
            mSkin.setScale(mSkin.getScaleX()*1.1f);
        }

        if(mAlpha > 0){
            // Alpha decays geometrically and never reaches 0, so this branch runs on every update;
            // after 10 updates alpha is about 0.2.
            mAlpha = mAlpha*0.85f;
            mSkin.setAlpha(mAlpha);
        }
    }
}

/*
 * Textured button. update(x, y) tests a touch point against the sprite's rectangle and calls the
 * listener on a hit, and update() grows the sprite from scale 0.1 after setPositionAndScaleIn.
 * Touch points are compared directly with the sprite position, so both must be in the same
 * coordinate space.
 */
package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.burgerkinggame.BurgerKingGame;

public class SimpleButton {

    public interface SimpleButtonListener{
        void onClick();
    }

    private Sprite mSkin;
    private boolean mScaleIn = false;

    private SimpleButtonListener mSimpleButtonListener;

    public SimpleButton(Texture texture, float x, float y, float w, float h, SimpleButtonListener listener){

        mSkin = new Sprite(texture);	// set the button's skin to the texture passed in
        mSkin.setPosition(x, y);
        mSkin.setSize(w,h);

        mSimpleButtonListener = listener;
    }

    private void checkIfClicked(float x, float y) {
        // The bounds are strict, so a touch exactly on an edge misses. The test uses the unscaled
        // position and size, so during scale-in a hit still covers the full-size area.
        if(x > mSkin.getX() && x < mSkin.getX() + mSkin.getWidth() ) {
            if(y > mSkin.getY() && y < mSkin.getY() + mSkin.getHeight()) {

                Gdx.app.debug(BurgerKingGame.TITLE, "SimpleButton clicked");
                mSimpleButtonListener.onClick();
            }
        }
    }

    public Sprite getButton(){
        return mSkin;
    }

    public void render(SpriteBatch batch){
        mSkin.draw(batch);
    }

    public void setPositionAndScaleIn(float x, float y){
        mScaleIn = true;
        mSkin.setPosition(x,y);
        mSkin.setScale(0.1f);
    }
    public void update(float x, float y){

        checkIfClicked(x, y);
    }

    public void update(){

        if(mScaleIn) {
            // From 0.1 it takes 25 updates to pass 1, and the last step leaves the scale near
            // 1.08.
            if (mSkin.getScaleX() < 1.0f) {
                mSkin.setScale(mSkin.getScaleX() * 1.1f);
            }
        }
    }
}

/*
 * Texture button. update(x, y) tests a point against the sprite's rectangle and calls the listener
 * on a hit. update() runs an optional grow-in started by setPositionAndScaleIn.
 */
package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.mcdonalds.MacDonaldsGame;

public class SimpleButton {
    private Sprite mSkin;
    private boolean mScaleIn = false;

    public interface SimpleButtonListener {
        void onClick();
    }

    private SimpleButtonListener mSimpleButtonListener;

    public SimpleButton(Texture texture, float posX, float posY, float width, float height, SimpleButtonListener listener) {
        mSkin = new Sprite(texture);
        mSkin.setPosition(posX,posY);
        mSkin.setSize(width, height);
        mSimpleButtonListener = listener;
    }

    private void checkIfClicked(float x, float y) {
        // Strict comparisons, so points on an edge miss. The test uses the unscaled position and
        // size, so during scale-in the hit area is the full-size rectangle while the drawn sprite
        // is smaller.
        if(x > mSkin.getX() && x < mSkin.getX() + mSkin.getWidth()
            && y > mSkin.getY() && y < mSkin.getY() + mSkin.getHeight()) {
            Gdx.app.debug(MacDonaldsGame.TITLE, "SimpleButton clicked");
            // The listener is called without a null check.
            mSimpleButtonListener.onClick();
        }
    }

    public Sprite getButton(){
        return mSkin;
    }

    public void render(SpriteBatch batch){
        mSkin.draw(batch);
    }

    /**
     * Starting from 0.1 and growing 10% per update, getScaleX() reaches 1 after 25 updates. It can end
     * slightly above 1.
     */
    public void setPositionAndScaleIn(float posX, float posY) {
        mScaleIn = true;
        mSkin.setPosition(posX,posY);
        mSkin.setScale(0.1f);
    }

    /**
     * Each call with a point inside fires onClick again; nothing tracks press or release.
     */
    public void update(float x, float y) {
        checkIfClicked(x,y);
    }

    public void update() {
        // Does nothing until setPositionAndScaleIn has been called.
        if(mScaleIn) {
            if(mSkin.getScaleX() < 1f) {
                mSkin.setScale(mSkin.getScaleX()*1.1f);
            }
        }
    }
}

/*
 * A textured rectangular button. update(x, y) tests a point against the sprite's rectangle and
 * calls onClick when the point lies strictly inside. update() drives an optional scale-in, started
 * by setPositionAndScaleIn, that grows the scale by 1.1 per call until it reaches 1.
 */
package com.syralia.snappysub.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.snappysub.SnappySubGame;

public class SimpleButton {

    public interface SimpleButtonListener {
        void onClick();
    }

    private SimpleButtonListener mSimpleButtonListener;
    private Sprite mSkin;
    private boolean mScaleIn = false;

    public SimpleButton(Texture texture, float x, float y, float width, float height, SimpleButtonListener simpleButtonListener){

        mSkin = new Sprite(texture);
        mSkin.setPosition(x,y);
        mSkin.setSize(width, height);

        mSimpleButtonListener = simpleButtonListener;
    }

    private void checkIfClicked(float x, float y){

        // The edges are excluded, so a touch exactly on a border is ignored. The test uses the
        // unscaled position and size, so the clickable area does not shrink while the button
        // scales in.
        if ((x > mSkin.getX()) &&
                (x < mSkin.getX() + mSkin.getWidth()) &&
                (y > mSkin.getY()) &&
                (y < mSkin.getY() + mSkin.getHeight())){

            Gdx.app.debug(SnappySubGame.TITLE,"SimpleButton clicked");
            // Every call with an inside point fires onClick, so whoever calls update decides which
            // touches count.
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
     * Starting at 0.1 and growing ×1.1 per update(), the value from getScaleX() passes 1.0 after 25
     * updates.
     */
    public void setPositionAndScaleIn(float x, float y){
        mScaleIn = true;
        mSkin.setPosition(x,y);
        mSkin.setScale(0.1f);
    }

    public void update(float x, float y){
        checkIfClicked(x, y);
    }

    public void update(){

        if (mScaleIn == true){
            // Growth stops at the first scale at or above 1.0, which is about 1.08 when starting
            // from 0.1. mScaleIn stays true afterwards.
            if (mSkin.getScaleX() < 1.0f) {
                mSkin.setScale(mSkin.getScaleX() * 1.1f);
            }
        }
    }
}

package com.syralia.snappysub.sprites;

import c.b.a.d.p;
import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.syralia.snappysub.SnappySubGame;

/**
 * Textured button that reports taps inside its rectangle.
 */
public class SimpleButton {

    public interface SimpleButtonListener {
        void onClick();
    }

    private SimpleButtonListener mSimpleButtonListener;
    private k_2 mSkin;
    private boolean mScaleIn = false;

    public SimpleButton(p texture, float x, float y, float width, float height, SimpleButtonListener simpleButtonListener){

        mSkin = new k_2(texture);
        mSkin.b(x,y);
        mSkin.c(width, height);

        mSimpleButtonListener = simpleButtonListener;
    }

    private void checkIfClicked(float x, float y){

        // The comparisons are strict, so a touch exactly on an edge does not count.
        if ((x > mSkin.l()) &&
                (x < mSkin.l() + mSkin.k()) &&
                (y > mSkin.m()) &&
                (y < mSkin.m() + mSkin.f())){

            g_2.a.debug(SnappySubGame.TITLE,"SimpleButton clicked");
            mSimpleButtonListener.onClick();
        }
    }

    public k_2 getButton(){
        return mSkin;
    }

    public void render(l_2 batch){
        mSkin.a(batch);
    }

    /**
     * Starting at 0.1 and growing ×1.1 per update(), the value from i() passes 1.0 after 25
     * updates.
     */
    public void setPositionAndScaleIn(float x, float y){
        mScaleIn = true;
        mSkin.b(x,y);
        mSkin.c(0.1f);
    }

    /**
     * This is the touch overload. The no-argument update() only drives the scale-in.
     */
    public void update(float x, float y){
        checkIfClicked(x, y);
    }

    public void update(){

        if (mScaleIn == true){
            if (mSkin.i() < 1.0f) {
                mSkin.c(mSkin.i() * 1.1f);
            }
        }
    }
}

package com.syralia.burgerkinggame.sprites;

import c.b.a.d.p;
import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;

public class SimpleButton {

    public interface SimpleButtonListener{
        void onClick();
    }

    private k_2 mSkin;
    private boolean mScaleIn = false;

    private SimpleButtonListener mSimpleButtonListener;

    public SimpleButton(p texture, float x, float y, float w, float h, SimpleButtonListener listener){

        mSkin = new k_2(texture);	// set the button's skin to the texture passed in
        mSkin.b(x, y);
        mSkin.c(w,h);

        mSimpleButtonListener = listener;
    }

    /**
     * Strict comparisons exclude touches exactly on the edge.
     */
    private void checkIfClicked(float x, float y) {
        if(x > mSkin.l() && x < mSkin.l() + mSkin.k() ) {
            if(y > mSkin.m() && y < mSkin.m() + mSkin.f()) {

                g_2.a.debug("BurgerKing", "SimpleButton clicked");
                mSimpleButtonListener.onClick();
            }
        }
    }

    public k_2 getButton(){
        return mSkin;
    }

    public void render(l_2 batch){
        mSkin.a(batch);
    }

    public void setPositionAndScaleIn(float x, float y){
        mScaleIn = true;
        mSkin.b(x,y);
        // From 0.1, update grows this by 10% a call, first reaching 1.0 or more after 25 calls
        // (about 1.08).
        mSkin.c(0.1f);
    }
    /**
     * Takes a touch point; the no-argument overload drives the per-frame scale-in.
     */
    public void update(float x, float y){

        checkIfClicked(x, y);
    }

    public void update(){

        // Only grows after setPositionAndScaleIn has been called.
        if(mScaleIn) {
            if (mSkin.i() < 1.0f) {
                mSkin.c(mSkin.i() * 1.1f);
            }
        }
    }
}

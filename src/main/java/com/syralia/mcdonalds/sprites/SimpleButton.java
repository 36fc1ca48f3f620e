package com.syralia.mcdonalds.sprites;

import c.b.a.d.p;
import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;

public class SimpleButton {
    private k_2 mSkin;
    private boolean mScaleIn = false;

    public interface SimpleButtonListener {
        void onClick();
    }

    private SimpleButtonListener mSimpleButtonListener;

    public SimpleButton(p texture, float posX, float posY, float width, float height, SimpleButtonListener listener) {
        mSkin = new k_2(texture);
        mSkin.b(posX,posY);
        mSkin.c(width, height);
        mSimpleButtonListener = listener;
    }

    /**
     * Strict comparisons mean a touch exactly on an edge does not count.
     */
    private void checkIfClicked(float x, float y) {
        if(x > mSkin.l() && x < mSkin.l() + mSkin.k()
            && y > mSkin.m() && y < mSkin.m() + mSkin.f()) {
            g_2.a.debug("McDonalds", "SimpleButton clicked");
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
     * Starting from 0.1 and growing 10% per update, i() reaches 1 after 25 updates. It can end
     * slightly above 1.
     */
    public void setPositionAndScaleIn(float posX, float posY) {
        mScaleIn = true;
        mSkin.b(posX,posY);
        mSkin.c(0.1f);
    }

    /**
     * This overload is the touch test. The overload with no arguments only handles the scale-in.
     */
    public void update(float x, float y) {
        checkIfClicked(x,y);
    }

    public void update() {
        if(mScaleIn) {
            if(mSkin.i() < 1f) {
                mSkin.c(mSkin.i()*1.1f);
            }
        }
    }
}

package com.syralia.mcdonalds.sprites;

import c.b.a.d.p;
import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;

/**
 * On/off button. A click flips the state and passes the new state to the listener. Clicks are
 * ignored for TIME_BETWEEN_CLICKS after each one.
 */
public class ToggleButton {

    public interface ToggleButtonListener {
        void onClick(Boolean value);
    }

    private static final float TIME_BETWEEN_CLICKS = 0.3f;
    private boolean mToggleOn = true;
    private boolean mCanClickAgain = true;
    /**
     * Starting at the full interval lets the very first touch count.
     */
    private float mTimeElapsedSinceLastClick = TIME_BETWEEN_CLICKS;
    private p mTextureOn, mTextureOff;
    private k_2 mSkin;
    private ToggleButtonListener mSimpleButtonListener;

    public ToggleButton(p textureOn, p textureOff, float x, float y, ToggleButtonListener listener) {
        mTextureOn = textureOn;
        mTextureOff = textureOff;
        mSkin = new k_2(mTextureOn);
        mSkin.b(x, y);
        mSimpleButtonListener = listener;
    }

    private void checkIfClicked(float x, float y) {
        if (mCanClickAgain) {
            // Check if touch is contained within button bounds
            if (x > mSkin.l() && x < mSkin.l() + mSkin.k()) {
                if (y > mSkin.m() && y < mSkin.m() + mSkin.f()) {
                    g_2.a.debug("McDonalds", "SimpleButton clicked");
                    if (mToggleOn) {
                        mToggleOn = false;
                    } else {
                        mToggleOn = true;
                    }
                    mTimeElapsedSinceLastClick = 0;
                    mSimpleButtonListener.onClick(mToggleOn);
                }
            }
        }
    }

    public k_2 getButton() {
        return mSkin;
    }

    public void render(l_2 sb) {
        mSkin.a(sb);
    }

    public void setPosition(float x, float y) {
        mSkin.b(x, y);
        mSkin.c(0.1f);
    }

    /**
     * Does not call the listener. The texture changes only on the next update(dt).
     */
    public void setToggle(boolean state) {
        mToggleOn = state;
    }

    public void update(float x, float y) {
        checkIfClicked(x, y);
    }

    /**
     * Must run every frame: it is the only place that re-enables clicks and swaps the on/off
     * texture.
     */
    public void update(float dt) {
        mTimeElapsedSinceLastClick += dt;
        if (mTimeElapsedSinceLastClick >= TIME_BETWEEN_CLICKS) {
            mCanClickAgain = true;
        } else {
            mCanClickAgain = false;
        }
        if (mToggleOn) {
            mSkin.a(mTextureOn);
        } else {
            mSkin.a(mTextureOff);
        }
    }
}

package com.syralia.snappysub.sprites;

import c.b.a.d.p;
import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;

/**
 * Two-state button whose texture follows the toggle, with a 0.3 second lockout after each accepted
 * click.
 */
public class ToggleButton {

    private static final float TIME_BETWEEN_CLICKS = 0.3f;
    private boolean mToggleOn = true;
    private boolean mCanClickAgain = true;

    private float mTimeElapsedSinceLastClick = TIME_BETWEEN_CLICKS;

    private p mTextureOff;
    private p mTextureOn;
    private k_2 mSkin;
    private ToggleButtonListener mSimpleButtonListener;

    public ToggleButton(p textureOn, p textureOff, float xPos, float yPos, ToggleButtonListener simpleButtonListener) {
        mTextureOn = textureOn;
        mTextureOff = textureOff;

        mSkin = new k_2(mTextureOn);
        mSkin.b(xPos, yPos);

        mSimpleButtonListener = simpleButtonListener;
    }

    private void checkIfClicked(float x, float y) {

        if(mCanClickAgain) {
            // Strict comparisons, so a touch exactly on the edge does not count.
            if ((x > mSkin.l() && x < mSkin.l() + mSkin.k())
                    && (y > mSkin.m() && y < mSkin.m() + mSkin.f()
            )) {
                g_2.a.debug("Snappy Sub", "SimpleButton clicked");

                if (mToggleOn) {
                    mToggleOn = false;
                } else {
                    mToggleOn = true;
                }

                // Restarts the lockout; update(dt) keeps further clicks off until 0.3 seconds
                // accumulate.
                mTimeElapsedSinceLastClick = 0;

                // The listener receives the state after the flip.
                mSimpleButtonListener.onClick(mToggleOn);
            }
        }
    }

    public k_2 getButton(){
        return mSkin;
    }

    public void render(l_2 sb){
        mSkin.a(sb);
    }

    public void setPosition(float x, float y) {
        mSkin.b(x, y);
        mSkin.c(0.1f);
    }

    /**
     * The texture only changes on the next update(dt).
     */
    public void setToggle(boolean toggleOn){
        mToggleOn = toggleOn;
    }

    public void update(float touchX, float touchY){
        checkIfClicked(touchX, touchY);
    }

    public void update(float dt){

        mTimeElapsedSinceLastClick += dt;
        if(mTimeElapsedSinceLastClick >= TIME_BETWEEN_CLICKS){
            mCanClickAgain = true;
        } else {
            mCanClickAgain = false;
        }

        if(mToggleOn){
            mSkin.a(mTextureOn);
        } else {
            mSkin.a(mTextureOff);
        }
    }

    public interface ToggleButtonListener {
        void onClick(Boolean toggleOn);
    }
}

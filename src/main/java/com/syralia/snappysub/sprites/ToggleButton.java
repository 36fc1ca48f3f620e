/*
 * Implements an on/off image button that flips its state when a touch point falls inside its
 * sprite, then reports the new state to a listener. Touches arrive through update(x, y).
 * update(dt) runs a 0.3 second cooldown between flips and sets the sprite texture to match the
 * state, so a flip or a setToggle call shows on screen only at the next update(dt).
 */
package com.syralia.snappysub.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.snappysub.SnappySubGame;

public class ToggleButton {

    private static final float TIME_BETWEEN_CLICKS = 0.3f;
    private boolean mToggleOn = true;
    private boolean mCanClickAgain = true;

    /**
     * Starts at the full cooldown so the first update(dt) keeps clicks enabled.
     */
    private float mTimeElapsedSinceLastClick = TIME_BETWEEN_CLICKS;

    private Texture mTextureOff;
    private Texture mTextureOn;
    private Sprite mSkin;
    private ToggleButtonListener mToggleButtonListener;

    public ToggleButton(Texture textureOn, Texture textureOff, float xPos, float yPos, ToggleButtonListener toggleButtonListener) {
        mTextureOn = textureOn;
        mTextureOff = textureOff;

        mSkin = new Sprite(mTextureOn);
        mSkin.setPosition(xPos, yPos);

        mToggleButtonListener = toggleButtonListener;
    }

    private void checkIfClicked(float x, float y) {

        if(mCanClickAgain) {
            // The bounds test is strict: a touch exactly on an edge of the sprite does not count.
            if ((x > mSkin.getX() && x < mSkin.getX() + mSkin.getWidth())
                    && (y > mSkin.getY() && y < mSkin.getY() + mSkin.getHeight()
            )) {
                Gdx.app.debug(SnappySubGame.TITLE, "SimpleButton clicked");

                if (mToggleOn) {
                    mToggleOn = false;
                } else {
                    mToggleOn = true;
                }

                // With the timer reset, the next update(dt) disables clicks until 0.3 s have
                // accrued; at dt 0.016 the 19th update reaches 0.304 and re-enables them.
                mTimeElapsedSinceLastClick = 0;

                // The listener gets the state after the flip, e.g. false when the button was on.
                mToggleButtonListener.onClick(mToggleOn);
            }
        }
    }

    public Sprite getButton(){
        return mSkin;
    }

    public void render(SpriteBatch sb){
        mSkin.draw(sb);
    }

    public void setPosition(float x, float y) {
        mSkin.setPosition(x, y);
        // Moving the button also resets its scale to 1.
        mSkin.setScale(1f);
    }

    public void setToggle(boolean toggleOn){
        // Does not notify the listener; the texture follows at the next update(dt).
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
            mSkin.setTexture(mTextureOn);
        } else {
            mSkin.setTexture(mTextureOff);
        }
    }

    public interface ToggleButtonListener {
        void onClick(Boolean toggleOn);
    }
}

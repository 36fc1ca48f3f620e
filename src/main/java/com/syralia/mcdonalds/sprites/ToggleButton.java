/*
 * A two-state button drawn with one of two textures; a tap inside it flips the state and calls the
 * listener with the new value. update(x, y) tests a touch point. update(dt) advances a 0.3 s
 * cooldown that gates further taps and sets the texture from the state. A state change therefore
 * appears on screen only after the next update(dt).
 */
package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.mcdonalds.MacDonaldsGame;

public class ToggleButton {

    public interface ToggleButtonListener {
        void onClick(Boolean value);
    }

    private static final float TIME_BETWEEN_CLICKS = 0.3f;
    private boolean mToggleOn = true;
    private boolean mCanClickAgain = true;
    /**
     * Starting at the full cooldown keeps the first update(dt) from disabling clicks.
     */
    private float mTimeElapsedSinceLastClick = TIME_BETWEEN_CLICKS;
    private Texture mTextureOn, mTextureOff;
    private Sprite mSkin;
    private ToggleButtonListener mToggleButtonListener;

    public ToggleButton(Texture textureOn, Texture textureOff, float x, float y, ToggleButtonListener listener) {
        mTextureOn = textureOn;
        mTextureOff = textureOff;
        mSkin = new Sprite(mTextureOn);
        mSkin.setPosition(x, y);
        mToggleButtonListener = listener;
    }

    private void checkIfClicked(float x, float y) {
        // mCanClickAgain is recomputed only in update(dt). Without those calls, taps are never
        // blocked.
        if (mCanClickAgain) {
            // Check if touch is contained within button bounds
            if (x > mSkin.getX() && x < mSkin.getX() + mSkin.getWidth()) {
                if (y > mSkin.getY() && y < mSkin.getY() + mSkin.getHeight()) {
                    Gdx.app.debug(MacDonaldsGame.TITLE, "SimpleButton clicked");
                    if (mToggleOn) {
                        mToggleOn = false;
                    } else {
                        mToggleOn = true;
                    }
                    // This restarts the cooldown, so a touch held across frames flips the state at
                    // most once per 0.3 s of dt.
                    mTimeElapsedSinceLastClick = 0;
                    mToggleButtonListener.onClick(mToggleOn);
                }
            }
        }
    }

    public Sprite getButton() {
        return mSkin;
    }

    public void render(SpriteBatch sb) {
        mSkin.draw(sb);
    }

    public void setPosition(float x, float y) {
        mSkin.setPosition(x, y);
        // Resets any scale so the sprite is drawn at its natural size at the new position.
        mSkin.setScale(1f);
    }

    /**
     * Does not call the listener; the texture catches up on the next update(dt).
     */
    public void setToggle(boolean state) {
        mToggleOn = state;
    }

    public void update(float x, float y) {
        checkIfClicked(x, y);
    }

    public void update(float dt) {
        mTimeElapsedSinceLastClick += dt;
        if (mTimeElapsedSinceLastClick >= TIME_BETWEEN_CLICKS) {
            mCanClickAgain = true;
        } else {
            mCanClickAgain = false;
        }
        if (mToggleOn) {
            mSkin.setTexture(mTextureOn);
        } else {
            mSkin.setTexture(mTextureOff);
        }
    }
}

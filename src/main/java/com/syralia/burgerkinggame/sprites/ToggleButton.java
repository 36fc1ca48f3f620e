/*
 * A two-state image button: update(tx, ty) hit-tests a touch point, flips the state and reports
 * the new state to the listener. update(dt) runs the 0.3 second lockout between clicks and swaps
 * the sprite's texture to match the state. A state set by setToggle or a click appears on screen
 * only after the next update(dt).
 */
package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.burgerkinggame.BurgerKingGame;

public class ToggleButton {

    public interface ToggleButtonListener {
        void onClick(Boolean enabled);
    }

    private static final float TIME_BETWEEN_CLICKS = 0.3f;
    private boolean mToggleOn = true;
    private boolean mCanClickAgain = true;
    /**
     * Starts at the full wait, so the first touch is accepted even before any update(dt).
     */
    private float mTimeElapsedSinceLastClick = TIME_BETWEEN_CLICKS;
    private Texture mTextureOn;
    private Texture mTextureOff;
    private Sprite mSkin;
    private ToggleButtonListener mToggleButtonListener;

    public ToggleButton(Texture textureOn, Texture textureOff, float x, float y, ToggleButtonListener listener) {
        mTextureOn = textureOn;
        mTextureOff = textureOff;
        mSkin = new Sprite(mTextureOn);
        mSkin.setPosition(x,y);

        mToggleButtonListener = listener;
    }

    private void checkIfClicked(float tx, float ty) {
        if (mCanClickAgain) {
            // Strict comparisons, so a touch exactly on an edge misses; the listener is called
            // without a null check and receives the new state.
            if (tx > mSkin.getX() && tx < mSkin.getX() + mSkin.getWidth() &&
            ty > mSkin.getY() && ty < mSkin.getY() + mSkin.getHeight()) {
                Gdx.app.debug(BurgerKingGame.TITLE, "SimpleButton clicked");
                if (mToggleOn) {
                    mToggleOn = false;
                } else {
                    mToggleOn = true;
                }
                mTimeElapsedSinceLastClick = 0f;
                mToggleButtonListener.onClick(mToggleOn);
            }
        }
    }

    public Sprite getButton() {
        return mSkin;
    }

    public void render(SpriteBatch batch) {
        mSkin.draw(batch);
    }

    public void setPosition(float x, float y) {
        mSkin.setPosition(x,y);
        mSkin.setScale(1f);
    }

    public void setToggle(boolean val) {
        mToggleOn = val;
    }

    public void update(float tx, float ty) {
        checkIfClicked(tx, ty);
    }

    public void update(float dt) {
        mTimeElapsedSinceLastClick += dt;

        // With dt 0.1, four updates after a click (0.4) clear the 0.3 wait; touches held during
        // that window are ignored.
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

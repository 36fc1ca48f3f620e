/*
 * Moves the score card sprite upward with growing speed until its y passes a target, then notifies
 * the listener once. Callers place the card with setPosition and set the target with
 * setFinalPosition. If the target is left at 0, a card placed above 0 completes on its first
 * update.
 */
package com.syralia.snappysub.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.syralia.snappysub.utils.Assets;

public class ScoreCard {

    public interface ScoreCardListener {
        void animationComplete();
    }

    private static final int GRAVITY = 20;

    private ScoreCardListener mScoreCardListener;
    private boolean mComplete = false;

    private float mFinalYPosition;
    private com.badlogic.gdx.graphics.g2d.Sprite mSkin;
    private Assets mAssets;
    private Vector3 mVelocity;

    public ScoreCard(Assets assets, ScoreCardListener scoreCardListener) {

        mAssets = assets;
        mScoreCardListener = scoreCardListener;

        Texture texture = mAssets.manager.get(Assets.scorecard);
        mVelocity = new Vector3(0,0,0);

        mSkin = new com.badlogic.gdx.graphics.g2d.Sprite(texture);
        mSkin.setSize(texture.getWidth(), texture.getHeight());
    }

    public com.badlogic.gdx.graphics.g2d.Sprite getSprite(){
        return mSkin;
    }

    public void render(SpriteBatch batch){
        mSkin.draw(batch);
    }

    public void setFinalPosition(float y){
        mFinalYPosition = y;
    }

    public void setPosition(float x, float y){
        mSkin.setPosition(x,y);
    }

    public void update(float dt){

        // Once the card is past the target, animationComplete fires on the next update, and only
        // then.
        if (mSkin.getY() <= mFinalYPosition) {
            /* keep moving */
            mVelocity.add(0, GRAVITY, 0);
            // Speed grows by 20 per update and is stored in units per second. Scaling by dt gives
            // this frame's step, and scaling back restores the stored speed. At dt 0.016, the
            // fifth update moves 100 × 0.016 = 1.6 units.
            mVelocity.scl(dt);
            // There is no snapping, so the card stays wherever the last step left it, just past
            // the target.
            mSkin.setPosition(mSkin.getX(), mSkin.getY() + mVelocity.y);
            mVelocity.scl(1 / dt);
        } else if (!mComplete) {
            /* stop calling update */
            mComplete = true;
            // The listener is called without a null check, so the constructor must receive one.
            mScoreCardListener.animationComplete();
        }
    }
}

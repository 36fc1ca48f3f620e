/*
 * Score card sprite that rises faster and faster until it passes a target y, then tells its
 * listener once. Callers set the start with setPosition and the target with setFinalPosition, then
 * call update each frame. The target is 0 until it is set.
 */
package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.syralia.burgerkinggame.utils.Assets;

public class ScoreCard {

    private com.badlogic.gdx.graphics.g2d.Sprite mSkin;
    private float mFinalYPosition;
    private Vector3 mVelocity;
    private Assets mAssets;
    private ScoreCardListener mScoreCardListener;
    private boolean mComplete = false;

    private static final int GRAVITY = 20;

    public interface ScoreCardListener{
        void animationComplete();
    }

    public ScoreCard(Assets assets, ScoreCardListener scoreCardListener){
        mAssets = assets;
        mScoreCardListener = scoreCardListener;

        Texture texture = mAssets.manager.get(Assets.scorecard);

        mVelocity = new Vector3(0,0,0);
        mSkin = new com.badlogic.gdx.graphics.g2d.Sprite(texture);	// set the skin to the score card texture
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


    public void update(float deltaTime) {

        // The card keeps moving while y is at or below the target, so it stops above it by up to
        // one frame's step. Velocity gains 20 per update; with deltaTime 0.016 the first steps are
        // 0.32, 0.64 and 0.96.
        if(mSkin.getY() <= mFinalYPosition) {

            mVelocity.add(0, GRAVITY, 0);
            mVelocity.scl(deltaTime);
            mSkin.setPosition(mSkin.getX(), mSkin.getY() + mVelocity.y);
            mVelocity.scl(1.0f / deltaTime);
        }else if(!mComplete){
            // Fires once, on the first update after y passes mFinalYPosition.
            mComplete = true;
            mScoreCardListener.animationComplete();
        }
    }
}

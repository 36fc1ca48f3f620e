/*
 * Score panel that rises from where setPosition places it to a target y set by setFinalPosition,
 * accelerating each update, then tells its listener once. The texture comes from the shared
 * AssetManager. The listener must be non-null, because update calls it without a check.
 */
package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.syralia.mcdonalds.utils.Assets;

public class ScoreCard {
    /**
     * Upward acceleration added once per update, not scaled by dt.
     */
    private final static int GRAVITY = 20;

    private Assets mAssets;
    private Vector3 mVelocity;

    private ScoreCardListener mScoreCardListener;
    private boolean mComplete = false;

    private com.badlogic.gdx.graphics.g2d.Sprite mSkin;

    /**
     * Defaults to 0; if update runs before setFinalPosition, a card above y 0 completes at once.
     */
    private float mFinalYPosition;

    public interface ScoreCardListener {
        void animationComplete();
    }

    public ScoreCard(Assets assets, ScoreCardListener listener) {
        mAssets = assets;
        mScoreCardListener = listener;

        Texture texture = mAssets.manager.get(Assets.scorecard);
        mVelocity = new Vector3(0,0,0);
        mSkin = new com.badlogic.gdx.graphics.g2d.Sprite(texture);
        mSkin.setSize(texture.getWidth(), texture.getHeight());
    }

    public com.badlogic.gdx.graphics.g2d.Sprite getSprite() {
        return mSkin;
    }

    public void render(SpriteBatch batch){
        mSkin.draw(batch);
    }

    public void setFinalPosition(float y) {
        mFinalYPosition = y;
    }

    public void setPosition(float x, float y) {
        mSkin.setPosition(x,y);
    }

    /**
     * After the card passes mFinalYPosition, animationComplete is called once, on the next update.
     */
    public void update(float dt) {
        // It keeps moving while at or below the target, so it stops up to one step above it and
        // never moves back. With dt 0.016 the steps are 0.32, then 0.64, growing by 0.32 each
        // frame.
        if(mSkin.getY() <= mFinalYPosition) {
            mVelocity.add(0,GRAVITY,0);
            mVelocity.scl(dt);

            mSkin.setPosition(mSkin.getX(), mSkin.getY()+mVelocity.y);

            mVelocity.scl(1/dt);
        } else if(!mComplete) {
            mComplete = true;
            mScoreCardListener.animationComplete();
        }
    }
}

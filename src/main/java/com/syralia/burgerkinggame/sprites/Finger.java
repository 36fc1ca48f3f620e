package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syralia.burgerkinggame.utils.Assets;

public class Finger {

    private Sprite mSkin;
    private Vector2 mVelocity;
    private Rectangle mBounds;
    private Assets mAssets;
    private float mBaseLevel;

    private static final int GRAVITY = -15;


    public Finger(Texture texture, float centerX, float baseLevel) {

        mBaseLevel = baseLevel;

        // Offsets by half of texture.getWidth(); e.g. centerX 144 and texture.getWidth() 64 give
        // posX 112.
        float posX = centerX - texture.getWidth()/2;
        mSkin = new Sprite(texture);	// set the finger's skin to the texture passed in
        mSkin.setPosition(posX, mBaseLevel);
        mSkin.setSize(texture.getWidth(), texture.getHeight());

        mBounds = new Rectangle(posX, mBaseLevel, mSkin.getWidth(), mSkin.getHeight());	// create a bounds object
        mVelocity = new Vector2(0,0);									// create a velocity object
    }

    public boolean collides(Rectangle bounds){
        return bounds.overlaps(mBounds);
    }

    public Sprite getSprite() {
        return mSkin;
    }

    /**
     * Sets y to 250 outright, so each jump starts from the same value whatever the velocity was.
     */
    public void jump(){
        mVelocity.y = 250;
    }

    // render the finger's current position to the game screen
    public void render(SpriteBatch batch) {
        mSkin.draw(batch);
    }

    public void update(float deltaTime) {

        // GRAVITY applies only at or above mBaseLevel.
        if(mSkin.getY() >= mBaseLevel){
            mVelocity.add(0, GRAVITY);
        }

        mVelocity.scl(deltaTime);
        mSkin.setPosition(mSkin.getX(), mSkin.getY() + mVelocity.y);
        mVelocity.scl(1.0f/deltaTime);

        // Reaching or dropping below mBaseLevel triggers another jump, so the finger keeps
        // bouncing.
        if(mSkin.getY() <= mBaseLevel) {
            jump();
        }

        // Syncing bounds after the move keeps collides() in step with the drawn position.
        mBounds.setPosition(mSkin.getX(), mSkin.getY());
    }
}

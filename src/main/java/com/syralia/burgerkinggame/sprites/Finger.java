package com.syralia.burgerkinggame.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.j_2;
import com.syralia.burgerkinggame.utils.Assets;

public class Finger {

    private k_2 mSkin;
    private j_2 mVelocity;
    private h_2 mBounds;
    private Assets mAssets;
    private float mBaseLevel;

    private static final int GRAVITY = -15;


    public Finger(p texture, float startX, float baseLevel) {

        mBaseLevel = baseLevel;

        // Offsets by half of texture.m(); e.g. startX 144 and texture.m() 64 give sX 112.
        float sX = startX - texture.m()/2;
        mSkin = new k_2(texture);	// set the finger's skin to the texture passed in
        mSkin.b(sX, mBaseLevel);
        mSkin.c(texture.m(), texture.g());

        mBounds = new h_2(sX, mBaseLevel, mSkin.k(), mSkin.f());	// create a bounds object
        mVelocity = new j_2(0,0);									// create a velocity object
    }

    public boolean collides(h_2 bounds){
        return bounds.a(mBounds);
    }

    public k_2 getSprite() {
        return mSkin;
    }

    /**
     * Sets e to 250 outright, so each jump starts from the same value whatever the velocity was.
     */
    public void jump(){
        mVelocity.e = 250;
    }

    // render the finger's current position to the game screen
    public void render(l_2 batch) {
        mSkin.a(batch);
    }

    public void update(float deltaTime) {

        // GRAVITY applies only at or above mBaseLevel.
        if(mSkin.m() >= mBaseLevel){
            mVelocity.a(0, GRAVITY);
        }

        mVelocity.a(deltaTime);
        mSkin.b(mSkin.l(), mSkin.m() + mVelocity.e);
        mVelocity.a(1.0f/deltaTime);

        // Reaching or dropping below mBaseLevel triggers another jump, so the finger keeps
        // bouncing.
        if(mSkin.m() <= mBaseLevel) {
            jump();
        }

        // Syncing bounds after the move keeps collides() in step with the drawn position.
        mBounds.a(mSkin.l(), mSkin.m());
    }
}

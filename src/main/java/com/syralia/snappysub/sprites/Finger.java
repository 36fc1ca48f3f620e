package com.syralia.snappysub.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.j_2;
import com.syralia.snappysub.utils.Assets;

/**
 * Sprite that bounces forever above mBaseLevel.
 */
public class Finger {

    private static final int GRAVITY = -15;

    private Assets mAssets;
    private k_2 mSkin;
    private j_2 mVelocity;
    private float mBaseLevel;
    private h_2 mBounds;

    public Finger(p texture, float parallaxX, float parallaxBaseLevel) {

        mBaseLevel = parallaxBaseLevel;

        /* set the skin */
        float xpos = parallaxX - texture.m()/2;


        mSkin = new k_2(texture);
        mSkin.b(xpos, parallaxBaseLevel);
        mSkin.c(texture.m(), texture.g());

        mBounds = new h_2(xpos, parallaxBaseLevel, mSkin.k(), mSkin.f());
        mVelocity = new j_2(0,0);
    }

    public boolean collides(h_2 bounds){
        return bounds.a(mBounds);
    }

    public k_2 getSprite(){
        return mSkin;
    }

    public void jump(){
        mVelocity.e = 250;
    }

    public void render(l_2 batch){
        mSkin.a(batch);
    }

    public void update(float dt) {

        /* first check if we need to turn gravity on */
        if (mSkin.m() >= mBaseLevel){
            mVelocity.a(0, GRAVITY);
        }

        mVelocity.a(dt);
        mSkin.b(mSkin.l(), mSkin.m() + mVelocity.e);
        mVelocity.a(1 / dt);


        // Reaching or sinking below the base level resets vertical speed to 250, which restarts
        // the bounce.
        if (mSkin.m() <= mBaseLevel){
            jump();
        }

        // Bounds follow the sprite after the move, so collides tests this frame's position.
        mBounds.a(mSkin.l(), mSkin.m());

    }
}

package com.syralia.mcdonalds.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.graphics.g2d.k_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.j_2;
import com.syralia.mcdonalds.utils.Assets;

public class Finger {
    private final static int GRAVITY = -15;
    private j_2 mVelocity;
    private Assets mAssets;
    private h_2 mBounds;

    private k_2 mSkin;

    private float mBaseLevel;

    public Finger(p texture, float screenCenter, float baseLevel){
        mBaseLevel = baseLevel;
        int width = texture.m();

        // Integer division: a width of 31 gives an offset of 15, so the sprite sits half a pixel
        // left of centre.
        float posX = screenCenter - width/2;
        mSkin = new k_2(texture);
        mSkin.b(posX,baseLevel);
        mSkin.c(texture.m(), texture.g());
        mBounds = new h_2(posX, baseLevel, mSkin.k(), mSkin.f());
        mVelocity = new j_2(0,0);
    }

    public boolean collides(h_2 food) {
        return food.a(mBounds);
    }

    public void render(l_2 batch){
        mSkin.a(batch);
    }

    public k_2 getSprite() {
        return mSkin;
    }

    public void jump(){
        mVelocity.e = 250;
    }

    /**
     * The finger bounces forever. Whenever y is at or below mBaseLevel, jump() resets mVelocity.e
     * to 250.
     */
    public void update(float dt) {
        if(mSkin.m() >= mBaseLevel) {
            mVelocity.a(0,GRAVITY);
        }

        mVelocity.a(dt);

        mSkin.b(mSkin.l(), mSkin.m()+mVelocity.e);

        mVelocity.a(1/dt);

        if(mSkin.m() <= mBaseLevel) {
            jump();
        }
        // The bounds follow the sprite after it moves, so collides() sees this frame's position.
        mBounds.a(mSkin.l(), mSkin.m());
    }
}

/*
 * Bounces a texture up and down from a base level. update applies downward gravity while the
 * sprite is at or above the base, moves it by velocity × dt, and relaunches it at a fixed upward
 * speed whenever it gets back to the base. The bounds rectangle follows the sprite so collides can
 * test overlap.
 */
package com.syralia.snappysub.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syralia.snappysub.utils.Assets;

public class Finger {

    private static final int GRAVITY = -15;

    private Assets mAssets;
    private Sprite mSkin;
    private Vector2 mVelocity;
    private float mBaseLevel;
    private Rectangle mBounds;

    public Finger(Texture texture, float centerX, float baseLevel) {

        mBaseLevel = baseLevel;

        /* set the skin */
        float posX = centerX - texture.getWidth()/2;


        mSkin = new Sprite(texture);
        mSkin.setPosition(posX, baseLevel);
        mSkin.setSize(texture.getWidth(), texture.getHeight());

        mBounds = new Rectangle(posX, baseLevel, mSkin.getWidth(), mSkin.getHeight());
        mVelocity = new Vector2(0,0);
    }

    public boolean collides(Rectangle bounds){
        return bounds.overlaps(mBounds);
    }

    public Sprite getSprite(){
        return mSkin;
    }

    public void jump(){
        mVelocity.y = 250;
    }

    public void render(SpriteBatch batch){
        mSkin.draw(batch);
    }

    public void update(float dt) {

        /* first check if we need to turn gravity on */
        if (mSkin.getY() >= mBaseLevel){
            // Gravity is -15 per update, not per second. From the launch speed of 250, velocity
            // reaches zero after about 17 updates.
            mVelocity.add(0, GRAVITY);
        }

        mVelocity.scl(dt);
        mSkin.setPosition(mSkin.getX(), mSkin.getY() + mVelocity.y);
        mVelocity.scl(1 / dt);


        // Reaching or dropping below the base resets velocity to 250, so the next step moves up
        // even if the sprite ended slightly under baseLevel.
        if (mSkin.getY() <= mBaseLevel){
            jump();
        }

        // The bounds are moved after the sprite so collides always tests this frame's position.
        mBounds.setPosition(mSkin.getX(), mSkin.getY());

    }
}

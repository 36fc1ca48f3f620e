/*
 * Sprite that bounces in place above a base level. Each update applies downward acceleration,
 * moves the sprite, and relaunches it with a fixed upward speed whenever it lands. It keeps a
 * collision rectangle in step with the sprite for collides.
 */
package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.syralia.mcdonalds.utils.Assets;

public class Finger {
    /**
     * Added once per update, not scaled by dt, so the deceleration per second depends on frame
     * rate.
     */
    private final static int GRAVITY = -15;
    private Vector2 mVelocity;
    private Assets mAssets;
    private Rectangle mBounds;

    private Sprite mSkin;

    private float mBaseLevel;

    public Finger(Texture texture, float centerX, float baseLevel){
        mBaseLevel = baseLevel;
        int width = texture.getWidth();

        // width is an int, so odd widths lose half a unit when halved.
        float posX = centerX - width/2;
        mSkin = new Sprite(texture);
        mSkin.setPosition(posX,baseLevel);
        mSkin.setSize(texture.getWidth(), texture.getHeight());
        mBounds = new Rectangle(posX, baseLevel, mSkin.getWidth(), mSkin.getHeight());
        mVelocity = new Vector2(0,0);
    }

    public boolean collides(Rectangle food) {
        return food.overlaps(mBounds);
    }

    public void render(SpriteBatch batch){
        mSkin.draw(batch);
    }

    public Sprite getSprite() {
        return mSkin;
    }

    public void jump(){
        mVelocity.y = 250;
    }

    /**
     * The finger bounces forever. Whenever y is at or below mBaseLevel, jump() resets mVelocity.y
     * to 250.
     */
    public void update(float dt) {
        // Below base, gravity is skipped and the velocity is left for the landing check to reset.
        if(mSkin.getY() >= mBaseLevel) {
            mVelocity.add(0,GRAVITY);
        }

        // Frame step trick: from the first launch at 250 with dt 0.016, the next move is
        // (250-15)*0.016 = 3.76 units up.
        mVelocity.scl(dt);

        mSkin.setPosition(mSkin.getX(), mSkin.getY()+mVelocity.y);

        mVelocity.scl(1/dt);

        // The reset happens after the move, so the sprite can rest slightly below base for a frame
        // before rising.
        if(mSkin.getY() <= mBaseLevel) {
            jump();
        }
        // Bounds follow the sprite only here, so collides sees the position from the last update.
        mBounds.setPosition(mSkin.getX(), mSkin.getY());
    }
}

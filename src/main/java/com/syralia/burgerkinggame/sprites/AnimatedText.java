/*
 * Draws text in a BitmapFont. After startAnimation, the text slides horizontally from its start x
 * toward a target x, speeding up steadily, and then snaps to the target. The direction is fixed at
 * construction from the sign of endX minus startX, and y never changes. Callers call update each
 * frame and render inside an open batch.
 */
package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class AnimatedText {

    public interface AnimatedTextListener{
        void animationComplete(int id);
    }

    private BitmapFont mFont;
    private Vector3 mVelocity;
    private Vector2 mPosition;
    private GlyphLayout mGlyphLayout = new GlyphLayout();
    private String mText;
    private com.badlogic.gdx.graphics.Color mColor;
    private float mFinalX;
    private float mFinalY;
    private boolean mStart = false;
    private float mDirection = 1;
    private int mId;
    private AnimatedTextListener mAnimatedTextListener;

    private static final int GRAVITY = 40;

    public AnimatedText(BitmapFont font, String text, float startX, float startY, com.badlogic.gdx.graphics.Color color, float endX, float endY, int id, boolean centre){

        mFont = font;
        mText = text;
        mColor = color;
        mVelocity = new Vector3(0,0,0);
        mPosition = new Vector2(startX, startY);
        mFinalX = endX;
        mFinalY = endY;

        // If start and end x are equal, direction stays 1; update then finds no distance left and
        // pins x at once.
        if(mFinalX < startX){
            // need to move to the left
            mDirection = -1;
        }
        mId = id;
    }

    public void render(SpriteBatch batch) {
        mFont.setColor(mColor);
        mGlyphLayout.setText(mFont, mText);
        mFont.draw(batch, mGlyphLayout, mPosition.x, mPosition.y);
    }

    public void startAnimation(){
        mStart = true;
    }

    public void update(float deltaTime) {

        if(mStart){
            // Motion runs only while x has not reached mFinalX in mDirection; once it reaches or
            // passes it, x is pinned to mFinalX.
            if((mFinalX - mPosition.x) * mDirection > 0 ) {

                // Velocity gains 40 per update whatever the frame time; scaling by deltaTime turns
                // it into this frame's step, and it is scaled back afterwards. For example, from
                // rest with deltaTime 0.02, velocity 40 gives a step of 0.8.
                mVelocity.add(mDirection * GRAVITY, 0, 0);
                mVelocity.scl(deltaTime);
                mPosition.set(mPosition.x + mVelocity.x, mPosition.y);

                mVelocity.scl(1.0f / deltaTime);
            }else{
                mVelocity.x = 0f;
                mPosition.x=mFinalX;
            }
        }
    }
}

package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.j_2;
import com.badlogic.gdx.math.k_2;

public class AnimatedText {

    public interface AnimatedTextListener{
        void animationComplete(int id);
    }

    private b_2 mFont;
    private k_2 mVelocity;
    private j_2 mPosition;
    private d_2 mGlyphLayout = new d_2();
    private String mText;
    private c.b.a.d.b_2 mColor;
    private float mFinalX;
    private float mFinalY;
    private boolean mStart = false;
    private float mDirection = 1;
    private int mId;
    private AnimatedTextListener mAnimatedTextListener;

    private static final int GRAVITY = 40;

    /**
     * Both centre and the listener are left unused here; id is only stored.
     */
    public AnimatedText(b_2 font, String text, float startX, float startY, c.b.a.d.b_2 color, float endX, float endY, int id, boolean centre){

        mFont = font;
        mText = text;
        mColor = color;
        mVelocity = new k_2(0,0,0);
        mPosition = new j_2(startX, startY);
        mFinalX = endX;
        mFinalY = endY;

        // Equal or larger endX keeps mDirection at 1.
        if(mFinalX < startX){
            // need to move to the left
            mDirection = -1;
        }
        mId = id;
    }

    public void render(l_2 batch) {
        mFont.a(mColor);
        mGlyphLayout.a(mFont, mText);
        mFont.a(batch, mGlyphLayout, mPosition.d, mPosition.e);
    }

    public void startAnimation(){
        mStart = true;
    }

    /**
     * Nothing moves until startAnimation() sets mStart.
     */
    public void update(float deltaTime) {

        if(mStart){
            // Motion runs only while x is right of mFinalX; once it reaches or passes it, x is
            // pinned to mFinalX.
            if(mPosition.d > mFinalX ) {

                mVelocity.a(mDirection * GRAVITY, 0, 0);
                mVelocity.a(deltaTime);
                mPosition.b(mPosition.d + mVelocity.f, mPosition.e);

                // With a deltaTime of 0, 1.0f / deltaTime is Infinity in float arithmetic.
                mVelocity.a(1.0f / deltaTime);
            }else{
                mVelocity.f = 0f;
                mPosition.d=mFinalX;
            }
        }
    }
}

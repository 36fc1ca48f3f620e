package com.syralia.snappysub.sprites;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.j_2;
import com.badlogic.gdx.math.k_2;

/**
 * Text that slides along x to mFinalX once startAnimation is called.
 */
public class AnimatedText {

    private static final int GRAVITY = 40;

    private AnimatedTextListener mAnimatedTextListener;

    private b_2 mFont;
    private d_2 mGlyphLayout = new d_2();
    private boolean mStart = false;
    private float mDirection = 1;
    private c.b.a.d.b_2 mColor;
    private String mText;
    private k_2 mVelocity;
    private j_2 mPosition;
    private float mFinalX;
    private float mFinalY;
    private int mId;

    public AnimatedText(b_2 font, String text, float startX, float startY, c.b.a.d.b_2 color, float finalX, float finalY, int id, boolean animate) {

        mFont = font;
        mText = text;
        mColor = color;

        mVelocity = new k_2(0,0,0);
        mPosition = new j_2(startX, startY);
        mFinalX = finalX;
        mFinalY = finalY;

        // Direction is -1 only when the target lies left of the start.
        if (mFinalX < startX){
            mDirection = -1f;
        }

        mId = id;
    }

    public interface AnimatedTextListener {
        void animationComplete(int id);
    }

    public void render(l_2 batch){

        mFont.a(mColor);
        mGlyphLayout.a(mFont, mText);
        mFont.a(batch, mGlyphLayout, mPosition.d, mPosition.e);
    }

    public void startAnimation(){
        mStart = true;
    }

    public void update(float dt){

        // Nothing moves until startAnimation has been called.
        if (mStart == true) {

            // Motion only continues while x is right of mFinalX. A target to the right is jumped
            // to on the first update after start.
            if (mPosition.d > mFinalX) {

                /* keep moving */
                mVelocity.a(GRAVITY * mDirection, 0, 0);
                mVelocity.a(dt);
                mPosition.b(mPosition.d + mVelocity.f, mPosition.e);
                // dt must be nonzero, because 1 / dt is computed on every moving step.
                mVelocity.a(1 / dt);
            } else {
                /* stop animation */
                mVelocity.f = 0;
                mPosition.d = mFinalX;
            }
        }
    }
}

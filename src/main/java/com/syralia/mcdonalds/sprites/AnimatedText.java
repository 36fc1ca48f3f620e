package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.j_2;
import com.badlogic.gdx.math.k_2;

public class AnimatedText {
    private final static int GRAVITY = 40;

    private b_2 mFont;

    private String mText;

    private c.b.a.d.b_2 mColor;

    private k_2 mVelocity;
    private j_2 mPosition;

    private float mFinalX;
    private float mFinalY;

    private int mId;

    private d_2 mGlyphLayout = new d_2();

    private AnimatedTextListener mAnimatedTextListener;

    private boolean mStart = false;

    public interface AnimatedTextListener {
        void animationComplete(int id);
    }

    private float mDirection = 1;

    public AnimatedText(b_2 font, String text, float textX, float textY, c.b.a.d.b_2 color, float finalX, float finalY, int id, boolean animateFromRight) {
        mFont = font;
        mText = text;
        mColor = color;
        mVelocity = new k_2(0,0,0);
        mPosition = new j_2(textX, textY);
        mFinalX = finalX;
        mFinalY = finalY;

        // A target left of the start flips mDirection to -1, which changes the sign of the push
        // applied in update.
        if(mFinalX < textX) {
            mDirection = -1;
        }
        mId = id;
    }

    public void render(l_2 batch) {
        mFont.a(mColor);
        mGlyphLayout.a(mFont,mText);
        mFont.a(batch, mGlyphLayout, mPosition.d, mPosition.e);
    }

    public void startAnimation() {
        mStart = true;
    }

    /**
     * Nothing moves until startAnimation is called. While x is above mFinalX the text steps each
     * frame. Once it reaches mFinalX, x is set exactly to mFinalX and mVelocity.f to 0.
     */
    public void update(float dt) {
        if(mStart) {
            if(mPosition.d > mFinalX) {
                mVelocity.a(mDirection*GRAVITY,0,0);
                mVelocity.a(dt);

                mPosition.b(mPosition.d+mVelocity.f, mPosition.e);
                // This call with 1/dt follows the one with dt. A dt of zero makes 1/dt infinite.
                mVelocity.a(1/dt);
            } else {
                mVelocity.f = 0;
                mPosition.d = mFinalX;
            }
        }
    }
}

/*
 * Text that slides horizontally from its start point to a target x, gaining speed each frame, and
 * is drawn in a fixed colour with a font passed in. Nothing moves until startAnimation is called.
 * The sign of travel is fixed in the constructor by comparing start and target x.
 */
package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class AnimatedText {
    /**
     * Added to velocity on every update, in units per second; speed grows without a cap until the
     * target is reached.
     */
    private final static int GRAVITY = 40;

    private BitmapFont mFont;

    private String mText;

    private com.badlogic.gdx.graphics.Color mColor;

    private Vector3 mVelocity;
    private Vector2 mPosition;

    private float mFinalX;
    private float mFinalY;

    private int mId;

    private GlyphLayout mGlyphLayout = new GlyphLayout();

    private AnimatedTextListener mAnimatedTextListener;

    private boolean mStart = false;

    public interface AnimatedTextListener {
        void animationComplete(int id);
    }

    private float mDirection = 1;

    public AnimatedText(BitmapFont font, String text, float textX, float textY, com.badlogic.gdx.graphics.Color color, float finalX, float finalY, int id, boolean animateFromRight) {
        mFont = font;
        mText = text;
        mColor = color;
        mVelocity = new Vector3(0,0,0);
        mPosition = new Vector2(textX, textY);
        mFinalX = finalX;
        mFinalY = finalY;

        // Travel is -1 when the target lies left of the start, else +1; an equal x keeps +1 and
        // the text never moves, since the gap is zero.
        if(mFinalX < textX) {
            mDirection = -1;
        }
        mId = id;
    }

    public void render(SpriteBatch batch) {
        // Font colour is stateful, so it is applied before every draw.
        mFont.setColor(mColor);
        mGlyphLayout.setText(mFont,mText);
        mFont.draw(batch, mGlyphLayout, mPosition.x, mPosition.y);
    }

    public void startAnimation() {
        mStart = true;
    }

    /**
     * Nothing moves until startAnimation is called. While x has not reached mFinalX in mDirection
     * the text steps each frame. Once it reaches mFinalX, x is set exactly to mFinalX and
     * mVelocity.x to 0.
     */
    public void update(float dt) {
        if(mStart) {
            // Gap times direction stays positive while the target is still ahead, whichever way
            // the text travels.
            if((mFinalX - mPosition.x) * mDirection > 0) {
                mVelocity.add(mDirection*GRAVITY,0,0);
                // Scaling by dt gives this frame's step, and 1/dt restores per-second velocity.
                // With dt 0.016 the first frame moves 40*0.016 = 0.64 and the second 80*0.016 =
                // 1.28. A dt of zero would turn the velocity into infinity and NaN.
                mVelocity.scl(dt);

                mPosition.set(mPosition.x+mVelocity.x, mPosition.y);
                mVelocity.scl(1/dt);
            } else {
                mVelocity.x = 0;
                mPosition.x = mFinalX;
            }
        }
    }
}

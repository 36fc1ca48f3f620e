/*
 * Draws a string in one colour with a BitmapFont. Once startAnimation is called, it slides the
 * string horizontally toward a target x, speeding up on each update. When the text reaches or
 * passes the target, it snaps to finalX. The direction is fixed at construction from whether
 * finalX lies to the left of the start.
 */
package com.syralia.snappysub.sprites;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class AnimatedText {

    private static final int GRAVITY = 40;

    private AnimatedTextListener mAnimatedTextListener;

    private BitmapFont mFont;
    private GlyphLayout mGlyphLayout = new GlyphLayout();
    private boolean mStart = false;
    private float mDirection = 1;
    private com.badlogic.gdx.graphics.Color mColor;
    private String mText;
    private Vector3 mVelocity;
    private Vector2 mPosition;
    private float mFinalX;
    private float mFinalY;
    private int mId;

    public AnimatedText(BitmapFont font, String text, float startX, float startY, com.badlogic.gdx.graphics.Color color, float finalX, float finalY, int id, boolean animate) {

        mFont = font;
        mText = text;
        mColor = color;

        mVelocity = new Vector3(0,0,0);
        mPosition = new Vector2(startX, startY);
        mFinalX = finalX;
        mFinalY = finalY;

        // Direction is -1 only when the target is to the left. If start and target are equal, it
        // stays +1 and the first update snaps straight to the target.
        if (mFinalX < startX){
            mDirection = -1f;
        }

        mId = id;
    }

    public interface AnimatedTextListener {
        void animationComplete(int id);
    }

    public void render(SpriteBatch batch){

        // Colour is set before layout because GlyphLayout records the font's current colour when
        // the text is laid out.
        mFont.setColor(mColor);
        mGlyphLayout.setText(mFont, mText);
        mFont.draw(batch, mGlyphLayout, mPosition.x, mPosition.y);
    }

    public void startAnimation(){
        mStart = true;
    }

    public void update(float dt){

        if (mStart == true) {

            // Motion only continues while x has not reached mFinalX in mDirection, to the left or
            // to the right.
            if ((mFinalX - mPosition.x) * mDirection > 0) {

                /* keep moving */
                mVelocity.add(GRAVITY * mDirection, 0, 0);
                // Speed grows by 40 per update, not per second. It is scaled by dt to get this
                // frame's step, then scaled back so the stored value stays a per-second speed. For
                // example, after 3 updates at dt 0.016 the speed is 120 and the step is about 1.9
                // units.
                mVelocity.scl(dt);
                mPosition.set(mPosition.x + mVelocity.x, mPosition.y);
                mVelocity.scl(1 / dt);
            } else {
                /* stop animation */
                mVelocity.x = 0;
                // The last step may overshoot, so the position is pinned here and the text rests
                // exactly at finalX.
                mPosition.x = mFinalX;
            }
        }
    }
}

package com.syralia.mcdonalds.sprites;

import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.j_2;

public class SimpleTextButton {
    private b_2 mFont;
    private j_2 mPosition;
    private float mWidth;
    private float mHeight;
    private String mText;
    private c.b.a.d.b_2 mColor;

    private d_2 mGlyphLayout = new d_2();

    private boolean mVisible;

    private SimpleTextButtonListener mSimpleTextButtonListener;

    private int mId;

    public interface SimpleTextButtonListener {
        void onClick(int id);
    }

    /**
     * Width and height are measured once here, so the text and its hit area are fixed for the
     * button's life.
     */
    public SimpleTextButton(b_2 font, String text, float posX, float posY, c.b.a.d.b_2 color, SimpleTextButtonListener listener, int buttonId, boolean centered) {
        mFont = font;
        mText = text;
        mColor = color;
        mSimpleTextButtonListener = listener;

        // -- generate glyphs --
        mFont.a(mColor);
        mGlyphLayout.a(mFont, mText);

        // -- save width/height --
        mWidth = mGlyphLayout.b;
        mHeight = mGlyphLayout.c_3;

        float newPosX = posX;
        // With centering, posX is taken as a full width and halved. For example, posX 288 with
        // text width 100 gives x 94.
        if(centered) {
            newPosX = posX/2 - mWidth/2;
        }
        mPosition = new j_2(newPosX, posY);

        mId = buttonId;
    }

    /**
     * Unlike SimpleButton, the edges are inclusive. The area also reaches 15 units below y, so
     * taps just under the text count.
     */
    private void checkIfClicked(float x, float y) {
        if(x >= mPosition.d && x <= mPosition.d + mWidth &&
            y >= mPosition.e -15f && y <= mPosition.e + mHeight) {
            g_2.a.debug("McDonalds", "SimpleTextButton clicked");
            mSimpleTextButtonListener.onClick(mId);
        }
    }

    public void render(l_2 batch) {
        mFont.a(batch, mGlyphLayout, mPosition.d, mPosition.e);
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void update(float x, float y) {
        checkIfClicked(x,y);
    }
}

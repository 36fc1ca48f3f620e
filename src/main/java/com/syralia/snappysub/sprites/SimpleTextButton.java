package com.syralia.snappysub.sprites;

import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.j_2;
import com.syralia.snappysub.SnappySubGame;

/**
 * Text label that acts as a button and reports its id on tap.
 */
public class SimpleTextButton {

    public interface SimpleTextButtonListener {
        void onClick(int id);
    }

    private int mId;
    private SimpleTextButtonListener mSimpleTextButtonListener;
    private b_2 mFont;
    private d_2 mGlyphLayout = new d_2();
    private c.b.a.d.b_2 mColor;
    private String mText;
    private float mHeight;
    private float mWidth;
    private j_2 mPosition;
    private boolean mVisible;

    public SimpleTextButton(b_2 font, String text, float x, float y, c.b.a.d.b_2 color, SimpleTextButtonListener simpleTextButtonListener, int id, boolean centre){

        mFont = font;
        mText = text;
        mColor = color;
        mSimpleTextButtonListener = simpleTextButtonListener;

        // The layout is measured once here. The hit area in checkIfClicked uses this width and
        // height, and render reuses the same layout.
        mFont.a(mColor);
        mGlyphLayout.a(mFont, mText);
        mHeight = mGlyphLayout.c_3;
        mWidth = mGlyphLayout.b;

        float positionX;

        // With centre set, x is taken as a full width. For x = 288 and text 100 wide, the text
        // starts at 144 − 50 = 94.
        if (centre) {
            positionX = (x / 2 - mWidth / 2);
        } else {
            positionX = x;
        }

        mPosition = new j_2(positionX, y);
        mId = id;
    }

    private void checkIfClicked(float x, float y){

        // The edges are inclusive, and the area reaches 15 below y.
        if ((x >= mPosition.d) &&
                (x <= mPosition.d + mWidth ) &&
                (y >= mPosition.e - 15) && /* allow touches slightly below the text */
                (y <= mPosition.e + mHeight)){

            g_2.a.debug(SnappySubGame.TITLE,"SimpleTextButton clicked");
            mSimpleTextButtonListener.onClick(mId);
        }
    }

    public void render(l_2 batch){
        mFont.a(batch, mGlyphLayout, mPosition.d, mPosition.e);
    }

    public void setVisible(boolean visible){
        mVisible = visible;
    }

    public void update(float x, float y){
        checkIfClicked(x, y);
    }
}

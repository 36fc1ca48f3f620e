package com.syralia.burgerkinggame.sprites;

import c.b.a.g_2;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.graphics.g2d.l_2;
import com.badlogic.gdx.math.j_2;

public class SimpleTextButton {
    public interface SimpleTextButtonListener{
        void onClick(int id);
    }

    private b_2 mFont;
    private j_2 mPosition;
    private boolean mVisible;
    private d_2 mGlyphLayout  = new d_2();
    private String mText;
    private c.b.a.d.b_2 mColor;
    private int mId;
    private float mWidth;
    private float mHeight;
    private SimpleTextButtonListener mSimpleTextButtonListener;

    public SimpleTextButton(b_2 font, String text, float x, float y,
                            c.b.a.d.b_2 color, SimpleTextButtonListener listener, int id, boolean centre){

        mFont = font;
        mText = text;
        mColor = color;
        mSimpleTextButtonListener = listener;

        // The layout is built once here and reused by render, so width and height reflect mText as
        // first given.
        mFont.a(mColor);
        mGlyphLayout.a(mFont,mText);
        mWidth = mGlyphLayout.b;
        mHeight = mGlyphLayout.c_3;

        float _x = x;
        if(centre){
            // Treats x as a full width to centre within; e.g. x 288 and width 100 give 94.
            _x = (x/2) - (mWidth/2);
        }

        mPosition = new j_2(_x, y);
        mId = id;
    }

    private void checkIfClicked(float x, float y) {
        if(x >= mPosition.d  && x <= mPosition.d + mWidth ) {
            // The hit area extends 15 below mPosition.e; edges count as hits.
            if(y >= mPosition.e - 15 && y <= mPosition.e + mHeight) {

                g_2.a.debug("BurgerKing", "SimpleTextButton clicked");
                mSimpleTextButtonListener.onClick(mId);
            }
        }
    }

    public void render(l_2 batch){

        mFont.a(batch,mGlyphLayout, mPosition.d, mPosition.e);
    }

    public void setVisible(boolean value){
        mVisible = value;
    }

    public void update(float x, float y){

        checkIfClicked(x, y);
    }
}

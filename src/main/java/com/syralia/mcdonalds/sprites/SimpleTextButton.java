/*
 * Text label that acts as a button. The constructor lays the text out once to measure it,
 * optionally centres it, and stores the measured box. update(x, y) fires the listener with this
 * button's id when the point lands inside and the button is visible.
 */
package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.syralia.mcdonalds.MacDonaldsGame;

public class SimpleTextButton {
    private BitmapFont mFont;
    private Vector2 mPosition;
    private float mWidth;
    private float mHeight;
    private String mText;
    private com.badlogic.gdx.graphics.Color mColor;

    private GlyphLayout mGlyphLayout = new GlyphLayout();

    private boolean mVisible = true;

    private SimpleTextButtonListener mSimpleTextButtonListener;

    private int mId;

    public interface SimpleTextButtonListener {
        void onClick(int id);
    }

    public SimpleTextButton(BitmapFont font, String text, float posX, float posY, com.badlogic.gdx.graphics.Color color, SimpleTextButtonListener listener, int buttonId, boolean centered) {
        mFont = font;
        mText = text;
        mColor = color;
        mSimpleTextButtonListener = listener;

        // -- generate glyphs --
        mFont.setColor(mColor);
        // The layout is built only here, so later font changes do not reach the cached glyphs or
        // size; the colour set just before is taken into the layout, and render draws in it
        // without setting the font colour again.
        mGlyphLayout.setText(mFont, mText);

        // -- save width/height --
        mWidth = mGlyphLayout.width;
        mHeight = mGlyphLayout.height;

        float newPosX = posX;
        if(centered) {
            // Centring halves posX, treating it as a full width: posX 288 with text 100 wide puts
            // the left edge at 144-50 = 94.
            newPosX = posX/2 - mWidth/2;
        }
        mPosition = new Vector2(newPosX, posY);

        mId = buttonId;
    }

    private void checkIfClicked(float x, float y) {
        // The hit box spans x to x+width and from 15 below y to height above y; edges count as
        // hits.
        if(x >= mPosition.x && x <= mPosition.x + mWidth &&
            y >= mPosition.y -15f && y <= mPosition.y + mHeight) {
            Gdx.app.debug(MacDonaldsGame.TITLE, "SimpleTextButton clicked");
            mSimpleTextButtonListener.onClick(mId);
        }
    }

    public void render(SpriteBatch batch) {
        // Hidden buttons keep their layout but draw nothing and ignore clicks.
        if(mVisible) mFont.draw(batch, mGlyphLayout, mPosition.x, mPosition.y);
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void update(float x, float y) {
        // Every call with an inside point calls onClick; there is no debounce.
        if(mVisible) checkIfClicked(x,y);
    }
}

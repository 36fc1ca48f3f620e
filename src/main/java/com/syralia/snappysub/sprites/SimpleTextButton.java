/*
 * A clickable text label. The constructor lays out the text once with the given font and colour,
 * records its width and height, and places it either at x or centred on half of x. update(x, y)
 * checks a point against that box, extended 15 units below, and passes the button id to the
 * listener. Hiding the button stops both drawing and hit tests.
 */
package com.syralia.snappysub.sprites;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.syralia.snappysub.SnappySubGame;

public class SimpleTextButton {

    public interface SimpleTextButtonListener {
        void onClick(int id);
    }

    private int mId;
    private SimpleTextButtonListener mSimpleTextButtonListener;
    private BitmapFont mFont;
    private GlyphLayout mGlyphLayout = new GlyphLayout();
    private com.badlogic.gdx.graphics.Color mColor;
    private String mText;
    private float mHeight;
    private float mWidth;
    private Vector2 mPosition;
    private boolean mVisible = true;

    public SimpleTextButton(BitmapFont font, String text, float x, float y, com.badlogic.gdx.graphics.Color color, SimpleTextButtonListener simpleTextButtonListener, int id, boolean centre){

        mFont = font;
        mText = text;
        mColor = color;
        mSimpleTextButtonListener = simpleTextButtonListener;

        // Colour is set before layout because the GlyphLayout records it. The text is never laid
        // out again, so width, height and colour are fixed after construction.
        mFont.setColor(mColor);
        mGlyphLayout.setText(mFont, mText);
        mHeight = mGlyphLayout.height;
        mWidth = mGlyphLayout.width;

        float positionX;

        if (centre) {
            // With centre set, x is read as a full width. For x = 288 and text 100 wide, the left
            // edge is 144 - 50 = 94.
            positionX = (x / 2 - mWidth / 2);
        } else {
            positionX = x;
        }

        mPosition = new Vector2(positionX, y);
        mId = id;
    }

    private void checkIfClicked(float x, float y){

        // BitmapFont draws with y at the top of the text, so the glyphs sit roughly between y -
        // mHeight and y. The box tested here spans y - 15 to y + mHeight, and all its edges are
        // inclusive.
        if ((x >= mPosition.x) &&
                (x <= mPosition.x + mWidth ) &&
                (y >= mPosition.y - 15) && /* allow touches slightly below the text */
                (y <= mPosition.y + mHeight)){

            Gdx.app.debug(SnappySubGame.TITLE,"SimpleTextButton clicked");
            // Passing the id lets one listener serve several buttons.
            mSimpleTextButtonListener.onClick(mId);
        }
    }

    public void render(SpriteBatch batch){
        if (mVisible) mFont.draw(batch, mGlyphLayout, mPosition.x, mPosition.y);
    }

    public void setVisible(boolean visible){
        mVisible = visible;
    }

    public void update(float x, float y){
        if (mVisible) checkIfClicked(x, y);
    }
}

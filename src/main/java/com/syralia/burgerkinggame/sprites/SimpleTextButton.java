/*
 * Text button. The constructor measures the text once with the given font and colour and can
 * centre it, and update(x, y) sends the button's id to the listener on a hit. Hidden buttons
 * neither draw nor respond to touches.
 */
package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.syralia.burgerkinggame.BurgerKingGame;

public class SimpleTextButton {
    public interface SimpleTextButtonListener{
        void onClick(int id);
    }

    private BitmapFont mFont;
    private Vector2 mPosition;
    private boolean mVisible = true;
    private GlyphLayout mGlyphLayout  = new GlyphLayout();
    private String mText;
    private com.badlogic.gdx.graphics.Color mColor;
    private int mId;
    private float mWidth;
    private float mHeight;
    private SimpleTextButtonListener mSimpleTextButtonListener;

    public SimpleTextButton(BitmapFont font, String text, float x, float y,
                            com.badlogic.gdx.graphics.Color color, SimpleTextButtonListener listener, int id, boolean centre){

        mFont = font;
        mText = text;
        mColor = color;
        mSimpleTextButtonListener = listener;

        // The colour is set on the shared font before layout because GlyphLayout takes the font's
        // current colour; render reuses this layout, so later colour changes on the font do not
        // affect it.
        mFont.setColor(mColor);
        mGlyphLayout.setText(mFont,mText);
        mWidth = mGlyphLayout.width;
        mHeight = mGlyphLayout.height;

        float positionX = x;
        if(centre){
            // Centring treats x as a full width and centres the text within it; for example, x 288
            // and text width 100 give 94.
            positionX = (x/2) - (mWidth/2);
        }

        mPosition = new Vector2(positionX, y);
        mId = id;
    }

    private void checkIfClicked(float x, float y) {
        if(x >= mPosition.x  && x <= mPosition.x + mWidth ) {
            // The hit area extends 15 below mPosition.y; edges count as hits.
            if(y >= mPosition.y - 15 && y <= mPosition.y + mHeight) {

                Gdx.app.debug(BurgerKingGame.TITLE, "SimpleTextButton clicked");
                mSimpleTextButtonListener.onClick(mId);
            }
        }
    }

    public void render(SpriteBatch batch){

        if(mVisible) mFont.draw(batch,mGlyphLayout, mPosition.x, mPosition.y);
    }

    public void setVisible(boolean value){
        mVisible = value;
    }

    public void update(float x, float y){

        if(mVisible) checkIfClicked(x, y);
    }
}

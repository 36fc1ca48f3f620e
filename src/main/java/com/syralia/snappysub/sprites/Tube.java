/*
 * Builds a pair of obstacle tubes sharing one x, with an opening between them that shrinks as the
 * level rises and sits at a random height. The constructor and reposition use the same placement
 * formula. reposition reuses the existing vectors and rectangles, so a tube can be moved forward
 * for reuse instead of rebuilt. collides tests a player rectangle against both tubes. Each Tube
 * loads its own two textures, which dispose releases.
 */
package com.syralia.snappysub.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Tube {

    public static final int TUBE_WIDTH = 52;
    public static final int TUBE_INITIAL_GAP = 200;
    public static final int TUBE_GAP_REDUCTION_INCREMENT = 10;

    private static final int FLUCTUATION = 130;
    private static final int LOWEST_OPENING = 100;

    private Texture mTopTube;
    private Texture mBottomTube;
    private Random rand;

    private Vector2 mPosTopTube;
    private Vector2 mPosBottomTube;

    private Rectangle mBoundsTop;
    private Rectangle mBoundsBottom;

    public Tube(float x, int level) {

        rand = new Random();
        // Each level narrows the opening by 10 with no lower bound applied; level 20 gives a gap
        // of 0.
        int tubeGap = TUBE_INITIAL_GAP - level * TUBE_GAP_REDUCTION_INCREMENT;

        mTopTube = new Texture("toptube.png");
        mBottomTube = new Texture("bottomtube.png");
        // The top tube's bottom edge lies at a random 0..129 plus gap plus 100; e.g. level 3 gives
        // a gap of 170 and y in [270, 399].
        mPosTopTube = new Vector2(x, rand.nextInt(FLUCTUATION) + tubeGap + LOWEST_OPENING);
        // The bottom tube's top edge sits exactly gap below the top tube, so the opening is gap
        // tall and starts at least 100 up.
        mPosBottomTube = new Vector2(x, mPosTopTube.y - tubeGap - mBottomTube.getHeight());
        mBoundsTop = new Rectangle(mPosTopTube.x, mPosTopTube.y, mTopTube.getWidth(), mTopTube.getHeight());
        mBoundsBottom = new Rectangle(mPosBottomTube.x, mPosBottomTube.y, mBottomTube.getWidth(), mBottomTube.getHeight());
    }

    public boolean collides(Rectangle player) {
        // True when the player's rectangle overlaps either tube's rectangle.
        return player.overlaps(mBoundsTop) || player.overlaps(mBoundsBottom);
    }

    public void dispose() {
        mTopTube.dispose();
        mBottomTube.dispose();
    }

    public Texture getBottomTube() {
        return mBottomTube;
    }

    public Vector2 getPosBottomTube() {
        return mPosBottomTube;
    }

    public Vector2 getPosTopTube() {
        return mPosTopTube;
    }

    public Texture getTopTube() {
        return mTopTube;
    }

    public void reposition(float x, int level) {
        int tubeGap = TUBE_INITIAL_GAP - level * TUBE_GAP_REDUCTION_INCREMENT;

        // Draws a fresh random height; the rectangles keep their size and only move.
        mPosTopTube.set(x, rand.nextInt(FLUCTUATION) + tubeGap + LOWEST_OPENING);
        mPosBottomTube.set(x, mPosTopTube.y - tubeGap - mBottomTube.getHeight());
        mBoundsTop.setPosition(mPosTopTube.x, mPosTopTube.y);
        mBoundsBottom.setPosition(mPosTopTube.x, mPosBottomTube.y);
    }
}

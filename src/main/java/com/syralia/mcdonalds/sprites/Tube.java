/*
 * Places a top and a bottom obstacle at one x, with a random height and an opening of gap pixels
 * between them. It keeps matching rectangles for collides. reposition reuses the same object at a
 * new x, with a new random height and the gap for the given level. Each instance loads its own two
 * textures, which dispose releases.
 */
package com.syralia.mcdonalds.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

/**
 * A pair of tubes with a vertical opening of gap pixels between them. The gap narrows as the level
 * rises.
 */
public class Tube {

    public static final int TUBE_INITIAL_GAP = 200;
    public static final int TUBE_GAP_REDUCTION_INCREMENT = 10;
    public static final int TUBE_WIDTH = 52;
    private static final int FLUCTUATION = 130;
    private static final int LOWEST_OPENING = 100;

    /**
     * Each Tube has its own Random.
     */
    private Random rand = new Random();

    private Texture mTopTube;
    private Texture mBottomTube;
    private Vector2 mPosTopTube;
    private Vector2 mPosBottomTube;
    private Rectangle mBoundsTop, mBoundsBottom;

    public Tube(float x, int level) {
        // gap = 200 - 10 * level. Level 10 gives 100, level 20 gives 0, and higher levels give a
        // negative gap.
        int gap = TUBE_INITIAL_GAP - (TUBE_GAP_REDUCTION_INCREMENT * level);

        mTopTube = new Texture("mcdonalds/graphics/toptube.png");
        mBottomTube = new Texture("mcdonalds/graphics/bottomtube.png");
        mPosTopTube = new Vector2(
            x,
            rand.nextInt(FLUCTUATION) + gap + LOWEST_OPENING
        );
        mPosBottomTube = new Vector2(
            x,
            mPosTopTube.y - gap - mBottomTube.getHeight()
        );
        mBoundsTop = new Rectangle(
            mPosTopTube.x,
            mPosTopTube.y,
            mTopTube.getWidth(),
            mTopTube.getHeight()
        );
        mBoundsBottom = new Rectangle(
            mPosBottomTube.x,
            mPosBottomTube.y,
            mBottomTube.getWidth(),
            mBottomTube.getHeight()
        );
    }

    public boolean collides (Rectangle player) {
        // A hit on either tube counts; the player rectangle must be kept current by the caller.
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
        int gap = TUBE_INITIAL_GAP - (TUBE_GAP_REDUCTION_INCREMENT * level);
        mPosTopTube.set(
            x,
            rand.nextInt(FLUCTUATION) + gap + LOWEST_OPENING
        );
        mPosBottomTube.set(
            x,
            mPosTopTube.y - gap - mBottomTube.getHeight()
        );
        // Only positions change; the rectangle sizes set in the constructor stay the same. Both
        // tubes share x, so the top tube's x serves for both.
        mBoundsTop.setPosition(mPosTopTube.x, mPosTopTube.y);
        mBoundsBottom.setPosition(mPosTopTube.x, mPosBottomTube.y);
    }
}

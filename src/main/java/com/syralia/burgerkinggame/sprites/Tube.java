package com.syralia.burgerkinggame.sprites;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

/**
 * Pair of obstacles separated by a gap that narrows by TUBE_GAP_REDUCTION_INCREMENT per level.
 */
public class Tube {

    private static final int FLUCTUATION = 130;
    private static final int LOWEST_OPENING = 100;

    public static final int TUBE_GAP_REDUCTION_INCREMENT = 10;
    public static final int TUBE_INITIAL_GAP = 200;
    public static final int TUBE_WIDTH = 52;

    private Random rand;

    private Rectangle mBoundsBottom;
    private Rectangle mBoundsTop;
    private Texture mBottomTube;
    private Texture mTopTube;
    private Vector2 mPosBottomTube;
    private Vector2 mPosTopTube;

    public Tube(float x, int level) {
        rand = new Random();
        // For example, level 3 gives 200 - 30 = 170. Level 20 gives 0, and higher levels go
        // negative.
        int gap = TUBE_INITIAL_GAP - (TUBE_GAP_REDUCTION_INCREMENT * level);

        // Each Tube loads its own textures, which dispose() releases.
        mTopTube = new Texture("burgerking/graphics/toptube.png");
        mBottomTube = new Texture("burgerking/graphics/bottomtube.png");
        // Top y is 100 + gap plus a roll of 0..129, e.g. gap 200 and roll 50 give 350.
        mPosTopTube = new Vector2(x, rand.nextInt(FLUCTUATION) + gap + LOWEST_OPENING);
        // The bottom's y lies gap below the top's y, less the bottom texture's getHeight().
        mPosBottomTube = new Vector2(x, mPosTopTube.y - gap - mBottomTube.getHeight());
        mBoundsTop = new Rectangle(mPosTopTube.x, mPosTopTube.y, mTopTube.getWidth(), mTopTube.getHeight());
        mBoundsBottom = new Rectangle(mPosBottomTube.x, mPosBottomTube.y, mBottomTube.getWidth(), mBottomTube.getHeight());
    }

    public boolean collides(Rectangle sub) {
        return sub.overlaps(mBoundsTop) || sub.overlaps(mBoundsBottom);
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

        // Reuses the same Random and textures instead of building a new Tube.
        mPosTopTube.set(x, rand.nextInt(FLUCTUATION) + gap + LOWEST_OPENING);
        mPosBottomTube.set(x, mPosTopTube.y - gap - mBottomTube.getHeight());
        mBoundsTop.setPosition(mPosTopTube.x, mPosTopTube.y);
        mBoundsBottom.setPosition(mPosTopTube.x, mPosBottomTube.y);
    }
}

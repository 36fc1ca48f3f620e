package com.syralia.snappysub.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.j_2;

import java.util.Random;

/**
 * One pair of top and bottom tubes sharing an x; the opening narrows by 10 per level.
 */
public class Tube {

    public static final int TUBE_WIDTH = 52;
    public static final int TUBE_INITIAL_GAP = 200;
    public static final int TUBE_GAP_REDUCTION_INCREMENT = 10;

    private static final int FLUCTUATION = 130;
    private static final int LOWEST_OPENING = 100;

    private p mTopTube;
    private p mBottomTube;
    private Random rand;

    private j_2 mPosTopTube;
    private j_2 mPosBottomTube;

    private h_2 mBoundsTop;
    private h_2 mBoundsBottom;

    public Tube(float x, int level) {

        rand = new Random();
        // Level 5 gives a gap of 150; level 20 gives 0.
        int tubeGap = TUBE_INITIAL_GAP - level * TUBE_GAP_REDUCTION_INCREMENT;

        mTopTube = new p("toptube.png");
        mBottomTube = new p("bottomtube.png");
        // The top tube sits at a random 0..129 plus the gap plus 100 above the floor.
        mPosTopTube = new j_2(x, rand.nextInt(FLUCTUATION) + tubeGap + LOWEST_OPENING);
        // The bottom tube is placed so its top edge lies exactly the gap below the top tube.
        mPosBottomTube = new j_2(x, mPosTopTube.e - tubeGap - mBottomTube.g());
        mBoundsTop = new h_2(mPosTopTube.d, mPosTopTube.e, mTopTube.m(), mTopTube.g());
        mBoundsBottom = new h_2(mPosBottomTube.d, mPosBottomTube.e, mBottomTube.m(), mBottomTube.g());
    }

    public boolean collides(h_2 player) {
        return player.a(mBoundsTop) || player.a(mBoundsBottom);
    }

    /**
     * Each Tube loads its own textures, so each one must be disposed.
     */
    public void dispose() {
        mTopTube.dispose();
        mBottomTube.dispose();
    }

    public p getBottomTube() {
        return mBottomTube;
    }

    public j_2 getPosBottomTube() {
        return mPosBottomTube;
    }

    public j_2 getPosTopTube() {
        return mPosTopTube;
    }

    public p getTopTube() {
        return mTopTube;
    }

    public void reposition(float x, int level) {
        int tubeGap = TUBE_INITIAL_GAP - level * TUBE_GAP_REDUCTION_INCREMENT;

        mPosTopTube.b(x, rand.nextInt(FLUCTUATION) + tubeGap + LOWEST_OPENING);
        mPosBottomTube.b(x, mPosTopTube.e - tubeGap - mBottomTube.g());
        mBoundsTop.a(mPosTopTube.d, mPosTopTube.e);
        mBoundsBottom.a(mPosTopTube.d, mPosBottomTube.e);
    }
}

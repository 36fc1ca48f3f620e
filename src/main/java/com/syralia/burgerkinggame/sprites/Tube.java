package com.syralia.burgerkinggame.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.j_2;

import java.util.Random;

/**
 * Pair of obstacles separated by a gap that narrows by TUBE_GAP_REDUCTION_INCREMENT per counter
 * step.
 */
public class Tube {

    private static final int FLUCTUATION = 130;
    private static final int LOWEST_OPENING = 100;

    public static final int TUBE_GAP_REDUCTION_INCREMENT = 10;
    public static final int TUBE_INITIAL_GAP = 200;
    public static final int TUBE_WIDTH = 52;

    private Random rand;

    private h_2 mBoundsBottom;
    private h_2 mBoundsTop;
    private p mBottomTube;
    private p mTopTube;
    private j_2 mPosBottomTube;
    private j_2 mPosTopTube;

    public Tube(float x, int tubeGapReductionCounter) {
        rand = new Random();
        // For example, counter 3 gives 200 - 30 = 170. Counter 20 gives 0, and higher counters go
        // negative.
        int gap = TUBE_INITIAL_GAP - (TUBE_GAP_REDUCTION_INCREMENT * tubeGapReductionCounter);

        // Each Tube loads its own textures, which dispose() releases.
        mTopTube = new p("burgerking/graphics/toptube.png");
        mBottomTube = new p("burgerking/graphics/bottomtube.png");
        // Top e is 100 + gap plus a roll of 0..129, e.g. gap 200 and roll 50 give 350.
        mPosTopTube = new j_2(x, rand.nextInt(FLUCTUATION) + gap + LOWEST_OPENING);
        // The bottom's e lies gap below the top's e, less the bottom texture's g().
        mPosBottomTube = new j_2(x, mPosTopTube.e - gap - mBottomTube.g());
        mBoundsTop = new h_2(mPosTopTube.d, mPosTopTube.e, mTopTube.m(), mTopTube.g());
        mBoundsBottom = new h_2(mPosBottomTube.d, mPosBottomTube.e, mBottomTube.m(), mBottomTube.g());
    }

    public boolean collides(h_2 sub) {
        return sub.a(mBoundsTop) || sub.a(mBoundsBottom);
    }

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

    public void reposition(float x, int tubeGapReductionCounter) {
        int gap = TUBE_INITIAL_GAP - (TUBE_GAP_REDUCTION_INCREMENT * tubeGapReductionCounter);

        // Reuses the same Random and textures instead of building a new Tube.
        mPosTopTube.b(x, rand.nextInt(FLUCTUATION) + gap + LOWEST_OPENING);
        mPosBottomTube.b(x, mPosTopTube.e - gap - mBottomTube.g());
        mBoundsTop.a(mPosTopTube.d, mPosTopTube.e);
        mBoundsBottom.a(mPosTopTube.d, mPosBottomTube.e);
    }
}

package com.syralia.mcdonalds.sprites;

import c.b.a.d.p;

import com.badlogic.gdx.math.h_2;
import com.badlogic.gdx.math.j_2;

import java.util.Random;

/**
 * A pair of tubes with a vertical opening of gap pixels between them. The gap narrows as the score
 * rises.
 */
public class Tube {

    public static final int TUBE_INITIAL_GAP = 200;
    public static final int TUBE_GAP_REDUCTION_INCREMENT = 10;
    public static final int TUBE_WIDTH = 52;
    private static final int FLUCTUATION = 130;
    private static final int LOWEST_OPENING = 100;

    private Random rand = new Random();

    private p mTopTube;
    private p mBottomTube;
    private j_2 mPosTopTube;
    private j_2 mPosBottomTube;
    private h_2 mBoundsTop, mBoundsBottom;

    public Tube(float x, int score) {
        // gap = 200 - 10 * score. Score 10 gives 100, score 20 gives 0, and higher scores give a
        // negative gap.
        int gap = TUBE_INITIAL_GAP - (TUBE_GAP_REDUCTION_INCREMENT * score);

        // Each tube creates its own textures, so dispose() must be called for every Tube.
        mTopTube = new p("mcdonalds/graphics/toptube.png");
        mBottomTube = new p("mcdonalds/graphics/bottomtube.png");
        mPosTopTube = new j_2(
            x,
            rand.nextInt(FLUCTUATION) + gap + LOWEST_OPENING
        );
        mPosBottomTube = new j_2(
            x,
            mPosTopTube.e - gap - mBottomTube.g()
        );
        mBoundsTop = new h_2(
            mPosTopTube.d,
            mPosTopTube.e,
            mTopTube.m(),
            mTopTube.g()
        );
        mBoundsBottom = new h_2(
            mPosBottomTube.d,
            mPosBottomTube.e,
            mBottomTube.m(),
            mBottomTube.g()
        );
    }

    public boolean collides (h_2 player) {
        return player.a(mBoundsTop) || player.a(mBoundsBottom);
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

    /**
     * Reuses the same objects, with the same gap formula and random range as the constructor.
     */
    public void reposition(float x, int score) {
        int gap = TUBE_INITIAL_GAP - (TUBE_GAP_REDUCTION_INCREMENT * score);
        mPosTopTube.b(
            x,
            rand.nextInt(FLUCTUATION) + gap + LOWEST_OPENING
        );
        mPosBottomTube.b(
            x,
            mPosTopTube.e - gap - mBottomTube.g()
        );
        mBoundsTop.a(mPosTopTube.d, mPosTopTube.e);
        mBoundsBottom.a(mPosTopTube.d, mPosBottomTube.e);
    }
}

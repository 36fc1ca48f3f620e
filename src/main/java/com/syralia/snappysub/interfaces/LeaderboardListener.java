package com.syralia.snappysub.interfaces;

import c.d.a_2;

import java.util.ArrayList;

/**
 * Receives score results. It is registered through GameHelperListener.setHiScoreListener.
 */
public interface LeaderboardListener {

    void myHiScore(int score);
    void scoresRetrieved(ArrayList<a_2> scores);
    void allTimeScorsRetrieved(ArrayList<a_2> scores);
}

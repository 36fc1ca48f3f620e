package com.syralia.mcdonalds.interfaces;

import c.d.a_2;

import java.util.ArrayList;

/**
 * Callbacks that deliver score lists and the player's own high score.
 */
public interface LeaderboardListener {
    void scoresRetrieved(ArrayList<a_2> scores);
    void allTimeScorsRetrieved(ArrayList<a_2> allTimeScores);
    void myHiScore(int iHiScore);
}

package com.syralia.burgerkinggame.interfaces;

import c.d.a_2;

import java.util.ArrayList;

/**
 * Callbacks delivering the score lists and the player's best score.
 */
public interface LeaderboardListener {

    void allTimeScorsRetrieved(ArrayList<a_2> allscores);
    void scoresRetrieved(ArrayList<a_2> topWeekScores);
    void myHiScore(int score);


}

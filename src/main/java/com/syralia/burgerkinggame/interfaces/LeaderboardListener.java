/*
 * Receives leaderboard results: the all-time and weekly score lists, plus the player's best score.
 */
package com.syralia.burgerkinggame.interfaces;

import c.d.ScoreEntry;

import java.util.ArrayList;

public interface LeaderboardListener {

    void allTimeScoresRetrieved(ArrayList<ScoreEntry> allscores);
    void scoresRetrieved(ArrayList<ScoreEntry> topWeekScores);
    void myHiScore(int score);


}

/*
 * Callback for leaderboard results: the player's own high score, one list of score entries and an
 * all-time list.
 */
package com.syralia.snappysub.interfaces;

import c.d.ScoreEntry;

import java.util.ArrayList;

public interface LeaderboardListener {

    void myHiScore(int score);
    void scoresRetrieved(ArrayList<ScoreEntry> scores);
    void allTimeScoresRetrieved(ArrayList<ScoreEntry> scores);
}

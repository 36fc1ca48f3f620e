/*
 * Receives leaderboard results: a score list, an all-time list, and the player's own high score.
 */
package com.syralia.mcdonalds.interfaces;

import c.d.ScoreEntry;

import java.util.ArrayList;

public interface LeaderboardListener {
    void scoresRetrieved(ArrayList<ScoreEntry> scores);
    void allTimeScoresRetrieved(ArrayList<ScoreEntry> allTimeScores);
    void myHiScore(int score);
}

/*
 * Contract the game core uses to reach platform services: sign-in, score submission and
 * leaderboard callbacks, sharing, a persisted best score and music setting, two offer titles and
 * the current user.
 */
package com.syralia.mcdonalds.interfaces;

import com.syralia.mcdonalds.models.FirebaseUser;

public interface GameHelperListener {
    void showSigninDialog(String title, String message);
    void setHiScoreListener(LeaderboardListener listener);
    void signIn();
    void signOut();
    void submitScore(int hiScore);
    void setLocalHiScore(int localHiScore);
    void share(int currentScore);
    boolean isSignedIn();
    void setGamePlayed();
    void setMusicEnabled(boolean musicEnabled);
    int getBestScore();
    boolean getMusicEnabled();
    String getGameOfferTitleOne();
    String getGameOfferTitleTwo();
    FirebaseUser getUser();
}

/*
 * Callbacks the game core uses to reach platform-side services: sharing and submitting scores,
 * sign-in state and dialog, local and best high scores, the music preference, the user record and
 * offer titles.
 */
package com.syralia.snappysub.interfaces;

import com.syralia.snappysub.models.FirebaseUser;

public interface GameHelperListener {

    void share(int score);
    void signIn();
    void signOut();
    int getBestScore();
    void setLocalHiScore(int score);
    void setHiScoreListener(LeaderboardListener leaderboardListener);
    FirebaseUser getUser();
    void setGamePlayed();
    void showSigninDialog(String title, String message);
    boolean isSignedIn();
    void setMusicEnabled(boolean enabled);
    boolean getMusicEnabled();
    void submitScore(int score);
    String getGameOfferTitleOne();
    String getGameOfferTitleTwo();
}

/*
 * Sets out what the game asks of its platform host: sign-in, best and submitted scores,
 * leaderboard callbacks, the music setting, sharing, and two offer titles. BurgerKingGame passes
 * one instance on to its GameStateManager.
 */
package com.syralia.burgerkinggame.interfaces;

import com.syralia.burgerkinggame.models.FirebaseUser;

public interface GameHelperListener {

    boolean isSignedIn();

    int getBestScore();

    void setLocalHiScore(int score);

    void signIn();

    void signOut();

    void setHiScoreListener(LeaderboardListener leaderboardListener);

    FirebaseUser getUser();

    void submitScore(int score);

    void setMusicEnabled(boolean enabled);

    boolean getMusicEnabled();

    void share(int score);

    void setGamePlayed();

    void showSigninDialog(String title, String message);

    String getGameOfferTitleOne();

    String getGameOfferTitleTwo();
}

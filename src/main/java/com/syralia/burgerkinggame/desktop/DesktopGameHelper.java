/*
 * Implements the host interface for desktop and keeps every value in fields of one instance.
 * submitScore appends to an in-memory list. setHiScoreListener sorts a copy of that list highest
 * first, trims it to ROWS entries and posts the result to the game thread. Sign-in is a flag that
 * only signIn and signOut change, and getUser depends on it. Sharing, game-played and sign-in
 * dialog calls only write to the libGDX log, and nothing outlives the process.
 */
package com.syralia.burgerkinggame.desktop;

import c.d.ScoreEntry;

import com.badlogic.gdx.Gdx;
import com.syralia.burgerkinggame.interfaces.GameHelperListener;
import com.syralia.burgerkinggame.interfaces.LeaderboardListener;
import com.syralia.burgerkinggame.models.FirebaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The host's part for the desktop start: keeps the music setting, the best score and the scores
 * sent in this run in memory, and answers the leaderboard callbacks on the game thread.
 */
public class DesktopGameHelper implements GameHelperListener {

    private static final String TAG = "Dragon Run host";
    private static final String PLAYER = "DESKTOP PLAYER";
    /**
     * How many rows the leaderboard answer keeps after sorting; with three submitted scores, all
     * three are sent.
     */
    private static final int ROWS = 5;

    private boolean mMusicEnabled = true;
    private boolean mSignedIn = false;
    /**
     * Starts at 0 and changes only through setLocalHiScore; submitScore does not raise it.
     */
    private int mBestScore;
    /**
     * Every score submitted in this run, in submission order, duplicates included; only the sorted
     * copies are ever trimmed.
     */
    private final ArrayList<ScoreEntry> mScores = new ArrayList<ScoreEntry>();

    @Override
    public boolean isSignedIn() {
        return mSignedIn;
    }

    @Override
    public int getBestScore() {
        return mBestScore;
    }

    @Override
    public void setLocalHiScore(int score) {
        mBestScore = score;
    }

    @Override
    public void signIn() {
        mSignedIn = true;
    }

    @Override
    public void signOut() {
        mSignedIn = false;
    }

    @Override
    public void setHiScoreListener(final LeaderboardListener listener) {
        // Sorts and trims a copy, so mScores keeps its order and every score for later calls.
        final ArrayList<ScoreEntry> top = new ArrayList<ScoreEntry>(mScores);
        Collections.sort(top, new Comparator<ScoreEntry>() {
            @Override
            public int compare(ScoreEntry a, ScoreEntry b) {
                // Descending by score: compare(120, 340) gives 340 - 120 = 220 > 0, so 340 is
                // placed first.
                return b.getScore() - a.getScore();
            }
        });
        while (top.size() > ROWS) top.remove(ROWS);
        // Read now, on the calling thread, so the listener gets the best score from the moment of
        // the request, not from when the runnable runs.
        final int best = mBestScore;
        // The callbacks run on the game thread at the start of a later frame, after this method
        // has already returned.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Each callback gets its own copy of the same rows, so one listener changing its
                // list cannot change the other's; both lists hold the same top scores.
                listener.scoresRetrieved(new ArrayList<ScoreEntry>(top));
                listener.allTimeScoresRetrieved(new ArrayList<ScoreEntry>(top));
                listener.myHiScore(best);
            }
        });
    }

    @Override
    public FirebaseUser getUser() {
        // Signed in, each call gives a new empty user; signed out, it gives null, which callers
        // must check.
        return mSignedIn ? new FirebaseUser() : null;
    }

    @Override
    public void submitScore(int score) {
        // Every desktop score gets the same player name and platform, so rows differ only by
        // score.
        mScores.add(new ScoreEntry(PLAYER, "desktop", score));
    }

    @Override
    public void setMusicEnabled(boolean enabled) {
        mMusicEnabled = enabled;
    }

    @Override
    public boolean getMusicEnabled() {
        return mMusicEnabled;
    }

    @Override
    public void share(int score) {
        Gdx.app.log(TAG, "share: I got " + score);
    }

    @Override
    public void setGamePlayed() {
        Gdx.app.log(TAG, "game played");
    }

    @Override
    public void showSigninDialog(String title, String message) {
        Gdx.app.log(title, message);
    }

    @Override
    public String getGameOfferTitleOne() {
        return "TODAY'S OFFER";
    }

    @Override
    public String getGameOfferTitleTwo() {
        return "TOP SCORE WINS A MEAL";
    }
}

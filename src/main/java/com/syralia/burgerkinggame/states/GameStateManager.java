/*
 * Keeps the game's screens on a stack and forwards update, render and resize to the top one only.
 * The remaining methods pass straight through to the GameHelperListener given at construction. set
 * swaps out the top screen and disposes it, so the first state must be added with push before set,
 * update or render are called.
 */
package com.syralia.burgerkinggame.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.burgerkinggame.interfaces.GameHelperListener;
import com.syralia.burgerkinggame.interfaces.LeaderboardListener;
import com.syralia.burgerkinggame.models.FirebaseUser;

import java.util.Stack;

public class GameStateManager {

    private GameHelperListener mGameHelperListener;
    private Stack<State> mStates;

    public GameStateManager(GameHelperListener gameHelperListener) {
        mStates = new Stack<State>();
        mGameHelperListener = gameHelperListener;
    }

    public int getBestScore() {
        return mGameHelperListener.getBestScore();
    }

    public String getGameOfferTitleOne() {
        return mGameHelperListener.getGameOfferTitleOne();
    }

    public String getGameOfferTitleTwo() {
        return mGameHelperListener.getGameOfferTitleTwo();
    }

    public boolean getMusicEnabled() {
        return mGameHelperListener.getMusicEnabled();
    }

    public FirebaseUser getUser() {
        return mGameHelperListener.getUser();
    }

    public boolean isSignedIn() {
        return mGameHelperListener.isSignedIn();
    }

    public void pop() {
        // Disposes the removed state; on an empty stack java.util.Stack throws
        // EmptyStackException, as do peek and the pop inside set.
        mStates.pop().dispose();
    }

    public void push(State state) {
        // Unlike set, this leaves the state below alive and undisposed, so a later pop returns to
        // it.
        mStates.push(state);
    }

    public void render(SpriteBatch batch) {
        mStates.peek().render(batch);
    }

    public void resize(int width, int height) {
        mStates.peek().resize(width,height);
    }

    public void set(State state) {
        // The caller builds the new state before this runs, as when EndState passes a new
        // StartState, so both exist briefly before the old one is disposed.
        mStates.pop().dispose();
        mStates.push(state);
    }

    public void setGamePlayed() {
        mGameHelperListener.setGamePlayed();
    }

    public void setHiScoreListener(LeaderboardListener listener) {
        mGameHelperListener.setHiScoreListener(listener);
    }

    public void setMusicEnabled(boolean enabled) {
        mGameHelperListener.setMusicEnabled(enabled);
    }

    public void share(int score) {
        mGameHelperListener.share(score);
    }

    public void showSigninDialog(String title, String message) {
        mGameHelperListener.showSigninDialog(title, message);
    }

    public void signIn() {
        mGameHelperListener.signIn();
    }

    public void signOut() {
        mGameHelperListener.signOut();
    }

    public void setLocalHiScore(int score) {
        // Stores the local high score; submitScoreToAPI forwards to the listener's submitScore.
        mGameHelperListener.setLocalHiScore(score);
    }

    public void submitScoreToAPI(int score) {
        mGameHelperListener.submitScore(score);
    }

    public void update(float dt) {
        mStates.peek().update(dt);
    }
}

/*
 * Keeps a stack of game states and sends update, render and resize to the top one only. Platform
 * services such as scores, sign-in, music, sharing and offer titles pass straight through to the
 * GameHelperListener given at construction. push adds a state without disposing the one below it,
 * which resumes once pop disposes the top. set replaces the top state, disposing it first.
 */
package com.syralia.mcdonalds.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.mcdonalds.interfaces.GameHelperListener;
import com.syralia.mcdonalds.interfaces.LeaderboardListener;
import com.syralia.mcdonalds.models.FirebaseUser;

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
        // Throws java.util.EmptyStackException when no state is on the stack.
        mStates.pop().dispose();
    }

    public void push(State state) {
        mStates.push(state);
    }

    public void render(SpriteBatch sb) {
        mStates.peek().render(sb);
    }

    public void resize(int width, int height) {
        mStates.peek().resize(width, height);
    }

    /**
     * Needs a state already on the stack, so the first state must come from push. The new state is
     * built before this call, while the old one is still on top.
     */
    public void set(State state) {
        mStates.pop().dispose();
        mStates.push(state);
    }

    public void setGamePlayed() {
        mGameHelperListener.setGamePlayed();
    }

    public void setHiScoreListener(LeaderboardListener listener) {
        mGameHelperListener.setHiScoreListener(listener);
    }

    public void setMusicEnabled(boolean value) {
        mGameHelperListener.setMusicEnabled(value);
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

    /**
     * Only stores the local high score. submitScoreToAPI sends it to the listener's
     * submitScore.
     */
    public void setLocalHiScore(int score) {
        mGameHelperListener.setLocalHiScore(score);
    }

    public void submitScoreToAPI(int score) {
        mGameHelperListener.submitScore(score);
    }

    public void update(float dt) {
        // peek throws EmptyStackException until a state has been pushed.
        mStates.peek().update(dt);
    }
}

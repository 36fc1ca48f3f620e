/*
 * Keeps a stack of game screens and forwards each frame's update, render and resize to the top one
 * only. set swaps the top for a new state and disposes the old one; push adds a state without
 * disposing anything, and pop removes and disposes the top. The other methods pass straight
 * through to the GameHelperListener given at construction, so states reach score storage, sign-in,
 * sharing and settings without holding it themselves.
 */
package com.syralia.snappysub.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.snappysub.interfaces.GameHelperListener;
import com.syralia.snappysub.interfaces.LeaderboardListener;
import com.syralia.snappysub.models.FirebaseUser;

import java.util.Stack;

public class GameStateManager {

    private GameHelperListener mGameHelperListener;
    /**
     * The top of the stack is the active state; java.util.Stack peek and pop throw
     * EmptyStackException when empty, so a state must be pushed before the first update, render or
     * resize.
     */
    private Stack<State> mStates;

    public GameStateManager(GameHelperListener listener){
        mStates = new Stack<State>();
        mGameHelperListener = listener;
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

    public boolean getMusicEnabled () {
        return mGameHelperListener.getMusicEnabled();
    }

    public FirebaseUser getUser(){
        return mGameHelperListener.getUser();
    }

    public boolean isSignedIn () {
        return  mGameHelperListener.isSignedIn();
    }

    public void pop() {
        // The removed state is disposed and the one beneath becomes active again.
        mStates.pop().dispose();
    }

    public void push(State s){
        mStates.push(s);
    }

    public void render(SpriteBatch sb){
        mStates.peek().render(sb);
    }

    public void resize(int width, int height){
        mStates.peek().resize(width, height);
    }

    /**
     * Pops first, so it needs at least one state already pushed; the new state's constructor has
     * already run, e.g. EndState registering its listener, before the old state is disposed.
     */
    public void set(State s){
        mStates.pop().dispose();
        mStates.push(s);
    }

    public void setGamePlayed (){
        mGameHelperListener.setGamePlayed();
    }

    public void setHiScoreListener(LeaderboardListener l) {
        mGameHelperListener.setHiScoreListener(l);
    }

    public void setMusicEnabled(boolean isEnabled) {
        mGameHelperListener.setMusicEnabled(isEnabled);
    }

    public void share(int score) {
        mGameHelperListener.share(score);
    }

    public void showSigninDialog (String title, String message) {
        mGameHelperListener.showSigninDialog(title, message);
    }

    public void signIn () {
        mGameHelperListener.signIn();
    }

    public void signOut () {
        mGameHelperListener.signOut();
    }

    public void setLocalHiScore(int localBestScore) {
        mGameHelperListener.setLocalHiScore(localBestScore);
    }

    public void submitScoreToAPI(int localBestScore) {
        // EndState passes the finished run's score here.
        mGameHelperListener.submitScore(localBestScore);
    }

    public void update(float dt){
        mStates.peek().update(dt);
    }
}

/*
 * Runs game states headless: assets() installs libGDX globals backed by proxies and loads the
 * game's assets once per JVM. frames() steps a GameStateManager with a fixed delta, and tap()
 * scripts one touch through static fields read by the proxied Input. Host records every request
 * the game makes of its host as a string, in order, and hands leaderboard results over only when a
 * test calls answer().
 */
package com.syralia.mcdonalds;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.mcdonalds.interfaces.GameHelperListener;
import com.syralia.mcdonalds.interfaces.LeaderboardListener;
import com.syralia.mcdonalds.models.FirebaseUser;
import com.syralia.mcdonalds.states.GameStateManager;
import com.syralia.mcdonalds.states.State;
import com.syralia.mcdonalds.utils.Assets;

import c.d.ScoreEntry;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** Headless libGDX with a no-op GL, assets from the class path, a scripted touch and a recording host. */
public class Harness {
    /**
     * One frame at 60 frames a second; the proxied Graphics reports it as the delta time.
     */
    public static final float DT = 1 / 60f;
    /**
     * Read by the proxied Input on every call, so setting them changes what the game sees on the
     * next frame.
     */
    static boolean down, just;
    static int touchX, touchY;
    static Assets assets;
    static SpriteBatch batch;
    /**
     * The globals as first set up, kept so later calls can put them back after another test
     * replaced them.
     */
    static Object[] gdx;

    /** Sets up libGDX (again, if another test replaced it) and loads the game's assets once. */
    public static synchronized Assets assets() {
        if (gdx == null) {
            new HeadlessApplication(new ApplicationAdapter() {});
            // Shader and program queries report status 1, so compile and link checks read success;
            // gen and create calls return handle 1 instead of 0.
            Gdx.gl = Gdx.gl20 = fake(GL20.class, null, (p, m, a) -> {
                if ((m.getName().equals("glGetShaderiv") || m.getName().equals("glGetProgramiv")) && a[2] instanceof IntBuffer)
                    ((IntBuffer) a[2]).put(0, 1);
                return m.getReturnType() == int.class && m.getName().matches("gl(Gen|Create).*") ? (Object) 1 : null;
            });
            // Every size query answers 288 by 512, the same size tap() flips y against.
            Gdx.graphics = fake(Graphics.class, Gdx.graphics, (p, m, a) -> m.getName().equals("getDeltaTime") ? (Object) DT
                    : m.getName().matches("get(BackBuffer)?Width") ? (Object) 288 : m.getName().matches("get(BackBuffer)?Height") ? (Object) 512 : null);
            Gdx.input = fake(Input.class, Gdx.input, (p, m, a) -> m.getName().equals("isTouched") ? (Object) down
                    : m.getName().equals("justTouched") ? (Object) just : m.getName().equals("getX") ? (Object) touchX
                    : m.getName().equals("getY") ? (Object) touchY : null);
            gdx = new Object[]{Gdx.app, Gdx.files, Gdx.audio, Gdx.graphics, Gdx.input, Gdx.gl};
        }
        Gdx.app = (Application) gdx[0];
        Gdx.files = (Files) gdx[1];
        Gdx.audio = (Audio) gdx[2];
        Gdx.graphics = (Graphics) gdx[3];
        Gdx.input = (Input) gdx[4];
        Gdx.gl = Gdx.gl20 = (GL20) gdx[5];
        // Cleared so only the proxied GL20 is in reach.
        Gdx.gl30 = null;
        if (assets == null) {
            assets = new Assets();
            assets.load();
            assets.manager.finishLoading();
            // Created after the GL proxy is in place, since SpriteBatch sets up GL objects when
            // built.
            batch = new SpriteBatch();
        }
        return assets;
    }

    /** A proxy answering from override, else from real, else with the return type's default. */
    @SuppressWarnings("unchecked")
    static <T> T fake(Class<T> type, final Object real, final InvocationHandler override) {
        // The override answers first. A null from it falls through to the real object, or for a
        // void method with no real object ends there. With neither, the return type's default is
        // given: false, 0, 0L, 0f, "" or null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            Object r = override.invoke(p, m, a);
            if (r != null || m.getReturnType() == void.class && real == null) return r;
            if (real != null) return m.invoke(real, a);
            Class<?> t = m.getReturnType();
            return t == boolean.class ? false : t == float.class ? 0f : t == long.class ? 0L : t == int.class ? 0 : t == String.class ? "" : null;
        });
    }

    public static void frames(GameStateManager gsm, int n) {
        for (int i = 0; i < n; i++) {
            gsm.update(DT);
            gsm.render(batch);
            // justTouched reads true for one frame only; isTouched keeps its value until changed.
            just = false;
        }
    }

    /** Touches the world point (x, y) for one frame, then releases for one frame. */
    public static void tap(GameStateManager gsm, float x, float y) {
        down = just = true;
        touchX = (int) x;
        // Input counts y from the top of the 512-high screen; for example, world y 182 becomes
        // touch y 330.
        touchY = (int) (512 - y);
        frames(gsm, 1);
        down = false;
        frames(gsm, 1);
    }

    public static State top(GameStateManager gsm) {
        // Reads the manager's private state stack; an empty stack makes peek() throw
        // EmptyStackException.
        return ((Stack<State>) get(gsm, "mStates")).peek();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones; any
            // reflection failure fails the test as an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Records what the game asks of its host; answers the leaderboard only when told. */
    public static class Host implements GameHelperListener {
        public final List<String> calls = new ArrayList<String>();
        public boolean signedIn, music;
        public int best;
        /**
         * Set by the game through setHiScoreListener; answer() needs it set first, or it throws a
         * NullPointerException.
         */
        public LeaderboardListener listener;

        public void showSigninDialog(String title, String message) { calls.add("dialog " + title); }
        public void setHiScoreListener(LeaderboardListener l) { listener = l; }
        public void signIn() { calls.add("signIn"); }
        public void signOut() { calls.add("signOut"); }
        public void submitScore(int score) { calls.add("submit " + score); }
        /**
         * Also raises the best that getBestScore reports afterwards.
         */
        public void setLocalHiScore(int score) { best = score; calls.add("best " + score); }
        public void share(int score) { calls.add("share " + score); }
        public boolean isSignedIn() { return signedIn; }
        public void setGamePlayed() { calls.add("played"); }
        public void setMusicEnabled(boolean on) { music = on; calls.add("music " + on); }
        public int getBestScore() { return best; }
        public boolean getMusicEnabled() { return music; }
        public String getGameOfferTitleOne() { return "FREE FRIES"; }
        public String getGameOfferTitleTwo() { return "WITH ANY MEAL"; }
        public FirebaseUser getUser() { return null; }

        public void answer(int myBest, ScoreEntry... weekly) {
            // The same rows serve as both the weekly and the all-time lists, then the player's own
            // best follows.
            ArrayList<ScoreEntry> rows = new ArrayList<ScoreEntry>(java.util.Arrays.asList(weekly));
            listener.scoresRetrieved(rows);
            listener.allTimeScoresRetrieved(rows);
            listener.myHiScore(myBest);
        }
    }
}

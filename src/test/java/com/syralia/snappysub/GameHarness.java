/*
 * Sets up the libGDX globals once per JVM and gives each test a fresh listener and
 * GameStateManager, plus helpers to advance frames, tap and reach private fields. Frames are fixed
 * at 1/60 s, with update before render into the recording batch, and a tap holds the touch for
 * exactly one such frame. Assets load synchronously at setup, so states built in tests find every
 * texture, sound and font already in the manager. Sound plays and drawn texture paths are shared
 * statics, cleared before each test.
 */
package com.syralia.snappysub;

import c.d.ScoreEntry;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.syralia.snappysub.interfaces.GameHelperListener;
import com.syralia.snappysub.interfaces.LeaderboardListener;
import com.syralia.snappysub.models.FirebaseUser;
import com.syralia.snappysub.states.GameStateManager;
import com.syralia.snappysub.states.State;
import com.syralia.snappysub.utils.Assets;

import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the game's states on libGDX's headless backend with a no-op GL, a touch the test sets, sounds
 * that count their plays and a batch that records what it drew.
 */
public abstract class GameHarness {

    protected static Assets assets;
    protected static Recorder batch;
    /**
     * Keyed by sound file path and counted with merge on each play.
     */
    protected static final Map<String, Integer> plays = new ConcurrentHashMap<String, Integer>();
    /**
     * Read by both isTouched and justTouched, so a touch counts as new on every frame it is held.
     */
    private static boolean touched;

    protected Listener listener;
    protected GameStateManager gsm;

    @BeforeClass
    public static void startBackend() {
        // BeforeClass runs for every test class, so this guard keeps the backend and assets from
        // being built twice.
        if (assets != null) return;
        new HeadlessApplication(new ApplicationAdapter() {});
        // Every GL call goes to this proxy: status queries report success, glGen and glCreate
        // calls return handle 1, and other calls return zero-like defaults.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (p, m, a) -> {
            String n = m.getName();
            if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
                int pname = (Integer) a[1];
                ((IntBuffer) a[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            Class<?> r = m.getReturnType();
            if (r == int.class) return n.startsWith("glGen") || n.startsWith("glCreate") ? 1 : 0;
            if (r == boolean.class) return false;
            if (r == float.class) return 0f;
            return r == String.class ? "" : null;
        });
        // A fixed 288 by 512 screen and a 1/60 s frame match the step length and the view that tap
        // assumes.
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 288; }
            @Override public int getHeight() { return 512; }
            @Override public float getDeltaTime() { return 1 / 60f; }
        };
        Gdx.input = new MockInput() {
            @Override public boolean isTouched() { return touched; }
            @Override public boolean justTouched() { return touched; }
            @Override public int getX() { return (int) touchX; }
            @Override public int getY() { return (int) touchY; }
        };
        Gdx.audio = new MockAudio() {
            @Override public Sound newSound(final FileHandle file) {
                return new MockSound() {
                    // Counts plays by the sound's file path; the volume overload delegates, so
                    // either one counts once.
                    @Override public long play() { plays.merge(file.path(), 1, Integer::sum); return 0; }
                    @Override public long play(float volume) { return play(); }
                };
            }
            @Override public Music newMusic(FileHandle file) {
                return new MockMusic() {
                    boolean on;
                    // Music only tracks whether it is playing, which the menu test reads.
                    @Override public void play() { on = true; }
                    @Override public void stop() { on = false; }
                    @Override public boolean isPlaying() { return on; }
                };
            }
        };
        assets = new Assets();
        assets.load();
        // Blocks until everything queued by load is in the manager.
        assets.manager.finishLoading();
        // Created after the GL proxy is in place, because SpriteBatch builds its mesh and shader
        // when it is constructed.
        batch = new Recorder();
    }

    private static float touchX, touchY;

    @Before
    public void newRun() {
        // Counts and drawn paths are static, so they are cleared here to keep one test's results
        // out of the next.
        plays.clear();
        batch.drawn.clear();
        listener = new Listener();
        gsm = new GameStateManager(listener);
    }

    protected void step() {
        gsm.update(1 / 60f);
        gsm.render(batch);
    }

    protected void steps(float seconds) {
        // Runs seconds times 60 frames, so 0.5 gives 30 and 2 gives 120.
        for (int i = 0; i < seconds * 60; i++) step();
    }

    /** One frame with a touch at world (x, y) of the fixed 288x512 view. */
    protected void tap(float x, float y) {
        touchX = x;
        // Input y grows downward from the top, so world y 66 becomes touch y 446.
        touchY = 512 - y;
        touched = true;
        step();
        // Cleared after the single step so the next frame sees no touch.
        touched = false;
    }

    protected State top() {
        Stack<State> states = field(gsm, "mStates");
        return states.peek();
    }

    protected static int plays(String path) {
        Integer n = plays.get(path);
        return n == null ? 0 : n;
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own class, so a field declared in a
            // superclass is not found; any reflection failure fails the test as an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void setField(Object o, String name, Object value) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Records the file of every texture drawn. */
    protected static class Recorder extends SpriteBatch {
        final Set<String> drawn = new HashSet<String>();

        private void note(Texture t) {
            // Every drawn texture must be backed by a file, and that path is what tests look for.
            drawn.add(((FileTextureData) t.getTextureData()).getFileHandle().path());
        }

        @Override public void draw(Texture t, float x, float y, float w, float h) { note(t); super.draw(t, x, y, w, h); }
        @Override public void draw(Texture t, float[] v, int offset, int count) { note(t); super.draw(t, v, offset, count); }
        @Override public void draw(TextureRegion r, float x, float y, float w, float h) { note(r.getTexture()); super.draw(r, x, y, w, h); }
        @Override public void draw(TextureRegion r, float x, float y, float ox, float oy, float w, float h, float sx, float sy, float rot) {
            note(r.getTexture());
            super.draw(r, x, y, ox, oy, w, h, sx, sy, rot);
        }
    }

    /** The host, answering the leaderboard callbacks at once. */
    protected static class Listener implements GameHelperListener {
        final List<String> calls = new ArrayList<String>();
        final List<Integer> submitted = new ArrayList<Integer>();
        final ArrayList<ScoreEntry> weekly = new ArrayList<ScoreEntry>();
        final ArrayList<ScoreEntry> allTime = new ArrayList<ScoreEntry>();
        boolean music, signedIn;
        /**
         * shared starts at -1 so that sharing any real score can be told apart from no share.
         */
        int best, shared = -1;
        String dialogTitle;

        @Override public void share(int score) { shared = score; }
        @Override public void signIn() { calls.add("signIn"); }
        @Override public void signOut() { calls.add("signOut"); }
        @Override public int getBestScore() { return best; }
        @Override public void setLocalHiScore(int score) { calls.add("setLocalHiScore " + score); }
        /**
         * Answers synchronously with the weekly and all-time lists and the best score.
         */
        @Override public void setHiScoreListener(LeaderboardListener l) {
            l.scoresRetrieved(weekly);
            l.allTimeScoresRetrieved(allTime);
            l.myHiScore(best);
        }
        @Override public FirebaseUser getUser() { return null; }
        @Override public void setGamePlayed() { calls.add("setGamePlayed"); }
        @Override public void showSigninDialog(String title, String message) { dialogTitle = title; }
        @Override public boolean isSignedIn() { return signedIn; }
        @Override public void setMusicEnabled(boolean enabled) { music = enabled; calls.add("setMusicEnabled " + enabled); }
        @Override public boolean getMusicEnabled() { return music; }
        @Override public void submitScore(int score) { submitted.add(score); }
        @Override public String getGameOfferTitleOne() { return "OFFER ONE"; }
        @Override public String getGameOfferTitleTwo() { return "OFFER TWO"; }
    }
}

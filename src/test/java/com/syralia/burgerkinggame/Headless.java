/*
 * Sets up libGDX's headless backend so game states can run in plain JVM tests. start() installs
 * proxies for GL20, Graphics and Input, and the Graphics and Input proxies answer each method from
 * a map. The Input map is the one static touch map, so touch() changes what every later Gdx.input
 * call returns until the next touch. stub() is the shared proxy builder: it logs calls to an
 * optional list and captures a leaderboard listener, which Host hands back so tests can push
 * scores in. top() and field() read private state by reflection, and Recorder keeps what one frame
 * drew so tests can assert on textures and heights.
 */
package com.syralia.burgerkinggame;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.syralia.burgerkinggame.interfaces.GameHelperListener;
import com.syralia.burgerkinggame.interfaces.LeaderboardListener;
import com.syralia.burgerkinggame.states.GameStateManager;
import com.syralia.burgerkinggame.states.State;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * libGDX's headless backend with a no-op GL, a 288x512 screen, a touch the test sets, a batch
 * that records what is drawn, and a host that records its calls.
 */
public final class Headless {

    /**
     * Answers are keyed by method name, so before the first touch every Input query falls through
     * to defaultFor and returns false or 0.
     */
    private static final Map<String, Object> touch = new HashMap<String, Object>();

    private Headless() {
    }

    public static synchronized void start() {
        // Only the first call creates an application, because the backend sets Gdx.app. Later
        // calls reuse it but still replace gl, graphics and input, which leaves the touch map as
        // it was.
        if (Gdx.app == null) new HeadlessApplication(new ApplicationAdapter() {});
        // Any GL20 method can be called on this proxy, so textures, shaders and batches can be
        // built without a GPU. Apart from the two status queries, arguments are ignored.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (p, m, a) -> {
                    // compile and link report success; everything else is a default
                    if (m.getName().matches("glGet(Shader|Program)iv") && ((int) a[1] == GL20.GL_COMPILE_STATUS
                            || (int) a[1] == GL20.GL_LINK_STATUS)) ((IntBuffer) a[2]).put(0, 1);
                    // Int results are 1, so generated ids such as texture and shader handles are
                    // non-zero. glGetError gives 0, which is GL_NO_ERROR.
                    return m.getReturnType() == int.class ? (m.getName().equals("glGetError") ? 0 : 1)
                            : m.getReturnType() == String.class ? "" : defaultFor(m.getReturnType());
                });
        // A 288x512 screen whose delta time of 1/60 s, about 0.0167 s, matches the step the tests
        // pass to update.
        Map<String, Object> screen = new HashMap<String, Object>();
        screen.put("getWidth", 288);
        screen.put("getHeight", 512);
        screen.put("getDeltaTime", 1 / 60f);
        // No call list is passed, so calls on the screen are not recorded.
        Gdx.graphics = stub(Graphics.class, screen, null);
        Gdx.input = stub(Input.class, touch, null);
    }

    /** Touches the world point (x, y) of the 288x512 screen, or lifts the finger when x is negative. */
    public static void touch(float x, float y) {
        // Both flags follow the same sign test, so every frame reads a fresh press until the
        // finger is lifted with a negative x.
        touch.put("isTouched", x >= 0);
        touch.put("justTouched", x >= 0);
        // Screen y grows downward, so world y is flipped against the height of 512: touch(100,
        // 100) reports getX 100 and getY 412. The int casts drop fractions.
        touch.put("getX", (int) x);
        touch.put("getY", (int) (512 - y));
    }

    /**
     * Builds a dynamic proxy of an interface that answers each method by name alone, so overloads
     * share one answer and arguments never change it. The map is live, so answers put in after the
     * stub exists take effect at once.
     */
    @SuppressWarnings("unchecked")
    public static <T> T stub(Class<T> type, final Map<String, Object> answers, final List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            // Calls are logged as the name plus Arrays.toString of the arguments, so a call with
            // 120 becomes submitScore[120], the string tests look for. Calls with no arguments log
            // just the name.
            if (calls != null) calls.add(m.getName() + (a == null ? "" : java.util.Arrays.toString(a)));
            // Keeps the registered listener under the key listener so Host.leaderboard can return
            // it. A later registration overwrites the earlier one.
            if (m.getName().equals("setHiScoreListener")) answers.put("listener", a[0]);
            Object answer = answers.get(m.getName());
            return answer != null ? answer : defaultFor(m.getReturnType());
        });
    }

    /**
     * Zero-like values for the primitives handled here, so the proxy does not return null where
     * the result is unboxed into a primitive. Every reference type, Integer included, gets null.
     */
    private static Object defaultFor(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }

    /** The host: answers from a map, every call written to a list. */
    public static class Host {
        /**
         * These are the same objects the listener stub holds, so a put here changes its replies at
         * once, and calls lists every listener call in order.
         */
        public final Map<String, Object> answers = new HashMap<String, Object>();
        public final List<String> calls = new ArrayList<String>();
        /**
         * Field initialisers run in declaration order, so answers and calls already exist when the
         * stub captures them.
         */
        public final GameHelperListener listener = stub(GameHelperListener.class, answers, calls);

        /**
         * Null until the game calls setHiScoreListener on the stub, so call this only after
         * creating the state that registers.
         */
        public LeaderboardListener leaderboard() {
            return (LeaderboardListener) answers.get("listener");
        }
    }

    /**
     * Peeks at the manager's private mStates stack without popping it. peek throws
     * EmptyStackException when no state is pushed.
     */
    @SuppressWarnings("unchecked")
    public static State top(GameStateManager gsm) throws Exception {
        return ((Stack<State>) field(gsm, "mStates")).peek();
    }

    /**
     * Looks only at fields declared by the object's own class, so an inherited field throws
     * NoSuchFieldException. setAccessible lets the test read private fields.
     */
    public static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A batch that keeps the texture and lowest y of every quad drawn between begin and end. */
    public static class Recorder extends SpriteBatch {
        /**
         * The two lists run in parallel: index i holds the texture and the lowest y of the i-th
         * quad, so they always have the same size.
         */
        public final List<Texture> textures = new ArrayList<Texture>();
        public final List<Float> ys = new ArrayList<Float>();

        @Override
        public void begin() {
            // Clearing on begin keeps only the latest frame, so assertions after render see that
            // frame's draws alone.
            textures.clear();
            ys.clear();
            super.begin();
        }

        @Override
        public void draw(Texture texture, float[] v, int offset, int count) {
            // SpriteBatch quads are 20 floats, 4 vertices of x, y, colour, u and v, so the loop
            // steps by 20. v[i+1] and v[i+6] are the y values of the first two vertices, and the
            // lower one is the quad's foot. Nothing is passed to super, so nothing reaches GL.
            for (int i = offset; i < offset + count; i += 20) {
                textures.add(texture);
                ys.add(Math.min(v[i + 1], v[i + 6]));
            }
        }

        @Override
        public void draw(Texture texture, float x, float y, float width, float height) {
            // Also skips super; y here is the bottom edge as given.
            textures.add(texture);
            ys.add(y);
        }

        /** Whether any glyph of the font was drawn with its foot between y - 20 and y. */
        public boolean textAt(BitmapFont font, float y) {
            // Any quad from the font's texture counts. For example, textAt(font, 402) accepts feet
            // from 382 to 402 inclusive.
            for (int i = 0; i < ys.size(); i++) {
                if (textures.get(i) == font.getRegion().getTexture() && ys.get(i) >= y - 20 && ys.get(i) <= y) return true;
            }
            return false;
        }
    }
}

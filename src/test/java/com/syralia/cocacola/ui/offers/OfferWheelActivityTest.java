/*
 * Exercises the spin-and-win screen with native graphics, so its drawing and bitmap pixels are
 * real. The backend rule leaves stock only on segment SEGMENT. The test signs in, ranges a beacon
 * through BeaconOffersTest to raise its notification, and builds the wheel from that
 * notification's last saved intent. touch() synthesizes gestures; its static downTime ties each
 * event to the gesture's ACTION_DOWN. events() returns the server's wheel events that carry a
 * field, as JSON text.
 */
package com.syralia.cocacola.ui.offers;

import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.signIn;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.ui.views.OfferWheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.BeaconManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Spin and win, opened from the beacon's notification, on the server's six prizes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfferWheelActivityTest {

    /** The segment that a full-speed swipe across the top of the wheel at rest stops on (five turns on). */
    private static final int SEGMENT = 1;

    /** One prize left, on that segment: the server draws it while it lasts. */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend(seed -> {
        // The counter is compared before its post-increment, so only the first prize (segment 1)
        // gets stock 1; with six prizes the stocks are 1, 0, 0, 0, 0, 0.
        int segment = 1;
        for (JsonElement prize : seed.getAsJsonArray("wheel_offers")) {
            prize.getAsJsonObject().addProperty("stock", segment++ == SEGMENT ? 1 : 0);
        }
    });

    @BeforeClass
    public static void bluetoothOn() {
        // Set once for the class and cleared in bluetoothOff, so the simulator never leaks into
        // other test classes.
        BeaconManager.setBeaconSimulator(ArrayList::new);
    }

    @After
    public void forgetThisAppsNotifier() {
        // Drops range notifiers registered by this test's ranging so they do not fire during the
        // next test.
        BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication()).removeAllRangeNotifiers();
    }

    @AfterClass
    public static void bluetoothOff() {
        BeaconManager.setBeaconSimulator(null);
    }

    @Test
    public void aFastSpinWinsTheDrawnPrizeAndTheNextVisitLoses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        BeaconOffersTest.range(app, 101, -60);
        // The notification's content intent saves a stack of intents; the last one opens the
        // wheel.
        Intent[] opens = shadowOf(BeaconOffersTest.notification(app, "Welcome in").contentIntent).getSavedIntents();

        OfferWheelActivity wheel = Robolectric.buildActivity(OfferWheelActivity.class, opens[opens.length - 1]).setup().get();
        OfferWheelView view = loaded(wheel);
        // events() returns JSON text, so the offer id is matched in its serialized form.
        waitFor(() -> events("opened").contains("\"offer_id\":0"));
        // measured and drawn at the screen's width, the clicker hanging an eighth above the wheel
        assertEquals(view.getWidth() + view.getWidth() / 8, view.getHeight());
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        Bitmap image = ReflectionHelpers.getField(wheel, "mSpinWheelImage");
        // (w/2, h - w/2) is the center of the square wheel area at the bottom, e.g. (400, 500) for
        // an 800-wide view.
        assertEquals(image.getPixel(0, 0), drawn.getPixel(view.getWidth() / 2, view.getHeight() - view.getWidth() / 2));

        // 20 ms across 60% of the width counts as a fast spin.
        swipe(view, 20);
        assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(view, "mSoundPool")).wasResourcePlayed(R.raw.tick));
        assertEquals(wheel.getString(R.string.wheel_offer_congratulations), wheel.mOfferTitle.getText().toString());
        // The claim reaches the server with the winning segment's id, and the prize image loads
        // asynchronously.
        waitFor(() -> events("claimed").contains("\"offer_id\":" + SEGMENT)
                && wheel.mOfferImage.getDrawable() instanceof BitmapDrawable);
        // Eight minutes of looper time lets the prize screen close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8));
        assertTrue(wheel.isFinishing());

        // the prize is gone: a drag turns the wheel, a slow swipe asks for a faster one, a fast one loses
        OfferWheelActivity next = Robolectric.buildActivity(OfferWheelActivity.class, opens[opens.length - 1]).setup().get();
        OfferWheelView again = loaded(next);
        View circle = again.getChildAt(0);
        touch(again, MotionEvent.ACTION_DOWN, 0.2f, 0);
        touch(again, MotionEvent.ACTION_MOVE, 0.3f, 50);
        assertNotEquals(0f, circle.getRotation());
        // The drag covers only a tenth of the width over 60 ms, rotating the wheel without
        // counting as a spin.
        touch(again, MotionEvent.ACTION_UP, 0.3f, 60);
        swipe(again, 400);
        // At 400 ms the swipe is too slow and only a toast asks for more speed.
        assertEquals(next.getString(R.string.wheel_offer_spin_faster), ShadowToast.getTextOfLatestToast());
        swipe(again, 20);
        assertEquals(next.getString(R.string.wheel_offer_unlucky), next.mOfferTitle.getText().toString());
        // Splitting the bracketed list on "claimed" yields one more piece than there are claims,
        // so this asserts exactly one claim: the losing spin claimed nothing.
        assertEquals(1, events("claimed").split("claimed").length - 1);
    }

    /** Waits for the wheel's offers and image, then lets it lay out. */
    private static OfferWheelView loaded(OfferWheelActivity wheel) throws Exception {
        waitFor(() -> wheel.mOfferWheelView.getChildCount() > 0);
        // Three seconds of looper time let the image load finish and the view lay out at full
        // size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return wheel.mOfferWheelView;
    }

    /** A swipe from left to right across the top of the wheel, lasting the given milliseconds. */
    private static void swipe(ViewGroup wheel, long millis) {
        touch(wheel, MotionEvent.ACTION_DOWN, 0.2f, 0);
        // x runs from 0.2 to 0.8 of the width in equal steps; with 20 ms the moves fall at 4, 8,
        // 12 and 16 ms and the up at 20.
        for (int i = 1; i <= 4; i++) touch(wheel, MotionEvent.ACTION_MOVE, 0.2f + 0.15f * i, millis * i / 5);
        touch(wheel, MotionEvent.ACTION_UP, 0.8f, millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shared across one gesture: set on ACTION_DOWN and reused by its moves and up.
     */
    private static long downTime;

    private static void touch(ViewGroup wheel, int action, float across, long after) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        // Event times are downTime plus the offset, so the wheel measures speed from these times
        // rather than real elapsed time. y stays at 0.3 of the width, across the wheel's top.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + after, action, across * wheel.getWidth(),
                0.3f * wheel.getWidth(), 0);
        wheel.dispatchTouchEvent(event);
        // Events come from a pool, so each is recycled once dispatched.
        event.recycle();
    }

    /** The wheel events the server recorded with that field set. */
    private static String events(String field) {
        List<String> out = new ArrayList<>();
        for (JsonObject e : server.state.recorded("wheelevent")) if (e.has(field)) out.add(e.toString());
        return out.toString();
    }
}

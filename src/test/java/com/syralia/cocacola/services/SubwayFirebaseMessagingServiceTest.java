/*
 * Drives the app's messaging service the way the push system does: the service is started with
 * intents whose action marks either a new token or a message, against the shared replacement
 * server. The token test checks that a new token reaches the app's and the core library's
 * preferences and is recorded on the server under the signed-in user. The message test pushes two
 * messages with a badge-taking launcher. It then checks the notifications, the local broadcasts,
 * the badge broadcasts and the saved picture, and that tapping the offer's notification opens an
 * inbox listing both offers.
 */
package com.syralia.cocacola.services;

import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.signIn;
import static com.syralia.cocacola.AppTests.waitFor;
import static com.syralia.cocacola.ui.offers.NotificationOffersActivityTest.launcherTakingBadges;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.offers.NotificationOffersActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** Push messages and tokens, handed to the messaging service in the intents a push service starts it with. */
@RunWith(RobolectricTestRunner.class)
public class SubwayFirebaseMessagingServiceTest {

    /**
     * One server for the whole class, serving the unedited seed.
     */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend();

    @Test
    public void aNewTokenIsStoredAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        // sign-in listeners left by other tests (the FirebaseAuth stand-in outlives them) answer first
        shadowOf(Looper.getMainLooper()).idle();
        // A second idle gives callbacks that post further work another pass before the push
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // The service is created once, then started with the NEW_TOKEN action and a token extra,
        // which is how a token change is routed.
        push(Robolectric.buildService(SubwayFirebaseMessagingService.class).create(),
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-token-1"));
        // The user id is read only after sign-in, because the server records the token under it.
        String user = new AppPrefs(app).getFirebaseUserId();
        // The token reaches the server asynchronously, so the test waits instead of asserting at
        // once.
        waitFor(() -> "push-token-1".equals(server.state.pushToken(user)));
        assertEquals("push-token-1", new AppPrefs(app).getFirebaseToken());
        // Both preference classes are checked because the core library keeps its own copy of the
        // token.
        assertEquals("push-token-1", new com.syralia.qsrcorelibrary.data.prefs.AppPrefs(app).getFirebaseToken());
    }

    @Test
    public void eachMessageShowsItsOwnNotificationTellsTheInboxAndSetsTheBadge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        // Counts the local "offer received" broadcasts; two messages must give two.
        AtomicInteger received = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.incrementAndGet();
            }
        }, new IntentFilter("offer received"));
        // The static SDK_INT is saved here and restored in finally, so later tests see the
        // configured level whatever the block sets.
        int sdk = Build.VERSION.SDK_INT;
        try {
            launcherTakingBadges(app);
            ServiceController<SubwayFirebaseMessagingService> service = Robolectric.buildService(SubwayFirebaseMessagingService.class).create();
            // an offer with its picture, then a plain message before the picture has come
            push(service, message("Two for one", "Two drinks for the price of one.", "3").putExtra("attachmentId", "img-drinks")
                    .putExtra("offerImageType", "png"));
            // A plain message with no attachment and badge 4.
            push(service, message("Opening hours", "Open late on Friday.", "4"));
            // the worker has handled both before the main thread hands back the picture
            for (int i = 0; i < 200 && notifications(app).isEmpty(); i++) Thread.sleep(50);
            waitFor(() -> notifications(app).size() == 2 && received.get() == 2);
            // Reads the badge counts from the badge-update broadcasts, with -1 marking a missing
            // extra. They must follow the push order, 3 then 4, since each message carries its own
            // badge.
            List<Integer> badges = shadowOf(app).getBroadcastIntents().stream()
                    .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()))
                    .map(i -> i.getIntExtra("badge_count", -1)).collect(Collectors.toList());
            assertEquals(Arrays.asList(3, 4), badges);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        Notification text = notification(app, "Opening hours");
        // The plain message's notification has no content intent, so tapping it opens nothing.
        assertNull(text.contentIntent);
        Notification offer = notification(app, "Two for one");
        assertEquals("Two drinks for the price of one.", offer.extras.getString(Notification.EXTRA_TEXT));
        // The picture is set as the big-picture extra. It is also saved in imageDir under the
        // attachment id with a .jpg name, even though the message said png.
        assertNotNull(offer.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertTrue(new File(app.getDir("imageDir", Context.MODE_PRIVATE), "img-drinks.jpg").exists());

        // a tap opens the inbox, which loads the offers again
        Intent[] opens = shadowOf(offer.contentIntent).getSavedIntents();
        // The last saved intent of the PendingIntent is the one a launch would deliver, so the
        // inbox is built from it.
        NotificationOffersActivity inbox = Robolectric.buildActivity(NotificationOffersActivity.class, opens[opens.length - 1]).setup().get();
        RecyclerView list = inbox.findViewById(R.id.offer_list);
        // The two items come from the server's offers, which the inbox loads again when it opens.
        waitFor(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    /**
     * Builds a message intent with the data keys the service reads; the badge travels as a string.
     */
    private static Intent message(String title, String body, String badge) {
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-1")
                .putExtra("title", title).putExtra("body", body).putExtra("badge", badge);
    }

    /** What the push service does: starts the service with the intent. */
    private static void push(ServiceController<SubwayFirebaseMessagingService> service, Intent intent) {
        // setClass makes the intent explicit. startCommand(0, 1) passes no flags and start id 1 on
        // every push.
        service.withIntent(intent.setClass(RuntimeEnvironment.getApplication(), SubwayFirebaseMessagingService.class))
                .startCommand(0, 1);
    }

    private static Notification notification(Application app, String title) {
        // Picks a notification by title; get() throws if none was posted, failing the test.
        return notifications(app).stream().filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
    }

    private static List<Notification> notifications(Application app) {
        // Lists every notification posted through the shadow NotificationManager.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }
}

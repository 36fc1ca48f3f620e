/*
 * Drives the offer detail screen against the seeded test backend. Each test signs in, loads the
 * inbox as a push would, and taps a row by title to capture the intent the inbox starts. It then
 * builds the detail screen from that intent. Server effects are checked through events(), which
 * joins the key sets of the recorded offer events for one id, so a substring such as "dismissed"
 * shows that key was posted. Redeem state lives in AppPrefs, shared by the screen and the test,
 * which rewrites the stored start time to stand for elapsed minutes. returnTo hands the screen's
 * result back to the inbox.
 */
package com.syralia.cocacola.ui.offers;

import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.signIn;
import static com.syralia.cocacola.AppTests.waitFor;
import static com.syralia.cocacola.ui.offers.NotificationOffersActivityTest.campaign;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.data.models.NotificationOffer;
import com.syralia.cocacola.data.models.RedeemedOffer;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.branch.BranchesParticipatingActivity;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One offer, opened from the inbox: redeem and its in-store countdown, delete, dismiss, expiry. */
@RunWith(RobolectricTestRunner.class)
public class NotificationOfferDetailActivityTest {

    /**
     * Three campaigns, all redeemable for 10 minutes and sent just now. They expire after 1, 1440
     * and 2880 minutes, so inbox() can wait for exactly three rows, and "Last call" runs out
     * within the second test's 61 idle seconds.
     */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend(seed -> {
        JsonArray campaigns = new JsonArray();
        campaigns.add(campaign(seed, "Last call", 10, 1, 0));
        campaigns.add(campaign(seed, "Two for one", 10, 1440, 0));
        campaigns.add(campaign(seed, "Weekend deal", 10, 2880, 0));
        seed.add("campaigns", campaigns);
    });

    @Test
    public void redeemRunsTheInStoreCountdownResumedWhenReopened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        NotificationOffersActivity inbox = inbox(app);
        Intent opening = open(inbox, "Two for one");
        // setup() runs the screen through create, start and resume, and opening it is what posts
        // the "opened" event awaited two lines below.
        NotificationOfferDetailActivity detail = Robolectric.buildActivity(NotificationOfferDetailActivity.class, opening).setup().get();
        // The same id keys the server's offer events (row_id) and the redeemed record in AppPrefs.
        int id = detail.mNotificationOffer.getId();
        waitFor(() -> events(id).contains("opened"));

        detail.mParticipatingStores.performClick();
        Intent stores = shadowOf(detail).getNextStartedActivity();
        assertEquals(BranchesParticipatingActivity.class.getName(), stores.getComponent().getClassName());
        // getIntExtra falls back to 0, so this only passes when the extra carries the offer's own
        // id.
        assertEquals(id, stores.getIntExtra("offer", 0));

        detail.mOfferRedeem.performClick();
        // Both conditions are polled together: the congratulations view changes locally, while the
        // "redeemed" event arrives through the server.
        waitFor(() -> detail.mCongratulations.getVisibility() == View.VISIBLE && events(id).contains("redeemed"));
        AppPrefs prefs = new AppPrefs(app);
        RedeemedOffer stored = prefs.getRedeemedOffers().getRedeemedOffer(id);
        // The redeem timeout comes from the campaign's redeem_timeout of 10 minutes.
        assertEquals(10, stored.getRedeemTimeout());
        // Two seconds of main-looper time let the countdown tick: 10:00 less about 2 s is 9:58, so
        // the minutes field reads "09".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("09", detail.mMinutes.getText().toString());

        // reopened nine and a half minutes after the redeem: the countdown goes on from there
        prefs.removeRedeemedOffer(stored);
        // 570000 ms is 9.5 minutes, so the rebuilt record leaves 30 of its 10 minutes. The
        // reopened screen should show minutes "00" and seconds no more than 30.
        prefs.addRedeemedOffer(new RedeemedOffer.Builder().id(id).redeemTimeout(10)
                .redeemInitiated(stored.getRedeemInitiated() - 570000L).build());
        detail.finish();
        NotificationOfferDetailActivity again = Robolectric.buildActivity(NotificationOfferDetailActivity.class, open(inbox, "Two for one")).setup().get();
        waitFor(() -> again.mCongratulations.getVisibility() == View.VISIBLE && again.mMinutes.getText().length() > 0);
        assertEquals("00", again.mMinutes.getText().toString());
        assertTrue(Integer.parseInt(again.mSeconds.getText().toString()) <= 30);

        // at the end the offer is removed, on the server and from the inbox
        waitFor(() -> again.isFinishing() && events(id).contains("dismissed"));
        // Delivered against the first opening intent; returnTo checks that the inbox drops the
        // offer's row.
        returnTo(inbox, opening, again);

        // reopened after its minutes ran out: the offer goes at once
        Intent late = open(inbox, "Weekend deal");
        // The id is read from the intent's parcelable "offer" extra before any screen exists, so
        // the redeemed record can be planted first.
        int lateId = late.<NotificationOffer>getParcelableExtra("offer").getId();
        // 660000 ms is 11 minutes, one past the 10-minute timeout. The screen finds nothing left
        // to count and dismisses on opening.
        prefs.addRedeemedOffer(new RedeemedOffer.Builder().id(lateId).redeemTimeout(10)
                .redeemInitiated(System.currentTimeMillis() - 660000L).build());
        NotificationOfferDetailActivity over = Robolectric.buildActivity(NotificationOfferDetailActivity.class, late).setup().get();
        waitFor(() -> over.isFinishing() && events(lateId).contains("dismissed"));
    }

    @Test
    public void deleteDismissAndExpiryRemoveTheOffer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        NotificationOffersActivity inbox = inbox(app);

        // "Two for one" is deleted outright, with no redeem first.
        Intent opening = open(inbox, "Two for one");
        NotificationOfferDetailActivity deleted = Robolectric.buildActivity(NotificationOfferDetailActivity.class, opening).setup().get();
        deleted.mDelete.performClick();
        // Deleting posts the same "dismissed" event as the other removals.
        waitFor(() -> deleted.isFinishing() && events(deleted.mNotificationOffer.getId()).contains("dismissed"));
        returnTo(inbox, opening, deleted);

        NotificationOfferDetailActivity dismissed = Robolectric.buildActivity(NotificationOfferDetailActivity.class, open(inbox, "Weekend deal")).setup().get();
        dismissed.mOfferRedeem.performClick();
        // The dismiss button only becomes visible once a redeem has started.
        waitFor(() -> dismissed.mDismiss.getVisibility() == View.VISIBLE);
        dismissed.mDismiss.performClick();
        waitFor(() -> dismissed.isFinishing() && events(dismissed.mNotificationOffer.getId()).contains("dismissed"));

        // the last call closes itself when its minute is up
        NotificationOfferDetailActivity expiring = Robolectric.buildActivity(NotificationOfferDetailActivity.class, open(inbox, "Last call")).setup().get();
        // An unredeemed offer shows its expiry timer.
        assertEquals(View.VISIBLE, expiring.mLoyaltyTimer.getVisibility());
        // 61 seconds of looper time passes the campaign's one-minute expiry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> expiring.isFinishing() && events(expiring.mNotificationOffer.getId()).contains("dismissed"));
        // Closing by expiry still returns the offer under "refresh_action", which returnTo relies
        // on for the other removals.
        assertTrue(shadowOf(expiring).getResultIntent().hasExtra("refresh_action"));
    }

    /** The inbox as a push notification opens it: loaded from the server. */
    private static NotificationOffersActivity inbox(Application app) throws Exception {
        // "refresh_offers" makes the inbox fetch from the server instead of reading an "offers"
        // list extra.
        NotificationOffersActivity inbox = Robolectric.buildActivity(NotificationOffersActivity.class,
                new Intent(app, NotificationOffersActivity.class).putExtra("refresh_offers", true)).setup().get();
        // Three items means all seeded campaigns arrived. A null adapter means the load has not
        // finished yet.
        waitFor(() -> inbox.mOfferList.getAdapter() != null && inbox.mOfferList.getAdapter().getItemCount() == 3);
        return inbox;
    }

    /** Taps the inbox row of that title; gives the intent it starts the offer's screen with. */
    static Intent open(NotificationOffersActivity inbox, String title) {
        // A linear search for the title; with no matching row, get() throws
        // IndexOutOfBoundsException.
        NotificationOfferAdapter adapter = (NotificationOfferAdapter) inbox.mOfferList.getAdapter();
        int position = 0;
        while (!adapter.getDataSet().get(position).getTitle().equals(title)) position++;
        inbox.mOfferList.scrollToPosition(position);
        // A short idle lets the RecyclerView lay out after the scroll before its view holder is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // a card taller than the list (its image downloaded) may need a swipe more to show
        for (int i = 0; i < 10 && inbox.mOfferList.findViewHolderForAdapterPosition(position) == null; i++) {
            inbox.mOfferList.scrollBy(0, inbox.mOfferList.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // If ten half-screen swipes never bring the row into view, this throws
        // NullPointerException.
        inbox.mOfferList.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        do {
            // Started intents are popped until one targets the detail screen, skipping any the
            // inbox started earlier. An empty queue gives null here and the test fails.
            intent = shadowOf(inbox).getNextStartedActivityForResult().intent;
        } while (!NotificationOfferDetailActivity.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The offer's screen closes with a refresh: the inbox drops its row. */
    private static void returnTo(NotificationOffersActivity inbox, Intent opening, Activity detail) {
        // The detail screen must close with RESULT_OK for the inbox to act on its result.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        NotificationOffer gone = shadowOf(detail).getResultIntent().getParcelableExtra("refresh_action");
        int before = inbox.mOfferList.getAdapter().getItemCount();
        // Delivered as if the inbox's own request returned, which runs its result handling.
        shadowOf(inbox).receiveResult(opening, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        // Exactly one row goes, and the loop below checks it is the returned offer.
        assertEquals(before - 1, inbox.mOfferList.getAdapter().getItemCount());
        for (NotificationOffer o : ((NotificationOfferAdapter) inbox.mOfferList.getAdapter()).getDataSet()) {
            assertTrue(o.getId() != gone.getId());
        }
    }

    /** The events the server recorded for the offer (opened, redeemed, dismissed). */
    private static String events(int offerId) {
        StringBuilder out = new StringBuilder();
        for (JsonObject e : server.state.recorded("offerevent")) {
            // Each match appends the event's key names, e.g. "[row_id, opened]", so callers test
            // for a key by substring.
            if (e.get("row_id").getAsInt() == offerId) out.append(e.keySet());
        }
        return out.toString();
    }
}

/*
 * Tests the offer inbox across its entry points: Home's count badge, a push-style server load, or
 * a list passed in the intent. Rows are ordered and count down, expire while shown, and are
 * reloaded by an "offer received" broadcast that also updates a launcher badge. Other cases cover
 * a load that fails and is retried, and the pruning of redeemed records whose minutes have run
 * out. campaign() builds seeded campaigns and is shared with the detail-screen test. row() scrolls
 * a position into view before reading its holder, since one card fills the screen.
 */
package com.syralia.cocacola.ui.offers;

import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.signIn;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.NotificationOffer;
import com.syralia.cocacola.data.models.RedeemedOffer;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The offer inbox, opened from Home's toolbar or as a push opens it, on the replacement server's offers. */
@RunWith(RobolectricTestRunner.class)
public class NotificationOffersActivityTest {

    /** Every user gets three offers: one in its last seconds, one for a day, one for a hundred days. */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend(seed -> {
        // "Last call" has a one-minute expiry and was sent 40 seconds ago, so about 20 seconds
        // remain and it expires while the first test watches.
        JsonArray campaigns = new JsonArray();
        campaigns.add(campaign(seed, "Last call", 10, 1, 40));
        campaigns.add(campaign(seed, "Two for one", 10, 1440, 0));
        // 100 * 1440 + 120 minutes is 100 days and 2 hours, so the days field reads "100".
        campaigns.add(campaign(seed, "Long runner", 10, 100 * 1440 + 120, 0));
        seed.add("campaigns", campaigns);
    });

    /** A campaign like the seed's second, under another title and timeouts (minutes). */
    static JsonObject campaign(JsonObject seed, String title, int redeemMinutes, int expiryMinutes, int sentSecondsAgo) {
        // Copies the original seed's second campaign. The rule calls this before seed.add replaces
        // "campaigns", so the seed must start with at least two entries. The deep copy keeps each
        // new campaign independent of the seed and of the others.
        JsonObject c = seed.getAsJsonArray("campaigns").get(1).getAsJsonObject().deepCopy();
        c.addProperty("message_title", title);
        c.addProperty("redeem_timeout", redeemMinutes);
        c.addProperty("expiry_timeout", expiryMinutes);
        // A nonzero value dates the campaign that many seconds back, leaving that much less of its
        // expiry.
        c.addProperty("sent_seconds_ago", sentSecondsAgo);
        return c;
    }

    @Test
    public void inboxFromHomeCountsDownAndRefreshesWhenAnOfferArrives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a fresh process: no tab screen left from another test's main screen
        AppTests.freshStart();
        // signed in as the splash screen leaves it, then the main screen's Home loads the offers
        signIn();
        // The controller is kept so the main screen can be torn down at the end.
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = started.get();
        View count = main.findViewById(R.id.txtCount);
        // "3" is the count of seeded offers shown on Home's toolbar.
        waitFor(() -> count.isShown() && "3".contentEquals(((TextView) count).getText()));
        ((View) count.getParent()).performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;

        ActivityController<NotificationOffersActivity> inboxStarted = Robolectric.buildActivity(NotificationOffersActivity.class, opened).setup();
        NotificationOffersActivity inbox = inboxStarted.get();
        // A 1440-minute offer sent now has just under 24 hours left, so hours read "23" and the
        // days field stays hidden.
        waitFor(() -> row(inbox, 1) != null && "23".equals(row(inbox, 1).mHours.getText().toString()));
        // soonest expiry first, each counting down
        assertEquals("Last call", row(inbox, 0).mOfferTitle.getText().toString());
        assertEquals(View.INVISIBLE, row(inbox, 1).mDays.getVisibility());
        assertEquals(View.INVISIBLE, row(inbox, 0).mOfferExpired.getVisibility());
        String seconds = row(inbox, 0).mSeconds.getText().toString();
        // A later seconds value proves the row's countdown is running.
        waitFor(() -> !seconds.equals(row(inbox, 0).mSeconds.getText().toString()));

        // the last call runs out while the list is open: shown expired, and a tap opens nothing
        waitFor(() -> row(inbox, 0).mOfferExpired.getVisibility() == View.VISIBLE);
        // Drains earlier starts so the next assertion sees only what the expired row's tap starts.
        while (shadowOf(inbox).getNextStartedActivityForResult() != null) {
            // what was started before (the main screen's permission request)
        }
        row(inbox, 0).mOfferContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(inbox).getNextStartedActivityForResult());
        row(inbox, 1).mOfferContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(inbox).getNextStartedActivityForResult().intent;
        assertEquals("Two for one", detail.<NotificationOffer>getParcelableExtra("offer").getTitle());

        // a hundred days shows its days
        waitFor(() -> row(inbox, 2) != null && "100".equals(row(inbox, 2).mDays.getText().toString()));
        assertEquals(View.VISIBLE, row(inbox, 2).mDays.getVisibility());

        // "offer received" reloads the list from the server (whose clock ends the last call to the
        // millisecond, a second after the app's whole-second one) and puts its count on the launcher icon
        Thread.sleep(1000);
        // launcherTakingBadges overwrites the static SDK_INT; it is saved here and restored in
        // finally, so later tests see the real value.
        int sdk = Build.VERSION.SDK_INT;
        try {
            launcherTakingBadges(app);
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("offer received"));
            // Two rows remain because the server no longer returns the expired "Last call".
            waitFor(() -> inbox.mOfferList.getAdapter().getItemCount() == 2);
            Intent badge = shadowOf(app).getBroadcastIntents().stream()
                    .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).findFirst().get();
            // The badge carries the reloaded count, not the three first shown.
            assertEquals(2, badge.getIntExtra("badge_count", 0));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // leaving the inbox stops its countdown
        NotificationOfferAdapter adapter = (NotificationOfferAdapter) inbox.mOfferList.getAdapter();
        inboxStarted.pause().stop().destroy();
        String left = adapter.getDataSet().get(0).getTimeRemainingSeconds();
        // Real time passes as well as looper time, so a countdown that read the wall clock would
        // also have moved.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, adapter.getDataSet().get(0).getTimeRemainingSeconds());
        // Ends the main screen too, so no screen outlives this test.
        started.pause().stop().destroy();
    }

    @Test
    public void listsAnOfferWhoseSentDateDoesNotParse() {
        ArrayList<NotificationOffer> offers = new ArrayList<>();
        // No server is involved: the list comes in the "offers" extra, and the sent string is in a
        // form the app does not parse.
        offers.add(new NotificationOffer.Builder().id(7).title("Odd date").messageSent("16/12/2026 08:00")
                .expiryTimeout(60).redeemTimeout(10).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationOffersActivity.class)
                .putParcelableArrayListExtra("offers", offers);
        NotificationOffersActivity inbox = Robolectric.buildActivity(NotificationOffersActivity.class, intent).setup().get();
        assertEquals("Odd date", row(inbox, 0).mOfferTitle.getText().toString());
        // An unparsed date must not mark the row expired.
        assertEquals(View.INVISIBLE, row(inbox, 0).mOfferExpired.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryLoads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // opened as a push notification opens it, before sign-in has given an API token
        NotificationOffersActivity inbox = Robolectric.buildActivity(NotificationOffersActivity.class,
                new Intent(app, NotificationOffersActivity.class).putExtra("refresh_offers", true)).setup().get();
        waitFor(() -> inbox.mErrorLayout.getVisibility() == View.VISIBLE);
        // On error the list is hidden, and retry must show it again.
        assertEquals(View.INVISIBLE, inbox.mOfferList.getVisibility());

        signIn();
        // Retry loads again now that sign-in has given a token.
        inbox.mRetry.performClick();
        waitFor(() -> inbox.mErrorLayout.getVisibility() != View.VISIBLE && inbox.mOfferList.getAdapter() != null
                && ((NotificationOfferAdapter) inbox.mOfferList.getAdapter()).getDataSet().stream()
                .anyMatch(o -> o.getTitle().equals("Two for one")));
        assertEquals(View.VISIBLE, inbox.mOfferList.getVisibility());
    }

    @Test
    public void keepsRedeemedOfferUntilItsMinutesRunOut() {
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // Record 1 started 2 of its 8 minutes ago, so 6 remain. Record 2 started 9 minutes ago,
        // one past its timeout.
        prefs.addRedeemedOffer(new RedeemedOffer.Builder().id(1).redeemTimeout(8).redeemInitiated(now - 2 * 60000L).build());
        prefs.addRedeemedOffer(new RedeemedOffer.Builder().id(2).redeemTimeout(8).redeemInitiated(now - 9 * 60000L).build());

        // An empty list means the no-offer layout should show; the inbox still prunes redeemed
        // records as it opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationOffersActivity.class)
                .putParcelableArrayListExtra("offers", new ArrayList<>());
        NotificationOffersActivity inbox = Robolectric.buildActivity(NotificationOffersActivity.class, intent).setup().get();

        ArrayList<RedeemedOffer> left = prefs.getRedeemedOffersList();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getId());
        assertEquals(View.VISIBLE, inbox.mNoOfferLayout.getVisibility());
    }

    /** The device: Android 7.1 with a launcher that takes badge counts (the code badges below Android O). */
    public static void launcherTakingBadges(Application app) {
        // One resolve info answers both the HOME query and the badge broadcast, so the badge code
        // finds a launcher able to take counts.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        // Callers must restore SDK_INT afterwards, as the first test does in its finally block.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
    }

    /** The row at the position, scrolled into view as a user would (one card fills the screen). */
    private static NotificationOfferAdapter.ViewHolder row(NotificationOffersActivity inbox, int position) {
        inbox.mOfferList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Null while the row is not yet laid out; callers wait inside waitFor or check for null.
        return (NotificationOfferAdapter.ViewHolder) inbox.mOfferList.findViewHolderForAdapterPosition(position);
    }
}

/*
 * Exercises the Home tab against a backend seeded with three extra cards and two campaign offers.
 * The tests check which activity or intent each card starts, and that the video's result leads to
 * a survey whose vote the server records. They also cover the error layout and retry, the
 * toolbar's legal and about pages, and the inbox badge. Each test builds MainActivity, waits for
 * the card list's adapter, then clicks through tap, which spaces clicks apart because Home lets
 * only one through per half second. chromeWithCustomTabs registers a custom tabs service, so web
 * cards open as custom tabs until that registration is removed.
 */
package com.syralia.cocacola.ui.home;

import static com.syralia.cocacola.AppTests.idle;
import static com.syralia.cocacola.AppTests.server;
import static com.syralia.cocacola.AppTests.signIn;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.customtabs.CustomTabsService;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.NotificationOffer;
import com.syralia.cocacola.data.models.SpecialOffer;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.ui.menu.MenuFragment;
import com.syralia.cocacola.ui.offers.GameActivity;
import com.syralia.cocacola.ui.offers.NotificationOffersActivity;
import com.syralia.cocacola.ui.video.VideoPlayerActivity;
import com.syralia.cocacola.util.Constants;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home: its cards and where each leads, the video and its survey, the inbox, the toolbar's pages and retry. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The v parameter's value is what VideoPlayerActivity must receive as its video extra.
     */
    private static final String VIDEO = "https://video.backend.example/watch?v=lRzJ1mdkljQ";
    private static final String NEWS = "https://www.backend.example/news";

    /** The seed with a video card, a web card and the store listing's card, and two offers. */
    @ClassRule
    public static final TestRule BACKEND = AppTests.backend(seed -> {
        // Fields shared by every seeded card, written as lenient JSON with unquoted keys and
        // single quotes, which JsonParser accepts. Each card then appends its own position,
        // action_url, title and identifier.
        String card = "{has_terms: 0, terms: '', modified_time: '2019-03-02 10:00:00', image_url: '/images/card.png', ";
        // Positions 4, 5 and 6 place the video, web and store-listing cards where the tests tap
        // them.
        seed.getAsJsonArray("home_offers").add(new JsonParser().parse(card + "position: 4, action_url: '" + VIDEO
                + "', title: 'Our advert', identifier: 'video'}"));
        seed.getAsJsonArray("home_offers").add(new JsonParser().parse(card + "position: 5, action_url: '" + NEWS
                + "', title: 'News', identifier: 'news'}"));
        seed.getAsJsonArray("home_offers").add(new JsonParser().parse(card + "position: 6, action_url: 'https://app.example/',"
                + " title: 'Order ahead', identifier: 'Subway App'}"));
        // Two campaign offers that differ only in title and expiry_timeout; the inbox badge later
        // counts exactly these two.
        String offer = "{message_body: 'Body', action_url: '', image_id: 'img-drinks', redeem_timeout: 10, offer_image_type: 'png',"
                + " terms: '', campaign_type: 'offer', ";
        seed.add("campaigns", new JsonParser().parse("[" + offer + "message_title: 'Lunch deal', expiry_timeout: 120}, "
                + offer + "message_title: 'Breakfast deal', expiry_timeout: 1440}]"));
    });

    /** A fresh start of the app: no tab screen kept from an earlier test's run. */
    @Before
    public void freshStart() {
        AppTests.freshStart();
    }

    @Test
    public void cardsOpenWhatTheirUrlsSay() throws Exception {
        // The custom tabs service is registered before the activity is built, so it is present
        // from Home's first load. The returned intent is kept so the registration can be removed
        // later.
        Intent tabs = chromeWithCustomTabs();
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.offer_list);
        waitFor(() -> cards.getAdapter() != null);
        // the server's cards by position, the nearest store's card second
        assertEquals(7, cards.getAdapter().getItemCount());
        ShadowActivity screen = shadowOf(main);
        // Clears intents started during setup, so each getNextStartedActivity below returns only
        // the one the preceding tap started.
        screen.clearNextStartedActivities();

        // Position 2 is the game card, which the saved-state check below confirms by its
        // identifier.
        tap(cards, 2);
        assertEquals(GameActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        tap(cards, 3);
        Intent events = screen.getNextStartedActivity();
        assertEquals(WebEventActivity.class.getName(), events.getComponent().getClassName());
        // Position 3 opens WebEventActivity with the constant event URL and the functions title,
        // not a seeded card URL.
        assertEquals(Constants.CONST_EVENT, events.getStringExtra("url"));
        assertEquals(main.getString(R.string.functions), events.getStringExtra("pageTitle"));
        tap(cards, 4);
        // The video card starts its activity for a result. The survey test depends on this, since
        // the survey only appears when the player returns.
        ShadowActivity.IntentForResult video = screen.getNextStartedActivityForResult();
        assertEquals(VideoPlayerActivity.class.getName(), video.intent.getComponent().getClassName());
        assertEquals("lRzJ1mdkljQ", video.intent.getStringExtra("video"));
        tap(cards, 5);
        Intent customTab = screen.getNextStartedActivity();
        assertEquals(Uri.parse(NEWS), customTab.getData());
        // The session extra shows the intent was built as a custom tab bound to the registered
        // service.
        assertTrue(customTab.hasExtra("android.support.customtabs.extra.SESSION"));
        tap(cards, 6);
        // The store-listing card opens a market URI rather than its seeded action_url.
        assertEquals(Uri.parse("market://details?id=com.subway.mobile.subwayapp03"), screen.getNextStartedActivity().getData());

        // without custom tabs a web card opens in the app's web page
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeResolveInfosForIntent(tabs, "com.android.chrome");
        // The same web card is tapped again now that the service is gone. tap's delay keeps this
        // repeat tap from being swallowed by Home's half-second gate.
        tap(cards, 5);
        Intent page = screen.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(NEWS, page.getStringExtra("url"));

        // Home's cards kept across a restart keep what routes them
        Bundle saved = new Bundle();
        // The saved state is round-tripped through a Parcel, so SpecialOffer's write and read
        // paths both run, as they would across a real restart.
        home(main).onSaveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // The parcel must be rewound to 0 before reading; otherwise createFromParcel would start
        // at the end of the written data.
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // The class loader must be set before getParcelableArrayList, or the Bundle cannot resolve
        // SpecialOffer while unparcelling.
        restored.setClassLoader(SpecialOffer.class.getClassLoader());
        ArrayList<SpecialOffer> kept = restored.getParcelableArrayList("special_offers");
        // Index 2 kept the identifier "game", matching the card at position 2 that opened
        // GameActivity.
        assertEquals("game", kept.get(2).getIdentifier());

        // Position 0 switches to the menu tab. MenuFragment is shown and Home is hidden, not
        // removed.
        tap(cards, 0);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName()).isVisible());
        assertTrue(home(main).isHidden());
    }

    @Test
    public void afterTheVideoASurveyVoteShowsTheServersResults() throws Exception {
        chromeWithCustomTabs();
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.offer_list);
        waitFor(() -> cards.getAdapter() != null);
        tap(cards, 4);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        // The player is built from the exact intent Home started, so the video extra reaches it.
        VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class, forResult.intent).setup().get();
        idle(50);
        Fragment player = video.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        // The player fragment's view shows the id it was given, proving the extra arrived.
        assertEquals("Video lRzJ1mdkljQ", ((TextView) player.getView()).getText().toString());
        // Back finishes the player with RESULT_OK, the result Home answers with the survey.
        video.onBackPressed();
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());

        // The player's result is delivered to MainActivity by hand, because the two activities
        // were built separately.
        shadowOf(main).receiveResult(forResult.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        Dialog survey = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.survey_question),
                ((TextView) survey.findViewById(R.id.review_questions)).getText().toString());
        // Tapping the positive option sends a vote. waitFor then holds until the latest dialog is
        // the results one, which has the percentage view.
        survey.findViewById(R.id.postive_feedback_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.survey_positive_percentage) != null);

        // The vote is recorded as survey 1 with rating 1 for the positive choice.
        JsonObject vote = server.state.recorded("survey").get(0);
        assertEquals(1, vote.get("survey_id").getAsInt());
        assertEquals(1, vote.get("rating").getAsInt());
        Dialog results = ShadowDialog.getLatestDialog();
        assertTrue(results.isShowing());
        // With one positive vote and none negative, the server's results read 100% and 0%.
        assertEquals("100%", ((TextView) results.findViewById(R.id.positive_feedback_text)).getText().toString());
        assertEquals("0%", ((TextView) results.findViewById(R.id.negative_feedback_text)).getText().toString());
    }

    @Test
    public void retryInboxTermsPrivacyAndAbout() throws Exception {
        // not signed in yet: the server refuses the first loads
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The controller is kept so the activity can later be paused and resumed to reload the
        // offers.
        MainActivity main = controller.get();
        View error = main.findViewById(R.id.error_layout);
        // The error layout appears once the unsigned loads fail; waitFor polls until it is shown.
        waitFor(() -> error.isShown());
        assertTrue(error.isShown());
        TextView badge = main.findViewById(R.id.txtCount);
        ((View) badge.getParent()).performClick();
        // With no offers loaded, clicking the badge's parent shows the wallet toast, and the badge
        // stays hidden.
        assertEquals(main.getString(R.string.wallet_enabled), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, badge.getVisibility());

        signIn();
        // After sign-in, the refresh button retries the load, and the card list replaces the error
        // layout with seven cards.
        main.findViewById(R.id.offers_refresh).performClick();
        RecyclerView cards = main.findViewById(R.id.offer_list);
        waitFor(() -> cards.getAdapter() != null);
        assertEquals(7, cards.getAdapter().getItemCount());
        assertTrue(cards.isShown());

        // the terms' pages as the splash screen stored them
        AppPrefs prefs = new AppPrefs(main);
        // The URLs are written after the activity is set up, so the menu items must read them from
        // prefs when clicked.
        prefs.setTOCURL("https://terms.backend.example/terms");
        prefs.setPrivacyURL("https://terms.backend.example/privacy");
        shadowOf(main).clickMenuItem(R.id.action_toc);
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("https://terms.backend.example/terms", terms.getStringExtra("url"));
        assertEquals(main.getString(R.string.legal_terms), terms.getStringExtra("pageTitle"));
        shadowOf(main).clickMenuItem(R.id.action_privacy);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals("https://terms.backend.example/privacy", privacy.getStringExtra("url"));
        assertEquals(main.getString(R.string.legal_privacy), privacy.getStringExtra("pageTitle"));
        shadowOf(main).clickMenuItem(R.id.action_about);
        TextView about = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Version 1.1.95", about.getText().toString());

        // back on Home the offers sent to this user load: the badge counts them and the inbox opens with them
        controller.pause().resume();
        // The offers load asynchronously after the resume, so the test waits for the badge to
        // show.
        waitFor(() -> badge.isShown());
        // "2" counts the two seeded campaign offers.
        assertEquals("2", badge.getText().toString());
        ((View) badge.getParent()).performClick();
        // With offers loaded, the same parent click now starts NotificationOffersActivity for a
        // result instead of showing the toast.
        ShadowActivity.IntentForResult inbox = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NotificationOffersActivity.class.getName(), inbox.intent.getComponent().getClassName());
        // The offers travel as a parcelable list extra that holds both seeded offers.
        ArrayList<NotificationOffer> offers = inbox.intent.getParcelableArrayListExtra("offers");
        assertEquals(2, offers.size());
    }

    private static HomeFragment home(MainActivity main) {
        // Home is looked up by the class-name tag the activity adds it under.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    /** The device has Chrome with its custom tabs service. */
    private static Intent chromeWithCustomTabs() {
        // This is the intent a custom tabs client queries: the connection action limited to the
        // browser package.
        Intent tabs = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.android.chrome");
        ResolveInfo chrome = new ResolveInfo();
        chrome.serviceInfo = new ServiceInfo();
        chrome.serviceInfo.packageName = "com.android.chrome";
        chrome.serviceInfo.name = "CustomTabs";
        // Adding a resolve info for that intent makes the package manager report the service as
        // installed. removeResolveInfosForIntent with the same intent undoes it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(tabs, chrome);
        return tabs;
    }

    /** Taps a card, half a second after the last tap (Home lets one tap through per half second). */
    private static void tap(RecyclerView cards, int position) throws InterruptedException {
        // 600 ms is longer than Home's half-second gate, so every tap counts, including the first
        // one after setup.
        Thread.sleep(600);
        ((LinearLayoutManager) cards.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // Scrolling the card to the top gets its view holder laid out, since off-screen positions
        // have none; waitFor holds until it exists.
        waitFor(() -> cards.findViewHolderForAdapterPosition(position) != null);
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling 300 ms lets the click's posted work run, so the started intent is recorded before
        // the caller checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}

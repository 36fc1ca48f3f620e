package com.syralia.cocacola.data.api;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.data.models.AuthUser;
import com.syralia.cocacola.data.models.Branch;
import com.syralia.cocacola.data.models.InStore;
import com.syralia.cocacola.data.models.Jukebox;
import com.syralia.cocacola.data.models.NotificationOffer;
import com.syralia.cocacola.data.models.RequestAppOpened;
import com.syralia.cocacola.data.models.RequestBeaconStrength;
import com.syralia.cocacola.data.models.RequestEvent;
import com.syralia.cocacola.data.models.RequestFeedback;
import com.syralia.cocacola.data.models.RequestLocation;
import com.syralia.cocacola.data.models.RequestMyTopScore;
import com.syralia.cocacola.data.models.RequestOfferClaimed;
import com.syralia.cocacola.data.models.RequestToken;
import com.syralia.cocacola.data.models.SpecialOffer;
import com.syralia.cocacola.data.models.SubmitScoreRequest;
import com.syralia.cocacola.data.models.Survey;
import com.syralia.cocacola.data.models.SurveyVote;
import com.syralia.cocacola.data.models.WheelSpinOffer;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.util.AppConstants;
import com.syralia.cocacola.util.DeviceUtils;

import c.d.ScoreEntry;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import static com.syralia.cocacola.AppTests.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Every endpoint of the app's three services, through ApiModule's clients, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class AppBackendTest {

    private static final String UUID = "96530D4D-09AF-4159-B99E-951A5E821256";

    @ClassRule
    public static final TestRule BACKEND = AppTests.backend();

    private RemoteApiService api;
    private BeaconApiService beacons;
    private RockBotApiService rockbot;
    private AppPrefs prefs;
    private String uid;

    /** Builds the services as ApiModule does and signs in as SplashActivity ends up doing. */
    @Before
    public void signIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApiModule m = new ApiModule();
        api = m.cocacolaApiService(m.providecocacolaRetrofit(m.provideHttpClient(ApiModule.provideCacheInterceptor(),
                ApiModule.provideOfflineCacheInterceptor(), ApiModule.provideLoggerInterceptor(),
                ApiModule.provideHeaderInterceptor(), ApiModule.provideCache())));
        beacons = m.BeaconApiService(m.provideBeaconRetrofit(m.provideBeaconHttpClient(ApiModule.provideCacheInterceptor(),
                ApiModule.provideOfflineCacheInterceptor(), ApiModule.provideLoggerInterceptor(),
                ApiModule.provideHeaderInterceptor(), ApiModule.provideCache())));
        rockbot = m.rockbotApiService(m.provideRockbotRetrofit(m.provideRockBotHttpClient(ApiModule.provideCacheInterceptor(),
                ApiModule.provideOfflineCacheInterceptor(), ApiModule.provideLoggerInterceptor(), ApiModule.provideCache())));
        prefs = new AppPrefs(context);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        if (auth.getCurrentUser() == null) auth.signInAnonymously();
        String idToken = auth.getCurrentUser().getIdToken(true).getResult().getToken();
        String token = api.getAuthToken(new RequestToken.Builder().clientId(AppConstants.CONST_CLIENT_ID)
                .token(idToken).build()).blockingFirst().getToken();
        prefs.setApiToken(token);
        prefs.setFirebaseUserId(DeviceUtils.getFirebaseIdFromJWT(token));
        uid = prefs.getFirebaseUserId();
    }

    private static int status(Runnable call) {
        return assertThrows(HttpException.class, call::run).code();
    }

    @Test
    public void tokenGuardsTheApiAndConfigurationIsServed() {
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), uid);
        assertEquals(401, status(() -> api.getAuthToken(new RequestToken.Builder().clientId(1).token("not-a-jwt").build()).blockingFirst()));
        String token = prefs.getApiToken();
        prefs.setApiToken("");
        assertEquals(401, status(() -> api.getMinimumAppVersion("android").blockingFirst()));
        prefs.setApiToken(token);

        assertEquals("100", api.getMinimumAppVersion("android").blockingFirst().get(0).getVersion());
        assertEquals("https://terms.backend.example/privacy",
                api.getTermsAndConditions(AppConstants.CONST_CLIENT_ID).blockingFirst().get(0).getPrivacyURL());
        assertTrue(api.getTermsAndConditions(99).blockingFirst().isEmpty());
        assertEquals("and win a free meal", api.getGameOffer().blockingFirst().get(0).getGameOfferTitleTwo());

        assertEquals(200, api.sendUserDetails(new AuthUser.Builder().firebaseId(uid).model("Robo").build()).blockingFirst().code());
        assertEquals(200, api.sendAuthUserDetails(new AuthUser.Builder().firebaseId(uid).email("t@example.com").build()).blockingFirst().code());
        assertEquals("Robo", server.state.profile(uid).get("MODEL").getAsString());
        assertEquals("t@example.com", server.state.profile(uid).get("email").getAsString());
    }

    @Test
    public void nearestStoresInDistanceOrderAndTheDetectedStore() {
        List<Branch> stores = api.getBranches(51.51, -0.10, 5, 0).blockingFirst();
        assertEquals(4, stores.size());
        assertEquals(102, stores.get(0).getStore());
        assertEquals(104, stores.get(3).getStore());
        for (int i = 1; i < stores.size(); i++) {
            assertTrue(stores.get(i - 1).getDistanceFromLocation() <= stores.get(i).getDistanceFromLocation());
        }
        assertEquals("closed", stores.get(0).getOpeningTimes().getSunday());
        assertEquals(2, api.getBranches(51.51, -0.10, 2, 0).blockingFirst().size());

        assertTrue(api.getDetectedStore().blockingFirst().isEmpty());
        assertEquals(200, api.sendBeaconStrength(new RequestBeaconStrength.Builder().userId(uid)
                .dateTime("2019/03/01 10:00:00").rssi(-70).beaconId(102).oS("android").build()).blockingFirst().code());
        InStore in = api.getDetectedStore().blockingFirst().get(0);
        assertEquals(102, in.getStoreId());
        assertEquals("rb-key-102", in.getRockbotApiKey());
    }

    @Test
    public void campaignOffersFollowTheirEvents() throws Exception {
        List<NotificationOffer> offers = api.getCampaignOffers(uid).blockingFirst();
        assertEquals(2, offers.size());
        NotificationOffer cookie = offers.get(0), drinks = offers.get(1);
        ResponseBody image = api.getOfferImageBitmap(cookie.getImageId(), cookie.getOfferImageType()).blockingFirst();
        assertEquals("image/png", image.contentType().toString());
        assertEquals(404, status(() -> api.getOfferImageBitmap("nothing", null).blockingFirst()));

        List<Branch> taking = api.getBranches(51.51, -0.10, 5, cookie.getId()).blockingFirst();
        assertEquals(2, taking.size());
        assertEquals(101, taking.get(0).getStore());

        assertEquals(200, api.notifyCampaignOfferOpened(cookie.getId()).blockingFirst().code());
        assertEquals(200, api.redeemCampaignOffer(cookie.getId()).blockingFirst().code());
        assertEquals(409, api.redeemCampaignOffer(cookie.getId()).blockingFirst().code());
        assertEquals(200, api.deleteCampaignOffer(drinks.getId()).blockingFirst().code());
        assertEquals(404, api.deleteCampaignOffer(999).blockingFirst().code());
        assertTrue(api.getCampaignOffers(uid).blockingFirst().isEmpty());
    }

    @Test
    public void homeOffersAndTheWheel() {
        List<SpecialOffer> home = api.getSpecialOffers("1970-01-01").blockingFirst();
        assertEquals(3, home.size());
        assertEquals(1, home.get(0).getId());
        assertTrue(home.get(0).getImageUrl().startsWith(server.url() + "images/"));
        assertEquals(2, api.getSpecialOffers("2019-01-15").blockingFirst().size());

        assertEquals("image/png", api.getSpinAndWinImage().blockingFirst().contentType().toString());
        List<WheelSpinOffer> wheel = api.getWheelSpinOffers().blockingFirst();
        int won = 0, winners = 0;
        for (WheelSpinOffer o : wheel) if (o.isWinner() == 1) { won = o.getId(); winners++; }
        assertEquals(1, winners);
        assertEquals("image/png", api.getBeaconOfferImageBitmap(AppConstants.CONST_CLIENT_ID, won).blockingFirst().contentType().toString());
        api.sendWheelSpinOfferClaimed(new RequestOfferClaimed.Builder().userId(uid).offerId(0).received("2019-03-01").build()).blockingFirst();
        api.sendWheelSpinOfferClaimed(new RequestOfferClaimed.Builder().userId(uid).offerId(won).claimed("2019-03-01").build()).blockingFirst();
        int prize = won;
        assertEquals(409, status(() -> api.sendWheelSpinOfferClaimed(new RequestOfferClaimed.Builder()
                .userId(uid).offerId(prize).claimed("2019-03-01").build()).blockingFirst()));
        assertEquals(2, server.state.recorded("wheelevent").size());
    }

    @Test
    public void feedbackSurveysScoresAndLeaderboards() {
        api.sendFeedback(new RequestFeedback.Builder().rating(4).message("Quick service").userId(uid)
                .nearbyBeaconMinor(101).phone("").build()).blockingFirst();
        assertEquals(101, server.state.recorded("feedback").get(0).get("store_id").getAsInt());

        api.sendSurvey(new Survey.Builder().surveyId(1).rating(5).build()).blockingFirst();
        api.sendSurvey(new Survey.Builder().surveyId(1).rating(3).build()).blockingFirst();
        List<SurveyVote> votes = api.getSurveyResults(1).blockingFirst();
        assertEquals(1, votes.size());
        assertEquals(3, votes.get(0).getRating());
        assertEquals(1, votes.get(0).getNoOfVotes());

        for (int score : new int[]{50, 20}) {
            assertEquals(200, api.submitHiScore(new SubmitScoreRequest.Builder().userId(uid).name("Tester").email("")
                    .platform("android").score(score).build()).blockingFirst().code());
        }
        assertEquals("Tester 50, Bob 30, Ann 12", names(api.getHiScores().blockingFirst()));
        assertEquals("Ann 95, Tester 50, Bob 30", names(api.getAllTimeHiScores().blockingFirst()));
        assertEquals(50, api.getMyHiScore(new RequestMyTopScore.Builder().userId(uid).platform("android").build())
                .blockingFirst().get(0).getScore());
    }

    private static String names(ArrayList<ScoreEntry> entries) {
        StringBuilder s = new StringBuilder();
        for (ScoreEntry e : entries) s.append(s.length() > 0 ? ", " : "").append(e.getName()).append(' ').append(e.getScore());
        return s.toString();
    }

    @Test
    public void beaconMessagesLocationsAndEvents() {
        assertEquals("Welcome in", beacons.getBeaconMessage(UUID, 1, 101, uid).blockingFirst().getTitle());
        assertEquals("", beacons.getBeaconMessage(UUID, 1, 101, uid).blockingFirst().getTitle());
        assertEquals("", beacons.getBeaconMessage(UUID, 1, 999, uid).blockingFirst().getTitle());

        api.sendDeviceLocation(new RequestLocation.Builder().userId(uid).lat(51.5).lng(-0.12)
                .timeSent("2019-03-01 10:00:00").build()).blockingFirst();
        assertEquals(-0.12, server.state.recorded("location").get(0).get("lng").getAsDouble(), 1e-9);
        assertEquals(200, api.sendAppEvent(new RequestEvent.Builder().firebaseId(uid).appEvent("Menu")
                .appEventType("Navigation").dateTimeRecorded("2019/03/01 10:00:00").os("android").build()).blockingFirst().code());
        assertEquals("Menu", server.state.recorded("appevent").get(0).get("app_event").getAsString());
        api.sendAppOpened(new RequestAppOpened.Builder().userId(uid, "fcm-2").build()).blockingFirst();
        assertEquals("fcm-2", server.state.pushToken(uid));
    }

    @Test
    public void jukeboxNowPlayingAndVotes() {
        Jukebox box = rockbot.getJukeBoxData("rb-key-101").blockingFirst();
        assertEquals("Opening Tune", box.getJukeboxDetails().getSongPlayingNow().getSong());
        assertEquals("p-101", box.getJukeboxDetails().getQueuedSongs().get(0).getId());

        rockbot.sendUpVote("rb-key-101", "p-103", "device-1").blockingFirst();
        box = rockbot.sendUpVote("rb-key-101", "p-103", "device-2").blockingFirst();
        assertEquals("p-103", box.getJukeboxDetails().getQueuedSongs().get(0).getId());
        assertEquals(2, rockbot.sendUpVote("rb-key-101", "p-103", "device-2").blockingFirst()
                .getJukeboxDetails().getQueuedSongs().get(0).getLikes());
        box = rockbot.sendDownVote("rb-key-101", "p-103", "device-1").blockingFirst();
        assertEquals("p-103", box.getJukeboxDetails().getQueuedSongs().get(2).getId());
        assertEquals(404, status(() -> rockbot.getJukeBoxData("no-such-key").blockingFirst()));
    }
}

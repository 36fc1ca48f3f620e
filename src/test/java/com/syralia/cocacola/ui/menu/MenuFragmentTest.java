package com.syralia.cocacola.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.syralia.backend.BackendServer;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.RequestToken;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.ui.home.HomeFragment;
import com.syralia.cocacola.ui.home.WebActivity;
import com.syralia.cocacola.util.AppConstants;
import com.syralia.cocacola.util.DeviceUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Menu, reached from Home's menus card: its four menus open their pages; retry shows them again. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("api.backend.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("api.backend.url");
    }

    /** A fresh start of the app: no Home or Menu kept from an earlier test's run. */
    @Before
    public void freshStart() throws Exception {
        for (Class<?> tab : new Class<?>[]{HomeFragment.class, MenuFragment.class}) {
            Field f = tab.getDeclaredField("mHomeFragment");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void menusOpenTheirPagesAndRetryShowsThemAgain() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView homeCards = main.findViewById(R.id.offer_list);
        idleUntil(() -> homeCards.findViewHolderForAdapterPosition(0) != null);
        // the seed's first card opens the menus
        homeCards.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName()) != null);
        View menu = main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName()).getView();
        RecyclerView cards = menu.findViewById(R.id.offer_list);
        idleUntil(() -> cards.findViewHolderForAdapterPosition(0) != null);
        assertEquals(4, cards.getAdapter().getItemCount());

        // no custom tabs here: each menu opens in the app's web page
        shadowOf(main).clearNextStartedActivities();
        String[] pages = {"sunday-menu/", "pub-menu/", "seasonal-menu-winter2017/", "kids-menu/"};
        for (int i = 0; i < pages.length; i++) {
            Thread.sleep(600); // one tap per half second gets through
            cards.scrollToPosition(i);
            int position = i;
            idleUntil(() -> cards.findViewHolderForAdapterPosition(position) != null);
            cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.offer_image).performClick();
            idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://restaurant.example/menus/" + pages[i], page.getStringExtra("url"));
        }

        menu.findViewById(R.id.offers_refresh).performClick();
        assertEquals(View.GONE, menu.findViewById(R.id.error_layout).getVisibility());
        assertTrue(cards.isShown());
        assertEquals(4, cards.getAdapter().getItemCount());
    }

    /** Signed in as the splash screen leaves it: the server's token and the user id stored. */
    private static void signIn() {
        FirebaseAuth.getInstance().signInAnonymously();
        String idToken = FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).getResult().getToken();
        String token = new Retrofit.Builder().baseUrl(server.url()).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(RemoteApiService.class)
                .getAuthToken(new RequestToken.Builder().clientId(AppConstants.CONST_CLIENT_ID).token(idToken).build())
                .blockingFirst().getToken();
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setApiToken(token);
        prefs.setFirebaseUserId(DeviceUtils.getFirebaseIdFromJWT(token));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}

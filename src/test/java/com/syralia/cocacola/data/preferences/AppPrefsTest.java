package com.syralia.cocacola.data.preferences;

import android.app.Application;
import android.content.Context;

import com.syralia.cocacola.BuildConfig;
import com.syralia.cocacola.data.models.RedeemedOffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's AppPrefs through MultiPreferences and the MultiProvider content provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPrefsTest {

    private Context context;

    @Before
    public void registerProvider() {
        Robolectric.setupContentProvider(MultiProvider.class, BuildConfig.AUTHORITY);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void valuesRoundTripThroughTheProvider() {
        AppPrefs prefs = new AppPrefs(context);
        assertEquals("", prefs.getApiToken());
        assertTrue(prefs.getMusicEnabled());
        assertNull(prefs.getReedemedOffersList());

        prefs.setApiToken("api-token");
        prefs.setMusicEnabled(false);
        prefs.setTooltipsSeen(1);
        prefs.setTooltipsSeen(2);
        prefs.setBeaconLastSeenTime(1234L);
        RedeemedOffer offer = new RedeemedOffer();
        offer.setId(7);
        prefs.addRedeemedOffer(offer);

        AppPrefs again = new AppPrefs(context);
        assertEquals("api-token", again.getApiToken());
        assertFalse(again.getMusicEnabled());
        assertEquals(3, again.getTooltipsSeen());
        assertEquals(1234L, again.getBeaconLastSeenTime());
        assertEquals(7, again.getReedemedOffersList().get(0).getId());
        // the provider keeps them in the store's SharedPreferences file
        assertEquals("api-token", context.getSharedPreferences("MULTI_AppPrefs", Context.MODE_PRIVATE)
                .getString(AppPrefs.KEY_PREFS_API_TOKEN, null));
    }

    @Test
    public void nearestLocationIsStoredAndEmitted() {
        AppPrefs prefs = new AppPrefs(context);
        List<String> seen = new ArrayList<>();
        prefs.observeNearestLocation().subscribe(seen::add);
        prefs.setNearestLocation("Store 101");
        assertEquals("Store 101", new AppPrefs(context).getNearestLocation());
        assertEquals("Store 101", seen.get(0));
    }

    @Test
    public void removeAndClearGoThroughTheProvider() {
        MultiPreferences store = new MultiPreferences("MULTI_Test", context);
        store.setInt("a", 5);
        store.setLong("b", 6L);
        store.removePreference("a");
        assertEquals(0, store.getInt("a", 0));
        assertEquals(6L, store.getLong("b", 0L));
        store.clearPreferences();
        assertEquals(0L, store.getLong("b", 0L));
    }
}

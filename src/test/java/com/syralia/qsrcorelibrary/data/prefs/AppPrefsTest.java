package com.syralia.qsrcorelibrary.data.prefs;

import android.app.Application;
import android.content.Context;

import com.syralia.qsrcorelibrary.data.models.AuthUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The core's AppPrefs, kept in the SharedPreferences file "AppPrefs". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPrefsTest {

    @Test
    public void valuesRoundTripThroughSharedPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs prefs = new AppPrefs(context);
        assertNull(prefs.getAuthUser());

        prefs.setApiUrl("http://127.0.0.1:1/");
        prefs.setApiToken("api-token");
        prefs.setMajorId(1);
        prefs.setBeaconLastSeenTime(99L);
        prefs.setAuthUser(new AuthUser.Builder().firebaseId("uid-1").email("a@example.com").build());

        AppPrefs again = new AppPrefs(context);
        assertEquals("http://127.0.0.1:1/", again.getApiUrl());
        assertEquals("api-token", again.getApiToken());
        assertEquals(1, again.getMajorId());
        assertEquals(99L, again.getBeaconLastSeenTime());
        assertEquals("a@example.com", again.getAuthUser().getEmail());
        assertEquals("api-token", context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                .getString(AppPrefs.KEY_PREFS_API_TOKEN, null));
    }
}

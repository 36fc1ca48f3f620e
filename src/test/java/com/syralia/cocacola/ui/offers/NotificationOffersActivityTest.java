package com.syralia.cocacola.ui.offers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.syralia.cocacola.data.models.RedeemedOffer;
import com.syralia.cocacola.data.preferences.AppPrefs;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The inbox drops a redeemed offer only once its redeem timeout, in minutes, has run out. */
@RunWith(RobolectricTestRunner.class)
public class NotificationOffersActivityTest {

    @Test
    public void keepsRedeemedOfferUntilItsMinutesRunOut() {
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        prefs.addRedeemedOffer(new RedeemedOffer.Builder().id(1).redeemTimeout(8).redeemInitiated(now - 2 * 60000L).build());
        prefs.addRedeemedOffer(new RedeemedOffer.Builder().id(2).redeemTimeout(8).redeemInitiated(now - 9 * 60000L).build());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationOffersActivity.class)
                .putParcelableArrayListExtra("offers", new ArrayList<>());
        Robolectric.buildActivity(NotificationOffersActivity.class, intent).setup();

        ArrayList<RedeemedOffer> left = prefs.getReedemedOffersList();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getId());
    }
}

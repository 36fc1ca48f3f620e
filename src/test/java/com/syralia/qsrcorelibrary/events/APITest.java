/*
 * Points API at a port with nothing listening through the core.api.url system property, then
 * checks that notifyOfferOpened reports exactly one error for CALL_CAMPAIGN_OFFER_OPENED to its
 * listener.
 */
package com.syralia.qsrcorelibrary.events;

import android.app.Application;
import android.graphics.Bitmap;

import com.syralia.qsrcorelibrary.data.models.Branch;
import com.syralia.qsrcorelibrary.data.models.NotificationOffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APITest {

    @Test
    public void offerOpenedReportsAnErrorWhenTheServerCannotBeReached() throws Exception {
        // Saved here and restored in finally, because a system property stays set for the rest of
        // the JVM.
        String before = System.getProperty("core.api.url");
        System.setProperty("core.api.url", "http://127.0.0.1:1/");  // nothing listens there
        List<String> calls = new CopyOnWriteArrayList<>();
        try {
            new API(new API.APIListener() {
                public void postSuccess(String apiCall) { calls.add("success"); }
                public void error(String apiCall, String error) { calls.add("error " + apiCall); }
                public void nearestStoresToLocationResult(ArrayList<Branch> stores) { }
                public void campaignOffers(ArrayList<NotificationOffer> offers) { }
                public void campaignOfferImage(Bitmap bitmap) { }
            }, RuntimeEnvironment.getApplication()).notifyOfferOpened(5);
            // Polls every 10 ms for at most 1500 rounds, about 15 s, and stops at the first
            // callback.
            for (int i = 0; i < 1500 && calls.isEmpty(); i++) Thread.sleep(10);
        } finally {
            if (before == null) System.clearProperty("core.api.url"); else System.setProperty("core.api.url", before);
        }
        // The exact list rules out a success or a second error having arrived by then.
        assertEquals("[error " + API.API_CALLS.CALL_CAMPAIGN_OFFER_OPENED + "]", calls.toString());
    }
}

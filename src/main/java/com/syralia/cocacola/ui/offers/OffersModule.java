/*
 * Supplies a new BeaconOffers built from the given Context on each call.
 */
package com.syralia.cocacola.ui.offers;

import android.content.Context;

public class OffersModule {
    BeaconOffers beaconOffers(Context context) {
        return new BeaconOffers(context);
    }
}

/*
 * Lists the app's activities, fragments, services, a broadcast receiver, helper classes and the
 * application class as targets that an implementation of this interface fills with their
 * dependencies. Each target gets its own inject overload, 17 in all, and Java picks the overload
 * from the argument's compile-time type, so an object passed through a supertype variable would
 * not match its own overload.
 */
package com.syralia.cocacola;

import com.syralia.cocacola.services.LocationUpdatesBroadcastReceiver;
import com.syralia.cocacola.services.SubwayFirebaseMessagingService;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.ui.branch.BranchLocatorFragment;
import com.syralia.cocacola.ui.feedback.FeedbackFragment;
import com.syralia.cocacola.ui.home.HomeFragment;
import com.syralia.cocacola.ui.home.WebEventActivity;
import com.syralia.cocacola.ui.jukebox.JukeboxFragment;
import com.syralia.cocacola.ui.menu.MenuFragment;
import com.syralia.cocacola.ui.offers.AuthActivity;
import com.syralia.cocacola.ui.offers.BeaconOffers;
import com.syralia.cocacola.ui.offers.GameHelper;
import com.syralia.cocacola.ui.offers.NotificationOfferDetailActivity;
import com.syralia.cocacola.ui.offers.NotificationOffersActivity;
import com.syralia.cocacola.ui.offers.OfferWheelActivity;
import com.syralia.cocacola.ui.splash.SplashActivity;

/**
 * Adding a new class that needs injection means adding an overload here whose parameter is that
 * class.
 */
public interface AppComponent {
    void inject(BeaconOffers beaconOffers);

    void inject(GameHelper gameHelper);

    void inject(MainActivity activity);

    void inject(JukeboxFragment fragment);

    void inject(BranchLocatorFragment fragment);

    void inject(MenuFragment fragment);

    void inject(SplashActivity activity);

    void inject(HomeFragment fragment);

    void inject(LocationUpdatesBroadcastReceiver locationUpdatesBroadcastReceiver);

    void inject(QSRApp app);

    void inject(OfferWheelActivity offerWheelActivity);

    void inject(AuthActivity authActivity);

    void inject(SubwayFirebaseMessagingService notificationService);

    void inject(WebEventActivity webEventActivity);

    void inject(FeedbackFragment feedbackFragment);

    void inject(NotificationOfferDetailActivity notificationOfferDetailActivity);

    void inject(NotificationOffersActivity notificationOffersActivity);
}

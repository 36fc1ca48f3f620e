/*
 * Application class that builds the injection component lazily, injects itself with BeaconOffers,
 * and starts background beacon monitoring and ranging with AltBeacon. onCreate stores the static
 * instance and context, runs injection, then binds to the beacon service; once bound, each ranging
 * batch for the region that holds at least one beacon is passed to BeaconOffers. The static
 * helpers read fields set in onCreate, so they only work after it has run.
 */
package com.syralia.cocacola;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.support.multidex.MultiDexApplication;

import com.syralia.cocacola.ui.offers.BeaconOffers;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import io.reactivex.plugins.RxJavaPlugins;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

public class QSRApp extends MultiDexApplication implements BootstrapNotifier, BeaconConsumer {

    /**
     * Set in onCreate; getAppContext returns null before that.
     */
    private static Context mContext;

    private BeaconManager mBeaconManager;
    private RegionBootstrap mRegionBootstrap;

    BeaconOffers mBeaconOffers;

    private volatile AppComponent mAppComponent;


    private static QSRApp mInstance;

    /**
     * Reads mInstance, so a call before onCreate throws NullPointerException.
     */
    public static boolean hasNetwork() {
        return mInstance.checkIfHasNetwork();
    }

    private AppComponent createAppComponent() {
        return DaggerAppComponent
                .builder()
                .qSRAppModule(new QSRAppModule(this))
                .build();
    }

    /**
     * Casts the application context, so this throws ClassCastException if the running Application
     * is not a QSRApp.
     */
    public static QSRApp get(Context context) {
        return (QSRApp) context.getApplicationContext();
    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * component, and the second check inside the lock stops two threads from each building one.
     */
    public AppComponent appComponent() {
        if (mAppComponent == null) {
            synchronized (QSRApp.class) {
                if (mAppComponent == null) {
                    mAppComponent = createAppComponent();
                }
            }
        }
        return mAppComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        JodaTimeAndroid.init(this);

        mInstance = this;
        mContext = getApplicationContext();
        RxJavaPlugins.setErrorHandler(throwable -> {
            // errors reaching the global handler are ignored
        });

        // Injection must precede initBeacons because the range notifier installed after binding
        // calls mBeaconOffers.
        QSRApp.get(this).appComponent().inject(this);

        initBeacons();
    }

    public boolean checkIfHasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network, so that case reads
        // as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    private void initBeacons() {
        Timber.d("AltBeacon INIT");
        mBeaconManager = BeaconManager.getInstanceForApplication(this);
        mBeaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        // Periods are in milliseconds: 30 s between scans in the background and 10 s in the
        // foreground.
        mBeaconManager.setBackgroundBetweenScanPeriod(30000);
        mBeaconManager.setForegroundBetweenScanPeriod(10000);

        BackgroundPowerSaver backgroundPowerSaver = new BackgroundPowerSaver(this);

        // Null second and third identifiers act as wildcards, so any beacon with this first
        // identifier matches.
        Region region = new Region("com.syralia.cocacola", Identifier.parse("96530D4D-09AF-4159-B99E-951A5E821256"), null, null);
        // Passing this as the BootstrapNotifier routes region state, entry and exit events to the
        // three callbacks below.
        mRegionBootstrap = new RegionBootstrap(this, region);

        // Binding leads to onBeaconServiceConnect, which is where ranging starts.
        mBeaconManager.bind(this);
    }


    @Override
    public void didDetermineStateForRegion(int state, Region region) {
        Timber.d("AltBeacon didDetermineStateForRegion");
        Timber.d("AltBeacon didDetermineStateForRegion state:" + state);

    }

    @Override
    public void didEnterRegion(Region region) {
        Timber.d("AltBeacon didEnterRegion");
    }

    @Override
    public void didExitRegion(Region region) {
        Timber.d("AltBeacon didExitRegion: ");
    }

    @Override
    public void onBeaconServiceConnect() {
        Timber.d("AltBeacon onBeaconServiceConnect");
        // The notifier is added before ranging starts so the first batch is not missed; empty
        // batches are logged but not passed to BeaconOffers.
        mBeaconManager.addRangeNotifier((beacons, region) -> {
            Timber.d("Altbeacon beacon list size:" + beacons.size());
            if (beacons.size() > 0) {

                for (Beacon beacon : beacons) {
                    Timber.d("Altbeacon Distance " + beacon.getDistance() + " meters away."+"id1:" + beacon.getId1() + " id2: " + beacon.getId2() + " id3: " + beacon.getId3());
                }
                mBeaconOffers.processBeacons(beacons);
            }
        });

        try {
            Timber.d("Altbeacon beacon onBeaconServiceConnect");
            // A new Region with the same unique id and identifiers as the monitored one, so
            // ranging covers the same beacons.
            mBeaconManager.startRangingBeaconsInRegion(new Region("com.syralia.cocacola", Identifier.parse("96530D4D-09AF-4159-B99E-951A5E821256"), null, null));
        } catch (RemoteException e) {
            Timber.d("Altbeacon beacon onBeaconServiceConnect error:" + e.getMessage());
        }
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // The null check covers a terminate before initBeacons has run.
        if (mBeaconManager!=null){
            mBeaconManager.unbind(this);
        }
    }
}

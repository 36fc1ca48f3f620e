/*
 * Application class that scans for iBeacons with AltBeacon. onCreate records the instance and
 * creates AppPrefs. initBeacons, reached from CoreManager.startBeaconService, registers the
 * iBeacon layout, sets up monitoring of one region keyed by the stored UUID, and binds to the
 * beacon service. onBeaconServiceConnect then adds a range notifier and starts ranging, so each
 * non-empty batch of seen beacons goes to BeaconProcessor with the stored major id and UUID. The
 * monitoring callbacks only log.
 */
package com.syralia.qsrcorelibrary;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;

import com.syralia.qsrcorelibrary.beacon.BeaconProcessor;
import com.syralia.qsrcorelibrary.data.prefs.AppPrefs;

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

public class QSRCoreApp extends Application implements BootstrapNotifier, BeaconConsumer {
	private static QSRCoreApp sInstance;
	private BeaconManager mBeaconManager;
	private RegionBootstrap mRegionBootstrap;
	private AppPrefs mAppPrefs;
	private BeaconProcessor mBeaconProcessor;

	// Singleton accessor
	public static QSRCoreApp get() {
		// After onCreate has run this returns that instance; before then it builds one with new,
		// which has not run onCreate, so its mAppPrefs is null.
		if (sInstance == null) {
			synchronized (QSRCoreApp.class) {
				if (sInstance == null) sInstance = new QSRCoreApp();
			}
		}
		return sInstance;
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

	public void initBeacons(Context context) {
		Timber.d("Beacon INIT");
		mBeaconProcessor = new BeaconProcessor(context);

		mBeaconManager = BeaconManager.getInstanceForApplication(this);
		// iBeacon frame layout
		mBeaconManager.getBeaconParsers()
			.add(new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));


		BackgroundPowerSaver backgroundPowerSaver = new BackgroundPowerSaver(this);

		if (mAppPrefs == null) {
			Timber.d("Beacon mApprefs is null!!!");
		} else if (mAppPrefs.getBeaconUUID() == null) {
			Timber.d("Beacon mAppPrefs.getBeaconUUID() is null!!!");
		}

		// id2 and id3 are null, so the region matches every major and minor under the stored UUID;
		// the stored major id is only handed to BeaconProcessor with each batch.
		Region region = new Region("com.syralia.cocacola",
			Identifier.parse(mAppPrefs.getBeaconUUID()),
			null,
			null);

		mRegionBootstrap = new RegionBootstrap(this, region);

		// bind connects to the beacon service asynchronously, and onBeaconServiceConnect runs once
		// the connection is made, so ranging starts after this method returns.
		mBeaconManager.bind(this);
	}

	@Override
	public void onBeaconServiceConnect() {
		Timber.d("AltBeacon onBeaconServiceConnect");
		mBeaconManager.addRangeNotifier((beacons, region) -> {
			Timber.d("Altbeacon beacon list size:" + beacons.size());
			// Empty batches are skipped, so BeaconProcessor only receives callbacks that contain
			// at least one beacon.
			if (beacons.size() > 0) {
				for (Beacon beacon : beacons) {
					Timber.d("Altbeacon Distance " + beacon.getDistance() + " meters away." + "id1:" + beacon
						.getId1() + " id2: " + beacon.getId2() + " id3: " + beacon.getId3());
				}
				mBeaconProcessor.processBeacons(beacons, mAppPrefs.getMajorId(), mAppPrefs.getBeaconUUID());

			}
		});
		try {
			Timber.d("Altbeacon beacon onBeaconServiceConnect.  Looking for: " + mAppPrefs.getBeaconUUID());
			mBeaconManager.startRangingBeaconsInRegion(new Region("com.syralia.cocacola", Identifier.parse(mAppPrefs
				.getBeaconUUID()), null, null));
		} catch (RemoteException e) {
			Timber.d("Altbeacon beacon onBeaconServiceConnect error:" + e.getMessage());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;

		mAppPrefs = new AppPrefs(getApplicationContext());
	}
}

package com.syralia.cocacola.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.Branch;
import com.syralia.cocacola.data.models.RequestAppOpened;
import com.syralia.cocacola.data.models.RequestEvent;
import com.syralia.cocacola.data.models.RequestLocation;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.branch.BranchLocatorFragment;
import com.syralia.cocacola.ui.feedback.FeedbackFragment;
import com.syralia.cocacola.ui.home.HomeFragment;
import com.syralia.cocacola.ui.jukebox.JukeboxFragment;
import com.syralia.cocacola.ui.menu.MenuFragment;
import com.syralia.cocacola.ui.offers.GameActivity;
import com.syralia.cocacola.util.AppConstants;
import com.syralia.cocacola.util.Constants;
import com.syralia.qsrcorelibrary.CoreManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

/**
 * Hosts the bottom navigation, swaps one fragment at a time into fragment_container, and follows
 * device location to store the nearest branch in AppPrefs.
 */
public class MainActivity extends BaseActivity implements HomeFragment.MenuListener
{
    /**
     * The fastest rate for active location updates.Exact. Updates will never be more frequent
     * than this value.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = MILLISECONDS.convert(1, MINUTES);
    /**
     * 1000 m × 0.000621371 ≈ 0.62 miles.
     */
    private static final double METRES_TO_MILES = 0.000621371;
    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = MILLISECONDS.convert(2, MINUTES);
    @BindView(R.id.nav_bar)
    BottomNavigationView mBottomNavigationView;
    @BindView(R.id.reveal)
    View mRevealView;
    @BindView(R.id.revealBackground)
    View mRevealBackgroundView;
    @Inject
    AppPrefs mAppPrefs;
    @Inject
    @Api
    RemoteApiService mRemoteApiService;
    private CoreManager mCoreManager;
    /**
     * Provides access to the Fused Location Provider API.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private Location mLastLocation;
    private LocationCallback mLocationCallback;
    /**
     * Parameters for requests to the Fused Location Provider API.
     */
    private LocationRequest mLocationRequest;

    /**
     * Class name of the fragment last shown; initHome relies on this starting value to tell that
     * nothing has been shown yet.
     */
    private String mLastFragmentAdded = "";
    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Provides access to the Location Settings API.
     */
    private SettingsClient mSettingsClient;
    /**
     * Builds the location settings request.
     */
    private void buildLocationSettingsRequest()
    {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }
    /**
     * Creates a callback for receiving location events.
     */
    private void createLocationCallback()
    {
        mLocationCallback = new LocationCallback()
        {
            @Override
            public void onLocationResult(LocationResult locationResult)
            {
                super.onLocationResult(locationResult);
                // Local device time with second precision, with dashes, unlike the slashes used by
                // sendAnalytics.
                String reportDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();

                RequestLocation loc = new RequestLocation.Builder().lat(locationResult.getLastLocation().getLatitude()).lng(locationResult.getLastLocation().getLongitude()).timeSent(reportDate).userId(mAppPrefs.getFirebaseUserId()).build();

                // Result is only logged and the subscription is not registered for disposal, so it
                // can finish after the activity stops.
                mRemoteApiService.sendDeviceLocation(loc).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(response -> {
                    Timber.d("Directory location sent successfully");
                }, error -> {
                    Timber.d("Directory location sent error:" + error.getMessage());
                });

                // Every update also refreshes the last location, which in turn reloads branch
                // data, so branches are fetched again roughly once per update.
                getLastLocation();
            }
        };
    }

    /**
     * Sets up the location request.
     */
    private void createLocationRequest()
    {
        mLocationRequest = LocationRequest.create();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Get the branches near the user and store the nearest one in the preferences.
     */
    private void getBranchData()
    {
        // Without a location the branches are requested at 0, 0.
        double lat = mLastLocation == null ? 0 : mLastLocation.getLatitude();
        double lng = mLastLocation == null ? 0 : mLastLocation.getLongitude();

        Timber.d("BRANCH Getting branches for lat " + lat + " long: " + lng);

        // The list is split into single branches so each can get a distance, then toList rebuilds
        // it in the same order.
        Observable<Branch> observableList = mRemoteApiService.getBranches(lat, lng, 5, 0).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).flatMapIterable(r -> r).flatMap(branch -> {
            Timber.d("BRANCH processing. Branch: " + branch.getStoreName());
            Timber.d("BRANCH processing. branch.getDistanceFromLocation(): " + branch.getLat());
            // If we didn't get a distance from the api call OR the distance was zero
            // and we have a location calculated, create distance ourselves
            if (branch != null && (branch.getDistanceFromLocation() == null || branch.getDistanceFromLocation() == 0) && mLastLocation != null)
            {
                branch.setDistanceFromLocation((METRES_TO_MILES * BranchLocatorFragment.distanceBetween(new LatLng(branch.getLat(), branch.getLng()), new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()))));
            }
            else
            {
                Timber.d("BRANCH processing. mLastLocation is null: ");
            }
            return Observable.just(branch);
        });

        // disposeOnStop in BaseActivity holds this until onDestroy, not onStop.
        disposeOnStop(observableList.toList().subscribe((List<Branch> results) -> {
            Timber.d("BRANCH Got and processsed data");
            // The first element is stored as nearest; nothing here sorts the list, so the
            // service's order decides.
            if (results != null && results.size() > 0)
            {
                // Stored as the address followed by e.g. " [1.23 " plus the short unit string and
                // "]"; %.2f uses the default locale, and a null distance is written as "null".
                mAppPrefs.setNearestLocation(results.get(0).getAddress() + " [" + String.format("%.2f", results.get(0).getDistanceFromLocation()) + " " + (getString(R.string.distance_short)) + "]");
                mAppPrefs.setNearestLocationLat(results.get(0).getLat().toString());
                mAppPrefs.setNearestLocationLng(results.get(0).getLng().toString());
            }
            else
            {
                // An empty or null result clears the stored nearest branch.
                mAppPrefs.setNearestLocation("");
                mAppPrefs.setNearestLocationLat(null);
                mAppPrefs.setNearestLocationLng(null);
            }
            Timber.d("BRANCH nearest: " + mAppPrefs.getNearestLocation());
        }, throwable -> {
            Timber.d("BRANCH getBranchData error:" + throwable.getMessage());
        }));
    }

    /**
     * Provides a simple way of getting a device's location and is well suited for
     * applications that do not require a fine-grained location and that do not need location
     * updates. Gets the best and most recent location currently available, which may be null
     * in rare cases when a location is not available.
     */
    private void getLastLocation()
    {
        // Branch data is fetched whether or not this succeeds; on failure mLastLocation keeps its
        // previous value, which may still be null.
        mFusedLocationClient.getLastLocation().addOnCompleteListener(this, task -> {
            if (task.isSuccessful() && task.getResult() != null)
            {
                mLastLocation = task.getResult();
            }
            else
            {
                Timber.d("getLastLocation:exception: " + task.getException());
            }

            getBranchData();
        });
    }

    private void initHome()
    {
        // Loads home only while this instance has shown no fragment yet.
        if (mLastFragmentAdded.equals(""))
        {
            loadFragment(HomeFragment.newInstance());
        }
    }

    /**
     * Initialise the navigation bar listeners
     */
    private void initListeners()
    {
        // Returning true makes the tapped item the selected one; the Ordoo and game items return
        // false so the current tab stays selected while another screen opens.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId())
            {
                case R.id.action_coke:
                    mBottomNavigationView.postDelayed(() -> {
                    }, 200);
                    sendAnalytics(getString(R.string.nav_bar_loyalty));
                    break;
                case R.id.action_locator:
                    mBottomNavigationView.postDelayed(() -> loadFragment(BranchLocatorFragment.newInstance()), 200);
                    sendAnalytics(getString(R.string.nav_bar_locator));
                    break;
                case R.id.action_home:
                    mBottomNavigationView.postDelayed(() -> loadFragment(HomeFragment.newInstance()), 200);
                    sendAnalytics(getString(R.string.nav_bar_home));
                    break;
                case R.id.action_menu:
                    mBottomNavigationView.postDelayed(() -> loadFragment(MenuFragment.newInstance()), 200);
                    sendAnalytics(getString(R.string.nav_bar_menu));
                    break;
                case R.id.action_feedback:
                    mBottomNavigationView.postDelayed(() -> loadFragment(FeedbackFragment.newInstance()), 200);
                    sendAnalytics(getString(R.string.nav_bar_feedback));
                    break;
                case R.id.action_ordoo:
                    sendAnalytics("Ordoo");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=uk.co.ordable.app.client&hl=en"));
                    startActivity(intent);
                    return false;
                case R.id.action_jukebox:
                    mBottomNavigationView.postDelayed(() -> loadFragment(JukeboxFragment.newInstance()), 200);
                    sendAnalytics(getString(R.string.nav_bar_jukebox));
                    break;
                case R.id.action_game:
                    // The game starts only while no accessibility service is enabled; otherwise a
                    // warning toast is shown and nothing starts.
                    AccessibilityManager am = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
                    if (!am.isEnabled())
                    {
                        mAppPrefs.setTooltipsSeen(1);

                        sendAnalytics("Game");
                        GameActivity.start(this);
                    }
                    else
                    {
                        Toast.makeText(this, getString(R.string.accessibility_warning), Toast.LENGTH_LONG).show();
                    }
                    return false;
            }
            return true;
        });
    }

    /**
     * Order matters: the request must exist before the settings request that wraps it, and both,
     * plus the callback, before updates start.
     */
    private void initLocator()
    {
        // Background location for BRANCH
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
        mSettingsClient = LocationServices.getSettingsClient(getApplicationContext());
        createLocationCallback();
        createLocationRequest();
        buildLocationSettingsRequest();
        startLocationUpdates();
    }

    private void initNavBar()
    {
        // Posted so it runs after the navigation view has been attached and laid out.
        mBottomNavigationView.post(() -> {
            showToolTipForGame();
        });
    }

    private void notifyAppOpened()
    {
        RequestAppOpened requestAppOpened = new RequestAppOpened.Builder().userId(mAppPrefs.getFirebaseUserId(), mAppPrefs.getFirebaseToken()).build();

        // Fire and forget; only errors are logged.
        mRemoteApiService.sendAppOpened(requestAppOpened).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(response -> {
        }, error -> {
            Timber.d("Error updating open app event:" + error.getMessage());
        });
    }

    /**
     * Method that sends analytics to the relevant remote service.
     */
    private void sendAnalytics(String metric)
    {
        // Time in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date appStartDate = new Date();

        //We record this as now and send it to the comms layer
        RequestEvent requestEvent = new RequestEvent.Builder().firebaseId(mAppPrefs.getFirebaseUserId()).appEvent(metric).appEventType("Navigation").dateTimeRecorded(dateFormat.format(appStartDate)).os("android").build();

        mRemoteApiService.sendAppEvent(requestEvent).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> {
            //We do nowt
        }, error -> {
            Timber.d("Error occurred sending app event: " + error.getMessage());
        });
    }

    private void showToolTipForGame()
    {
        Constants.TOOLTIP.isSet(mAppPrefs.getTooltipsSeen(), 1);
    }

    /**
     * Start the Main activity workflow
     */
    public static void start(Context ctx)
    {
        Intent intent = new Intent(ctx, MainActivity.class);
        // Brings an existing instance to the front instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ctx.startActivity(intent);
    }

    /**
     * Checks the location settings, asks for the location permissions and then requests
     * location updates from the FusedLocationApi once they are granted.
     */
    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates()
    {
        // Settings are checked first, permissions are asked only if they are met, and updates
        // start only when every permission is granted; otherwise nothing further happens.
        // Begin by checking if the device has the necessary location settings.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest).addOnSuccessListener(this, locationSettingsResponse -> {
            Timber.d("Directory All location settings are satisfied.");

            new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE).subscribe(granted -> {
                if (granted)
                {
                    Timber.d("Permissions granted");
                    //Permission granted.
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                }
            }, error -> Timber.d("Error occurred whilst asking for permissions" + error.getMessage()));
        });
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    private void stopLocationUpdates()
    {
        // Guards the case where onDestroy runs before initLocator finished.
        if (mFusedLocationClient != null && mLocationCallback != null)
        {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Fragments are tagged by class name, so loading the class already shown does nothing.
     * mLastFragmentAdded changes before commit, so after a caught exception it may name a fragment
     * that never appeared.
     */
    public void loadFragment(Fragment fragment)
    {
        try
        {
            String backStateName = fragment.getClass().getName();
            if (!backStateName.equals(mLastFragmentAdded))
            {
                Fragment lastFragment = getSupportFragmentManager().findFragmentByTag(mLastFragmentAdded);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                // Setup the new fragment
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                // The previous fragment is only hidden when it is visible.
                if (lastFragment != null && lastFragment.isVisible())
                {
                    ft.hide(lastFragment);
                }

                mLastFragmentAdded = backStateName;

                // Show the fragment if it is already added, otherwise add it
                if (fragment.isAdded())
                {
                    ft.show(fragment);
                }
                else
                {
                    ft.add(R.id.fragment_container, fragment, backStateName);
                }

                ft.commit();

                // Force execution of the transaction.
                getSupportFragmentManager().executePendingTransactions();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        Timber.d("OFFER onActivityResult ACTIVITY requestCode:" + requestCode + " resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Back on the home tab leaves normally; on any other tab it switches to home, and the
        // selection listener then loads the home fragment. Titles are compared, not item ids.
        if (mBottomNavigationView.getMenu().findItem(mBottomNavigationView.getSelectedItemId()).getTitle().equals(getString(R.string.nav_bar_home)))
        {
            super.onBackPressed();
        }
        else
        {
            mBottomNavigationView.setSelectedItemId(R.id.action_home);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Injection must come before initHome, notifyAppOpened and the location setup, which all
        // use mAppPrefs or mRemoteApiService.
        QSRApp.get(this).appComponent().inject(this);

        initHome();

        mCoreManager = new CoreManager(this, AppConstants.CONST_ONBOARDING_KEY, null, null, null, AppConstants.CONST_CLIENT_ID);

        // Start off the location process now
        mCoreManager.startLocationGathering(1);

        // Notify remote sites about an app open event
        notifyAppOpened();

        initLocator();
        initNavBar();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The running flag is set true in onStart and onResume and false in onStop and onDestroy.
        mAppPrefs.setRunning(false);

        // Location updates are removed only here, so they keep arriving while the activity is
        // stopped.
        stopLocationUpdates();
    }

    @Override
    public void onMenuSelected()
    {
        mBottomNavigationView.postDelayed(() -> loadFragment(MenuFragment.newInstance()), 200);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mAppPrefs.setRunning(true);
        // Runs on every resume and replaces the previous listener.
        initListeners();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        mAppPrefs.setRunning(true);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mAppPrefs.setRunning(false);
    }
}

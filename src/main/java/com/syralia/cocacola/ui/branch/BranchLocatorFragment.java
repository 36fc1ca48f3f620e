/*
 * Shows nearby branches as a list and as map markers, optionally limited to one offer id.
 * onCreateView inflates a themed layout, injects the API service, binds views, reads the offer id
 * and starts location updates that go to a broadcast receiver. onViewCreated asks for fine
 * location and then loads the map. onMapReady asks again and fetches the last location. That fetch
 * always ends in getBranchData, which requests branches and fills in missing distances, and
 * populateBranchData then builds the adapter, click subscriptions, markers and camera. The shared
 * state is mLastLocation, mMap, mBounds and mAdapter, and marker and camera work use mMap, so they
 * depend on onMapReady having run.
 */
package com.syralia.cocacola.ui.branch;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.support.v7.view.ContextThemeWrapper;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.maps.android.SphericalUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.Branch;
import com.syralia.cocacola.services.LocationUpdatesBroadcastReceiver;
import com.syralia.cocacola.ui.BaseFragment;
import com.syralia.cocacola.util.ColourUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class BranchLocatorFragment extends BaseFragment implements OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener {

    /**
     * Location request timings in milliseconds: updates every 10 s, never faster than every 5 s,
     * and batched for up to three intervals (30 s) before delivery.
     */
    private static final int UPDATE_INTERVAL = 10000;
    /**
     * Upper limit on how many branches each getBranches call asks for.
     */
    private static final int NUMBER_OF_BRANCHES = 25;
    private static final int FASTEST_UPDATE_INTERVAL = 5000;
    private static final int MAX_WAIT_TIME = UPDATE_INTERVAL * 3;
    /**
     * Cached instance for newInstance(int): it is built once, so an offer id passed on a later
     * call is ignored, while createInstance always replaces it.
     */
    private static BranchLocatorFragment mBranchLocatorFragmentForOffers;

    /**
     * Cached instance for newInstance(); it has no arguments, so its mOfferId stays 0.
     */
    private static BranchLocatorFragment mBranchLocatorFragment;

    private static final String ARG_OFFER = "offer";

    /**
     * Radius in metres used by the metre-to-degree helpers; METRES_TO_MILES turns SphericalUtil
     * distances, which are in metres, into miles.
     */
    private static final double EARTH_RADIUS = 6366198;
    private static final double METRES_TO_MILES = 0.000621371;

    /**
     * Bound by ButterKnife in onCreateView, before initBranchList and populateBranchData use them.
     */
    @BindView(R.id.branch_list)
    RecyclerView mBranchList;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private RecyclerView.LayoutManager mLayoutManager;
    private BranchAdapter mAdapter;

    /**
     * Set by the inject call in onCreateView, so it is null before that and getBranchData needs
     * it.
     */
    @Inject
    @Api
    RemoteApiService mRemoteApiService;

    /**
     * Null until onMapReady runs.
     */
    private GoogleMap mMap;
    /**
     * Set by addMarkers only when at least one branch was added, then used for the camera move in
     * populateBranchData.
     */
    private LatLngBounds mBounds;
    /**
     * 0 when the fragment has no offer argument, and sent as-is to getBranches.
     */
    private int mOfferId;
    /**
     * Null until getLastLocation succeeds; while null, getBranchData queries at 0,0 and distances
     * are not computed.
     */
    private Location mLastLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest mLocationRequest;

    /**
     * Returns the cached offer fragment, and offerId only takes effect when that cache is still
     * empty.
     */
    public static BranchLocatorFragment newInstance(int offerId) {
        Timber.i("BRANCH Creating fragment with offer ID of" + offerId);
        if (mBranchLocatorFragmentForOffers == null) {
            mBranchLocatorFragmentForOffers = new BranchLocatorFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_OFFER, offerId);
            mBranchLocatorFragmentForOffers.setArguments(args);
        }
        return mBranchLocatorFragmentForOffers;
    }

    public static BranchLocatorFragment newInstance() {

        if (mBranchLocatorFragment == null) {
            mBranchLocatorFragment = new BranchLocatorFragment();
        }

        return mBranchLocatorFragment;
    }

    /**
     * Always builds a fresh fragment for offerId and overwrites the cached offer instance.
     */
    public static BranchLocatorFragment createInstance(int offerId) {
        Timber.i("BRANCH Creating fragment with offer ID of" + offerId);
        mBranchLocatorFragmentForOffers = new BranchLocatorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_OFFER, offerId);
        mBranchLocatorFragmentForOffers.setArguments(args);

        return mBranchLocatorFragmentForOffers;
    }

    /**
     * Arc length over radius gives the angle in radians. For example, 709 m / 6366198 m ≈
     * 0.0001114 rad ≈ 0.00638° of latitude.
     */
    private static double meterToLatitude(double meters) {
        double angle = meters / EARTH_RADIUS;
        return Math.toDegrees(angle);
    }

    /**
     * A circle of latitude has radius R·cos(lat), so the same distance spans more longitude away
     * from the equator. At 60°, cos is 0.5 and 709 m is about 0.0128°.
     */
    private static double meterToLongitude(double meters, double latitude) {
        double latArc = Math.toRadians(latitude);
        double radius = Math.cos(latArc) * EARTH_RADIUS;
        double angle = meters / radius;
        return Math.toDegrees(angle);
    }

    /**
     * Offsets a point by metres, positive to the north and east and negative to the south and
     * west, treating the small area as flat.
     */
    private static LatLng move(LatLng startLL, double toNorth, double toEast) {
        double lonDiff = meterToLongitude(toEast, startLL.latitude);
        double latDiff = meterToLatitude(toNorth);
        return new LatLng(startLL.latitude + latDiff, startLL.longitude
                + lonDiff);
    }

    /**
     * Returns null if either end is null, otherwise the great-circle distance in metres.
     * getBranchData unboxes the result, so it only passes non-null points.
     */
    public static Double distanceBetween(LatLng start, LatLng end) {

        if (start == null || end == null) {
            return null;
        } else {
            Timber.i("MAP distance between: " + SphericalUtil.computeDistanceBetween(start, end));

            return SphericalUtil.computeDistanceBetween(start, end);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent, so a root kept from an earlier onCreateView is detached
        // before it is returned again.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        }
        // Inflating through a ContextThemeWrapper applies AppThemeSubway to this layout only,
        // whatever the activity's theme.
        try {
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),
                    R.style.AppThemeSubway);
            // clone the inflater using the ContextThemeWrapper
            LayoutInflater localInflater = (LayoutInflater) contextThemeWrapper
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mRoot = localInflater.inflate(R.layout.app_bar_branch, container,
                    false);
        } catch (InflateException e) {
            /* inflation failed, keep the previous root view */
        }
        Timber.i("Creating Branch fragment");
        // Injection must come before getBranchData uses mRemoteApiService.
        QSRApp.get(getActivity()).appComponent().inject(this);
        ButterKnife.bind(this, mRoot);
        initIntentData();
        // Creates mFusedLocationClient, which getLastLocation later needs.
        initLocationListener();

        setHasOptionsMenu(false);
        initBranchList();
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkPermissions();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When the fragment is shown again after being hidden, the location and branch list are
     * refreshed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            getLastLocation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The tag is the Branch set in addMarkers.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        Timber.i("MAP Clicked on info");

        BranchDetailActivity.start(getActivity(), (Branch) marker.getTag());
    }

    /**
     * setMyLocationEnabled needs the location permission, so it and the first location fetch run
     * only after the grant.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        Timber.i("LOCATION MAP onMapReady");
        mMap = googleMap;
        mMap.setOnInfoWindowClickListener(this);
        mMap.setOnMarkerClickListener(this);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        new RxPermissions(getActivity())
                .request(ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        mMap.setMyLocationEnabled(true);
                        mMap.getUiSettings().setMyLocationButtonEnabled(true);
                        getLastLocation();
                    }
                }, error -> Timber.i("onMapReady error: " + error.getMessage()));

    }

    /**
     * Recentres on the branch stored in the marker tag at the current zoom, truncated to an int
     * (14.7 becomes 14). Returning false keeps the map's default handling, such as opening the
     * info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Timber.i("MAP Clicked on marker");
        int zoom = (int) mMap.getCameraPosition().zoom;
        CameraUpdate cUpdate = CameraUpdateFactory.newLatLngZoom(
                new LatLng(((Branch) marker.getTag()).getLat(), ((Branch) marker.getTag()).getLng()),
                zoom);
        mMap.moveCamera(cUpdate);
        return false;
    }

    private void initBranchList() {
        mBranchList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mBranchList.setLayoutManager(mLayoutManager);
    }


    /**
     * The map is only loaded when permission is granted. A denial is logged and nothing else
     * follows.
     */
    private void checkPermissions() {

        new RxPermissions(getActivity())
                .request(ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        Timber.i("MAP Permissions granted");
                        initMap();
                    } else {
                        Timber.i("MAP No permission for this. Ask user");
                    }
                }, error -> Timber.e("Error: " + error.getMessage()));
    }

    /**
     * Subscribes to the adapter's row and navigation clicks through disposeOnStop. It is called
     * after each new adapter and again from onResume.
     */
    private void initListeners() {

        disposeOnStop(mAdapter.getBranchClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        branch -> BranchDetailActivity.start(getActivity(), branch),
                        error -> Timber.i("Error occurred:" + error.getMessage()))
        );

        disposeOnStop(mAdapter.getBranchNavigationClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        branch -> {
                            // Opens a maps URL with the branch as the destination address; a
                            // branch at 51.5,-0.12 gives "...maps?&daddr=51.5,-0.12".
                            final Intent intent = new Intent(
                                    android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?"
                                            + "&daddr=" + branch.getLat() + ","
                                            + branch.getLng()));
                            startActivity(intent);
                        },
                        error -> Timber.i("Error occurred:" + error.getMessage()))
        );
    }

    /**
     * Falls back to 0,0 when there is no location yet.
     */
    private void getBranchData() {

        double lat = mLastLocation == null ? 0 : mLastLocation.getLatitude();
        double lng = mLastLocation == null ? 0 : mLastLocation.getLongitude();

        Timber.i("BRANCH Getting branches for offer: " + mOfferId);

        // The request runs on the io scheduler, and the later steps run on the main thread. Each
        // branch is emitted alone, and a distance is computed only when the server gave null or 0
        // and a location is known. For example, 1609.34 m × 0.000621371 ≈ 1.0 mile. Null branches
        // pass through unchanged, and toList gathers them back into one list.
        disposeOnStop(mRemoteApiService.getBranches(lat, lng, NUMBER_OF_BRANCHES, mOfferId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapIterable(branches -> branches)
                .flatMap(branch -> {
                    if (branch != null) {
                        if ((branch.getDistanceFromLocation() == null || branch.getDistanceFromLocation() == 0.0)
                                && mLastLocation != null) {
                            LatLng branchPosition = new LatLng(branch.getLat(), branch.getLng());
                            LatLng currentPosition = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());

                            Double distance = distanceBetween(branchPosition, currentPosition) * METRES_TO_MILES;
                            branch.setDistanceFromLocation(distance);
                        }
                    }
                    return Observable.just(branch);
                })
                .toList()
                .subscribe(branches -> {
                            // Copied into an ArrayList because populateBranchData and addMarkers
                            // take that type.
                            ArrayList<Branch> branchList = new ArrayList<>(branches.size());
                            branchList.addAll(branches);
                            populateBranchData(branchList);
                        },
                        error -> Timber.i("LOCATION getBranchData error:" + error.getMessage())
                )
        );
    }

    /**
     * On the first resume there is no adapter yet, so populateBranchData makes the subscriptions.
     * Later resumes subscribe again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            initListeners();
        }
    }

    /**
     * With no arguments, mOfferId is left as it was.
     */
    private void initIntentData() {
        Timber.i("BRANCH initIntentData");
        Bundle args = getArguments();

        if (args != null) {
            mOfferId = args.getInt(ARG_OFFER, 0);
            Timber.i("BRANCH initIntentData: " + mOfferId);
        }
    }

    /**
     * Adds one marker per branch and builds the camera bounds.
     */
    private void addMarkers(ArrayList<Branch> branches) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // A new fetch replaces the markers of the last one.
        mMap.clear();

        // The marker colour resource is passed as the hex string of its ARGB int to get a hue for
        // the default marker.
        float markerHue = ColourUtils.getMapMarkerHue(
                Integer.toHexString(
                        getResources().getColor(R.color.mapMarker)));

        for (Branch branch : branches) {
            Timber.i("LOCATION Setting markers. Branch title:" + branch.getAddress());
            LatLng latLng = new LatLng(branch.getLat(), branch.getLng());
            // Each marker's Branch is stored as its tag for the click handlers.
            builder = builder.include(latLng);

            mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(
                            BitmapDescriptorFactory.defaultMarker(markerHue)
                    )
                    .title(branch.getAddress())).setTag(branch);

            // After each branch, points 709 m north-east and south-west of the current centre are
            // added. With a single branch, this gives a box about 1.4 km across instead of a
            // single point. build() throws when nothing was included, but here at least one branch
            // always has been.
            LatLng center = builder.build().getCenter();
            LatLng northEast = move(center, 709, 709);
            LatLng southWest = move(center, -709, -709);
            builder.include(southWest);
            builder.include(northEast);
        }

        Timber.i("LOCATION Markers added");
        // Guards build(), which would throw on an empty builder, and leaves mBounds unchanged when
        // no branches came back.
        if (branches != null && !branches.isEmpty()) {
            mBounds = builder.build();
        }
    }

    /**
     * Reuses a map fragment already in the child manager, for example after recreation, so a
     * second one is not added. getMapAsync then calls onMapReady.
     */
    private void initMap() {
        FragmentManager fm = getChildFragmentManager();
        SupportMapFragment fragment = (SupportMapFragment) fm.findFragmentById(R.id.map);

        if (fragment == null) {
            fragment = SupportMapFragment.newInstance();
            fm.beginTransaction().add(R.id.map, fragment).commit();
        }

        Timber.i("MAP syncing");
        fragment.getMapAsync(this);
    }

    /**
     * The same request code and intent give the same PendingIntent each time, and
     * FLAG_UPDATE_CURRENT updates that one instead of making a new one.
     */
    private PendingIntent getPendingIntent() {
        Timber.i("LOCATION getPendingIntent");
        Intent intent = new Intent(getActivity(), LocationUpdatesBroadcastReceiver.class);
        intent.setAction("com.syralia.subway.LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES");
        return PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Called from onCreateView, possibly before permission is granted, and a SecurityException is
     * then only printed.
     */
    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        createLocationRequest();
        try {
            Timber.i("LOCATION Starting location updates");
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, getPendingIntent());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the adapter must exist before initListeners subscribes to it, and addMarkers
     * must set mBounds before the camera move.
     */
    private void populateBranchData(ArrayList<Branch> data) {
        mProgressBar.setVisibility(View.INVISIBLE);
        Timber.i("LOCATION got data");
        mAdapter = new BranchAdapter(data);
        mBranchList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        initListeners();
        addMarkers(data);

        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.map_padding);

        if (data != null && !data.isEmpty()) {

            // The bounds are fitted into a full-width, half-height area, so a 1080×1920 screen
            // gives 1080×960 minus padding. Passing explicit sizes lets the move work before the
            // map has been laid out.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels / 2;

            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(mBounds, width, height, padding);
            mMap.moveCamera(cu);
        }
    }

    private void initLocationListener() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        requestLocationUpdates();
    }

    /**
     * Sets high accuracy with the intervals defined above.
     */
    private void createLocationRequest() {
        Timber.i("LOCATION createLocationRequest ");
        mLocationRequest = new LocationRequest();

        mLocationRequest.setInterval(UPDATE_INTERVAL);

        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mLocationRequest.setMaxWaitTime(MAX_WAIT_TIME);
    }

    /**
     * The listener is tied to the activity. It calls getBranchData even on failure or a null
     * result, in which case the previous mLastLocation or 0,0 is used.
     */
    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(getActivity(),
                        task -> {
                            if (task.isSuccessful() && task.getResult() != null) {
                                mLastLocation = task.getResult();
                            } else {
                                Timber.i("getLastLocation:exception: " + task.getException());
                            }
                            getBranchData();
                        });
    }
}

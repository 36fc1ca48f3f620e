/*
 * Shows one branch passed in through the launching Intent: distance, phone, address, the week's
 * opening hours with today's row highlighted, a late-night notice and a map marker. start puts the
 * Branch into the Intent as a Parcelable. onCreate reads it back before any step that uses it,
 * fills the views, sets up the toolbar and tap handlers, and about a second later asks the map
 * fragment for its map. onMapReady then asks for the fine location permission; if it is granted,
 * it places the marker and centres the camera on the branch's coordinates.
 */
package com.syralia.cocacola.ui.branch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.Branch;
import com.syralia.cocacola.ui.BaseActivity;
import com.syralia.cocacola.util.ColourUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class BranchDetailActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Bound by BranchDetailActivity_ViewBinding from ids in activity_branch_detail. The day fields
     * hold the hours and the Title fields hold the day labels.
     */
    Toolbar mToolbar;
    TextView mTel;
    TextView mAddress;
    TextView mSunday;
    TextView mMonday;
    TextView mTuesday;
    TextView mWednesday;
    TextView mThursday;
    TextView mFriday;
    TextView mSaturday;
    TextView mSundayTitle;
    TextView mMondayTitle;
    TextView mTuesdayTitle;
    TextView mWednesdayTitle;
    TextView mThursdayTitle;
    TextView mFridayTitle;
    TextView mSaturdayTitle;
    View mNavigateAddress;
    TextView mDistance;
    View mDirections;
    View mOpenMidnight;

    /**
     * Read from the Intent in onCreate; every later step reads it, including the tap handlers and
     * the map callback.
     */
    private Branch mBranch;
    private static final String ARG_BRANCH = "branch";

    private GoogleMap mMap;

    /**
     * Stores the Branch under ARG_BRANCH, the key initIntentData reads back, so both must keep
     * using the same key.
     */
    public static void start(Context context, Branch branch) {
        Intent intent = new Intent(context, BranchDetailActivity.class);
        intent.putExtra(ARG_BRANCH, branch);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_detail);
        ButterKnife.bind(this);

        // initIntentData must run first, because the next three steps read mBranch.
        initIntentData();
        initDetails();
        initToolbar();
        initListeners();
        // Posting on mTel defers the map lookup by 1000 ms onto the main thread; onMapReady
        // arrives asynchronously after that.
        mTel.postDelayed(this::initMap, 1000);

    }

    private void initIntentData() {
        if (getIntent() != null) {
            mBranch = getIntent().getParcelableExtra(ARG_BRANCH);
        }
    }

    private void initDetails() {

        // Without a distance, the view keeps its layout text. With one, 3.4 gives "3.40 " followed
        // by the distance string resource.
        if(mBranch.getDistanceFromLocation() != null) {
            mDistance.setText(String.format("%.2f", mBranch.getDistanceFromLocation()) + " " + getString(R.string.distance));
        }
        mTel.setText(mBranch.getTelephone());
        // Address, city and zip are joined by the platform line separator, skipping empty ones.
        // For example, "1 Main St", an empty city and "10001" give two lines. If only the address
        // is empty, the text begins with a separator.
        String address = "";

        if(!TextUtils.isEmpty(mBranch.getAddress())) {
            address = mBranch.getAddress();
        }

        if(!TextUtils.isEmpty(mBranch.getCity())) {
            address = address + System.getProperty("line.separator") + mBranch.getCity();
        }

        if(!TextUtils.isEmpty(mBranch.getZip())) {
            address = address + System.getProperty("line.separator") + mBranch.getZip();
        }

        mAddress.setText(address);
        mSunday.setText(mBranch.getOpeningTimes().getSunday());
        mMonday.setText(mBranch.getOpeningTimes().getMonday());
        mTuesday.setText(mBranch.getOpeningTimes().getTuesday());
        mWednesday.setText(mBranch.getOpeningTimes().getWednesday());
        mThursday.setText(mBranch.getOpeningTimes().getThursday());
        mFriday.setText(mBranch.getOpeningTimes().getFriday());
        mSaturday.setText(mBranch.getOpeningTimes().getSaturday());


        // English, lower-cased day names match the case labels below, e.g. Sunday becomes
        // "sunday". The matching day's hours and label switch to mainText, and its hours drive the
        // late-night check.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week spelled out completely
        String day = simpleDateformat.format(new Date()).toLowerCase();

        switch (day) {
            case "sunday":
                mSunday.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                mSundayTitle.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                checkLateOpeningTime(mSunday.getText().toString());
                break;
            case "monday":
                mMonday.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                mMondayTitle.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                checkLateOpeningTime(mMonday.getText().toString());
                break;
            case "tuesday":
                mTuesday.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                mTuesdayTitle.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                checkLateOpeningTime(mTuesday.getText().toString());
                break;
            case "wednesday":
                mWednesday.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                mWednesdayTitle.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                checkLateOpeningTime(mWednesday.getText().toString());
                break;
            case "thursday":
                mThursday.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                mThursdayTitle.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                checkLateOpeningTime(mThursday.getText().toString());
                break;
            case "friday":
                mFriday.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                mFridayTitle.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                checkLateOpeningTime(mFriday.getText().toString());
                break;
            case "saturday":
                mSaturday.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                mSaturdayTitle.setTextColor(ContextCompat.getColor(this, R.color.mainText));
                checkLateOpeningTime(mSaturday.getText().toString());
                break;
        }

    }

    /**
     * Shows mOpenMidnight when the hours text ends in "12:00 am", e.g. "9:00 am - 12:00 am", and
     * hides it otherwise. Text under 8 characters leaves its visibility unchanged.
     */
    private void checkLateOpeningTime(String openingTime) {
        if (openingTime != null && openingTime.length() >= 8) {
            Timber.d("branch last part of opening time: " + openingTime.substring(openingTime.length() - 8));
            if (openingTime.substring(openingTime.length() - 8).equals("12:00 am")) {
                Timber.d("branch Show late night message");
                mOpenMidnight.setVisibility(View.VISIBLE);
            } else {
                Timber.d("branch Hide late night message");
                mOpenMidnight.setVisibility(View.GONE);
            }
        }
    }

    private void initListeners() {
        // Prefixes +1, so "5551234567" dials tel:+15551234567. ACTION_DIAL only opens the dialer
        // with the number filled in.
        mTel.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+1" + mBranch.getTelephone()))));

        // The address block and the directions view open the same maps URL with the branch as
        // destination, e.g. daddr=40.7,-74.0.
        mNavigateAddress.setOnClickListener(view -> startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?&daddr=" + mBranch.getLat() + "," + mBranch.getLng()))));

        mDirections.setOnClickListener(view -> startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?&daddr=" + mBranch.getLat() + "," + mBranch.getLng()))));

    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // If the layout holds no fragment with id map, nothing happens and onMapReady is never
        // called.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    private void initToolbar() {
        // setSupportActionBar must come before getSupportActionBar, which returns the bar just
        // installed. The action bar title set afterwards is the branch_title string plus the zip.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle(getString(R.string.branch_title));
        getSupportActionBar().setTitle(getString(R.string.branch_title) + " " + mBranch.getZip());
        setToolBarColour(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.mainText), mToolbar);
    }


    /**
     * Called once the map is available. When the location permission is granted,
     * a marker is added at the branch and the camera is moved to it.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        Timber.d("MAP onMapReady");
        this.mMap = googleMap;

        // This is the ARGB int printed in hex; an opaque colour gives eight digits starting with
        // "ff". ColourUtils turns that text into the hue for the marker.
        int mapMarkerColour = getResources().getColor(R.color.mapMarker);
        String hex = Integer.toHexString(mapMarkerColour);
        float mapMarkerHue = ColourUtils.getMapMarkerHue(hex);

        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        // If permission is denied, the map has no marker and the camera stays where it was. A
        // failed request is only logged.
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                            if (granted) {
                                mMap.getUiSettings().setZoomControlsEnabled(false);

                                LatLng selectedLatLng = new LatLng(mBranch.getLat(), mBranch.getLng());

                                mMap.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.defaultMarker(mapMarkerHue))
                                        .position(selectedLatLng));
                                // Zoom 14 is applied together with the move that centres on the
                                // branch.
                                float zoomLevel = 14.0f;
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, zoomLevel));
                            }
                        },
                        throwable -> {
                            Timber.d("onMapReady error: " + throwable.getMessage());
                        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow finishes the activity, and the item still goes to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}

/*
 * Shows the menu screen: a collapsing toolbar above a RecyclerView of four fixed menu cards, each
 * opening its page when tapped. onCreateView inflates the themed layout, injects mAppPrefs and
 * mRemoteApiService, binds the views, sets up the toolbar and list, and restores saved lists.
 * onResume then calls getSpecialOfferData, which reuses or builds the adapter and subscribes to
 * its click streams. A tapped card is logged to the backend through sendAnalytics and opened in a
 * custom tab, an in-app web view or the video player, while a tapped terms caption shows in an
 * alert dialog.
 */
package com.syralia.cocacola.ui.menu;

import android.support.customtabs.CustomTabsIntent;
import android.support.v7.view.ContextThemeWrapper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.NotificationOffer;
import com.syralia.cocacola.data.models.RequestEvent;
import com.syralia.cocacola.data.models.SpecialOffer;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.BaseFragment;
import com.syralia.cocacola.ui.home.WebActivity;
import com.syralia.cocacola.ui.video.VideoPlayerActivity;
import com.syralia.cocacola.util.network.WebUtils;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Fragment showing the menus
 */
public class MenuFragment extends BaseFragment {

    //region Constants
    private static final String ARG_OFFERS = "offers";
    private static final String ARG_SPECIAL_OFFERS = "special_offers";
    //endregion

    private static MenuFragment mMenuFragment;

    //region Properties
    AppPrefs mAppPrefs;

    Toolbar mToolbar;
    AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    RecyclerView mOfferList;
    View mErrorLayout;
    View mProgress;
    Button mRetry;

    /**
     * Set to this in onCreateView and passed as the caller when the video player is started for a
     * result.
     */
    private Fragment mFragment;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Private offer list adapter
     */
    private MenuAdapter mAdapter;

    //endregion

    @Api
    RemoteApiService mRemoteApiService;

    /**
     * Handles instance variable data recovery
     *
     * @param savedInstanceState Bundle of state data to be recovered
     */
    private void getInstanceData(Bundle savedInstanceState) {
        // Both keys match those written in onSaveInstanceState; with no saved state the lists keep
        // their current values.
        if (savedInstanceState != null) {
            mNotificationOffers = savedInstanceState.getParcelableArrayList(ARG_OFFERS);
            mSpecialOffers = savedInstanceState.getParcelableArrayList(ARG_SPECIAL_OFFERS);
        }
    }

    /**
     * Builds the menu list and attaches it to the view
     */
    private void getSpecialOfferData() {

        Timber.d("SPECIAL OFFER attempting to get offers");

        // The list and the adapter must both exist to be reused; a restored list without an
        // adapter falls to the else branch and is replaced by the four fixed offers.
        if (mSpecialOffers != null && mAdapter != null) {
            showError(false);
            // Reached on every onResume and every retry, so each call adds fresh subscriptions to
            // the same adapter's click streams.
            initListeners();
            mOfferList.setAdapter(mAdapter);
        } else {
            mSpecialOffers = new ArrayList<SpecialOffer>();

            // Insertion order below sets the on-screen order, with sunday first and kids last; the
            // ids only choose each card's artwork in MenuAdapter.
            SpecialOffer sundayMenu = new SpecialOffer.Builder().id(4).hasTerms(0).title("SUNDAY MENU").url("http://restaurant.example/menus/sunday-menu/").build();
            SpecialOffer pubMenu = new SpecialOffer.Builder().id(2).hasTerms(0).title("PUB MENU").url("http://restaurant.example/menus/pub-menu/").build();
            SpecialOffer seasonalMenu = new SpecialOffer.Builder().id(3).hasTerms(0).title("SEASONAL MENU").url("http://restaurant.example/menus/seasonal-menu-winter2017/").build();
            SpecialOffer kidsMenu = new SpecialOffer.Builder().id(1).title("KIDS MENU").hasTerms(0).url("http://restaurant.example/menus/kids-menu/").build();

            mSpecialOffers.add(sundayMenu);
            mSpecialOffers.add(pubMenu);
            mSpecialOffers.add(seasonalMenu);
            mSpecialOffers.add(kidsMenu);

            mProgress.setVisibility(View.VISIBLE);
            showError(false);
            // Built with the application context, which MenuAdapter uses for its drawables,
            // strings and animations.
            mAdapter = new MenuAdapter(mSpecialOffers, getActivity().getApplicationContext());
            initListeners();
            mOfferList.setAdapter(mAdapter);
        }
    }

    /**
     * Subscribes to the click events of the offer list
     */
    private void initListeners() {

        // Without an adapter there are no click streams to subscribe to, so nothing happens.
        if (mAdapter != null) {

            disposeOnStop(mAdapter
                    .getOfferTermsAndConditionsClicks()
                    //Display dialog with terms and conditions
                    .flatMap(terms -> this.dialog(getActivity(), R.string.terms, terms))
                    // Listen on the main thread
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    // Do something with the event
                    .subscribeWith(new DisposableObserver<Boolean>() {
                        @Override
                        public void onError(final Throwable e) {
                            Timber.d("Error occurred:" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(final Boolean result) {
                            Timber.d("Terms are:" + result);
                        }
                    }));

            disposeOnStop(mAdapter.getOfferUrlClicks()
                    // Listen on the main thread
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)

                    // Do something with the event
                    .subscribeWith(new DisposableObserver<SpecialOffer>() {
                        @Override
                        public void onError(final Throwable e) {
                            Timber.d("ADD OFFER Error occurred:" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(final SpecialOffer offer) {

                            Timber.d("AD OFFER title:" + offer.getTitle());

                            // An empty URL means there is nothing to open, and such taps also skip
                            // the analytics event.
                            if (offer != null && !"".equals(offer.getUrl())) {

                                sendAnalytics(offer.getTitle(), "Content Selected");

                                // Without custom tab support the URL opens in WebActivity, so the
                                // video check below applies only when custom tabs are available.
                                if (!WebUtils.isChromeCustomTabsSupported(getActivity().getApplicationContext())) {

                                    WebActivity.start(getActivity(), offer.getUrl());

                                } else {
                                    //Otherwise open video link
                                    if (offer.getUrl().contains("lRzJ1mdkljQ")) {
                                        // Any URL containing this video id string goes to the
                                        // in-app player with that id instead of a browser tab.
                                        Timber.d("AD OFFER VIDEO");
                                        VideoPlayerActivity.startWithResult(mFragment, "lRzJ1mdkljQ");
                                    } else {
                                        Timber.d("AD OFFER Opening URL:" + offer.getUrl());

                                        // The custom tab is styled to match the app: primary
                                        // toolbar colour, page title, share item, fade transitions
                                        // and a back-arrow close icon.
                                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                        builder.setToolbarColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                                        builder.addDefaultShareMenuItem();
                                        builder.setShowTitle(true);

                                        // Open and close the URL with a fade transition
                                        builder.setExitAnimations(getActivity().getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
                                        builder.setStartAnimations(getActivity().getApplicationContext(), R.anim.fade_in, R.anim.fade_out);

                                        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back));

                                        CustomTabsIntent customTabsIntent = builder.build();

                                        customTabsIntent.launchUrl(getActivity(), Uri.parse(offer.getUrl()));
                                    }
                                }


                            }
                        }
                    }));
        }
    }

    /**
     * Initialise offer list view to be displayed to user
     */
    private void initOfferList() {
        // The list's own size does not change with its contents, which lets RecyclerView skip
        // relayout of the list itself when items change.
        mOfferList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setAutoMeasureEnabled(true);
        mOfferList.setLayoutManager(mLayoutManager);
    }

    /**
     * Sets up the retry button to reload the offers
     */
    private void initRetryListeners() {
        mRetry.setOnClickListener(view -> {
            Timber.d("HOME refreshing offers");
            showError(false);
            getSpecialOfferData();
        });
    }

    /**
     * Overrides standard app bar look and feel to provide custom design
     */
    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Near full collapse the large title is switched off and the nav_bar_home string shows
            // in the toolbar; otherwise the collapsed title is blanked. Example: with a scroll
            // range of 400 px, the switch happens once the absolute verticalOffset reaches 365.
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - 35) {
                mCollapsingToolbarLayout.setTitleEnabled(false);
                mCollapsingToolbarLayout.setTitle(getString(R.string.nav_bar_home));
            } else {
                mCollapsingToolbarLayout.setTitleEnabled(true);
                mCollapsingToolbarLayout.setTitle("");
            }
        });
    }

    /**
     * Create instance of this fragment if not already created
     *
     * @return Instance of this fragment
     */
    public static MenuFragment newInstance() {
        // Returns the same fragment on every call once it is created; nothing in this class resets
        // the field.
        if (mMenuFragment == null) {
            mMenuFragment = new MenuFragment();
        }
        return mMenuFragment;
    }

    /**
     * Send event to backend
     *
     * @param appEvent Event to be sent
     */
    private void sendAnalytics(String appEvent, String appEventType) {

        // The recorded time is the device's current time in its default time zone, formatted as
        // year/month/day and 24-hour time.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();

        // The user id is read from mAppPrefs each time an event is sent.
        RequestEvent requestEvent = new RequestEvent.Builder()
                .firebaseId(mAppPrefs.getFirebaseUserId())
                .appEventType(appEventType)
                .appEvent(appEvent)
                .dateTimeRecorded(dateFormat.format(date))
                .os("android")
                .build();

        // The request runs on the IO scheduler, its response is ignored and a failure is only
        // logged, so opening the page never waits on it.
        disposeOnStop(mRemoteApiService.sendAppEvent(requestEvent)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, e -> {
                    Timber.d("Error occurred sending app event: " + e.getMessage());
                }));
    }

    /**
     * Displays error
     *
     * @param showError If an error occurred
     */
    private void showError(boolean showError) {
        // Both branches hide the progress view; only the error layout and the list swap
        // visibility.
        if (showError) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mOfferList.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
        } else {
            mErrorLayout.setVisibility(View.GONE);
            mOfferList.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
        }

    }

    /**
     * Creates dialog for terms and conditions to display
     *
     * @param context Activity context
     * @param title   Dialog title
     * @param body    Dialog body
     * @return Observable to show and dismiss dialog
     */
    Observable<Boolean> dialog(final Context context, final int title, String body) {
        // Each subscription builds and shows a new dialog, which emits true and completes only
        // when OK is pressed, so closing it any other way emits nothing.
        return Observable.create(emitter -> {
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(body);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                emitter.onNext(true);
                emitter.onComplete();
            });

            final android.support.v7.app.AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    //region Lifecycle events
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in this theme gives the inflated views its styling, whatever the
        // activity's own theme is.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AppThemeSubway);
        LayoutInflater localInflater = (LayoutInflater) ctw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = localInflater.inflate(R.layout.app_bar_menu, container, false);
        Timber.d("OFFER Home Frag Created");
        // Injection has to come before any tap, since sendAnalytics reads mAppPrefs and
        // mRemoteApiService.
        QSRApp.get(getActivity()).appComponent().inject(this);
        mFragment = this;
        setHasOptionsMenu(true);
        // Views are bound before initToolbar and initOfferList, which both use them.
        ButterKnife.bind(this, mRoot);
        initToolbar();
        initOfferList();
        // Restoring the lists here, before onResume calls getSpecialOfferData, lets a saved list
        // be checked there.
        getInstanceData(savedInstanceState);
        initRetryListeners();

        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again: this tab's toolbar takes the action bar back, so its menu shows there.
        if (!hidden) ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("OFFER Home Frag Resumed");
        // Running on each resume re-attaches the adapter and its click subscriptions.
        getSpecialOfferData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.d("OFFER Saving state");
        // mNotificationOffers is only restored and saved in this class and is never filled in any
        // other way.
        if (mNotificationOffers != null) {
            outState.putParcelableArrayList(ARG_OFFERS, mNotificationOffers);
        }
        if (mSpecialOffers != null) {
            outState.putParcelableArrayList(ARG_SPECIAL_OFFERS, mSpecialOffers);
        }
    }

    private ArrayList<NotificationOffer> mNotificationOffers;
    private ArrayList<SpecialOffer> mSpecialOffers;
    //endregion
}

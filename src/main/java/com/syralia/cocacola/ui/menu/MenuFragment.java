package com.syralia.cocacola.ui.menu;

import a.b.c.a_2;
import a.b.j.f.d_2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.n_2;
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

import e.b.g.c_2;
import e.b.m_2;
import e.b.p;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import o.a.b_2;

/**
 * Fragment showing the menus
 */
public class MenuFragment extends BaseFragment {

    //region Constants
    private static final String ARG_OFFERS = "offers";
    /**
     * Bundle keys used by onSaveInstanceState and getInstanceData; both sides must use the same
     * keys.
     */
    private static final String ARG_SPECIAL_OFFERS = "special_offers";
    //endregion

    private static MenuFragment mHomeFragment;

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
     * Holds the fragment itself; it is passed to the video player as the starting point.
     */
    private Fragment mContext;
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
        // Only a recreated fragment has saved state; on first creation both lists stay null.
        if (savedInstanceState != null) {
            mNotificationOffers = savedInstanceState.getParcelableArrayList(ARG_OFFERS);
            mSpecialOffers = savedInstanceState.getParcelableArrayList(ARG_SPECIAL_OFFERS);
        }
    }

    /**
     * Builds the menu list and attaches it to the view
     */
    private void getSpecialOfferData() {

        b_2.a("SPECIAL OFFER attempting to get offers");

        // Reuse requires both the list and the adapter. A restored list without an adapter goes to
        // the else branch, which replaces it with the fixed menus.
        if (mSpecialOffers != null && mAdapter != null) {
            showError(false);
            // This runs on every resume, so the click streams are subscribed again each time.
            initListeners();
            mOfferList.setAdapter(mAdapter);
        } else {
            mSpecialOffers = new ArrayList<SpecialOffer>();

            // The ids must match the artwork switch in MenuAdapter. The order of the add calls
            // below sets the row order.
            SpecialOffer menu_sunday = new SpecialOffer.Builder().id(4).hasTerms(0).title("SUNDAY MENU").url("http://restaurant.example/menus/sunday-menu/").build();
            SpecialOffer menu_pub = new SpecialOffer.Builder().id(2).hasTerms(0).title("PUB MENU").url("http://restaurant.example/menus/pub-menu/").build();
            SpecialOffer menu_seasonal = new SpecialOffer.Builder().id(3).hasTerms(0).title("SEASONAL MENU").url("http://restaurant.example/menus/seasonal-menu-winter2017/").build();
            SpecialOffer menu_kids = new SpecialOffer.Builder().id(1).title("KIDS MENU").hasTerms(0).url("http://restaurant.example/menus/kids-menu/").build();

            mSpecialOffers.add(menu_sunday);
            mSpecialOffers.add(menu_pub);
            mSpecialOffers.add(menu_seasonal);
            mSpecialOffers.add(menu_kids);

            mProgress.setVisibility(View.VISIBLE);
            showError(false);
            // The application context is enough for loading drawables and animations, and the
            // adapter then holds no reference to the activity.
            mAdapter = new MenuAdapter(mSpecialOffers, getActivity().getApplicationContext());
            initListeners();
            mOfferList.setAdapter(mAdapter);
        }
    }

    /**
     * Subscribes to the click events of the offer list
     */
    private void initListeners() {

        if (mAdapter != null) {

            disposeOnStop(mAdapter
                    .getOfferTermsAndConditionsClicks()
                    //Display dialog with terms and conditions
                    .flatMap(terms -> this.dialog(getActivity(), R.string.terms, terms))
                    // Listen on the main thread
                    .observeOn(e.b.a.b.b_2.a())
                    // Do something with the event
                    .subscribeWith(new c_2<Boolean>() {
                        @Override
                        public void onError(final Throwable e) {
                            b_2.a("Error occurred:" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(final Boolean result) {
                            b_2.a("Terms are:" + result);
                        }
                    }));

            disposeOnStop(mAdapter.getOfferUrlClicks()
                    // Listen on the main thread
                    .observeOn(e.b.a.b.b_2.a())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)

                    // Do something with the event
                    .subscribeWith(new c_2<SpecialOffer>() {
                        @Override
                        public void onError(final Throwable e) {
                            b_2.a("ADD OFFER Error occurred:" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(final SpecialOffer offer) {

                            b_2.a("AD OFFER title:" + offer.getTitle());

                            // Offers with an empty URL produce no analytics event and open
                            // nothing.
                            if (offer != null && !"".equals(offer.getUrl())) {

                                sendAnalytics(offer.getTitle(), "Content Selected");

                                // Without Custom Tabs support the URL opens in the in-app
                                // WebActivity. Otherwise a URL containing the fixed video id opens
                                // the video player, and anything else opens in a custom tab.
                                if (!WebUtils.isChromeCustomTabsSupported(getActivity().getApplicationContext())) {

                                    WebActivity.start(getActivity(), offer.getUrl());

                                } else {
                                    //Otherwise open video link
                                    if (offer.getUrl().contains("lRzJ1mdkljQ")) {
                                        b_2.a("AD OFFER VIDEO");
                                        VideoPlayerActivity.startWithResult(mContext, "lRzJ1mdkljQ");
                                    } else {
                                        b_2.a("AD OFFER Opening URL:" + offer.getUrl());

                                        a_2.Builder builder = new a_2.Builder();
                                        builder.a(a.b.i.a.b_2.a(getActivity(), R.color.colorPrimary));
                                        builder.b();
                                        builder.a(true);

                                        // Open and close the URL with a fade transition
                                        builder.b(getActivity().getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
                                        builder.a(getActivity().getApplicationContext(), R.anim.fade_in, R.anim.fade_out);

                                        builder.a(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back));

                                        a_2 customTabsIntent = builder.a();

                                        customTabsIntent.a(getActivity(), Uri.parse(offer.getUrl()));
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
        mOfferList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.a(true);
        mOfferList.setLayoutManager(mLayoutManager);
    }

    /**
     * Sets up the retry button to reload the offers
     */
    private void initRetryListeners() {
        // Retry runs the same path as onResume.
        mRetry.setOnClickListener(view -> {
            b_2.a("HOME refreshing offers");
            showError(false);
            getSpecialOfferData();
        });
    }

    /**
     * Overrides standard app bar look and feel to provide custom design
     */
    private void initToolbar() {
        ((n_2) getActivity()).setSupportActionBar(mToolbar);
        mAppBarLayout.a((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // The offset is negative while collapsing, hence abs. With a scroll range of 200 px
            // the fixed title appears from an offset of -165 px, which leaves 35 px of slack.
            if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 35) {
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
        // Every call returns the same instance, which a static field keeps for the life of the
        // process.
        if (mHomeFragment == null) {
            mHomeFragment = new MenuFragment();
        }
        return mHomeFragment;
    }

    /**
     * Send event to backend
     *
     * @param appEvent Event to be sent
     */
    private void sendAnalytics(String appEvent, String appEventType) {

        // The timestamp uses the device's default time zone, a 24-hour clock and zero-padded
        // fields.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();

        RequestEvent requestEvent = new RequestEvent.Builder()
                .firebaseId(mAppPrefs.getFirebaseUserId())
                .appEventType(appEventType)
                .appEvent(appEvent)
                .dateTimeRecorded(dateFormat.format(date))
                .os("android")
                .build();

        // The request runs off the main thread. The response is ignored and failures are only
        // logged, so analytics never blocks opening the offer.
        disposeOnStop(mRemoteApiService.sendAppEvent(requestEvent)
                .subscribeOn(e.b.i.b_2.b())
                .observeOn(e.b.a.b.b_2.a())
                .subscribe(response -> {
                }, e -> {
                    b_2.a("Error occurred sending app event: " + e.getMessage());
                }));
    }

    /**
     * Displays error
     *
     * @param showError If an error occurred
     */
    private void showError(boolean showError) {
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
    m_2<Boolean> dialog(final Context context, final int title, String body) {
        // Emits true and completes only when OK is pressed. A dialog dismissed any other way emits
        // nothing. Each terms tap opens its own dialog through flatMap.
        return m_2.a((p<Boolean>) emitter -> {
            final android.support.v7.app.m_2.Builder builder = new android.support.v7.app.m_2.Builder(context);
            builder.c(title);
            builder.a(body);
            builder.b(android.R.string.ok, (dialog, which) -> {
                emitter.onNext(true);
                emitter.onComplete();
            });

            final android.support.v7.app.m_2 dialog = builder.a();
            dialog.show();
        });
    }

    //region Lifecycle events
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The themed wrapper makes the layout take this style whatever the host activity's theme
        // is.
        d_2 ctw = new d_2(getActivity(), R.style.AppThemeSubway);
        LayoutInflater localInflater = (LayoutInflater) ctw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = localInflater.inflate(R.layout.app_bar_menu, container, false);
        b_2.a("OFFER Home Frag Created");
        // Injection must come before anything that reads mAppPrefs or mRemoteApiService.
        QSRApp.get(getActivity()).appComponent().inject(this);
        mContext = this;
        setHasOptionsMenu(true);
        // Views must be bound before initToolbar, initOfferList and initRetryListeners touch them.
        ButterKnife.a(this, mRoot);
        initToolbar();
        initOfferList();
        // Only state is restored here; the list itself is built later in onResume.
        getInstanceData(savedInstanceState);
        initRetryListeners();

        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.a("OFFER Home Frag Resumed");
        getSpecialOfferData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        b_2.a("OFFER Saving state");
        // Null lists are skipped, so their keys are absent and restoring them yields null.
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

/*
 * Shows a home screen that fills a RecyclerView with special-offer cards and a toolbar badge with
 * the number of campaign offers. Both lists come from the remote API and are kept in fields and
 * saved state, so later resumes can skip a refetch. Card taps are routed by identifier and URL to
 * a store page, the game, web pages, a video player, the host's menus or a Custom Tab. The host
 * must implement MenuListener; onCreateView injects services and restores the lists,
 * onCreateOptionsMenu wires the badge and onResume starts both loads. A local broadcast or request
 * code 1000 forces a campaign refetch, and request code 2000 starts the survey vote-then-results
 * flow.
 */
package com.syralia.cocacola.ui.home;

import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.ContextThemeWrapper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.NotificationOffer;
import com.syralia.cocacola.data.models.RequestEvent;
import com.syralia.cocacola.data.models.SpecialOffer;
import com.syralia.cocacola.data.models.Survey;
import com.syralia.cocacola.data.models.SurveyVote;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.BaseFragment;
import com.syralia.cocacola.ui.feedback.SurveyActionListeners;
import com.syralia.cocacola.ui.feedback.SurveyDialog;
import com.syralia.cocacola.ui.feedback.SurveyResultsDialog;
import com.syralia.cocacola.ui.offers.GameActivity;
import com.syralia.cocacola.ui.offers.NotificationOffersActivity;
import com.syralia.cocacola.ui.video.VideoPlayerActivity;
import com.syralia.cocacola.util.ColourUtils;
import com.syralia.cocacola.util.Constants;
import com.syralia.cocacola.util.network.WebUtils;
import com.facebook.FacebookSdk;

import io.reactivex.Observable;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class HomeFragment extends BaseFragment {

    /**
     * Bundle keys shared by onSaveInstanceState and getInstanceData; changing one without the
     * other loses the restored lists.
     */
    private static final String ARG_OFFERS = "offers";
    private static final String ARG_SPECIAL_OFFERS = "special_offers";
    /**
     * Shared instance returned by newInstance; it lives as long as the class, so this object's
     * fields (cached lists, tooltip flag) carry over between calls to newInstance.
     */
    private static HomeFragment mHomeFragment;
    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;
    RecyclerView mOfferList;
    View mProgress;
    View mErrorLayout;
    Button mRetry;
    View mNotifications;
    /**
     * Injected in onCreateView through the app component; every network call in this fragment goes
     * through this service, so nothing may use it before injection.
     */
    @Api
    RemoteApiService mRemoteApiService;
    AppPrefs mAppPrefs;
    /**
     * Private app directory "imageDir", resolved once when the fragment is constructed;
     * getCampaignOffers checks it for an existing imageId plus ".jpg" file before downloading an
     * offer image.
     */
    private File mDirectory = new ContextWrapper(FacebookSdk.getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
    private TextView mOfferCount;
    private MenuListener mMenuListener;
    private ArrayList<SpecialOffer> mSpecialOffers;
    private RecyclerView.LayoutManager mLayoutManager;
    private HomeCardAdapter mAdapter;
    private io.reactivex.disposables.Disposable mSurveyRequest;
    /**
     * Limits the inbox tooltip to one attempt per fragment instance; it is set before the
     * seen-flag check, so even a skipped tooltip is not retried.
     */
    private boolean mToolTipShown = false;
    /**
     * Null until the first campaign fetch succeeds or saved state restores it; a non-null list is
     * treated as a cache by getCampaignOffers(false).
     */
    private ArrayList<NotificationOffer> mNotificationOffers;
    /**
     * Set to true only after a campaign fetch succeeds; showInbox opens the offers screen only
     * when this is true and otherwise shows a toast.
     */
    private Boolean mWalletEnabled = false;
    /**
     * Holds this fragment so the anonymous observer in initListeners can pass the fragment, not
     * itself, to VideoPlayerActivity.startWithResult.
     */
    private Fragment mFragment;
    /**
     * Registered for the local action "offer received" in initBroadcastReceiver and unregistered
     * in onDestroy; every broadcast forces a fresh campaign fetch, bypassing the cache.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getCampaignOffers(true);
        }
    };

    /**
     * Lazily creates the shared instance; every later call returns that same object rather than a
     * new fragment.
     */
    public static HomeFragment newInstance() {
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
        }
        return mHomeFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Timber.d("SURVEY activity resultcode:" + resultCode);
        // Request code 1000 forces a campaign refetch and 2000 shows the survey dialog; any other
        // code only reaches the base class call above.
        switch (requestCode) {
            case 1000:
                Timber.d("CAMPAIGN OFFER refreshing after visiting notifications");
                getCampaignOffers(true);
                break;
            case 2000:
                Timber.d("SURVEY showing");
                showSurvey();
                break;
        }
    }

    /**
     * With refresh false and a cached list, only the badge is redrawn from the cache. Otherwise
     * the offers are fetched, sorted by expiry timeout, checked for a local image, collected and
     * stored, and then the badge and launcher count are updated.
     */
    private void getCampaignOffers(boolean refresh) {
        Timber.d("CAMPAIGN OFFER getCampaignOffers");
        if (mNotificationOffers != null && !refresh) {
            Timber.d("CAMPAIGN OFFER populating as we already have the figures");
            updateHotCount(mNotificationOffers.size());
        } else {
            // The list is flattened into single offers so they can be sorted, then flattened again
            // after toSortedList so each offer passes the image step before toList gathers them
            // back into one list on the main thread.
            disposeOnStop(mRemoteApiService.getCampaignOffers(mAppPrefs.getFirebaseUserId()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMapIterable(offers -> offers)
                    .observeOn(io.reactivex.schedulers.Schedulers.computation())
                    .toSortedList((first, second) -> {
                        Timber.d("OFFERS offer1:" + first.getExpiryTimeout() + " Offer 2:" + second.getExpiryTimeout());
                        // Ascending order by expiry timeout: for timeouts 30 and 10 the result is
                        // 20, which is positive, so the offer with 10 comes first.
                        return first.getExpiryTimeout() - second.getExpiryTimeout();
                    })
                    .toObservable()
                    .flatMapIterable(offers -> offers)
                    .flatMap(offer -> {
                        Timber.d("CAMPAIGN OFFER got em");
                        File file = new File(mDirectory, offer.getImageId() + ".jpg");
                        // A missing file starts a separate download whose bitmap is handed to
                        // ColourUtils.saveToInternalStorage; the offer is emitted at once without
                        // waiting, so the list can arrive before its images are saved.
                        if (!file.exists()) {
                            Timber.d("CAMPAIGN OFFER getting image");
                            mRemoteApiService.getOfferImageBitmap(offer.getImageId(), offer.getOfferImageType())
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(r -> {
                                        Bitmap bitmap = BitmapFactory.decodeStream(r.byteStream());
                                        // Closes the response body once the bitmap has been
                                        // decoded from its stream.
                                        r.close();
                                        ColourUtils.saveToInternalStorage(bitmap, offer.getImageId());
                                    }, e -> Timber.d("CAMPAIGN OFFER ITEM Got image" + e.getMessage()));
                        }
                        return Observable.just(offer);
                    }).toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // The list from toList is cast to ArrayList so it can be kept in the field
                        // and later put into the Bundle as a parcelable list.
                        mNotificationOffers = (ArrayList<NotificationOffer>) o;

                        if (mNotificationOffers != null) {
                            updateHotCount(mNotificationOffers.size());
                            // The ShortcutBadger calls are made only below API level 26. On newer devices
                            // only the in-app badge is updated.
                            if (Build.VERSION.SDK_INT < 26) {
                                ShortcutBadger.applyCount(getActivity().getApplicationContext(), mNotificationOffers.size());
                            }
                            updateHotCount(mNotificationOffers.size());
                        } else {
                            updateHotCount(0);
                            if (Build.VERSION.SDK_INT < 26) {
                                ShortcutBadger.removeCount(getActivity().getApplicationContext());
                            }
                            updateHotCount(0);
                        }
                        Timber.d("WALLET ENABLED getCampaignOffers");
                        // Only reached on success, so the inbox stays locked while fetches fail.
                        mWalletEnabled = true;
                    }, e -> updateHotCount(0)));
        }
    }

    private void getInstanceData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mNotificationOffers = savedInstanceState.getParcelableArrayList(ARG_OFFERS);
            mSpecialOffers = savedInstanceState.getParcelableArrayList(ARG_SPECIAL_OFFERS);
        }
    }

    private void getSpecialOfferData() {
        Timber.d("SPECIAL OFFER attempting to get offers");
        // Both a list and an adapter are needed to skip the network; lists restored from saved
        // state alone still refetch, because the adapter is only built after a fetch. Listeners
        // are subscribed again each time this path runs.
        if (mSpecialOffers != null && mAdapter != null) {
            showError(false);
            initListeners();
            mOfferList.setAdapter(mAdapter);
        } else {
            mProgress.setVisibility(View.VISIBLE);
            // Requests offers with the last date offers were checked, read from preferences; the
            // progress view shown above is hidden by the success branch or by showError.
            disposeOnStop(mRemoteApiService.getSpecialOffers(mAppPrefs.getLastDateOffersChecked())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(specialOffers -> {
                        mProgress.setVisibility(View.GONE);
                        // A null or empty list is treated like a failure and shows the error
                        // layout with its retry button.
                        if (specialOffers != null && !specialOffers.isEmpty()) {
                            mSpecialOffers = specialOffers;
                            showError(false);
                            String initialText = mAppPrefs.getNearestLocation();

                            // An empty stored nearest location becomes the searching text, which
                            // the location observer in initListeners replaces once a value
                            // arrives.
                            if (initialText.equals("")) {
                                initialText = getString(R.string.searching);
                            }

                            // The adapter is built only here, and initListeners is called only
                            // after mSpecialOffers and mAdapter are set, which its unguarded uses
                            // of both rely on.
                            mAdapter = new HomeCardAdapter(specialOffers, getActivity().getApplicationContext(), initialText);
                            initListeners();
                            mOfferList.setAdapter(mAdapter);
                        } else {
                            showError(true);
                        }
                    }, e -> {
                        showError(true);
                        Timber.d("getSpecialOfferData error:" + e.getMessage());
                    }));
        }
    }

    private void initBroadcastReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("offer received"));
    }

    private void initListeners() {

        if (mAdapter != null) {
            disposeOnStop(mAdapter.getOfferUrlClicks().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribeWith(new io.reactivex.observers.DisposableObserver<SpecialOffer>() {
                        @Override
                        public void onNext(SpecialOffer specialOffer) {
                            Timber.d("AD OFFER title:" + specialOffer.getTitle());

                            // The identifier is matched first; offers with other identifiers are
                            // routed by their URL, where open_game, open_function and open_menus
                            // stand for in-app screens.
                            switch (specialOffer.getIdentifier()) {
                                case "Subway App":

                                    sendAnalytics(specialOffer.getIdentifier(), "Content Selected");

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // Opens a fixed package's store listing through an ACTION_VIEW
                                    // market URI.
                                    intent.setData(Uri.parse("market://details?id=com.subway.mobile.subwayapp03"));
                                    startActivity(intent);
                                    break;
                                default:
                                    switch (specialOffer.getUrl()) {
                                        case "open_game":
                                            Timber.d("AD OFFER GAME");
                                            sendAnalytics(specialOffer.getIdentifier(), "Navigation");

                                            GameActivity.start(getActivity());
                                            break;
                                        case "open_function":
                                            WebEventActivity.start(getActivity(), Constants.CONST_EVENT, getString(R.string.functions));
                                            break;
                                        case "open_menus":
                                            // Delegates to the host activity that onAttach cast to
                                            // MenuListener.
                                            mMenuListener.onMenuSelected();
                                            break;
                                        default:
                                            Timber.d("AD OFFER Opening URL:" + specialOffer);
                                            // An empty URL does nothing; analytics use the title
                                            // here but the identifier in the other branches.
                                            if (specialOffer != null && !specialOffer.getUrl().equals("")) {
                                                sendAnalytics(specialOffer.getTitle(), "Content Selected");

                                                // Without Custom Tabs support every URL, including
                                                // the video one, goes to WebActivity; with support,
                                                // a URL containing the fixed id below is played
                                                // in-app and any other URL opens in a Custom Tab.
                                                if (!WebUtils.isChromeCustomTabsSupported(getActivity().getApplicationContext())) {
                                                    WebActivity.start(getActivity(), specialOffer.getUrl());
                                                } else if (specialOffer.getUrl().contains("lRzJ1mdkljQ")) {
                                                    Timber.d("AD OFFER VIDEO");
                                                    VideoPlayerActivity.startWithResult(mFragment, "lRzJ1mdkljQ");
                                                } else {
                                                    Timber.d("AD OFFER Opening URL:" + specialOffer.getUrl());

                                                    // The tab gets the primary colour for its toolbar, a
                                                    // share item, the page title, fade animations both
                                                    // ways and the back-arrow drawable as its close
                                                    // button.
                                                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                    builder.setToolbarColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                                                    builder.addDefaultShareMenuItem();
                                                    builder.setShowTitle(true);
                                                    builder.setExitAnimations(getActivity().getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
                                                    builder.setStartAnimations(getActivity().getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
                                                    builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back));
                                                    CustomTabsIntent customTabsIntent = builder.build();
                                                    customTabsIntent.launchUrl(getActivity(), Uri.parse(specialOffer.getUrl()));
                                                }
                                            }
                                    }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Timber.d("ADD OFFER Error occurred:" + t.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }

        // Each nearest-location value turns the second card (index 1) into view type 1, titled
        // with the location or, for an empty value, the no-branches text; this relies on the list
        // holding at least two offers.
        disposeOnStop(mAppPrefs.observeNearestLocation().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    Timber.d("BRANCH got nearest location: " + s);
                    if (mSpecialOffers.size() > 0 && !s.equals("")) {
                        mSpecialOffers.get(1).setViewType(1);
                        mSpecialOffers.get(1).setTitle(s);
                        Timber.d("BRANCH title at frag is: " + mSpecialOffers.get(1).getTitle());
                        // Notifies only position 1 with a payload, so just that card rebinds.
                        mAdapter.notifyItemChanged(1, mSpecialOffers);
                    } else if (mSpecialOffers.size() > 0) {
                        mSpecialOffers.get(1).setViewType(1);
                        mSpecialOffers.get(1).setTitle(getString(R.string.searching_no_branches));
                        Timber.d("BRANCH title at frag is: " + mSpecialOffers.get(1).getTitle());
                        mAdapter.notifyItemChanged(1, mSpecialOffers);

                    }
                }, e -> Timber.d(e)));


        disposeOnStop(mAdapter.getNearestLocationClicks().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    Timber.d("BRANCH got nearest location click");
                    // Opens a maps directions URL built from the stored coordinates; for example
                    // latitude 51.5 and longitude -0.12 give daddr=51.5,-0.12.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?&daddr=" + mAppPrefs.getNearestLocationLat() + "," + mAppPrefs.getNearestLocationLng()));
                    startActivity(intent);
                }, e -> Timber.d(e)));
    }

    private void initOfferList() {
        // The item count varies with the fetched offers, so the list is not declared fixed-size,
        // and auto-measure lets the LinearLayoutManager size itself from its items.
        mOfferList.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setAutoMeasureEnabled(true);
        mOfferList.setLayoutManager(mLayoutManager);
    }

    private void initRetryListeners() {
        // Retry hides the error layout and goes through getSpecialOfferData; with no cached
        // adapter this shows the progress view and fetches again.
        mRetry.setOnClickListener(v -> {
            Timber.d("HOME refreshing offers");

            showError(false);
            getSpecialOfferData();

        });
    }

    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        colouriseToolbarIcons(mToolbar, android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorAccent));
        setToolbarHomeIcon(mToolbar, (AppCompatActivity) getActivity());
    }


    /**
     * API to send app interation status
     *
     * @param appEvent     App event detail string
     * @param appEventType App event type string
     */
    private void sendAnalytics(String appEvent, String appEventType) {
        // Formats the time as year/month/day with 24-hour time, in the device's default time zone.
        java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();

        RequestEvent requestEvent = new RequestEvent.Builder().firebaseId(mAppPrefs.getFirebaseUserId())
                .appEventType(appEventType)
                .appEvent(appEvent)
                .dateTimeRecorded(dateFormat.format(date))
                .os("android")
                .build();

        // The server's response is ignored; only errors are logged.
        disposeOnStop(mRemoteApiService.sendAppEvent(requestEvent).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(messageResponse -> {
                }, e -> Timber.d("Error occurred sending app event: " + e.getMessage())));
    }

    /**
     * Send feedback results to server.
     */
    private void sendSurveyResult(boolean wasHappy) {
        // The same survey id 1 is used to send the vote and to fetch its results below.
        Survey feedbackResults = new Survey.Builder()
                .surveyId(1)
                .build();
        // A happy vote is sent as rating 1 and any other as 0.
        if (wasHappy) {
            feedbackResults.setRating(1);
        } else {
            feedbackResults.setRating(0);
        }
        // The loading dialog stays up until the results arrive or either request fails.
        i.b.a.LoadingDialog progressDialog = new i.b.a.LoadingDialog(getActivity());
        progressDialog.setMessage(getString(R.string.survey_sending));
        progressDialog.setMinimumDuration(400);
        progressDialog.setAccentColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorAccent));
        progressDialog.setTextColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.mainText));
        progressDialog.setPrimaryColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        progressDialog.show();

        // The results are requested only after the vote has been sent. A failure at either step
        // closes through the error branch and is only logged. It is dropped when the screen goes.
        mSurveyRequest = mRemoteApiService.sendSurvey(feedbackResults).subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(responseBody ->
                mRemoteApiService.getSurveyResults(1)
        ).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(surveyResults -> {
                    showSurveyResults(surveyResults);
                    progressDialog.dismiss();

                }, e -> {
                    progressDialog.dismissWithError();
                    Timber.e("Error sending survey:" + e.getMessage());

                });
    }

    /**
     * The progress view is hidden in both states; only the error layout and the offer list swap
     * visibility.
     */
    private void showError(boolean error) {
        if (error) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mOfferList.setVisibility(View.GONE);
            mProgress.setVisibility(View.GONE);
        } else {
            mErrorLayout.setVisibility(View.GONE);
            mOfferList.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

        }
    }

    private void showInbox() {
        // Records the same tooltip value 2 that showToolTipForInbox checks, so opening the inbox
        // stops that tooltip from showing later.
        mAppPrefs.setTooltipsSeen(2);

        Timber.d("WALLET showinbox");
        if (mWalletEnabled) {
            // Passes the cached campaign list, which a successful fetch has stored whenever
            // mWalletEnabled is true.
            NotificationOffersActivity.start(this, mNotificationOffers);

        } else {
            Toast.makeText(getContext(), getString(R.string.wallet_enabled), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Show feedback dialog
     **/
    private void showSurvey() {
        new SurveyDialog(getActivity())
                .setBackgroundColor(R.color.colorPrimary)
                .setIcon(R.drawable.ic_video_library_black_24dp)
                .setIconColor(R.color.colorPrimary)
                .setTitle(R.string.survey_title)
                .setReviewQuestion(R.string.survey_question)
                .setPositiveFeedbackText(R.string.survey_positive)
                .setNegativeFeedbackText(R.string.survey_negative)
                .setDescription(R.string.survey_description)
                .setPositiveFeedbackIcon(R.drawable.thumb_up)
                .setNegativeFeedbackIcon(R.drawable.thumb_down)
                .setOnReviewClickListener(new SurveyActionListeners() {
                    @Override
                    public void onCancelListener(DialogInterface dialog) {
                        Timber.d("feedback dialog cancel listener callback");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeFeedback(SurveyDialog dialog) {
                        Timber.d("negative feedback callback");
                        // Each feedback button sends the vote, which later shows the results
                        // dialog, and closes this dialog straight away.
                        sendSurveyResult(false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveFeedback(SurveyDialog dialog) {
                        Timber.d("positive feedback callback");
                        sendSurveyResult(true);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Show survey results dialog
     **/
    private void showSurveyResults(ArrayList<SurveyVote> results) {
        new SurveyResultsDialog(getActivity())
                .setBackgroundColor(R.color.colorPrimary)
                .setIcon(R.drawable.ic_video_library_black_24dp)
                .setIconColor(R.color.colorPrimary)
                .setTitle(R.string.survey_result_title)
                .setSecondDescription(R.string.survey_result_thank_you)
                .setDescription(R.string.survey_result_description)
                .setIconColor(R.color.colorPrimary)
                .setVotes(results)
                .setOnReviewClickListener(dialog -> {
                    // Only closes the results dialog; nothing further is sent.
                    Timber.d("feedback dialog cancel listener callback");
                    dialog.dismiss();
                }).show();
    }


    private void showToolTipForInbox(View view) {

        // Runs at most once per fragment instance, and then only if the inbox value 2 is not yet
        // recorded in preferences.
        if (!mToolTipShown) {
            mToolTipShown = true;
            if (!Constants.TOOLTIP.isSet(mAppPrefs.getTooltipsSeen(), 2)) {
                Activity activity = getActivity();
                it.sephiroth.android.library.tooltip.Tooltip.Builder builder = new it.sephiroth.android.library.tooltip.Tooltip.Builder(102);
                builder.anchor(view, it.sephiroth.android.library.tooltip.Tooltip.Gravity.BOTTOM);
                it.sephiroth.android.library.tooltip.Tooltip.ClosePolicy policy = new it.sephiroth.android.library.tooltip.Tooltip.ClosePolicy();
                policy.insidePolicy(true, false);
                policy.outsidePolicy(true, false);
                // Touches inside or outside close the tooltip, and 6000 ms is passed as its close
                // timeout; it shows 1000 ms after being made, with an arrow and an overlay.
                builder.closePolicy(policy, 6000L);
                builder.activateDelay(0L);
                builder.showDelay(1000L);
                builder.text(getString(R.string.tooltip_inbox));
                builder.maxWidth(500);
                builder.withArrow(true);
                builder.withOverlay(true);
                builder.build();

                it.sephiroth.android.library.tooltip.Tooltip.make(activity, builder).show();
            }
        }
    }


    /**
     * Each subscription shows a new dialog; it emits true and completes only when OK is tapped,
     * and otherwise emits nothing.
     */
    Observable<Boolean> dialog(final Context context, final int titleId, final String message) {
        return Observable.create(
                emitter -> {
                    android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(context);
                    b.setTitle(titleId);
                    b.setMessage(message);
                    b.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        emitter.onNext(true);
                        emitter.onComplete();
                    });

                    b.create().show();
                }
        );
    }


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        try {
            // The host must implement MenuListener; any other activity fails here with a
            // ClassCastException naming it.
            mMenuListener = (MenuListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement mMenuListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Timber.d("CAMPAIGN OFFER onCreateOptionsMenu called");
        // Clearing first keeps items from an earlier inflation from being repeated.
        menu.clear();
        inflater.inflate(R.menu.home_menu, menu);

        // The inbox item uses a custom action view; its count text view is the badge that
        // updateHotCount writes to.
        mNotifications = menu.findItem(R.id.action_inbox).getActionView();

        if (mNotifications != null) {
            Timber.d("CAMPAIGN OFFER onCreateOptionsMenu finding view");
            mOfferCount = mNotifications.findViewById(R.id.txtCount);
            // The badge starts hidden and is filled in by getCampaignOffers, from the cache if one
            // exists.
            updateHotCount(0);

            mNotifications.setOnClickListener(v -> {
                showInbox();
            });

            getCampaignOffers(false);
            showToolTipForInbox(menu.findItem(R.id.action_inbox).getActionView());
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflates through a themed context so this layout uses the fragment's own theme, not the
        // activity's.
        Context context = new ContextThemeWrapper(getActivity(), R.style.AppThemeSubway);
        mRoot = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.app_bar_home, container, false);
        Timber.d("OFFER Home Frag Created");
        // Injection must come before the helpers below, which read mAppPrefs and
        // mRemoteApiService.
        QSRApp.get(getActivity()).appComponent().inject(this);
        mFragment = this;
        setHasOptionsMenu(true);
        ButterKnife.bind(this, mRoot);
        initToolbar();
        initOfferList();
        // Restores the cached lists before onResume so the loads there can use them.
        getInstanceData(savedInstanceState);
        initBroadcastReceiver();
        initRetryListeners();


        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("OFFER Home Frag Destroyed");
        // Pairs with the registration made in onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        // The survey request is kept outside disposeOnStop, so it is disposed only here.
        if (mSurveyRequest != null) mSurveyRequest.dispose();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_inbox:
                showInbox();
                break;

            case R.id.action_toc:
                // Terms and privacy both open WebActivity with a URL from preferences, an external
                // page type and a title.
                Intent termsIntent = new Intent(getActivity(), WebActivity.class);
                termsIntent.putExtra("url", mAppPrefs.getTOCURL());
                termsIntent.putExtra("pageType", Constants.PAGE_TYPE.PAGE_TYPE_EXTERNAL);
                termsIntent.putExtra("pageTitle", getString(R.string.legal_terms));
                startActivity(termsIntent);
                break;

            case R.id.action_privacy:
                Intent privacyIntent = new Intent(getActivity(), WebActivity.class);
                privacyIntent.putExtra("url", mAppPrefs.getPrivacyURL());
                privacyIntent.putExtra("pageType", Constants.PAGE_TYPE.PAGE_TYPE_EXTERNAL);
                privacyIntent.putExtra("pageTitle", getString(R.string.legal_privacy));
                startActivity(privacyIntent);
                break;

            case R.id.action_about:

                // Shows the about text with a version number written into the code.
                showOKMessageDialog(getString(R.string.about), getString(R.string.app_version_title) + " 1.1.95");
                break;

            // The home button is consumed here; the other handled items still return the base
            // class result.
            case android.R.id.home:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again: this tab's toolbar takes the action bar back, so its menu shows there.
        if (!hidden) {
            initToolbar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("OFFER Home Frag Resumed");
        // Both loads run on every resume, and each reuses its cached data when present.
        getCampaignOffers(false);
        getSpecialOfferData();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.d("OFFER Saving state");

        // Only non-null lists are saved; a missing key reads back as null in getInstanceData.
        if (mNotificationOffers != null) {
            outState.putParcelableArrayList(ARG_OFFERS, mNotificationOffers);
        }
        if (mSpecialOffers != null) {
            outState.putParcelableArrayList(ARG_SPECIAL_OFFERS, mSpecialOffers);
        }
    }

    public void updateHotCount(final int count) {
        // Before the menu exists there is no badge view, so the call does nothing.
        if (mOfferCount != null) {
            Timber.d("CAMPAIGN OFFER updating count:" + count);
            if (count <= 0) {
                mOfferCount.setVisibility(View.GONE);
            }
            // A detached fragment has no activity to post to, so the update is dropped.
            if (getActivity() == null)
                return;
            // runOnUiThread runs the block at once when already on the UI thread and posts it
            // otherwise, so callers on any thread may use this.
            getActivity().runOnUiThread(() -> {
                if (mOfferCount == null)
                    return;
                if (count == 0)
                    mOfferCount.setVisibility(View.GONE);
                else {
                    mOfferCount.setVisibility(View.VISIBLE);
                    // Counts above nine are capped: 12 shows "9+", while 5 shows "5".
                    if (count > 9)
                        mOfferCount.setText("9+");
                    else
                        mOfferCount.setText(Integer.toString(count));
                }
            });
        }
    }

    /**
     * Implemented by the host activity to be told when the menus should be opened.
     */
    public interface MenuListener {

        /**
         * Called when a tapped card's URL is open_menus.
         */
        void onMenuSelected();
    }


}

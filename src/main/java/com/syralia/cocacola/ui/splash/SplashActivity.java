/*
 * Runs the launch screen. It fades in a logo and an animated wifi indicator, asks whether to join
 * the configured wifi, shows a terms dialog when newer terms exist, requests location and wifi
 * permissions, stores device status, and then opens the main screen. The CoreManager built in init
 * reports onboarding, internet, authentication and API events back through the listener callbacks,
 * which update the status text, the error view and three PublishSubjects. setUpObservables
 * combines those subjects so that initApp runs once, only after the token, wifi and app-version
 * steps have each emitted at least once.
 */
package com.syralia.cocacola.ui.splash;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.GameOffer;
import com.syralia.cocacola.data.models.TermsAndConditions;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.BaseActivity;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.ui.views.EulaWebView;
import com.syralia.cocacola.ui.views.WifiView;
import com.syralia.cocacola.util.AppConstants;
import com.syralia.cocacola.util.ColourUtils;
import com.syralia.cocacola.util.DeviceUtils;
import com.syralia.qsrcorelibrary.CoreManager;
import com.syralia.qsrcorelibrary.authentication.Authentication;
import com.syralia.qsrcorelibrary.data.models.Branch;
import com.syralia.qsrcorelibrary.data.models.NotificationOffer;
import com.syralia.qsrcorelibrary.events.API;
import com.syralia.qsrcorelibrary.onboarder.NetworkManager;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Implements the listener interfaces so that the CoreManager, the wifi view and the terms web view
 * can all call back into this one activity.
 */
public class SplashActivity extends BaseActivity implements Authentication.AuthenticationListener, NetworkManager.InternetListener, WifiView.WifiViewEvents, API.APIListener, EulaWebView.OnBottomReachedListener {

    static {
        // Lets AppCompat load vector drawables referenced from resources. The static block runs
        // once when the class loads, before any instance inflates a layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Filled in by the injection call in onCreate and null until then. Every network request here,
     * including the terms, version and game-offer fetches, goes through it.
     */
    @Inject
    @Api
    RemoteApiService mRemoteApiService;

    /**
     * Bound by ButterKnife.bind in onCreate, which must run before setupPage and init touch these
     * views.
     */
    @BindView(R.id.stub)
    View mStub;
    @BindView(R.id.splash_error)
    View mErrorContainer;
    @BindView(R.id.subway_logo)
    View mSubwayLogo;
    @BindView(R.id.wifi)
    WifiView mWifiView;
    @BindView(R.id.network_state)
    TextView mNetworkState;
    @BindView(R.id.retry_button)
    Button mRetry;

    /**
     * Injected alongside the API service and holds every value this screen persists: device
     * status, terms date and URLs, token, access-point MAC and game offer titles.
     */
    @Inject
    AppPrefs mAppPrefs;

    /**
     * Twice the platform short animation time. For example, a platform value of 200 ms gives 400
     * ms for each fade and 800 ms before the wifi view appears.
     */
    private int mShortAnimationDuration;
    /**
     * Set to this activity in init and passed wherever a Context or listener is needed inside
     * lambdas.
     */
    private SplashActivity mContext;
    /**
     * Receives true when the wifi view reports its connected animation has completed. It is one of
     * the three gates on launch.
     */
    private Subject<Boolean> mTokenEmitter = PublishSubject.create();
    /**
     * Receives true from success, from a "no" answer to the wifi question, or from a denied
     * permission request, so the launch is not held waiting for wifi.
     */
    private Subject<Boolean> mWifiConnectedEmitter = PublishSubject.create();
    /**
     * Receives true when the version check passes, fails or times out. It never emits when the
     * old-version dialog is shown.
     */
    private Subject<Boolean> mValidAppVersion = PublishSubject.create();
    /**
     * Recomputed on every connectionState call. It is false only when the requested text is
     * already on screen.
     */
    private Boolean mAnimate = true;
    private CoreManager mCoreManager;
    /**
     * Set by connect. While it is still 0, connectionIssue always shows the error view.
     */
    private long mStartConnectTime = 0;
    /**
     * In milliseconds: connection issues within 15 s of connect are ignored.
     */
    private static final long CONNECTION_TIMEOUT = 15000;
    /**
     * Assigned when the terms dialog is shown and recoloured by onBottomReached, so it stays null
     * until dialogTOC has run.
     */
    private Button mAcceptButton;
    /**
     * Gates the accept button of the terms dialog. It becomes true only in onBottomReached.
     */
    private boolean mTermsRead = false;
    /**
     * The downloaded terms date formatted as yyyy-MM-dd. It is saved to prefs only after the
     * accept flow continues.
     */
    private String acceptedTOCDate;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_splash);
        // Binding must come first, because setupPage, init and initListeners all use the bound
        // views.
        ButterKnife.bind(this);
        // Injection must precede any call that uses mRemoteApiService or mAppPrefs. The delayed
        // work started in init relies on it.
        QSRApp.get(this).appComponent().inject(this);
        setupPage();
        init();
        // PublishSubject delivers values only to current subscribers, so this subscription has to
        // exist before any callback emits into the three subjects.
        setUpObservables();
        initFirebase();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Subscribes to the notification topic.
     */
    private void initFirebase() {
        // Registers the device for messages sent to the app's notification topic.
        FirebaseMessaging.getInstance().subscribeToTopic(AppConstants.CONST_NOTIFICATION_TOPIC);
    }

    /**
     * Set up UI listeners
     */
    private void initListeners() {
        // Each retry hides the error view and restarts onboarding. Because connect runs again, the
        // connection-timeout window also restarts.
        com.jakewharton.rxbinding2.view.RxView.clicks(mRetry).subscribe(throwaway -> {
            showError(false);
            connect();
        });
    }

    /**
     * Get app status and store locally
     */
    private void setAppStatus() {
        // Reads the current notification, location and bluetooth state into prefs. It runs after
        // permissions settle, so the stored location status reflects the user's answer.
        mAppPrefs.setNotificationEnabled(NotificationManagerCompat.from(this).areNotificationsEnabled());
        if (DeviceUtils.isLocationEnabled(getApplicationContext())) {
            mAppPrefs.setLocationServiceStatus(true);
        } else {
            mAppPrefs.setLocationServiceStatus(false);
        }
        // Reset to false every time status is captured.
        mAppPrefs.setLocationServiceChangedAllToApp(false);
        mAppPrefs.setBluetoothEnabled(DeviceUtils.isBluetoothEnabled());
        timber.log.Timber.d("APP STATUS notifications enabled:" + mAppPrefs.getNotificationEnabled() + " location enabled: " + mAppPrefs.getLocationServiceStatus() + " Bluetooth enabled: " + mAppPrefs.getBluetoothEnabled());
    }


    /**
     * Colours the status bar with a darkened window background.
     */
    private void setupPage() {
        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColourUtils.darken(android.support.v4.content.ContextCompat.getColor(this, R.color.windowBackground), 0.80f));
        }
    }

    /**
     * Sets up the CoreManager and shows the intro animation, then asks the wifi question and checks permissions.
     */
    private void init() {
        mContext = this;
        // Passes this activity for three listener parameters, so the CoreManager callbacks below
        // arrive here. The two URLs set the endpoints it talks to.
        mCoreManager = new CoreManager(this, AppConstants.CONST_ONBOARDING_KEY, this, this, this, AppConstants.CONST_CLIENT_ID,
                "https://api.platform.example/", "https://bms.platform.example/");
        timber.log.Timber.d("NETWORK coremanager version: " + mCoreManager.testVersion());

        mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime) * 2;
        // On devices with an on-screen nav bar, the stub gets bottom padding of twice the bar
        // height. For example, a 126 px bar gives 252 px of padding.
        if (hasNavBar()) {
            int padding = getSoftButtonsBarHeight() * 2;
            mStub.setPadding(0, 0, 0, padding);
        }

        // Starts fully transparent before becoming visible, so the fade runs from nothing rather
        // than flashing the logo.
        mSubwayLogo.setAlpha(0f);
        mSubwayLogo.setVisibility(View.VISIBLE);
        mSubwayLogo.animate()
                .alpha(1f)
                .setDuration(mShortAnimationDuration)
                .start();

        // The listener is set before the view is initialised, so that connectedAnimationStarted
        // and connectedAnimationCompleted reach this activity.
        mWifiView.setWifiViewEventsListener(mContext);
        // Waits twice the doubled animation time (800 ms when the platform value is 200 ms) so the
        // logo fade finishes before the wifi view appears.
        mWifiView.postDelayed(() -> {
            timber.log.Timber.d("NETWORK showing wifi anim");
            mWifiView.init();
            // Fades in from 0.1 rather than 0, so the view is faintly visible from the first
            // frame.
            mWifiView.setAlpha(0.1f);
            mWifiView.animate()
                    .alpha(1f)
                    .setDuration(mShortAnimationDuration)
                    .start();
            mWifiView.startAnimation();
            // Show user wifi question. Either yes to show wifi or no to skip to authenitcation process.
            showWifiQuestion();
            // Runs alongside the wifi question rather than after the user answers it, so the terms
            // and permission dialogs can appear while that question is still open.
            checkPermissions();
        }, mShortAnimationDuration * 2);
    }

    /**
     * Set up Observables
     *
     * The app starts once all of these have emitted:
     * mTokenEmitter  - on auth success
     * mValidAppVersion - on version check
     * mWifiConnectedEmitter - on connect
     *
     */
    private void setUpObservables() {
        // combineLatest emits only once each subject has produced a value. take(1) then makes
        // initApp run a single time, even though mWifiConnectedEmitter can fire from several
        // paths.
        disposeOnDestroy(Observable.combineLatest(mTokenEmitter, mWifiConnectedEmitter, mValidAppVersion, (tokenReceived, wifiConnected, validAppVersion) -> tokenReceived)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .take(1)
                .subscribe(started -> {
                    timber.log.Timber.d("Staring app");
                    initApp();
                }));
    }

    /**
     * The combining function of setUpObservables, used by SplashStateCombiner: it keeps the
     * first flag and has no side effects.
     */
    static Boolean combineStartFlags(Boolean tokenReceived, Boolean wifiConnected, Boolean validAppVersion) {
        // Only the first flag is returned. For example, (true, false, false) gives true, because
        // the other two only matter for timing.
        return tokenReceived;
    }

    /**
     * Check any permissions the app is missing.
     * Initially get latest legal documents in case we need to display them.
     */
    private void checkPermissions() {
        timber.log.Timber.d("checkPermissions last date: " + mAppPrefs.getTOCDate());
        // Fallback for concat: if the terms-and-permissions chain completes without a value, this
        // false is taken by firstOrError, so setAppStatus still runs.
        Observable<Boolean> permissionsDone = Observable.just(false);
        // Fetches the terms on the io scheduler and switches to the main thread, because the next
        // step may show a dialog.
        disposeOnDestroy(Observable.concat(mRemoteApiService.getTermsAndConditions(AppConstants.CONST_CLIENT_ID)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(termsAndConditions -> {
                    TermsAndConditions tc = null;
                    // Only the first entry is used. A null or empty list skips straight to true,
                    // so no terms dialog appears.
                    if (termsAndConditions != null && !termsAndConditions.isEmpty()) {
                        tc = termsAndConditions.get(0);
                    }
                    if (tc != null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        timber.log.Timber.d("checkPermissions last date: " + mAppPrefs.getTOCDate() + " downloaded tc" + tc.getTermsDate());
                        timber.log.Timber.d("checkPermissions combined url: " + tc.getCombinedURL());
                        // No dialog is shown when a date is stored and the downloaded date is not
                        // after it; the same day counts as already accepted. An empty stored date
                        // (first run) or a later terms date shows the dialog. A parse failure
                        // becomes a stream error handled below.
                        if (!mAppPrefs.getTOCDate().equals("") && !tc.getTermsDate().after(dateFormat.parse(mAppPrefs.getTOCDate()))) {
                            return Observable.just(true);
                        } else {
                            // The date is captured before the dialog but only written to prefs in
                            // the next step. The privacy and terms URLs, however, are stored at
                            // once.
                            acceptedTOCDate = dateFormat.format(tc.getTermsDate());
                            mAppPrefs.setPrivacyURL(tc.getPrivacyURL());
                            mAppPrefs.setTOCURL(tc.getTermsURL());
                            // The chain waits here until the user scrolls to the bottom and taps
                            // accept, because dialogTOC emits only then.
                            return dialogTOC(mContext, R.string.toc_title, tc.getCombinedURL(),
                                    R.string.legal_privacy_accept, R.mipmap.ic_launcher);
                        }
                    }
                    return Observable.just(true);
                })
                .flatMap(aBoolean -> {
                    timber.log.Timber.d("checkPermissions TOC Date accepted:" + acceptedTOCDate);
                    // Persists the date only when this run set it, so a skipped dialog leaves the
                    // stored date unchanged.
                    if (acceptedTOCDate != null && !acceptedTOCDate.equals("")) {
                        mAppPrefs.setTOCDate(acceptedTOCDate);
                    }
                    // RxPermissions emits true only when all four permissions are granted.
                    return new RxPermissions(this)
                            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE)
                            .flatMap(aBool -> {
                                // When any permission is refused, an explanation dialog asks
                                // again. Its positive button yields true and its negative button
                                // yields false. When everything is granted, false means nothing
                                // more needs to be done.
                                if (!aBool) {
                                    return dialog(mContext, R.string.location_permission_title,
                                            R.string.location_permission_body, R.string.location_permission_positive,
                                            R.string.location_permission_negative, R.mipmap.ic_launcher);
                                } else {
                                    return Observable.just(false);
                                }
                            });
                }), permissionsDone)
                .firstOrError()
                .subscribe(aBoolean -> {
                            // false means permissions are settled, so only the status is stored.
                            // Wifi onboarding itself starts from the wifi question, not from here.
                            if (!aBoolean) {
                                setAppStatus();
                                timber.log.Timber.d("checkPermissions NETWORK starting networking library1:");
                            } else {
                                // Asks again for fine location with request code 1. The answer
                                // arrives in onRequestPermissionsResult.
                                android.support.v4.app.ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        1);
                            }
                        },
                        throwable -> {
                            // Any failure, for example no network for the terms request, still
                            // stores device status, so the user is not blocked at this step.
                            timber.log.Timber.d("checkPermissions Error occurred whilst asking for permissions:" + throwable.getMessage());
                            timber.log.Timber.d("checkPermissions No wifi available to check TOC. Allow user in if they have agreed before");
                            setAppStatus();
                        }));
    }

    /**
     * Stores the app status, then starts connecting if location was granted,
     * otherwise carries on without wifi.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Status is refreshed first, so prefs reflect the answer just given.
        setAppStatus();
        // Only the first result, fine location here, is checked. An empty results array, such as a
        // cancelled request, takes the else branch and lets the launch proceed without wifi.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            timber.log.Timber.d("NETWORK starting networking library2:");
            connect();
        } else {
            mWifiConnectedEmitter.onNext(true);
        }
    }

    /**
     * Start connect process.
     */
    private void connect() {
        timber.log.Timber.d("NETWORK start onboarding");
        // Recorded before onboarding starts, so connectionIssue can measure the 15 s grace period
        // from this moment.
        mStartConnectTime = System.currentTimeMillis();
        // Starts wifi onboarding with the configured network constants. Results come back through
        // connectionState, internetConnectionAvailable, connectionIssue and success.
        mCoreManager.startWiFiOnboarding(AppConstants.CONST_SSID, AppConstants.CONST_HIDDEN_SSID, AppConstants.CONST_HIDDEN_PSW, NetworkManager.ONBOARDING_TYPE.BOTH);
    }

    /**
     * WiFi dialog box asking the user whether to connect.
     * Yes starts wifi onboarding, no goes straight to the authentication process.
     */
    private void showWifiQuestion() {
        // "No" marks the wifi step done and authenticates directly. "Yes" starts onboarding, which
        // authenticates once internet is confirmed. Cancelling only logs, so neither path starts
        // from the dialog.
        new WiFiDialog(this)
                .setBackgroundColor(R.color.colorPrimary)
                .setIcon(R.drawable.ic_wifi)
                .setIconColor(R.color.colorAccent)
                .setTitle(R.string.splash_wifi_title)
                .setPositiveFeedbackText(R.string.splash_wifi_yes)
                .setNegativeFeedbackText(R.string.splash_wifi_no)
                .setDescription(R.string.splash_wifi_description)
                .setOnReviewClickListener(new WiFiResultActionListeners() {
                    @Override
                    public void onCancelListener(DialogInterface dialogInterface) {
                        timber.log.Timber.d("feedback dialog cancel listener callback");
                    }

                    @Override
                    public void onNegativeFeedback(WiFiDialog wiFiDialog) {
                        timber.log.Timber.d("negative feedback callback");
                        mWifiConnectedEmitter.onNext(true);
                        mCoreManager.authenticate();
                        wiFiDialog.dismiss();
                    }

                    @Override
                    public void onPositiveFeedback(WiFiDialog wiFiDialog) {
                        timber.log.Timber.d("positive feedback callback");
                        connect();
                        wiFiDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Fades out the splash views and opens the main screen.
     */
    private void initApp() {
        // Stops the pulsing scale animation before fading, so the two don't run together.
        mNetworkState.clearAnimation();
        mWifiView.clearAnimation();
        mNetworkState.animate()
                .alpha(0f)
                .setDuration(1000)
                .start();

        mWifiView.animate()
                .alpha(0f)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Made GONE only after the 1 s fade ends.
                        mWifiView.setVisibility(View.GONE);
                    }
                })
                .start();

        mSubwayLogo.animate()
                .alpha(0f)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mSubwayLogo.setVisibility(View.GONE);
                    }
                })
                .start();

        // The main screen opens after 800 ms, while the 1 s fades are still running. finish
        // removes the splash from the back stack.
        mWifiView.postDelayed(() -> {
            MainActivity.start(mContext);
            finish();
        }, 800);
    }

    /**
     * Pulsing scale animation for the given view.
     */
    public void animate(View v) {
        timber.log.Timber.d("NETWORK animating status");
        // Scales from 100% to 108% about the view's centre. With 450 ms per direction, infinite
        // repeats and REVERSE mode, one full pulse takes 900 ms.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(450);
        anim.setRepeatCount(-1);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        v.setAnimation(anim);
    }

    /**
     * Shows the error container in place of the wifi views, or hides it again.
     */
    private void showError(Boolean show) {
        // true swaps the wifi views for the error container and stops their animation. false
        // restores them and restarts the wifi animation, leaving the status text static.
        if (show) {
            mWifiView.setVisibility(View.INVISIBLE);
            mWifiView.stopAnimation();
            mNetworkState.clearAnimation();
            mNetworkState.setVisibility(View.INVISIBLE);
            mErrorContainer.setVisibility(View.VISIBLE);
        } else {
            mWifiView.setVisibility(View.VISIBLE);
            mWifiView.startAnimation();
            mNetworkState.setVisibility(View.VISIBLE);
            mErrorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Check if the bottom nav bar on this device exists. Can be hidden on some devices, e.g. Sammys as the use buttons
     * @return true if device does have a navbar.
     */
    public boolean hasNavBar() {
        // Reports a nav bar when either hardware key is missing. A device with both back and home
        // keys returns false.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        return !hasBackKey || !hasHomeKey;
    }

    /**
     * Get the height of the bottom nav bar - required if we are using a full screen activity.
     */
    @SuppressLint("NewApi")
    private int getSoftButtonsBarHeight() {
        // getRealMetrics is only available with API 17 and +
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The bar height is the real display height minus the usable height. For example, real
            // 1920 and usable 1794 give 126. Below API 17, or when the heights are equal, the
            // result is 0.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timber.log.Timber.d("AUTHENTICATION - Splash Activity destroyed");
        // Releases the CoreManager created in init and then drops the reference.
        mCoreManager.tidyUp();
        mCoreManager = null;
    }

    /**
     * Checks the minimum app version and asks the user to update from the play store if this one is too old.
     */
    private void getValidAppVersion() {
        timber.log.Timber.d("APPVERSION - start");
        // Fetches the minimum versions, flattens the list and keeps the first item. The 2 s
        // timeout turns a slow reply into an error, which the error handler treats as a valid
        // version.
        disposeOnDestroy(mRemoteApiService.getMinimumAppVersion("android")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(appVersions -> Observable.fromIterable(appVersions))
                .timeout(2, TimeUnit.SECONDS)
                .take(1)
                .subscribe(version -> {
                    timber.log.Timber.d("APPVERSION: version:" + version.getVersion());
                    // The server value is parsed as an int and compared with 138. For example,
                    // "140" shows the old-version dialog, while "138" or lower emits valid. A
                    // non-numeric value throws inside onNext, which RxJava routes to the error
                    // handler, so the launch continues.
                    if (version != null && (138 < Integer.parseInt(version.getVersion())) ) {
                        // Both buttons finish the activity; "download" opens the store listing
                        // first. mValidAppVersion is never emitted on this path, so the main
                        // screen never opens.
                        dialog(mContext, R.string.old_version_title,
                                R.string.old_version_message, R.string.download_app, R.string.quit).subscribe(buttonId -> {
                                    if (buttonId) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                        browserIntent.setData(Uri.parse("market://details?id=com.syralia.subway"));
                                        startActivity(browserIntent);
                                    }
                                    finish();
                                });
                    } else {
                        timber.log.Timber.d("APPVERSION APPVERSION: NEW mValidAppVersion emitted");
                        mValidAppVersion.onNext(true);
                    }
                }, throwable -> {
                    timber.log.Timber.e("APPVERSION Error occurred getting mValidAppVersion emitted getValidAppVersion: " + throwable.getMessage());
                    // Errors and timeouts count as valid, so a failed version check never blocks
                    // launch.
                    mValidAppVersion.onNext(true);
                }));
    }

    /**
     * Fetches the game offer titles and stores them locally.
     */
    private void getGameOffer() {
        disposeOnDestroy(mRemoteApiService.getGameOffer()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(gameOffers -> {
                    // Only the first offer's two titles are saved. An empty or null list leaves
                    // prefs untouched, and errors are only logged, so this fetch never gates
                    // launch.
                    if (gameOffers != null && gameOffers.size() > 0) {
                        GameOffer gameOffer = gameOffers.get(0);
                        mAppPrefs.setGameOfferTitleOne(gameOffer.getGameOfferTitleOne());
                        mAppPrefs.setGameOfferTitleTwo(gameOffer.getGameOfferTitleTwo());
                    }
                }, throwable -> timber.log.Timber.e("Error occurred sending getGameOffer: " + throwable.getMessage())));
    }

    /**
     * Received Auth Token, so can now start sending events on the app.
     * Store token locally, check the app version and fetch game offers.
     */
    @Override
    public void success() {
        timber.log.Timber.d("AUTHENTICATION success!");
        timber.log.Timber.d("AUTHENTICATION auth token received");
        // The token is stored first, and the Firebase user id is then derived from the same JWT.
        mAppPrefs.setApiToken(mCoreManager.getAuthToken());
        mAppPrefs.setFirebaseUserId(DeviceUtils.getFirebaseIdFromJWT(mCoreManager.getAuthToken()));
        // Both requests start only after authentication, so mValidAppVersion can only emit once
        // success has run.
        getValidAppVersion();
        getGameOffer();
        mNetworkState.clearAnimation();
        mNetworkState.setText(R.string.network_normal_no_wifi);
        mNetworkState.animate()
                .alpha(1f)
                .setDuration(1000)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        // Posted to the view's queue. The view's connected animation ends in
        // connectedAnimationCompleted, which releases mTokenEmitter.
        mWifiView.post(() -> mWifiView.setConnected());
        timber.log.Timber.d("AUTHENTICATION mWifiConnectedEmitter emitted!");
        mWifiConnectedEmitter.onNext(true);
    }

    @Override
    public void postSuccess(String postUUID) {

    }

    @Override
    public void apMacAddress(String apMac) {
        // Only the first access-point MAC is kept. Later values are ignored while a non-empty one
        // is stored.
        if (mAppPrefs.getAPMac().equals("")) {
            timber.log.Timber.d("NETWORK apMacAddress:" + apMac);
            mAppPrefs.setAPMac(apMac);
        }
    }

    @Override
    public void connectedAnimationStarted() {
    }

    @Override
    public void connectedAnimationCompleted() {
        timber.log.Timber.d("AUTHENTCATION connectedAnimationCompleted mTokenEmitter emitted");
        // Completes the token gate of the combineLatest in setUpObservables.
        mTokenEmitter.onNext(true);
    }

    /**
     * Shows the current network state text, animating it in when enabled.
     */
    @Override
    public void connectionState(NetworkManager.CONNECTION_STATE connectionState) {
        timber.log.Timber.d("NETWORK connectionState:" + connectionState);
        // Each report animates unless its text is already shown.
        mAnimate = true;
        switch (connectionState) {
            case NO_WIFI:
                if (mNetworkState.getText().toString()
                        .equals(getString(R.string.network_normal_no_wifi))) {
                    mAnimate = false;
                }
                mNetworkState.setText(R.string.network_normal_no_wifi);
                break;
            case FREE_FOUND:
                if (mNetworkState.getText().toString()
                        .equals(getString(R.string.network_free_wifi_found))) {
                    mAnimate = false;
                }
                mNetworkState.setText(R.string.network_free_wifi_found);
                break;
            case FREE:
                // If "free wifi found" is showing, it is kept and nothing animates. Any other text
                // is replaced by the normal text and animated, even when the normal text was
                // already shown.
                if (mNetworkState.getText().toString()
                        .equals(getString(R.string.network_free_wifi_found))) {
                    mAnimate = false;
                }
                if (!mNetworkState.getText().equals(getString(R.string.network_free_wifi_found))) {
                    mNetworkState.setText(R.string.network_normal);
                }
                break;
            case NORMAL:
                if (mNetworkState.getText().equals(getString(R.string.network_normal))) {
                    mAnimate = false;
                }
                mNetworkState.setText(R.string.network_normal);
                break;
            default:
                if (mNetworkState.getText().equals(getString(R.string.network_normal))) {
                    mAnimate = false;
                }
                mNetworkState.setText(R.string.network_normal);
                break;
        }

        // Fades the text in from 0 over 1 s and then starts the endless pulse from animate.
        if (mAnimate) {
            timber.log.Timber.d("NETWORK animating");
            mNetworkState.clearAnimation();
            mNetworkState.setAlpha(0f);
            mNetworkState.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .start();
            animate(mNetworkState);
        } else {
            timber.log.Timber.d("NETWORK animating - not!");
        }
    }

    /**
     * If  can connect to internet we can authenticate, otherwise display error to user.
     */
    @Override
    public void internetConnectionAvailable(Boolean isConnected) {
        timber.log.Timber.d("NETWORK connected check");
        // Authentication follows only a confirmed internet connection. Without one, the error view
        // appears and its retry button restarts connect.
        if (isConnected) {
            timber.log.Timber.d("NETWORK connected. Lets authenticate");
            mCoreManager.authenticate();
        } else {
            timber.log.Timber.d("NETWORK No internet but wifi connected");
            showError(true);
        }
    }

    /**
     * Something went wrong. If onboarding started longer than CONNECTION_TIMEOUT ago, show error.
     */
    @Override
    public void connectionIssue() {
        timber.log.Timber.d("NETWORK connectionIssue");
        // Issues within CONNECTION_TIMEOUT of connect are ignored. For example, an issue 10 s
        // after connect is only logged, while one at 16 s shows the error view.
        if (System.currentTimeMillis() > (mStartConnectTime + CONNECTION_TIMEOUT)) {
            timber.log.Timber.d("NETWORK No internet. Start connect time:" + mStartConnectTime + " time now: " + System.currentTimeMillis());
            showError(true);
        }
    }

    @Override
    public void error(String message, String code) {

    }

    @Override
    public void error(String message, int number) {
        // The int-coded error variant shows the error view; the string-coded one above does
        // nothing.
        timber.log.Timber.d("AUTHENTICATION Authentication error: " + message + " number: " + number);
        showError(true);
    }

    @Override
    public void campaignOffers(ArrayList<NotificationOffer> arrayList) {
    }

    @Override
    public void campaignOfferImage(Bitmap bitmap) {
    }

    @Override
    public void nearestStoresToLocationResult(ArrayList<Branch> arrayList) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Dialog alert returning either yes or no choice. Add title message and buttons.
     */
    Observable<Boolean> dialog(Context context, @StringRes int titleRes, @StringRes int messageRes,
                            @StringRes int positiveRes, @StringRes int negativeRes) {
        // A new dialog is built for each subscription. It emits exactly one value and completes
        // when a button is pressed. If the dialog is cancelled without a button, nothing is
        // emitted.
        return Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) emitter -> {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setTitle(titleRes);
            builder.setMessage(messageRes);
            builder.setPositiveButton(positiveRes, (dialog, which) -> {
                emitter.onNext(true);
                emitter.onComplete();
            });
            builder.setNegativeButton(negativeRes, (dialog, which) -> {
                emitter.onNext(false);
                emitter.onComplete();
            });
            builder.create().show();
        });
    }

    /**
     * Dialog alert with an icon returning either yes or no choice. Add title message and buttons.
     */
    Observable<Boolean> dialog(Context context, @StringRes int titleRes, @StringRes int messageRes,
                        @StringRes int positiveRes, @StringRes int negativeRes, @DrawableRes int iconRes) {
        // Same as the method above, with an icon added to the dialog.
        return Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) emitter -> {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setTitle(titleRes);
            builder.setMessage(messageRes);
            builder.setIcon(iconRes);
            builder.setPositiveButton(positiveRes, (dialog, which) -> {
                emitter.onNext(true);
                emitter.onComplete();
            });
            builder.setNegativeButton(negativeRes, (dialog, which) -> {
                emitter.onNext(false);
                emitter.onComplete();
            });
            builder.create().show();
        });
    }



    /**
     * Shows the terms dialog. Emits true once the terms were scrolled to the bottom and accepted.
     */
    Observable<Boolean> dialogTOC(Context context, @StringRes int titleRes, String eulaUrl,
                        @StringRes int accept, @DrawableRes int iconRes) {
        // A new terms dialog is built per subscription. It emits true and completes only when the
        // accept button is tapped after the text has been scrolled to the end.
        return Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) emitter -> {
            View view = getLayoutInflater().inflate(R.layout.toc_layout, null);
            EulaWebView webView = view.findViewById(R.id.eula_web_view);
            final ProgressBar progressBar = view.findViewById(R.id.eula_progress);
            // Makes this activity the listener, so onBottomReached fires when the web view is
            // scrolled to its end.
            webView.setOnBottomReachedListener(this, 0);
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
            builder.setTitle(titleRes);
            builder.setView(view);
            builder.setIcon(iconRes);
            // Not cancelable, so back or an outside tap cannot skip the terms.
            builder.setCancelable(false);
            // The empty listener makes the button exist. Its real handler is attached after show,
            // replacing the default, so a tap before reading leaves the dialog open.
            builder.setPositiveButton(getString(R.string.legal_privacy_accept), (dialog, which) -> {
            });
            final android.support.v7.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (mTermsRead) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(context, getString(R.string.legal_privacy_read_please), Toast.LENGTH_SHORT).show();
                }
            });
            // Greyed out until onBottomReached recolours it. The look changes, but the click gate
            // is mTermsRead.
            mAcceptButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            mAcceptButton.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.disabled));
            final WebSettings webViewSettings = webView.getSettings();
            webViewSettings.setLoadWithOverviewMode (true);
            webViewSettings.setUseWideViewPort (true);
            // JavaScript is enabled for the page at eulaUrl.
            webViewSettings.setJavaScriptEnabled(true);
            webViewSettings.setBuiltInZoomControls(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hides the spinner once the page has loaded; onPageStarted shows it again for
                    // any new load.
                    progressBar.setVisibility(View.INVISIBLE);
                    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                }

                @Override
                public void onPageStarted (WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }

                // Load errors are ignored here, so a failed page leaves the dialog open with
                // accept still gated.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }

                // On API 23 and above, the request-based callback is forwarded to the older
                // signature, so both paths share one handler.
                @Override
                @TargetApi(23)
                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError error) {
                    // Redirect to deprecated method, so you can use it in all SDK versions
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), req.getUrl().toString());
                }
            });
            // Loading the combined terms URL triggers onPageStarted and onPageFinished, which
            // toggle the progress bar.
            webView.loadUrl(eulaUrl);
        });
    }

    @Override
    public void onBottomReached(View view) {
        timber.log.Timber.d("TOC Bottom reached");
        // Recolours the accept button saved in dialogTOC and sets the flag that its click handler
        // checks.
        mAcceptButton.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorAccent));
        mTermsRead = true;
    }
}

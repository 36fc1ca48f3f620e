/*
 * Signs the device into Firebase, anonymously if no user is signed in, then trades the Firebase ID
 * token for a backend API token and uploads device or user details. start() registers an auth
 * state listener; its signed-in branch runs populateUserToken, then setApiToken, then
 * sendPhoneData or sendPhoneAndUserData, and finally calls the listener's success(). Firebase uid,
 * Firebase token and API token are shared with other code through AppPrefs. Each failure stores
 * "invalid_token" as the API token and reports an error code. reauthenticateApp reuses the stored
 * Firebase token to get an API token for another client id.
 */
package com.syralia.qsrcorelibrary.authentication;

import android.app.Activity;
import android.os.Build;

import com.syralia.qsrcorelibrary.data.api.Api;
import com.syralia.qsrcorelibrary.data.models.AuthUser;
import com.syralia.qsrcorelibrary.data.models.RequestToken;
import com.syralia.qsrcorelibrary.data.prefs.AppPrefs;
import com.syralia.qsrcorelibrary.utils.DeviceUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.TimeZone;

import timber.log.Timber;

public class Authentication {

    /**
     * Error codes passed as the second argument of AuthenticationListener.error:
     * ERR_FIREBASE_SIGNIN for anonymous sign-in or ID-token failures, ERR_SDKTOKEN when the
     * backend token exchange fails.
     */
    public static int ERR_FIREBASE_SIGNIN = 1000;
    public static int ERR_SDKTOKEN = 2000;
    private Activity mContext;
    public AppPrefs mAppPrefs;
    public Api mApiService;

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private AuthenticationListener mAuthenticationListener;

    /**
     * Outcome callback for the chain; success() fires once the API token is stored, before the
     * device-data upload it starts has finished.
     */
    public interface AuthenticationListener {
        void success();
        void error(String error, int errorCode);
    }

    /**
     * Only builds collaborators; nothing signs in until start() registers the auth listener.
     */
    public Authentication(Activity context, AuthenticationListener authenticationListener) {
        Timber.d("AUTHENTICATE create1");
        mContext = context;
        mAppPrefs = new AppPrefs(mContext);
        mApiService = new Api(mContext);
        mAuthenticationListener = authenticationListener;
        mAuth = FirebaseAuth.getInstance();
    }


    /**
     * An AuthStateListener is called with the current state when added and again on each sign-in
     * or sign-out, so every state change re-enters this lambda.
     */
    private void initFirebaseAuth() {
        Timber.d("AUTHENTICATE initFirebaseAuth");
        Timber.d("AUTHENTICATE firebase user id:" + mAppPrefs.getFirebaseUserId());

        mAuthListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                // User is signed in
                Timber.d("AUTHENTICATE onAuthStateChanged:signed_in:" + user.getUid());

                // Storing the uid here also covers users who were already signed in, for whom the
                // anonymous completion handler below never runs.
                mAppPrefs.setFirebaseUserId(user.getUid());
                populateUserToken(user);

            } else {
                Timber.d("AUTHENTICATE onAuthStateChanged:signed_out");


                // The signed-out branch signs in from here. Its completion handler either reports
                // ERR_FIREBASE_SIGNIN or stores the new uid; the sign-in calls this listener again,
                // and its signed-in branch runs the token chain.
                mAuth.signInAnonymously().addOnCompleteListener(mContext, task -> {
                            Timber.d("AUTHENTICATE signInAnonymously:onComplete:" + task.isSuccessful());


                            if (!task.isSuccessful()) {
                                Timber.e("AUTHENTICATE signInAnonymously exception task: " + task.getException().getMessage());
                                mAuthenticationListener.error(task.getException().getMessage(), ERR_FIREBASE_SIGNIN);
                            } else {
                                Timber.d("AUTHENTICATE signInAnonymously ok");
                                mAppPrefs.setFirebaseUserId(task.getResult().getUser().getUid());
                            }
                        }
                );

            }
        };
        // tidyUp() removes this listener.
        mAuth.addAuthStateListener(mAuthListener);
    }

    /**
     * Removes the auth listener, so later sign-ins (such as the game's) are not run through this
     * chain and its listener.
     */
    public void tidyUp() {
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    private void populateUserToken(FirebaseUser user) {
        Timber.d("AUTHENTICATE populateUserToken");

        // Passing true asks Firebase for a fresh ID token rather than a cached one; that token is
        // what the backend exchanges for the API token.
        user.getIdToken(true)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Timber.d("AUTHENTICATE token success");
                        String firebaseToken = task.getResult().getToken();
                        mAppPrefs.setFirebaseToken(firebaseToken);
                        setApiToken(firebaseToken, user);
                    } else {
                        Timber.e("AUTHENTICATE token failure:" + task.getException().getMessage());
                        // Writes the "invalid_token" marker so an old API token is not left in
                        // prefs after a failed refresh.
                        mAppPrefs.setApiToken("invalid_token");
                        mAuthenticationListener.error(task.getException().getMessage(), ERR_FIREBASE_SIGNIN);
                    }
                });
    }

    /**
     * Uploads the saved AuthUser for a non-anonymous Firebase user, refreshed with the current
     * bluetooth, location, notification and access point MAC values from prefs.
     */
    private void sendPhoneAndUserData() {


        boolean failed = false;
        AuthUser authUser = null;

        // If reading the saved user throws or nothing is saved, it is cleared, Firebase is signed
        // out and anonymous phone data is sent instead; while the auth listener is registered, the
        // sign-out fires it again and its signed-out branch signs in anonymously.
        try {
            authUser = mAppPrefs.getAuthUser();
        } catch (Exception e) {
            Timber.e("AUTHENTICATION sendPhoneAndUserData error:" + e.getMessage());
            mAppPrefs.setAuthUser(null);
            mAuth.signOut();
            sendPhoneData();
            failed = true;
        }

        if (authUser == null) {
            Timber.e("AUTHENTICATION sendPhoneAndUserData error: no userDataRequest");
            mAuth.signOut();
            sendPhoneData();
            failed = true;
        }

        // The failed flag keeps the upload from running with a null user.
        if (!failed) {

            Timber.d("AUTHENTICATE notification enabled: " + mAppPrefs.getNotificationEnabled());
            authUser.setBluetoothStatus(mAppPrefs.getBluetoothEnabled());
            // Location status is sent as 1 for enabled and 0 otherwise, matching sendPhoneData.
            authUser.setLocationStatus(mAppPrefs.getLocationServiceStatus() ? 1 : 0);
            authUser.setNotificationsEnabled(mAppPrefs.getNotificationEnabled());
            authUser.setMacAddressAP(mAppPrefs.getAPMac());

            // The response is ignored and errors are only logged; the listener has already been
            // told success by setApiToken.
            mApiService.remoteApiService().sendAuthUserDetails(authUser)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                            },
                            error -> {
                                Timber.e("AUTHENTICATE Error occurred sendPhoneAndUserData: " + error.getMessage());
                            }
                    );
        }


    }

    /**
     * With no saved AuthUser, builds a device profile from the Firebase uid, Build and OS details,
     * time zone, app version, MAC and permission states from prefs; otherwise resends the saved
     * user to sendUserDetails.
     */
    private void sendPhoneData() {

        AuthUser authUserData;


        if (mAppPrefs.getAuthUser() == null) {

            Timber.d("AUTHENTICATE sendPhoneData - no auth user saved - sending firebase one. Timezone:" + TimeZone.getDefault().getDisplayName());

            int locationStatus = mAppPrefs.getLocationServiceStatus() ? 1 : 0;

            authUserData = new AuthUser.Builder()
                    .firebaseId(mAppPrefs.getFirebaseUserId())
                    .versionSdk(String.valueOf(Build.VERSION.SDK_INT))
                    .device(DeviceUtils.getDeviceName())
                    .model(Build.MODEL)
                    .product(Build.PRODUCT)
                    .osVersion(System.getProperty("os.version"))
                    .timeZone(TimeZone.getDefault().getDisplayName())
                    .appVersion("1.0.142")
                    .macAddress(DeviceUtils.getMacAddr())
                    .notificationsEnabled(mAppPrefs.getNotificationEnabled())
                    .bluetoothStatus(mAppPrefs.getBluetoothEnabled())
                    .locationStatus(locationStatus)
                    .build();

        } else {

            Timber.d("AUTHENTICATE sendPhoneData - user saved - sending authed one");

            authUserData = mAppPrefs.getAuthUser();


        }


        // Set in both branches so the access point MAC sent is the current value from prefs.
        authUserData.setMacAddressAP(mAppPrefs.getAPMac());

        Timber.d("AUTHENTICATE sendPhoneData - about to send phone data");

        mApiService.remoteApiService().sendUserDetails(authUserData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> {
                            Timber.d("AUTHENTICATE Phone details sent");
                        },
                        error -> {
                            Timber.d("AUTHENTICATE Error occurred sendUserDetails: " + error.getMessage());
                        }
                );
    }

    /**
     * Exchanges the Firebase ID token for the backend API token, using the major id stored in
     * prefs as the client id.
     */
    private void setApiToken(String firebaseToken, FirebaseUser user) {
        Timber.d("AUTHENTICATE setApiToken");

        RequestToken requestToken = new RequestToken.Builder()
                .token(firebaseToken)
                .clientId(mAppPrefs.getMajorId())
                .build();

        // The request runs on the io scheduler and its callbacks on the main thread, so prefs
        // writes and listener calls happen on the main thread.
        mApiService.remoteApiService().getAuthToken(requestToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        appToken -> {
                            Timber.d("AUTHENTICATE setApiToken apiToken received");
                            mAppPrefs.setApiToken(appToken.getToken());
                            // Anonymous users have only device data to send; signed-in users send
                            // the saved AuthUser. After signInAnonymously, isAnonymous() is true
                            // and sendPhoneData runs.
                            if (user.isAnonymous()) {
                                Timber.d("AUTHENTICATE onAuthStateChanged:send phone data:" + user.getUid());
                                sendPhoneData();
                            } else {
                                Timber.d("AUTHENTICATE onAuthStateChanged:send auth data:" + user.getUid());
                                sendPhoneAndUserData();
                            }
                            Timber.d("AUTHENTICATE setApiToken Token set success!");
                            // Called as soon as the upload has been started, not when it finishes.
                            mAuthenticationListener.success();
                        },
                        error -> {
                            Timber.e("AUTHENTICATE setApiToken Token set to invalid");
                            // Same marker as a failed ID-token refresh, so a failed exchange
                            // leaves no usable API token in prefs.
                            mAppPrefs.setApiToken("invalid_token");
                            mAuthenticationListener.error(error.getMessage(), ERR_SDKTOKEN);

                            Timber.e("AUTHENTICATE setApiToken getting API token error:" + error.getMessage());
                        }
                );
    }

    /**
     * Gets an API token for a different client id using the Firebase ID token stored by
     * populateUserToken, without asking Firebase again and without sending device data. For
     * example, reauthenticateApp(7) sends the stored token with client id 7 and on success
     * overwrites the API token in prefs.
     */
    public void reauthenticateApp(int clientId) {

        Timber.d("reauthenicateApp client id: " + clientId);

        RequestToken requestToken = new RequestToken.Builder()
                .token(mAppPrefs.getFirebaseToken())
                .clientId(clientId)
                .build();

        mApiService.remoteApiService().getAuthToken(requestToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        appToken -> {
                            Timber.d("reauthenicateApp setApiToken apiToken received");
                            mAppPrefs.setApiToken(appToken.getToken());

                            Timber.d("reauthenicateApp setApiToken Token set success!");
                            mAuthenticationListener.success();
                        },
                        error -> {
                            Timber.e("reauthenicateApp setApiToken Token set to invalid");
                            mAppPrefs.setApiToken("invalid_token");
                            mAuthenticationListener.error(error.getMessage(), ERR_SDKTOKEN);

                            Timber.e("reauthenicateApp setApiToken getting API token error:" + error.getMessage());
                        }
                );

    }


    /**
     * Each call replaces mAuthListener with a new registered listener, so tidyUp removes only the
     * latest one.
     */
    public void start() {
        Timber.d("AUTHENTICATE start");
        initFirebaseAuth();
    }

}

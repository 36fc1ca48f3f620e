package com.syralia.cocacola.ui.offers;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.n_2;
import android.widget.Toast;

import c.g.b.a.a.a.a.a_2;
import c.g.b.a.c.u;
import c.g.c.p;
import c.g.c.v;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.AuthUser;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.util.AppConstants;
import com.syralia.cocacola.util.DeviceUtils;
import com.syralia.qsrcorelibrary.CoreManager;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.H;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.api.services.people.v1.PeopleService;
import com.google.api.services.people.v1.model.CoverPhoto;
import com.google.api.services.people.v1.model.EmailAddress;
import com.google.api.services.people.v1.model.Locale;
import com.google.api.services.people.v1.model.Name;
import com.google.api.services.people.v1.model.Person;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.twitter.sdk.android.core.A;
import com.twitter.sdk.android.core.b.k_2;
import com.twitter.sdk.android.core.c_2;
import com.twitter.sdk.android.core.m_2;
import com.twitter.sdk.android.core.z;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import l.a.a.g_2;

import o.a.b_2;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Sign-in screen. It starts the sign-in UI on create. On success it gathers the profile from the
 * chosen provider and stores it twice, once in app preferences and once in the core manager. It
 * then posts that profile to the remote API.
 */
public class AuthActivity extends n_2 {
    /**
     * Request code that links onActivityResult back to the sign-in intent. Results with any other
     * code are ignored there.
     */
    private static final int RC_SIGN_IN = 123;
    /**
     * These ids are compared with IdpResponse.getProviderType() in onActivityResult, so they must
     * match the reported values exactly.
     */
    private static final String PROVIDER_FACEBOOK = "facebook.com";
    private static final String PROVIDER_GOOGLE = "google.com";
    private static final String PROVIDER_TWITTER ="twitter.com";
    private CoreManager mCoreManager;
    /**
     * mRemoteApiService and mAppPrefs are assigned by AuthActivity_MembersInjector during onCreate
     * and are null before that.
     */
    @Api RemoteApiService mRemoteApiService;
    AppPrefs mAppPrefs;
    private List<String> getFacebookPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        permissions.add("email");
        return permissions;
    }

    private List<String> getGooglePermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("email");
        permissions.add("profile");
        permissions.add("https://www.googleapis.com/auth/plus.me");
        return permissions;
    }

    /**
     * Offers email, Google and Twitter sign-in and starts the UI under RC_SIGN_IN. It reads
     * mAppPrefs, so it must run after injection.
     */
    private void initSignIn() {
        // Choose authentication providers
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.EmailBuilder().a(),
                new AuthUI.IdpConfig.GoogleBuilder().a(),
                new AuthUI.IdpConfig.TwitterBuilder().a());

        // Create and launch sign-in intent
        startActivityForResult(
                AuthUI.d()
                        .a()
                        .a(true)
                        .a(providers)
                        .b(R.style.AppThemeLogin)
                        .a(mAppPrefs.getTOCURL())
                        .a(R.drawable.logo)
                        .a(),
                RC_SIGN_IN);
    }


    /**
     * Email sign-in only yields the current Firebase user's name and email, so photo and locale
     * are sent as empty strings. Nothing happens when no Firebase user is signed in.
     */
    private void saveEmailData() {
        FirebaseUser user = FirebaseAuth.getInstance().a();
        if (user != null) {
            AuthUser authUser = new AuthUser.Builder()
                    .photoUrl("")
                    .fullName(user.getDisplayName())
                    .email(user.getEmail())
                    .locale("")
                    .firebaseId(mAppPrefs.getFirebaseUserId())
                    .versionSdk(Build.VERSION.SDK)
                    .device(DeviceUtils.getDeviceName())
                    .model(Build.MODEL)
                    .product(Build.PRODUCT)
                    .osVersion(System.getProperty("os.version"))
                    .timeZone(g_2.a(TimeZone.getDefault()).toString())
                    .appVersion("1.1.95")
                    .provider("Other")
                    .macAddress(DeviceUtils.getMacAddr())
                    .build();
            mAppPrefs.setAuthUser(authUser);

            // The core library has its own AuthUser type. The same fields are copied into it so
            // both stores hold matching data.
            com.syralia.qsrcorelibrary.data.models.AuthUser coreAuthUser = new com.syralia.qsrcorelibrary.data.models.AuthUser.Builder()
                    .photoUrl("")
                    .fullName(user.getDisplayName())
                    .email(user.getEmail())
                    .locale("")
                    .firebaseId(mAppPrefs.getFirebaseUserId())
                    .versionSdk(Build.VERSION.SDK)
                    .device(DeviceUtils.getDeviceName())
                    .model(Build.MODEL)
                    .product(Build.PRODUCT)
                    .osVersion(System.getProperty("os.version"))
                    .timeZone(g_2.a(TimeZone.getDefault()).toString())
                    .appVersion("1.1.95")
                    .provider("Other")
                    .macAddress(DeviceUtils.getMacAddr())
                    .build();
            mCoreManager.setAuthUser(coreAuthUser);
            // Only the app-side AuthUser is posted; the core copy stays local.
            sendUserData(authUser);
        }

    }

    /**
     * Requests the fields listed below with the current access token. The profile is saved from
     * the callback once the response arrives, not when this method returns.
     */
    private void saveFacebookData() {
        //get user profile
        GraphRequest request = GraphRequest.a(
                AccessToken.getCurrentAccessToken(),
                (JSONObject object, H response) -> {
                        try {
                            String imageUrl = "";
                            if (object.getString("picture") != null) {
                                // "picture" holds nested JSON and the URL sits under data.url. For
                                // example, {"data":{"url":X}} yields X.
                                imageUrl = (new p()).a(object.getString("picture"), v.class)
                                        .b()
                                        .b("data")
                                        .a("url")
                                        .d();
                            }
                            AuthUser authUser = new AuthUser.Builder()
                                    .photoUrl(imageUrl)
                                    .lastName(object.getString("last_name"))
                                    .firstName(object.getString("first_name"))
                                    .fullName(object.getString("name"))
                                    .email(object.getString("email"))
                                    .gender(object.getString("gender"))
                                    .locale(object.getString("timezone"))
                                    .ageRange(object.getString("age_range"))
                                    .firebaseId(mAppPrefs.getFirebaseUserId())
                                    .versionSdk(Build.VERSION.SDK)
                                    .device(DeviceUtils.getDeviceName())
                                    .model(Build.MODEL)
                                    .product(Build.PRODUCT)
                                    .osVersion(System.getProperty("os.version"))
                                    .timeZone(g_2.a(TimeZone.getDefault()).toString())
                                    .appVersion("1.1.95")
                                    .provider("Facebook")
                                    .macAddress(DeviceUtils.getMacAddr())
                                    .build();
                            mAppPrefs.setAuthUser(authUser);
                            com.syralia.qsrcorelibrary.data.models.AuthUser coreAuthUser = new com.syralia.qsrcorelibrary.data.models.AuthUser.Builder()
                                    .photoUrl(imageUrl)
                                    .lastName(object.getString("last_name"))
                                    .firstName(object.getString("first_name"))
                                    .fullName(object.getString("name"))
                                    .email(object.getString("email"))
                                    .gender(object.getString("gender"))
                                    .locale(object.getString("timezone"))
                                    .ageRange(object.getString("age_range"))
                                    .firebaseId(mAppPrefs.getFirebaseUserId())
                                    .versionSdk(Build.VERSION.SDK)
                                    .device(DeviceUtils.getDeviceName())
                                    .model(Build.MODEL)
                                    .product(Build.PRODUCT)
                                    .osVersion(System.getProperty("os.version"))
                                    .timeZone(g_2.a(TimeZone.getDefault()).toString())
                                    .appVersion("1.1.95")
                                    .provider("Facebook")
                                    .macAddress(DeviceUtils.getMacAddr())
                                    .build();
                            mCoreManager.setAuthUser(coreAuthUser);
                            sendUserData(authUser);

                            b_2.a("signin facebook email:" + authUser.getFullName() + " photo" + authUser.getPhotoUrl());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                });
// Set the parameters
        Bundle parameters = new Bundle();
        // Every field read with getString in the callback must be listed here.
        parameters.putString("fields", "name, first_name, last_name, age_range, link, gender, locale, picture, timezone, email");
        request.a(parameters);
// Initiate the request
        request.b();
    }


    /**
     * The Google profile lookup needs network I/O, so it runs on an AsyncTask. The task receives
     * this activity so it can call sendUserData when done.
     */
    private void saveGoogleData(IdpResponse response) {
        b_2.a("signin google");
        requestUserInfoAsync req = new requestUserInfoAsync(this, response, mAppPrefs, this,mCoreManager);
        req.execute();
    }

    /**
     * Fetches the account for the active Twitter session. On failure nothing is stored or sent.
     */
    private void saveTwitterData() {
        z.g()
                .b()
                .a()
                .verifyCredentials(new Boolean(false), new Boolean(false), new Boolean(false))
                .enqueue(new c_2<k_2>() {
                    @Override
                    public void failure(A e) {
                        b_2.a("saveTwitterData Verify Credentials Failure" + e.getLocalizedMessage());
                    }

                    @Override
                    public void success(m_2<k_2> result) {
                        AuthUser authUser = new AuthUser.Builder()
                                .photoUrl(result.a.c)
                                .fullName(result.a.b)
                                .email(result.a.a)
                                .locale(result.a.e)
                                .firebaseId(mAppPrefs.getFirebaseUserId())
                                .versionSdk(Build.VERSION.SDK)
                                .device(DeviceUtils.getDeviceName())
                                .model(Build.MODEL)
                                .product(Build.PRODUCT)
                                .osVersion(System.getProperty("os.version"))
                                .timeZone(g_2.a(TimeZone.getDefault()).toString())
                                .appVersion("1.1.95")
                                .provider("Twitter")
                                .macAddress(DeviceUtils.getMacAddr())
                                .build();
                        mAppPrefs.setAuthUser(authUser);
                        com.syralia.qsrcorelibrary.data.models.AuthUser coreAuthUser = new com.syralia.qsrcorelibrary.data.models.AuthUser.Builder()
                                .photoUrl(result.a.c)
                                .fullName(result.a.b)
                                .email(result.a.a)
                                .locale(result.a.e)
                                .firebaseId(mAppPrefs.getFirebaseUserId())
                                .versionSdk(Build.VERSION.SDK)
                                .device(DeviceUtils.getDeviceName())
                                .model(Build.MODEL)
                                .product(Build.PRODUCT)
                                .osVersion(System.getProperty("os.version"))
                                .timeZone(g_2.a(TimeZone.getDefault()).toString())
                                .appVersion("1.1.95")
                                .provider("Twitter")
                                .macAddress(DeviceUtils.getMacAddr())
                                .build();
                        mCoreManager.setAuthUser(coreAuthUser);
                        sendUserData(authUser);

                    }
                });


    }

    /**
     * Loads the signed-in Google user's People API profile off the main thread. It then builds and
     * sends the AuthUser on the main thread in onPostExecute. Any field the profile lacks stays
     * null.
     */
    private static class requestUserInfoAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Shared by every instance of the task.
         */
        private static u HTTP_TRANSPORT = a_2.a();
        private static final c.g.b.a.d.c_2 JSON_FACTORY = c.g.b.a.d.a.b_2.a();
        private String cover;
        private String email;
        private String fullName;
        private String firstName;
        private String lastName;
        private Context context;
        private AppPrefs appPrefs;
        private String timezone;
        private String ageRange;
        private String gender;
        private CoreManager coreManager;
        private IdpResponse response;
        private AuthActivity authActivity;

        public requestUserInfoAsync(Context context, IdpResponse response, AppPrefs appPrefs, AuthActivity authActivity, CoreManager coreManager) {
            this.context = context;
            this.response = response;
            this.appPrefs = appPrefs;
            this.authActivity = authActivity;
            this.coreManager = coreManager;

        }

        @Override
        protected Void doInBackground(Void... params) {
            c.g.b.a.b.a.a.b.a.a_2 credential = c.g.b.a.b.a.a.b.a.a_2.a(context, Collections.singleton("profile"));
            // The account name is the email from the sign-in response, and the credential covers
            // only the "profile" scope.
            credential.a(new Account(response.getEmail(), "email"));
            b_2.a("AUTH app name:" + context.getString(R.string.app_name));
            PeopleService peopleService = new PeopleService.Builder(
                    HTTP_TRANSPORT, JSON_FACTORY, credential)
                    .a_6(context.getString(R.string.app_name))
                    .a();

            Person profile = null;
            try {
                b_2.a("AUTH about to get people profile");
                // "people/me" names the authenticated user in the People API.
                profile = peopleService.h().a("people/me").execute();
                b_2.a("AUTH got people profile");

                //GENDER
                if (profile.f() != null) {
                    if (profile.f().size() > 0) {
                        this.gender = profile.f().get(0).c();
                    }
                }

                if (profile.c() != null) {
                    this.ageRange = profile.c();
                }
                //PHOTO
                List<CoverPhoto> coverPhotos = profile.d();
                if (coverPhotos != null&& coverPhotos.size()>0) {
                    this.cover = coverPhotos.get(0).c();
                }

                //NAME
                List<Name> names = profile.h();
                if (names != null&& names.size()>0) {
                    Name name = names.get(0);
                    this.firstName = name.e();
                    this.lastName = name.d();
                    this.fullName = name.c();
                    b_2.a("AUTH firstname:" + this.firstName);

                }
                List<EmailAddress> emailAddresses = profile.e();
                if (emailAddresses != null && emailAddresses.size()>0) {
                    this.email = emailAddresses.get(0).c().toString();
                }
                List<Locale> locales = profile.g();
                if (locales != null&& locales.size()>0) {
                    this.timezone = locales.get(0).c().toString();
                }
            } catch (IOException e) {
                b_2.b("signin doinbackground error:" + e.toString());
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            AuthUser authUser = new AuthUser.Builder()
                    .photoUrl(this.cover)
                    .lastName(this.lastName)
                    .firstName(this.firstName)
                    .fullName(this.fullName)
                    .email(this.email)
                    .gender(this.gender)
                    .locale(this.timezone)
                    .ageRange(this.ageRange)
                    .firebaseId(appPrefs.getFirebaseUserId())
                    .versionSdk(Build.VERSION.SDK)
                    .device(DeviceUtils.getDeviceName())
                    .model(Build.MODEL)
                    .product(Build.PRODUCT)
                    .osVersion(System.getProperty("os.version"))
                    .timeZone(g_2.a(TimeZone.getDefault()).toString())
                    .appVersion("1.1.95")
                    .provider("Google")
                    .macAddress(DeviceUtils.getMacAddr())
                    .build();
            appPrefs.setAuthUser(authUser);

            com.syralia.qsrcorelibrary.data.models.AuthUser coreAuthUser = new com.syralia.qsrcorelibrary.data.models.AuthUser.Builder()
                    .photoUrl(this.cover)
                    .lastName(this.lastName)
                    .firstName(this.firstName)
                    .fullName(this.fullName)
                    .email(this.email)
                    .gender(this.gender)
                    .locale(this.timezone)
                    .ageRange(this.ageRange)
                    .firebaseId(appPrefs.getFirebaseUserId())
                    .versionSdk(Build.VERSION.SDK)
                    .device(DeviceUtils.getDeviceName())
                    .model(Build.MODEL)
                    .product(Build.PRODUCT)
                    .osVersion(System.getProperty("os.version"))
                    .timeZone(g_2.a(TimeZone.getDefault()).toString())
                    .appVersion("1.1.95")
                    .provider("Google")
                    .macAddress(DeviceUtils.getMacAddr())
                    .build();
            coreManager.setAuthUser(coreAuthUser);
            // Uses the activity instance because it holds mRemoteApiService. The activity may
            // already have finished by this point.
            this.authActivity.sendUserData(authUser);
        }
    }

    /**
     * Adds the current Bluetooth, location and notification settings from prefs just before
     * posting. A failed post reaches only the error handler and is not retried.
     */
    private void sendUserData(AuthUser authUser) {
        authUser.setBluetoothStatus(mAppPrefs.getBluetoothEnabled());
        // Location status is sent as an int, with true as 1 and false as 0.
        authUser.setLocationStatus(mAppPrefs.getLocationServiceStatus() ? 1 : 0);
        authUser.setNotificationsEnabled(mAppPrefs.getNotificationEnabled());
        mRemoteApiService.sendAuthUserDetails(authUser)
                .subscribeOn(e.b.i.b_2.b())
                .observeOn(e.b.a.b.b_2.a())
                .subscribe(response -> {
                            b_2.a("signin user details sent");
                        },
                        error -> {
                            b_2.a("Error sending user details:" + error.getMessage());
                        });

    }

    private void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        b_2.a("signin onActivityResult - called");
        if (requestCode == RC_SIGN_IN) {


            // Null when the user backed out of the sign-in screen.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                // Successfully signed in
                b_2.a("signin provider id:" + response.getProviderType());

                String strProviderId = response.getProviderType();

                // A provider type matching no case saves nothing, and the activity still finishes
                // below.
                switch (strProviderId) {

                    case PROVIDER_FACEBOOK:
                        saveFacebookData();
                        break;

                    case PROVIDER_GOOGLE:
                        saveGoogleData(response);
                        break;

                    case PROVIDER_TWITTER:
                        saveTwitterData();
                        break;

                    // "password" is the provider type reported for email sign-in.
                    case "password":
                        saveEmailData();
                        break;

                }

            } else {
                // Sign in failed
                if (response == null) {
                    // User pressed back button
                    b_2.a("signin response - cancelled");
                    showToast(R.string.sign_in_cancelled);
                    finish();
                    return;
                }

                if (response.getErrorCode() == 1) {
                    showToast(R.string.no_internet_connection);
                    b_2.a("signin response - no network");
                    finish();
                }

                if (response.getErrorCode() == 0) {
                    showToast(R.string.unknown_error);
                    b_2.a("signin response - unknown_error");
                    finish();
                }
            }

            // Runs after any non-cancelled result, including errors, so a uid is stored whenever a
            // Firebase user is signed in.
            FirebaseUser user = FirebaseAuth.getInstance().a();
            if (user != null) {
                // The stored value is the user's uid, not an ID token.
                String token = user.getUid();
                b_2.a("TOKEN onTokenRefresh:new firebase id:" + token);

                mAppPrefs.setFirebaseUserId(token);
            }
            // The screen closes right away. The Facebook, Google and Twitter handlers complete
            // later and still reference this instance.
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inject dependencies
        QSRApp.get(this).appComponent().inject(this);
        // Created here so the provider handlers have a core manager to store the copy of the user
        // in.
        mCoreManager = new CoreManager(this, null, AppConstants.CONST_CLIENT_ID);
        initSignIn();
    }
}

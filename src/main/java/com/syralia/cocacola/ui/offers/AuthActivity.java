/*
 * Runs the FirebaseUI sign-in screen as soon as the activity is created, and turns the signed-in
 * account into a profile record when that screen returns. onActivityResult picks a loader by
 * provider id. The email path reads the Firebase user directly, while the Facebook, Google and
 * Twitter paths fetch the profile asynchronously from that provider. Each path builds two parallel
 * AuthUser objects: the app one goes to AppPrefs and the core-library one goes to CoreManager, and
 * then the app one is passed to sendUserData for upload. The activity then stores the Firebase uid
 * and finishes without waiting for a provider fetch to complete.
 */
package com.syralia.cocacola.ui.offers;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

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
import com.facebook.GraphResponse;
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
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Depends on onCreate injecting mAppPrefs and mRemoteApiService before initSignIn runs, since the
 * sign-in intent reads the terms URL from mAppPrefs.
 */
public class AuthActivity extends AppCompatActivity {
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores any result that
     * carries a different code.
     */
    private static final int RC_SIGN_IN = 123;
    /**
     * Provider ids compared against IdpResponse.getProviderType() in onActivityResult; email
     * sign-ins arrive as the literal "password" instead.
     */
    private static final String PROVIDER_FACEBOOK = "facebook.com";
    private static final String PROVIDER_GOOGLE = "google.com";
    private static final String PROVIDER_TWITTER ="twitter.com";
    /**
     * Built in onCreate with the client id from AppConstants; receives the core-library copy of
     * each signed-in profile.
     */
    private CoreManager mCoreManager;
    /**
     * Set by AuthActivity_MembersInjector; uploads the final profile in sendUserData.
     */
    @Api RemoteApiService mRemoteApiService;
    /**
     * Package-private so the injector in this package can assign it; holds the stored profile, the
     * Firebase uid, the terms URL and the status flags read by sendUserData.
     */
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
     * Offers email, Google and Twitter accounts with Smart Lock enabled; the outcome comes back
     * through onActivityResult under RC_SIGN_IN.
     */
    private void initSignIn() {
        // Choose authentication providers
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.EmailBuilder().build(),
                new AuthUI.IdpConfig.GoogleBuilder().build(),
                new AuthUI.IdpConfig.TwitterBuilder().build());

        // Create and launch sign-in intent
        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setIsSmartLockEnabled(true)
                        .setAvailableProviders(providers)
                        .setTheme(R.style.AppThemeLogin)
                        .setTosUrl(mAppPrefs.getTOCURL())
                        .setLogo(R.drawable.logo)
                        .build(),
                RC_SIGN_IN);
    }


    /**
     * Email accounts carry no photo or locale, so those are stored as empty strings and the
     * provider is recorded as "Other"; does nothing when FirebaseAuth has no current user.
     */
    private void saveEmailData() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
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
                    .timeZone(DateTimeZone.forTimeZone(TimeZone.getDefault()).toString())
                    .appVersion("1.1.95")
                    .provider("Other")
                    .macAddress(DeviceUtils.getMacAddr())
                    .build();
            // Stored before the upload starts, so the profile stays in AppPrefs whatever the
            // outcome of sendUserData.
            mAppPrefs.setAuthUser(authUser);

            // Same fields again in the core library's own AuthUser type, because CoreManager takes
            // that type rather than the app model.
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
                    .timeZone(DateTimeZone.forTimeZone(TimeZone.getDefault()).toString())
                    .appVersion("1.1.95")
                    .provider("Other")
                    .macAddress(DeviceUtils.getMacAddr())
                    .build();
            mCoreManager.setAuthUser(coreAuthUser);
            sendUserData(authUser);
        }

    }

    /**
     * Asks the Graph API for the profile behind the current access token; the callback builds and
     * stores both AuthUser copies and uploads the app one.
     */
    private void saveFacebookData() {
        //get user profile
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (JSONObject object, GraphResponse response) -> {
                        // getString throws JSONException for any absent key, so a profile lacking,
                        // for example, gender or age_range lands in the catch and nothing is
                        // stored or sent.
                        try {
                            String imageUrl = "";
                            if (object.getString("picture") != null) {
                                // The picture field is itself JSON shaped like
                                // {"data":{"url":...}}; Gson walks into data and then url to get
                                // the image link.
                                imageUrl = (new Gson()).fromJson(object.getString("picture"), JsonObject.class)
                                        .getAsJsonObject()
                                        .getAsJsonObject("data")
                                        .get("url")
                                        .getAsString();
                            }
                            // Facebook's timezone value fills the locale slot; device fields come
                            // from Build, DeviceUtils and the default time zone.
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
                                    .timeZone(DateTimeZone.forTimeZone(TimeZone.getDefault()).toString())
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
                                    .timeZone(DateTimeZone.forTimeZone(TimeZone.getDefault()).toString())
                                    .appVersion("1.1.95")
                                    .provider("Facebook")
                                    .macAddress(DeviceUtils.getMacAddr())
                                    .build();
                            mCoreManager.setAuthUser(coreAuthUser);
                            sendUserData(authUser);

                            Timber.d("signin facebook email:" + authUser.getFullName() + " photo" + authUser.getPhotoUrl());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                });
// Set the parameters
        Bundle parameters = new Bundle();
        // Only the fields listed here come back from the Graph API, and the callback reads its
        // values from this set.
        parameters.putString("fields", "name, first_name, last_name, age_range, link, gender, locale, picture, timezone, email");
        request.setParameters(parameters);
// Initiate the request
        request.executeAsync();
    }


    /**
     * Hands the Google response to a background task because the People API call blocks; the task
     * receives this activity so it can call sendUserData when done.
     */
    private void saveGoogleData(IdpResponse response) {
        Timber.d("signin google");
        requestUserInfoAsync req = new requestUserInfoAsync(this, response, mAppPrefs, this,mCoreManager);
        req.execute();
    }

    /**
     * verifyCredentials fetches the signed-in Twitter user; the third argument asks for the email
     * to be included in the result.
     */
    private void saveTwitterData() {
        TwitterCore.getInstance()
                .getApiClient()
                .getAccountService()
                .verifyCredentials(new Boolean(false), new Boolean(false), new Boolean(true))
                .enqueue(new Callback<User>() {
                    @Override
                    public void failure(TwitterException e) {
                        Timber.d("saveTwitterData Verify Credentials Failure" + e.getLocalizedMessage());
                    }

                    @Override
                    public void success(Result<User> result) {
                        AuthUser authUser = new AuthUser.Builder()
                                .photoUrl(result.data.profileImageUrl)
                                .fullName(result.data.name)
                                .email(result.data.email)
                                .locale(result.data.lang)
                                .firebaseId(mAppPrefs.getFirebaseUserId())
                                .versionSdk(Build.VERSION.SDK)
                                .device(DeviceUtils.getDeviceName())
                                .model(Build.MODEL)
                                .product(Build.PRODUCT)
                                .osVersion(System.getProperty("os.version"))
                                .timeZone(DateTimeZone.forTimeZone(TimeZone.getDefault()).toString())
                                .appVersion("1.1.95")
                                .provider("Twitter")
                                .macAddress(DeviceUtils.getMacAddr())
                                .build();
                        mAppPrefs.setAuthUser(authUser);
                        com.syralia.qsrcorelibrary.data.models.AuthUser coreAuthUser = new com.syralia.qsrcorelibrary.data.models.AuthUser.Builder()
                                .photoUrl(result.data.profileImageUrl)
                                .fullName(result.data.name)
                                .email(result.data.email)
                                .locale(result.data.lang)
                                .firebaseId(mAppPrefs.getFirebaseUserId())
                                .versionSdk(Build.VERSION.SDK)
                                .device(DeviceUtils.getDeviceName())
                                .model(Build.MODEL)
                                .product(Build.PRODUCT)
                                .osVersion(System.getProperty("os.version"))
                                .timeZone(DateTimeZone.forTimeZone(TimeZone.getDefault()).toString())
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
     * Static nested task, so it reaches the activity, prefs and CoreManager through its own fields
     * rather than an enclosing instance. doInBackground fills the profile fields off the main
     * thread, and onPostExecute builds and stores the two AuthUser copies from them.
     */
    private static class requestUserInfoAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Shared by every instance of the task, so one HTTP transport serves all Google profile
         * lookups in the process.
         */
        private static HttpTransport HTTP_TRANSPORT = AndroidHttp.newCompatibleTransport();
        private static final com.google.api.client.json.JsonFactory JSON_FACTORY = com.google.api.client.json.gson.GsonFactory.getDefaultInstance();
        /**
         * Profile fields filled in doInBackground; any field the People API leaves out stays null
         * and reaches the builders as null.
         */
        private String cover;
        private String email;
        private String fullName;
        private String firstName;
        private String lastName;
        private Context context;
        private AppPrefs appPrefs;
        /**
         * Holds the first People API locale value; onPostExecute passes it to locale().
         */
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
            // Credential for the account whose email came back from FirebaseUI, limited to the
            // profile scope.
            com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential credential = com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential.usingOAuth2(context, Collections.singleton("profile"));
            credential.setSelectedAccount(new Account(response.getEmail(), "email"));
            Timber.d("AUTH app name:" + context.getString(R.string.app_name));
            PeopleService peopleService = new PeopleService.Builder(
                    HTTP_TRANSPORT, JSON_FACTORY, credential)
                    .setApplicationName(context.getString(R.string.app_name))
                    .setRootUrl(System.getProperty("people.api.url", PeopleService.DEFAULT_ROOT_URL))
                    .build();

            Person profile = null;
            try {
                Timber.d("AUTH about to get people profile");
                // Requests only the person fields read below; for each list-valued field the first
                // entry wins, so with two names the first supplies the given, family and display
                // name.
                profile = peopleService.people().get("people/me").setPersonFields("names,emailAddresses,genders,ageRanges,coverPhotos,locales").execute();
                Timber.d("AUTH got people profile");

                //GENDER
                if (profile.getGenders() != null) {
                    if (profile.getGenders().size() > 0) {
                        this.gender = profile.getGenders().get(0).getValue();
                    }
                }

                if (profile.getAgeRange() != null) {
                    this.ageRange = profile.getAgeRange();
                }
                //PHOTO
                List<CoverPhoto> coverPhotos = profile.getCoverPhotos();
                // The first cover photo's URL later becomes photoUrl in both AuthUser copies.
                if (coverPhotos != null&& coverPhotos.size()>0) {
                    this.cover = coverPhotos.get(0).getUrl();
                }

                //NAME
                List<Name> names = profile.getNames();
                if (names != null&& names.size()>0) {
                    Name name = names.get(0);
                    this.firstName = name.getGivenName();
                    this.lastName = name.getFamilyName();
                    this.fullName = name.getDisplayName();
                    Timber.d("AUTH firstname:" + this.firstName);

                }
                List<EmailAddress> emailAddresses = profile.getEmailAddresses();
                if (emailAddresses != null && emailAddresses.size()>0) {
                    this.email = emailAddresses.get(0).getValue().toString();
                }
                List<Locale> locales = profile.getLocales();
                if (locales != null&& locales.size()>0) {
                    this.timezone = locales.get(0).getValue().toString();
                }
            } catch (IOException e) {
                Timber.e("signin doinbackground error:" + e.toString());
                e.printStackTrace();
                // No profile came: onCancelled runs instead of onPostExecute, so the stored user stays.
                cancel(false);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, and only after doInBackground returns without cancelling.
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
                    .timeZone(DateTimeZone.forTimeZone(TimeZone.getDefault()).toString())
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
                    .timeZone(DateTimeZone.forTimeZone(TimeZone.getDefault()).toString())
                    .appVersion("1.1.95")
                    .provider("Google")
                    .macAddress(DeviceUtils.getMacAddr())
                    .build();
            coreManager.setAuthUser(coreAuthUser);
            // sendUserData is private to AuthActivity but reachable here because this class is
            // nested inside it.
            this.authActivity.sendUserData(authUser);
        }
    }

    /**
     * Adds the current Bluetooth, location and notification settings just before upload; the
     * location flag becomes 1 when enabled and 0 otherwise.
     */
    private void sendUserData(AuthUser authUser) {
        authUser.setBluetoothStatus(mAppPrefs.getBluetoothEnabled());
        authUser.setLocationStatus(mAppPrefs.getLocationServiceStatus() ? 1 : 0);
        authUser.setNotificationsEnabled(mAppPrefs.getNotificationEnabled());
        // The request runs on the io scheduler and its outcome is handled on the main thread,
        // where both success and error are only logged.
        mRemoteApiService.sendAuthUserDetails(authUser)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            Timber.d("signin user details sent");
                        },
                        error -> {
                            Timber.d("Error sending user details:" + error.getMessage());
                        });

    }

    private void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("signin onActivityResult - called");
        if (requestCode == RC_SIGN_IN) {


            // Null when the user backed out of the sign-in screen, which the failure branch checks
            // first.
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (resultCode == RESULT_OK) {
                // Successfully signed in
                Timber.d("signin provider id:" + response.getProviderType());

                String strProviderId = response.getProviderType();

                // A provider id that matches no case stores no profile and goes straight on to
                // saving the Firebase uid.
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

                    // Email-and-password sign-ins report this provider id.
                    case "password":
                        saveEmailData();
                        break;

                }

            } else {
                // Sign in failed
                if (response == null) {
                    // User pressed back button
                    Timber.d("signin response - cancelled");
                    showToast(R.string.sign_in_cancelled);
                    finish();
                    return;
                }

                // Error code 1 shows the no-network message and 0 the generic one, and each calls
                // finish; other codes show no message.
                if (response.getErrorCode() == 1) {
                    showToast(R.string.no_internet_connection);
                    Timber.d("signin response - no network");
                    finish();
                }

                if (response.getErrorCode() == 0) {
                    showToast(R.string.unknown_error);
                    Timber.d("signin response - unknown_error");
                    finish();
                }
            }

            // Reached after every result except a null response, failures included, so whatever
            // Firebase user is current has its uid saved for the firebaseId reads in the save
            // paths.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                String token = user.getUid();
                Timber.d("TOKEN onTokenRefresh:new firebase id:" + token);

                mAppPrefs.setFirebaseUserId(token);
            }
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inject dependencies
        QSRApp.get(this).appComponent().inject(this);
        // The injection call above must come first, because initSignIn reads mAppPrefs.
        mCoreManager = new CoreManager(this, null, AppConstants.CONST_CLIENT_ID);
        // Launches the sign-in screen every time the activity is created.
        initSignIn();
    }
}

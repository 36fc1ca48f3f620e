/*
 * Serves as the library's entry point. A constructor stores the Activity, writes the major id and
 * the API and beacon base URLs into AppPrefs, and builds the API wrapper. Later calls use that
 * state to run authentication, start beacon ranging through the QSRCoreApp application, start
 * Wi-Fi onboarding after a permission request, and schedule a recurring background location job.
 * The listeners passed at construction decide which calls work: authenticate and reAuthenticate
 * need an AuthenticationListener, and startWiFiOnboarding needs an InternetListener. tidyUp
 * releases the helpers and clears those listeners.
 */
package com.syralia.qsrcorelibrary;

import android.app.Activity;
import android.content.Context;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.syralia.qsrcorelibrary.authentication.Authentication;
import com.syralia.qsrcorelibrary.data.models.AuthUser;
import com.syralia.qsrcorelibrary.data.prefs.AppPrefs;
import com.syralia.qsrcorelibrary.events.API;
import com.syralia.qsrcorelibrary.onboarder.NetworkManager;
import com.syralia.qsrcorelibrary.services.BackgroundLocationService;
import com.syralia.qsrcorelibrary.utils.UndefinedListenerException;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class CoreManager {

	public final static int NETWORK_TYPE_RADIUS = 1;
	public final static int NETWORK_TYPE_WPA = 2;

	/**
	 * Protected so subclasses can reach the same prefs; every constructor sets it, either here or
	 * inside initCore.
	 */
	protected AppPrefs mAppPrefs;

	private Authentication mAuthentication;
	private NetworkManager mNetworkManager;
	private API mApi;

	private Activity mContext;
	private String mSDKKey;

	private Authentication.AuthenticationListener mAuthenticationListener;
	private NetworkManager.InternetListener mNetworkManagerListener;

	/**
	 * Only builds AppPrefs, leaving mContext, mApi and the listeners null, so this form supports
	 * just the prefs-backed calls such as getAuthToken, setAuthUser and setNewFirebaseToken.
	 */
	public CoreManager(Context context) {
		initAppPrefs(context);
	}

	private void initAppPrefs(Context context) {
		mAppPrefs = new AppPrefs(context.getApplicationContext());
	}

	/**
	 * The overloads differ only in which arguments they forward to initCore. Any argument not
	 * taken is passed as null, and overloads without a majorId pass 0, which initCore stores as
	 * the major id.
	 */
	public CoreManager(Activity context, API.APIListener apiListener, int majorId) {
		initCore(context, null, null, null, apiListener, majorId, null, null);
	}

	public CoreManager(Activity context, API.APIListener apiListener, int majorId, String apiUrl, String beaconUrl) {
		initCore(context, null, null, null, apiListener, majorId, apiUrl, beaconUrl);
	}

	public CoreManager(Activity context, Authentication.AuthenticationListener l) {
		initCore(context, null, l, null, null, 0, null, null);
	}

	public CoreManager(Activity context, int majorId, String apiUrl, String beaconUrl) {
		initCore(context, null, null, null, null, majorId, apiUrl, beaconUrl);
	}

	public CoreManager(Activity context, Authentication.AuthenticationListener l, String apiUrl, String beaconUrl) {
		initCore(context, null, l, null, null, 0, apiUrl, beaconUrl);
	}

	public CoreManager(Activity context, String sdkKey, int majorId, String apiUrl, String beaconUrl) {
		initCore(context, sdkKey, null, null, null, majorId, apiUrl, beaconUrl);
	}

	public CoreManager(Activity context, String sdkKey, API.APIListener apiListener, int majorId) {
		initCore(context, sdkKey, null, null, apiListener, majorId, null, null);
	}

	public CoreManager(Activity context, String sdkKey, Authentication.AuthenticationListener l,
		API.APIListener apiListener, int majorId) {
		initCore(context, sdkKey, l, null, apiListener, majorId, null, null);
	}

	public CoreManager(Activity context, String sdkKey, Authentication.AuthenticationListener l,
		NetworkManager.InternetListener internetListener, API.APIListener apiListener, int majorId) {
		initCore(context, sdkKey, l, internetListener, apiListener, majorId, null, null);
	}

	public CoreManager(Activity context, String sdkKey, Authentication.AuthenticationListener l,
		NetworkManager.InternetListener internetListener, API.APIListener apiListener, int majorId, String apiUrl,
		String beaconUrl) {
		initCore(context, sdkKey, l, internetListener, apiListener, majorId, apiUrl, beaconUrl);
	}

	/**
	 * Built from the stored major id; for example, major id 7 gives BEACON_MESSAGE_EVENT_7.
	 */
	public String getBeaconIntentFilter() {
		return "BEACON_MESSAGE_EVENT_" + mAppPrefs.getMajorId();
	}

	// ====================
	// CORE INIT
	// ====================
	private void initCore(Activity context, String sdkKey, Authentication.AuthenticationListener l,
		NetworkManager.InternetListener internetListener, API.APIListener apiListener, int majorId, String apiUrl,
		String beaconUrl) {

		// testVersion() is used here only to log the library version each time a core is
		// initialised.
		Timber.d("TEST Running version: "+testVersion());

		this.mContext = context;

		// Built from the application context, so the prefs do not keep a reference to the
		// Activity.
		mAppPrefs = new AppPrefs(mContext.getApplicationContext());
		mAppPrefs.setMajorId(majorId);

		mApi = new API(apiListener, mContext);

		mSDKKey = sdkKey;
		this.mAuthenticationListener = l;
		this.mNetworkManagerListener = internetListener;

		// A null or empty apiUrl falls back to the default API base, so callers can pass null to
		// keep the default; a non-empty value is stored exactly as given.
		if(apiUrl == null || apiUrl.isEmpty()){
			mAppPrefs.setApiUrl("https://api.backend.example/");
		}else{
			mAppPrefs.setApiUrl(apiUrl);
		}

		if(beaconUrl == null || beaconUrl.isEmpty()){
			mAppPrefs.setBeaconUrl("https://bms.backend.example/");
		}else{
			mAppPrefs.setBeaconUrl(beaconUrl);
		}
	}

	// Calls the SDK to authenticate the app.
	public void authenticate() throws UndefinedListenerException {
		Timber.d("AUTHENTICATE checking...");
		// Needs an AuthenticationListener from construction. Each call builds a new Authentication
		// that replaces the previous one, whose auth listener is removed.
		if (this.mAuthenticationListener == null) {
			throw new UndefinedListenerException(
				"AuthenticationListener is null. Please pass one in when instantiating " + "CoreManager");
		}

		Timber.d("AUTHENTICATE initialising...");
		if (mAuthentication != null) mAuthentication.tidyUp();
		mAuthentication = new Authentication(mContext, mAuthenticationListener);
		Timber.d("AUTHENTICATE starting...");
		mAuthentication.start();
	}

	public void reAuthenticate(int majorId) throws UndefinedListenerException {
		Timber.d("AUTHENTICATE checking...");
		if (this.mAuthenticationListener == null) {
			throw new UndefinedListenerException(
				"AuthenticationListener is null. Please pass one in when instantiating " + "CoreManager");
		}

		Timber.d("AUTHENTICATE initialising...");
		mAuthentication = new Authentication(mContext, mAuthenticationListener);
		Timber.d("AUTHENTICATE starting...");
		// Same as authenticate() but calls reauthenticateApp. The majorId passed here is not
		// written to the prefs.
		mAuthentication.reauthenticateApp(majorId);
	}

	// Returns the stored API token
	public String getAuthToken() {
		return mAppPrefs.getApiToken();
	}

	// Stores the authenticated user
	public void setAuthUser(AuthUser authUser) {
		mAppPrefs.setAuthUser(authUser);
	}

	// Stores the new Firebase token
	public void setNewFirebaseToken(String newToken) {
		mAppPrefs.setFirebaseToken(newToken);
	}

	public void startBeaconService(String uuid, int majorId) {
		Timber.d("Beacon starting beacon job");

		// The UUID and major id are written before initBeacons because QSRCoreApp reads both from
		// its own AppPrefs, both when defining the region and on every ranging callback.
		mAppPrefs.setBeaconUUID(uuid);
		mAppPrefs.setMajorId(majorId);

		// The cast requires the Activity's Application to be QSRCoreApp or a subclass; any other
		// Application class throws ClassCastException here.
		QSRCoreApp app = (QSRCoreApp) mContext.getApplication();
		app.initBeacons(mContext);
	}

	/**
	 * UndefinedListenerException is thrown here without a throws clause, so it is unchecked, and a
	 * missing InternetListener shows up only at run time.
	 */
	public void startWiFiOnboarding(final String ssid, final String password, final String authenticationType,
		NetworkManager.ONBOARDING_TYPE type) {
		if (this.mNetworkManagerListener == null) {
			throw new UndefinedListenerException(
				"NetworkManagerListener is null. Please pass one in when instantiating " + "CoreManager");
		}

		// The request is asynchronous, so this method returns at once and the lambda runs after
		// the user answers. A NetworkManager is built whatever the answer, but connectToWifi runs
		// only when the single emitted result is true, which means all four permissions were
		// granted.
		new RxPermissions(mContext).request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
			"android.permission.CHANGE_WIFI_STATE", "android.permission.ACCESS_WIFI_STATE").subscribe(granted -> {
			mNetworkManager = new NetworkManager(mContext, mNetworkManagerListener, mSDKKey);

			if (granted) {
				Timber.d("Permissions granted");
				mNetworkManager.connectToWifi(ssid, password, authenticationType, type);
			}
		}, throwable -> {
			Timber.d("Error occurred whilst asking for permissions" + throwable.getMessage());
		});
	}

	public void startWiFiOnboarding(String ssid, NetworkManager.ONBOARDING_TYPE type) {
		// Passes empty strings for both the password and the authentication type.
		startWiFiOnboarding(ssid, "", "", type);
	}

	/**
	 * Releases the network manager, the API and the sign-in's auth listener first, then drops the
	 * references. With the listener gone, authenticate() and reAuthenticate() throw afterwards.
	 */
	public void tidyUp() {
		Timber.d("AUTHENTICATION - tidyup");
		if(mNetworkManager != null) {
			Timber.d("AUTHENTICATION - tidyup - mNetworkManager");
			mNetworkManager.tidyUp();
		}
		if(mApi != null) {
			Timber.d("AUTHENTICATION - tidyup - mApi");
			mApi.tidyUp();
		}
		if(mAuthenticationListener != null) {
			Timber.d("AUTHENTICATION - tidyup - mAuthenticationListener");
			mAuthenticationListener = null;
		}
		if(mAuthentication != null) {
			Timber.d("AUTHENTICATION - tidyup - mAuthenticationListener");
			mAuthentication.tidyUp();
			mAuthentication = null;
		}
		if(mNetworkManagerListener != null) {
			Timber.d("AUTHENTICATION - tidyup - mNetworkManagerListener");
			mNetworkManagerListener = null;
		}
		if(mNetworkManager != null) {
			Timber.d("AUTHENTICATION - tidyup - mNetworkManagerListener");
			mNetworkManager = null;
		}
	}

	public API APIService() {
		return mApi;
	}

	public void startLocationGathering(int minutes) {
		Timber.d("LOCATION OREO JOB - starting");
		// The minutes become the end of the execution window in seconds; for example, 15 minutes
		// gives 900, so each run may happen anywhere from 0 to 900 seconds after it is scheduled.
		int seconds = (int) TimeUnit.MINUTES.toSeconds(minutes);
		FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(mContext));
		// Recurring job with lifetime 2, replacing any current one, run within the given window
		Job myJob = dispatcher.newJobBuilder()
			.setService(BackgroundLocationService.class)
			.setTag("location-job")
			.setRecurring(true)
			.setLifetime(2)
			.setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
			.setReplaceCurrent(true)
			.setTrigger(Trigger.executionWindow(0, seconds))
			.build();
		// mustSchedule throws when the dispatcher cannot schedule the job rather than returning a
		// result code, so a failure surfaces to the caller of this method.
		dispatcher.mustSchedule(myJob);
	}

	public String testVersion(){
		return "1.0.142";
	}
}

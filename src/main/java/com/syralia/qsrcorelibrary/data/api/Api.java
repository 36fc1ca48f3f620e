/*
 * Builds Retrofit services for two backends, the main API and the beacon API, each on its own
 * OkHttp client. remoteApiService and beaconApiService assemble a fresh client, cache and Retrofit
 * on every call from the private factory methods. The beacon client installs the 20-second
 * response rewrite, the offline request rewrite, body logging and a 10 MB disk cache. The main
 * client installs the token header, logging, the offline rewrite and the disk cache over a socket
 * factory built from the platform's default trust manager. Base URLs come from a system property
 * when set, otherwise from AppPrefs.
 */
package com.syralia.qsrcorelibrary.data.api;

import android.content.Context;

import com.syralia.qsrcorelibrary.data.prefs.AppPrefs;
import com.syralia.qsrcorelibrary.utils.NetworkUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Cache;
import okhttp3.CacheControl;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import timber.log.Timber;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Nothing is kept between calls, so two calls to a service method yield two independent clients
 * and two Cache objects over the same directory.
 */
public class Api {

    /**
     * Replaced with a new AppPrefs each time a Retrofit is built; it only supplies the default
     * base URLs.
     */
    private AppPrefs mAppPrefs;
    /**
     * Context used for preferences, the cache directory and the network check, held for the
     * lifetime of this object.
     */
    private Context mContext;

    /**
     * Stores the context only; no client is built until a service method is called.
     */
    public Api(Context context) {
        this.mContext = context;
    }

    /**
     * Provides a Retrofit for calling the API's.
     */
    private Retrofit provideRemoteRetrofit(OkHttpClient client) {
        // A new AppPrefs on every call, so the default URL reflects whatever is saved at that
        // moment.
        mAppPrefs = new AppPrefs(mContext);

        // A set core.api.url system property takes precedence over the stored URL; setting it
        // before this call redirects every service built afterwards. Retrofit rejects a base URL
        // that does not end with a slash.
        return new Retrofit.Builder().baseUrl(System.getProperty("core.api.url", mAppPrefs.getApiUrl()))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    /**
     * Provides a Retrofit for calling the beacon API's.
     */
    private Retrofit provideBeaconRetrofit(OkHttpClient client) {
        mAppPrefs = new AppPrefs(mContext);
        // Same precedence: core.beacon.url, when set, wins over the stored beacon URL.
        return new Retrofit.Builder().baseUrl(System.getProperty("core.beacon.url", mAppPrefs.getBeaconUrl()))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    /**
     * Provides the API service
     */
    public RemoteApiService remoteApiService() {

        // The interceptors and cache are created first as arguments, then the client, then the
        // Retrofit that creates the service proxy.
        return provideRemoteRetrofit(provideHttpClient(provideCacheInterceptor(),
                provideOfflineCacheInterceptor(mContext),
                provideLoggerInterceptor(),
                provideHeaderInterceptor(mContext),
                provideCache(mContext)))
                .create(RemoteApiService.class);
    }
    /**
     * Provides the beacon API service
     */
    public BeaconApiService beaconApiService() {

        // No header interceptor is built here, so beacon requests get no x-access-token header
        // from this class.
        return provideBeaconRetrofit(provideBeaconHttpClient(provideCacheInterceptor(),
                provideOfflineCacheInterceptor(mContext),
                provideLoggerInterceptor(),
                provideCache(mContext)))
                .create(BeaconApiService.class);
    }
    /**
     * Provides a CacheInterceptor
     */
    private static Interceptor provideCacheInterceptor() {
        // As a network interceptor it sees the server's response before OkHttp's cache stores it,
        // so replacing Cache-Control with max-age=20 makes that response fresh for 20 seconds
        // whatever the server sent.
        return chain -> {
            Response response = chain.proceed(chain.request());

            // re-write response header to force use of cache
            CacheControl cacheControl = new CacheControl.Builder().maxAge(20, TimeUnit.SECONDS).build();

            // header() replaces any existing Cache-Control value instead of adding a second one.
            return response.newBuilder()
                    .header("Cache-Control", cacheControl.toString())
                    .build();
        };
    }
    /**
     * Provides a Header Interceptor that adds the API token
     */
    private static Interceptor provideHeaderInterceptor(Context context) {
        // The token is read from AppPrefs on every request, so a token saved after the client was
        // built is used by the next call.
        return chain -> {
            AppPrefs appPrefs = new AppPrefs(context);
            String token = appPrefs.getApiToken();
            // A null and an empty stored token both become the empty string, so the header is
            // always sent, with an empty value when there is no token.
            if (token == null || token.isEmpty()) {
                token = "";
            }
            // Logs only whether a token exists, not its value.
            Timber.d("provideHeaderInterceptor token present:" + !token.isEmpty());
            // header() overwrites any x-access-token the caller already set.
            return chain.proceed(chain.request().newBuilder()
                    .header("x-access-token", token)
                    .build());
        };
    }
    /**
     * Provides a Beacon HTTP Client
     */
    private OkHttpClient provideBeaconHttpClient(Interceptor cacheInterceptor, @OffLineCache Interceptor offlineCacheInterceptor,
                                      @Logger HttpLoggingInterceptor loggerInterceptor, Cache cache) {
        // Application interceptors run in the order added, so here the offline rewrite runs before
        // the logger and the logged request shows the rewritten Cache-Control.
        OkHttpClient.Builder client = new OkHttpClient.Builder();

        // Retries certain connection failures, which is also OkHttp's default.
        client.retryOnConnectionFailure(true);
        // Network interceptors run only when a request actually goes to the server, not on a cache
        // hit.
        client.addNetworkInterceptor(cacheInterceptor);
        client.addInterceptor(offlineCacheInterceptor);
        client.addInterceptor(loggerInterceptor);
        // The cache may be null if provideCache failed; OkHttp then runs without a disk cache.
        client.cache(cache);

        return client.build();
    }
    /**
     * Provides a HTTP Client
     */
    private OkHttpClient provideHttpClient(Interceptor cacheInterceptor, @OffLineCache Interceptor offlineCacheInterceptor,
                                      @Logger HttpLoggingInterceptor loggerInterceptor,
                                      @Header Interceptor headerInterceptor, Cache cache) {
        X509TrustManager x509TrustManager;
        SSLSocketFactory sslSocketFactory;
        OkHttpClient.Builder client = null;
        try {
            // The default TrustManagerFactory initialised with a null KeyStore gives the
            // platform's installed CA trust managers.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509TrustManager is required; the IllegalStateException is not one of
            // the caught types, so it propagates to the caller of remoteApiService.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            // The socket factory is built from this same trust manager, and both are handed to
            // OkHttp together as sslSocketFactory(factory, trustManager) expects.
            x509TrustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{ x509TrustManager }, null);
            sslSocketFactory = sslContext.getSocketFactory();
            client = new OkHttpClient.Builder();
            client.sslSocketFactory(sslSocketFactory,x509TrustManager);
            // As a network interceptor the token header is applied after the application
            // interceptors, so the logger added next logs the request without it.
            client.addNetworkInterceptor(headerInterceptor);
            // The logger precedes the offline rewrite here, so unlike the beacon client it logs
            // the request before any Cache-Control change.
            client.addInterceptor(loggerInterceptor);
            client.addInterceptor(offlineCacheInterceptor);
            client.cache(cache);
        } catch (NoSuchAlgorithmException e) {
            Timber.e("network error" + e.getMessage());
        } catch (KeyStoreException e) {
            Timber.e("network error" + e.getMessage());
        } catch (KeyManagementException e) {
            Timber.e("network error" + e.getMessage());
        }

        // The builder stays null only when one of the three caught exceptions occurred; each was
        // already logged, and null is then returned.
        if (client != null){
            return client.build();
        } else {
            Timber.e("Couldn't build http client. Certificate error.");
            return null;
        }
    }
    /**
     * Provides a Logger Interceptor
     */
    private static HttpLoggingInterceptor provideLoggerInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs request and response lines, headers and full bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

    /**
     * Provides the Cache Instance
     */
    private static Cache provideCache(Context context) {
        Cache cache = null;
        try {
            // 10 * 1024 * 1024 = 10,485,760 bytes, stored in an http-cache folder under the app
            // cache directory.
            cache = new Cache(new File(context.getCacheDir(), "http-cache"),
                    10 * 1024 * 1024); // 10 MB
        } catch (Exception e) {
            // Any failure is logged and null is returned, which OkHttp accepts as no cache.
            Timber.e("Could not create Cache:" + e.getMessage());
        }
        return cache;
    }

    /**
     * Provides an Offline Cache Interceptor
     */
    private static Interceptor provideOfflineCacheInterceptor(Context context) {
        // Registered as an application interceptor in both clients, so it runs before OkHttp's
        // cache looks at the request.
        return chain -> {
            Request request = chain.request();

            // With no network the request is rewritten with max-age of one day (86400 seconds);
            // with network it passes through unchanged.
            if (!NetworkUtils.checkIfHasNetwork(context)) {
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(1, TimeUnit.DAYS)
                        .build();

                request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
            }
            return chain.proceed(request);
        };
    }
}

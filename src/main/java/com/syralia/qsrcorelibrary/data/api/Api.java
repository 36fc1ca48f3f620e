package com.syralia.qsrcorelibrary.data.api;

import android.content.Context;

import com.syralia.qsrcorelibrary.data.prefs.AppPrefs;
import com.syralia.qsrcorelibrary.utils.NetworkUtils;

import j.E;
import j.I;
import j.L;
import j.P;
import j.b.a_2;
import j.f_2;
import j.h_2;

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

import o.a.b_2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each factory call builds new clients and a new Retrofit, and re-reads the base URL from
 * AppPrefs.
 */
public class Api {

    private AppPrefs mAppPrefs;
    private Context mContext;

    public Api(Context context) {
        this.mContext = context;
    }

    /**
     * Provides a Retrofit for calling the API's.
     */
    private Retrofit provideRemoteRetrofit(I client) {
        // The URL is read at call time, so a URL changed in AppPrefs applies only to services
        // created afterwards.
        mAppPrefs = new AppPrefs(mContext);

        // Endpoint paths are relative, and Retrofit rejects a base URL whose path does not end in
        // '/'.
        return new Retrofit.Builder().baseUrl(mAppPrefs.getApiUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    /**
     * Provides a Retrofit for calling the beacon API's.
     */
    private Retrofit provideBeaconRetrofit(I client) {
        mAppPrefs = new AppPrefs(mContext);
        return new Retrofit.Builder().baseUrl(mAppPrefs.getBeaconUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    /**
     * Provides the API service
     */
    public RemoteApiService remoteApiService() {

        // Only this client is given the header interceptor, so only remote calls carry
        // x-access-token.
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

        // Beacon calls use the beacon base URL, and no header interceptor is passed here.
        return provideBeaconRetrofit(provideBeaconHttpClient(provideCacheInterceptor(),
                provideOfflineCacheInterceptor(mContext),
                provideLoggerInterceptor(),
                provideCache(mContext)))
                .create(BeaconApiService.class);
    }
    /**
     * Provides a CacheInterceptor
     */
    private static E provideCacheInterceptor() {
        return chain -> {
            P response = chain.a(chain.request());

            // re-write response header to force use of cache
            h_2 cacheControl = new h_2.Builder().a(20, TimeUnit.SECONDS).a();

            // Every response passing through gets a Cache-Control header built from the 20-second
            // value, whatever the server sent.
            return response.s()
                    .b("Cache-Control", cacheControl.toString())
                    .a();
        };
    }
    /**
     * Provides a Header Interceptor that adds the API token
     */
    private static E provideHeaderInterceptor(Context context) {
        return chain -> {
            // AppPrefs is read on every request, so a token saved after the client was built is
            // still used.
            AppPrefs appPrefs = new AppPrefs(context);
            String token = appPrefs.getApiToken();
            // A null token becomes empty, so the header is still added and the log line below
            // cannot throw.
            if (token == null || token.isEmpty()) {
                token = "";
            }
            // Logs only whether a token exists, never its value.
            b_2.a("provideHeaderInterceptor token present:" + !token.isEmpty());
            return chain.a(chain.request().f()
                    .a("x-access-token", token)
                    .a());
        };
    }
    /**
     * Provides a Beacon HTTP Client
     */
    private I provideBeaconHttpClient(E cacheInterceptor, @OffLineCache E offlineCacheInterceptor,
                                      @Logger a_2 loggerInterceptor, f_2 cache) {
        I.Builder client = new I.Builder();

        client.a(true);

        return client.a();
    }
    /**
     * Provides a HTTP Client
     */
    private I provideHttpClient(E cacheInterceptor, @OffLineCache E offlineCacheInterceptor,
                                      @Logger a_2 loggerInterceptor,
                                      @Header E headerInterceptor, f_2 cache) {
        X509TrustManager x509TrustManager;
        SSLSocketFactory sslSocketFactory;
        I.Builder client = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // The cast selects the KeyStore overload, and null means the platform's default trust
            // store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509TrustManager is required because it is passed alongside the socket
            // factory. IllegalStateException is not caught below, so it propagates to the caller.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            x509TrustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("SSL");
            // No client key managers are given, and a null SecureRandom lets the provider choose
            // one.
            sslContext.init(null, new TrustManager[]{ x509TrustManager }, null);
            sslSocketFactory = sslContext.getSocketFactory();
            client = new I.Builder();
            client.a(sslSocketFactory,x509TrustManager);
            client.b(headerInterceptor);
            client.a(loggerInterceptor);
        } catch (NoSuchAlgorithmException e) {
            b_2.b("network error" + e.getMessage());
        } catch (KeyStoreException e) {
            b_2.b("network error" + e.getMessage());
        } catch (KeyManagementException e) {
            b_2.b("network error" + e.getMessage());
        }

        // client is non-null only if the whole try block completed. Any caught exception leaves it
        // null, and the method then returns null.
        if (client != null){
            return client.a();
        } else {
            b_2.b("Couldn't build http client. Certificate error.");
            return null;
        }
    }
    /**
     * Provides a Logger Interceptor
     */
    private static a_2 provideLoggerInterceptor() {
        a_2 httpLoggingInterceptor = new a_2();
        httpLoggingInterceptor.a(a_2.Level.BODY);
        return httpLoggingInterceptor;
    }

    /**
     * Provides the Cache Instance
     */
    private static f_2 provideCache(Context context) {
        f_2 cache = null;
        try {
            // 10 * 1024 * 1024 = 10,485,760 bytes, stored in "http-cache" under the app's cache
            // directory.
            cache = new f_2(new File(context.getCacheDir(), "http-cache"),
                    10 * 1024 * 1024); // 10 MB
        } catch (Exception e) {
            // Any failure is logged, and null is returned in place of a cache.
            b_2.b("Could not create Cache:" + e.getMessage());
        }
        return cache;
    }

    /**
     * Provides an Offline Cache Interceptor
     */
    private static E provideOfflineCacheInterceptor(Context context) {
        return chain -> {
            L request = chain.request();

            // The one-day cacheControl is applied only when NetworkUtils reports no network.
            // Otherwise the request passes through unchanged.
            if (!NetworkUtils.checkIfHasNetwork(context)) {
                h_2 cacheControl = new h_2.Builder()
                        .a(1, TimeUnit.DAYS)
                        .a();

                request = request.f()
                        .a(cacheControl)
                        .a();
            }
            return chain.a(request);
        };
    }
}

/*
 * Builds the HTTP stack for three backends: interceptors and a disk cache go into OkHttpClient
 * builders, each client goes into a Retrofit with an RxJava2 call adapter and a Gson converter,
 * and each Retrofit creates a service interface. The static methods make the interceptors and the
 * cache, and the instance methods combine them per backend under the Api, BeaconApi and RockBotApi
 * annotations. Base URLs come from system properties with built-in defaults. The header and
 * offline interceptors read QSRApp state on each request, not when they are built.
 */
package com.syralia.cocacola.data.api;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.data.preferences.AppPrefs;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Cache;
import okhttp3.CacheControl;

import java.io.File;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {

    /**
     * If the constructor throws, the message is logged and null is returned, which
     * ApiModule_ProvideCacheFactory turns into a NullPointerException. The limit is 10 * 1024 *
     * 1024 = 10,485,760 bytes, kept in a directory named http-cache under the app cache dir.
     */
    public static Cache provideCache() {
        Cache cache = null;
        try {
            cache = new Cache(new File(QSRApp.getAppContext().getCacheDir(), "http-cache"), 10 * 1024 * 1024); // 10 MB
        } catch (Exception e) {
            Timber.e("Could not create Cache:" + e.getMessage());
        }
        return cache;
    }

    public static Interceptor provideCacheInterceptor() {
        return chain -> {
            Response response = chain.proceed(chain.request());
            /**
             * Cache the response for one second.
             */
            CacheControl cacheControl = new CacheControl.Builder().maxAge(1, TimeUnit.SECONDS).build();
            // The one-second setting is written onto the response after chain.proceed returns. It
            // replaces whatever Cache-Control value the response would otherwise carry.
            return response.newBuilder().header("Cache-Control", cacheControl.toString()).build();
        };
    }

    @Header
    public static Interceptor provideHeaderInterceptor() {
        return chain -> {
            // The token is read from AppPrefs again on every request, so a token saved later
            // applies to the next call without rebuilding the client. A null or empty token
            // becomes an empty string, so the header is always set, possibly to an empty value,
            // and the log records only whether a token exists.
            AppPrefs appPrefs = new AppPrefs(QSRApp.getAppContext());
            String token = appPrefs.getApiToken();
            if (token == null || token.isEmpty()) {
                token = "";
            }
            Timber.d("provideHeaderInterceptor token present:" + !token.isEmpty());
            // header() replaces any x-access-token the request already carries rather than adding
            // a second one.
            Request.Builder builder = chain.request().newBuilder()
                    .header("x-access-token", token);
            Request newRequest = builder.build();
            return chain.proceed(newRequest);
        };
    }

    @Logger
    public static HttpLoggingInterceptor provideLoggerInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level.BODY logs request and response lines, headers and bodies. Only the beacon client
        // adds this interceptor.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }

    @OffLineCache
    public static Interceptor provideOfflineCacheInterceptor() {
        return chain -> {
            Request request = chain.request();

            // The request is changed only when QSRApp.hasNetwork() is false, and with a network it
            // goes out untouched. Without one it carries Cache-Control max-age=86400, one day in
            // seconds, which replaces any cache directive it had.
            if (!QSRApp.hasNetwork()) {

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

    /**
     * Main backend client. The header and cache interceptors are registered with
     * addNetworkInterceptor(...) and the offline interceptor with addInterceptor(...); keep each on
     * its own method when reordering.
     */
    @Api
    OkHttpClient provideHttpClient(Interceptor cacheInterceptor, @OffLineCache Interceptor offLineCacheInterceptor, @Logger HttpLoggingInterceptor loggingInterceptor,
                        @Header Interceptor headerInterceptor,
                        Cache cache) {

        // Network interceptors run in the order they are added, so the header interceptor sees the
        // request before the cache interceptor. On the way back, the cache interceptor rewrites
        // Cache-Control before the header interceptor returns the response. The offline
        // interceptor is an application interceptor, so it runs before both and sees the request
        // without the token header.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.addNetworkInterceptor(headerInterceptor);
        okHttpClientBuilder.addNetworkInterceptor(cacheInterceptor);
        okHttpClientBuilder.addInterceptor(offLineCacheInterceptor);
        okHttpClientBuilder.retryOnConnectionFailure(true);
        return okHttpClientBuilder.build();
    }

    @BeaconApi
    OkHttpClient provideBeaconHttpClient(Interceptor cacheInterceptor, @OffLineCache Interceptor offLineCacheInterceptor, @Logger HttpLoggingInterceptor loggingInterceptor,
                              @Header Interceptor headerInterceptor,
                              Cache cache) {

        // Only the header interceptor and the logger are attached. As an application interceptor,
        // the logger sees each request before the header interceptor adds x-access-token.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.addNetworkInterceptor(headerInterceptor);
        okHttpClientBuilder.addInterceptor(loggingInterceptor);
        okHttpClientBuilder.retryOnConnectionFailure(true);
        return okHttpClientBuilder.build();
    }

    @Api
    Retrofit providecocacolaRetrofit(@Api OkHttpClient client) {
        // The api.backend.url system property overrides the default base URL. Retrofit rejects a
        // base URL whose path does not end in a slash.
        return new Retrofit.Builder().baseUrl(System.getProperty("api.backend.url", "https://api.backend.example/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @BeaconApi
    Retrofit provideBeaconRetrofit(@BeaconApi OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(System.getProperty("beacons.backend.url", "https://beacons.backend.example/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @RockBotApi
    OkHttpClient provideRockBotHttpClient(Interceptor cacheInterceptor,
                               @OffLineCache Interceptor offLineCacheInterceptor,
                               @Logger HttpLoggingInterceptor loggingInterceptor,
                               Cache cache) {

        // Built with OkHttp defaults and no interceptors, so requests sent through it carry no
        // x-access-token header and no rewritten Cache-Control.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        return okHttpClientBuilder.build();
    }

    @RockBotApi
    Retrofit provideRockbotRetrofit(@RockBotApi OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(System.getProperty("rockbot.api.url", "https://api.rockbot.com/v3/kiosk/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Api
    RemoteApiService cocacolaApiService(@Api Retrofit retrofit) {
        // retrofit.create returns a proxy that turns each interface method into a call through
        // this Retrofit's client and base URL.
        return retrofit.create(RemoteApiService.class);
    }

    @RockBotApi
    RockBotApiService rockbotApiService(@RockBotApi Retrofit retrofit) {
        return retrofit.create(RockBotApiService.class);
    }

    @BeaconApi
    BeaconApiService beaconApiService(@BeaconApi Retrofit retrofit) {
        return retrofit.create(BeaconApiService.class);
    }

}

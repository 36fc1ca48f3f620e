package com.syralia.cocacola.data.api;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.data.preferences.AppPrefs;

import j.E;
import j.I;
import j.L;
import j.P;
import j.b.a_2;
import j.f_2;
import j.h_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

import o.a.b_2;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {

    public static f_2 provideCache() {
        f_2 cache = null;
        // The size is 10 * 1024 * 1024 = 10,485,760, stored in "http-cache" under the app cache
        // directory.
        try {
            cache = new f_2(new File(QSRApp.getAppContext().getCacheDir(), "http-cache"), 10 * 1024 * 1024); // 10 MB
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers get null instead of an error when
            // the cache cannot be built.
            b_2.b("Could not create Cache:" + e.getMessage());
        }
        return cache;
    }

    public static E provideCacheInterceptor() {
        return chain -> {
            P response = chain.a(chain.request());
            /**
             * Cache the response for one second.
             */
            h_2 cacheControl = new h_2.Builder().a(1, TimeUnit.SECONDS).a();
            // The one-second setting is written onto the response after chain.a returns. It
            // replaces whatever Cache-Control value the response would otherwise carry.
            return response.s().b("Cache-Control", cacheControl.toString()).a();
        };
    }

    @Header
    public static E provideHeaderInterceptor() {
        return chain -> {
            // The token is read from AppPrefs on every request, so a token saved after the client
            // is built is used on the next call.
            AppPrefs appPrefs = new AppPrefs(QSRApp.getAppContext());
            String token = appPrefs.getApiToken();
            // A null token becomes an empty string, so the x-access-token header is still sent,
            // just with no value.
            if (token == null || token.isEmpty()) {
                token = "";
            }
            // Only whether a token exists is logged, not the token itself.
            b_2.a("provideHeaderInterceptor token present:" + !token.isEmpty());
            L.Builder builder = chain.request().f()
                    .a("x-access-token", token);
            L newRequest = builder.a();
            return chain.a(newRequest);
        };
    }

    @Logger
    public static a_2 provideLoggerInterceptor() {
        a_2 logging = new a_2();
        logging.a(a_2.Level.BODY);
        return logging;
    }

    @OffLineCache
    public static E provideOfflineCacheInterceptor() {
        return chain -> {
            L request = chain.request();

            // A one-day cache setting is added only when QSRApp.hasNetwork() is false; with a
            // network, the request passes through unchanged.
            if (!QSRApp.hasNetwork()) {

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

    /**
     * Main backend client. The header and cache interceptors are registered with b(...) and the
     * offline interceptor with a(...); keep each on its own method when reordering.
     */
    @Api
    I provideHttpClient(E cacheInterceptor, @OffLineCache E offLineCacheInterceptor, @Logger a_2 loggingInterceptor,
                        @Header E headerInterceptor,
                        f_2 cache) {

        I.Builder okHttpClientBuilder = new I.Builder();
        okHttpClientBuilder.b(headerInterceptor);
        okHttpClientBuilder.b(cacheInterceptor);
        okHttpClientBuilder.a(offLineCacheInterceptor);
        okHttpClientBuilder.a(true);
        return okHttpClientBuilder.a();
    }

    /**
     * Beacon client. It registers only the header and logging interceptors, so beacon calls carry
     * x-access-token and get logged at BODY level.
     */
    @BeaconApi
    I provideBeaconHttpClient(E cacheInterceptor, @OffLineCache E offLineCacheInterceptor, @Logger a_2 loggingInterceptor,
                              @Header E headerInterceptor,
                              f_2 cache) {

        I.Builder okHttpClientBuilder = new I.Builder();
        okHttpClientBuilder.b(headerInterceptor);
        okHttpClientBuilder.a(loggingInterceptor);
        okHttpClientBuilder.a(true);
        return okHttpClientBuilder.a();
    }

    /**
     * Each Retrofit takes the client with its own qualifier, so its services inherit that client's
     * interceptors. The RxJava2 adapter lets service methods return RxJava 2 types, and Gson
     * handles the bodies.
     */
    @Api
    Retrofit providecocacolaRetrofit(@Api I client) {
        return new Retrofit.Builder().baseUrl("https://api.backend.example/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @BeaconApi
    Retrofit provideBeaconRetrofit(@BeaconApi I client) {
        return new Retrofit.Builder().baseUrl("https://beacons.backend.example/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @RockBotApi
    I provideRockBotHttpClient(E cacheInterceptor,
                               @OffLineCache E offLineCacheInterceptor,
                               @Logger a_2 loggingInterceptor,
                               f_2 cache) {

        // The RockBot client is built with no interceptors, so its requests carry no
        // x-access-token header.
        I.Builder okHttpClientBuilder = new I.Builder();
        return okHttpClientBuilder.a();
    }

    @RockBotApi
    Retrofit provideRockbotRetrofit(@RockBotApi I client) {
        return new Retrofit.Builder().baseUrl("https://api.rockbot.com/v3/kiosk/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Each service is created from the Retrofit with the matching qualifier, which fixes the base
     * URL it calls.
     */
    @Api
    RemoteApiService cocacolaApiService(@Api Retrofit retrofit) {
        return retrofit.create(RemoteApiService.class);
    }

    @RockBotApi
    RockBotApiService rockbotApiService(@RockBotApi Retrofit retrofit) {
        return retrofit.create(RockBotApiService.class);
    }

    @BeaconApi
    BeaconApiService BeaconApiService(@BeaconApi Retrofit retrofit) {
        return retrofit.create(BeaconApiService.class);
    }

}

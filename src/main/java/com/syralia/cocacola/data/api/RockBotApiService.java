/*
 * Retrofit interface for the jukebox endpoints; every call passes the API key as a query
 * parameter. The two vote calls are POSTs with no body that send the pick and device as query
 * values. Each reply is parsed into a Jukebox.
 */
package com.syralia.cocacola.data.api;

import com.syralia.cocacola.data.models.Jukebox;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Api service for getting now playing information and sending votes
 */

public interface RockBotApiService {


    @GET("get_now_playing")
    Observable<Jukebox> getJukeBoxData(@Query("api_key") String apiKey);


    @POST("add_up_vote")
    Observable<Jukebox> sendUpVote(@Query("api_key") String apiKey, @Query("pick") String uuid, @Query("device") String device);


    @POST("add_down_vote")
    Observable<Jukebox> sendDownVote(@Query("api_key") String apiKey, @Query("pick") String uuid, @Query("device") String device);

}

/*
 * Retrofit interface with one GET call whose four arguments fill the path segments in order.
 * Retrofit URL-encodes each value, and the converter parses the reply into the Message that the
 * Observable emits.
 */
package com.syralia.cocacola.data.api;

import com.syralia.cocacola.data.models.Message;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * API service for getting the global message from beacon api
 */
public interface BeaconApiService {

    @GET("beaconmessage/{product_uuid}/{major}/{minor}/{user_id}")
    Observable<Message> getBeaconMessage(@Path("product_uuid") String uuid,
                                     @Path("major") int major,
                                     @Path("minor") int minor,
                                     @Path("user_id") String userId);
}

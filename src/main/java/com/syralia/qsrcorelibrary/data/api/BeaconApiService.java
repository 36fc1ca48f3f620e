/*
 * Retrofit interface for the beacon backend: one GET whose four path segments come from the
 * arguments, ints written in decimal, emitting the parsed Message.
 */
package com.syralia.qsrcorelibrary.data.api;

import com.syralia.qsrcorelibrary.data.models.Message;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BeaconApiService {
    @GET("beaconmessage/{product_uuid}/{major}/{minor}/{user_id}") Observable<Message>
    getBeaconMessage(@Path("product_uuid")String productUUID,
                     @Path("major")int major,
                     @Path("minor")int minor,
                     @Path("user_id")String userID);
}

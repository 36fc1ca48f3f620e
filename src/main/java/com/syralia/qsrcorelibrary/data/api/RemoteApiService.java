/*
 * Retrofit interface for the main backend, resolved against the base URL and client that
 * Api.remoteApiService supplies. Each method maps to one relative path, and its arguments become
 * query parameters or a Gson-serialized JSON body. Methods returning
 * Observable<Response<ResponseBody>> emit every HTTP response, so callers check the status code
 * themselves. Plain result types turn a non-2xx status into an error. The image calls use
 * Flowable<ResponseBody> to hand back the raw bytes.
 */
package com.syralia.qsrcorelibrary.data.api;

import com.syralia.qsrcorelibrary.data.models.AppToken;
import com.syralia.qsrcorelibrary.data.models.AuthUser;
import com.syralia.qsrcorelibrary.data.models.Branch;
import com.syralia.qsrcorelibrary.data.models.Code;
import com.syralia.qsrcorelibrary.data.models.NotificationOffer;
import com.syralia.qsrcorelibrary.data.models.RequestAppOpened;
import com.syralia.qsrcorelibrary.data.models.RequestBeaconStrength;
import com.syralia.qsrcorelibrary.data.models.RequestEvent;
import com.syralia.qsrcorelibrary.data.models.RequestLocation;
import com.syralia.qsrcorelibrary.data.models.RequestSDKToken;
import com.syralia.qsrcorelibrary.data.models.RequestToken;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * This is a interface for Retrofit to perform actions like POST, GET and PUT according to the
 * endpoints.
 */
public interface RemoteApiService {

    //region GET

    @GET("sentcampaignoffers")
    Observable<ArrayList<NotificationOffer>> getCampaignOffers(@Query("user_id")String userID);

    /**
     * The API key is sent in the URL query string as apikey.
     */
    @GET("sdk/getdata")
    Observable<Code> getStrings(@Query("apikey")String apiKey);

    @GET("offerimage")
    Flowable<ResponseBody> getOfferImageBitmap(@Query("offer_id")
                                   String offerId);

    /**
     * Overload of the call above that adds offerImageType; Retrofit omits a query parameter whose
     * value is null, so passing null sends the same request as the one-argument form.
     */
    @GET("offerimage")
    Flowable<ResponseBody> getOfferImageBitmap(@Query("offer_id")
                                   String offerId,
                               @Query("offerImageType")String offerImageType);

    /**
     * Numbers are written in their string form, e.g. latitude 51.5, longitude -0.12 and row limit
     * 5 become user_lat=51.5&user_lng=-0.12&rowlimit=5.
     */
    @GET("neareststorestolocation")
    Observable<ArrayList<Branch>> getNearestStoresToLocation(@Query("user_lat")double userLatitude,
                                                      @Query("user_lng")double userLongitude,
                                                      @Query("rowlimit")int rowLimit,
                                                      @Query("offer_row_id")int campaignOfferRowId);

    //endregion

    //region POST

    @POST("authenticate")
    Observable<AppToken> getAuthToken(@Body RequestToken tokenRequest);

    /**
     * Yields the same AppToken type as authenticate, but from a RequestSDKToken body.
     */
    @POST("sdkAuthenticate")
    Observable<AppToken> getSDKToken(@Body RequestSDKToken tokenRequest);

    /**
     * Status-only result: the response body is left raw inside the Response.
     */
    @POST("appevent")
    Observable<Response<ResponseBody>> sendAppEvent(@Body RequestEvent eventEntity);

    /**
     * userDetails and authUserDetails both take an AuthUser body; only the path differs.
     */
    @POST("userDetails")
    Observable<Response<ResponseBody>> sendUserDetails(@Body AuthUser authUser);

    @POST("authUserDetails")
    Observable<Response<ResponseBody>> sendAuthUserDetails(@Body AuthUser authUser);

    /**
     * Returns the body directly, so unlike sendAppEvent a non-2xx status arrives as an error.
     */
    @POST("devicelocation")
    Observable<ResponseBody> sendDeviceLocation(@Body RequestLocation requestLocation);

    @POST("appOpenEvent")
    Observable<ResponseBody> sendAppOpened(@Body RequestAppOpened requestAppOpened);

    /**
     * Nested path presence/beaconstrength is resolved relative to the base URL like the other
     * endpoints.
     */
    @POST("presence/beaconstrength")
    Observable<Response<ResponseBody>> sendBeaconStrength(@Body RequestBeaconStrength requestBeaconStrength);

    //endregion

    //region PUT

    @PUT("campaign/offeropened")
    Observable<Response<ResponseBody>> notifyCampaignOfferOpened(@Query("row_id")int rowId);

    /**
     * Like the other campaign PUTs, the row id goes in the query string and no request body is
     * declared.
     */
    @PUT("campaign/redeemoffer")
    Observable<Response<ResponseBody>> redeemCampaignOffer(@Query("row_id")int rowId);

    @PUT("campaign/dismissoffer")
    Observable<Response<ResponseBody>> deleteCampaignOffer(@Query("row_id")int rowId);



        //endregion
}

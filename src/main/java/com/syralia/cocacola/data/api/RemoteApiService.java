/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime and
 * resolves each relative path against the base URL of the Retrofit instance that creates it. Calls
 * are deferred: no request is sent until the returned Observable or Flowable is subscribed. The
 * return type decides error handling. A plain model or ResponseBody type turns a non-2xx reply
 * into an error signal, while Response<ResponseBody> emits every reply, so callers must check the
 * status code themselves. Request bodies are written, and replies parsed, by the converter
 * configured on that Retrofit instance.
 */
package com.syralia.cocacola.data.api;

import c.d.ScoreEntry;

import com.syralia.cocacola.data.models.AppToken;
import com.syralia.cocacola.data.models.AppVersion;
import com.syralia.cocacola.data.models.AuthUser;
import com.syralia.cocacola.data.models.Branch;
import com.syralia.cocacola.data.models.GameOffer;
import com.syralia.cocacola.data.models.InStore;
import com.syralia.cocacola.data.models.NotificationOffer;
import com.syralia.cocacola.data.models.RequestAppOpened;
import com.syralia.cocacola.data.models.RequestBeaconStrength;
import com.syralia.cocacola.data.models.RequestEvent;
import com.syralia.cocacola.data.models.RequestFeedback;
import com.syralia.cocacola.data.models.RequestLocation;
import com.syralia.cocacola.data.models.RequestMyTopScore;
import com.syralia.cocacola.data.models.RequestOfferClaimed;
import com.syralia.cocacola.data.models.RequestToken;
import com.syralia.cocacola.data.models.SpecialOffer;
import com.syralia.cocacola.data.models.SubmitScoreRequest;
import com.syralia.cocacola.data.models.Survey;
import com.syralia.cocacola.data.models.SurveyVote;
import com.syralia.cocacola.data.models.TermsAndConditions;
import com.syralia.cocacola.data.models.WheelSpinOffer;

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

public interface RemoteApiService {

    /**
     * A raw ResponseBody is not parsed; the subscriber owns the body stream and must read or close
     * it to release the connection.
     */
    @GET("spinandwinimage")
    Observable<ResponseBody> getSpinAndWinImage();

    /**
     * Both ids are primitives, so both query parameters are always present; the image bytes come
     * back unparsed.
     */
    @GET("beaconOfferImage")
    Flowable<ResponseBody> getBeaconOfferImageBitmap(@Query("clientId") int clientId, @Query("offerId") int offerId);

    /**
     * Retrofit drops a String query value that is null from the URL, so either parameter can be
     * left out by passing null.
     */
    @GET("offerimage")
    Flowable<ResponseBody> getOfferImageBitmap(@Query("offer_id") String offerId,
                                                @Query("offerImageType") String offerImageType);

    @GET("minimumrequiredversion")
    Observable<ArrayList<AppVersion>> getMinimumAppVersion(@Query("os") String os);

    @GET("homeofferads")
    Observable<ArrayList<SpecialOffer>> getSpecialOffers(@Query("since") String since);

    /**
     * The two coordinates and both ints are primitives, so all four query parameters are always
     * sent, rendered in their string form.
     */
    @GET("neareststorestolocation")
    Observable<ArrayList<Branch>> getBranches(@Query("user_lat") double userLat,
                                              @Query("user_lng") double userLng,
                                              @Query("rowlimit") int limit,
                                              @Query("offer_row_id") int offerRowId);

    @GET("recentdetectedstore")
    Observable<ArrayList<InStore>> getDetectedStore();

    @GET("sentcampaignoffers")
    Observable<ArrayList<NotificationOffer>> getCampaignOffers(@Query("user_id") String userId);

    /**
     * The three campaign PUTs send only row_id in the query and no body; the Response wrapper
     * means a failed status still reaches onNext instead of onError.
     */
    @PUT("campaign/redeemoffer")
    Observable<Response<ResponseBody>> redeemCampaignOffer(@Query("row_id") int rowId);

    @PUT("campaign/dismissoffer")
    Observable<Response<ResponseBody>> deleteCampaignOffer(@Query("row_id") int rowId);

    @PUT("campaign/offeropened")
    Observable<Response<ResponseBody>> notifyCampaignOfferOpened(@Query("row_id") int rowId);

    @POST("userDetails")
    Observable<Response<ResponseBody>> sendUserDetails(@Body AuthUser user);

    /**
     * Unlike the user-detail posts, a non-2xx reply here errors the Observable, and a successful
     * body is parsed as AppToken.
     */
    @POST("authenticate")
    Observable<AppToken> getAuthToken(@Body RequestToken authentication);

    @POST("authUserDetails")
    Observable<Response<ResponseBody>> sendAuthUserDetails(@Body AuthUser user);

    @GET("wheelspinoffers")
    Observable<ArrayList<WheelSpinOffer>> getWheelSpinOffers();

    @POST("feedback")
    Observable<ResponseBody> sendFeedback(@Body RequestFeedback feedback);

    @POST("gamescore")
    Observable<Response<ResponseBody>> submitHiScore(@Body SubmitScoreRequest scoreRequest);

    @GET("gamealltimeleaderboard")
    Observable<ArrayList<ScoreEntry>> getAllTimeHiScores();

    @GET("gameleaderboard")
    Observable<ArrayList<ScoreEntry>> getHiScores();

    @GET("gameoffertitles")
    Observable<ArrayList<GameOffer>> getGameOffer();

    /**
     * A lookup sent as a POST: the request body carries the criteria, and the reply is parsed as a
     * list of entries.
     */
    @POST("gameusertopscore")
    Observable<ArrayList<ScoreEntry>> getMyHiScore(@Body RequestMyTopScore myTopScore);

    @POST("presence/beaconstrength")
    Observable<Response<ResponseBody>> sendBeaconStrength(@Body RequestBeaconStrength beaconStrength);

    @PUT("wheelspinofferevent")
    Observable<ResponseBody> sendWheelSpinOfferClaimed(@Body RequestOfferClaimed requestOffer);

    /**
     * The trailing slash is part of the relative path, so the request URL ends with a slash before
     * the query string.
     */
    @GET("termsandprivacy/")
    Observable<ArrayList<TermsAndConditions>> getTermsAndConditions(@Query("client_id") int clientId);

    @POST("devicelocation")
    Observable<ResponseBody> sendDeviceLocation(@Body RequestLocation requestLocation);

    @POST("appevent")
    Observable<Response<ResponseBody>> sendAppEvent(@Body RequestEvent requestEvent);

    @POST("appOpenEvent")
    Observable<ResponseBody> sendAppOpened(@Body RequestAppOpened requestAppOpened);

    @POST("survey/feedback")
    Observable<Response<ResponseBody>> sendSurvey(@Body Survey survey);


    @GET("survey/results")
    Observable<ArrayList<SurveyVote>> getSurveyResults(@Query("survey_id") int surveyId);


}

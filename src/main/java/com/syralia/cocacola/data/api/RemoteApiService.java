package com.syralia.cocacola.data.api;

import c.d.a_2;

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

import e.b.f_2;
import e.b.m_2;

import j.R;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The paths have no leading slash, so Retrofit resolves them under the base URL's path. Their
 * casing varies between endpoints and is sent exactly as written, so match it when adding or
 * renaming one.
 */
public interface RemoteApiService {

    @GET("spinandwinimage")
    m_2<R> getSpinAndWinImage();

    @GET("beaconOfferImage")
    f_2<R> getBeaconOfferImageBitmap(@Query("clientId") int clientId, @Query("offerId") int offerId);

    /**
     * If offerId or offerImageType is null, Retrofit leaves that key out of the query instead of
     * sending an empty value.
     */
    @GET("offerimage")
    f_2<R> getOfferImageBitmap(@Query("offer_id") String offerId,
                                                @Query("offerImageType") String offerImageType);

    @GET("minimumrequiredversion")
    m_2<ArrayList<AppVersion>> getMinimumAppVersion(@Query("os") String os);

    /**
     * A null since is dropped from the query string by Retrofit, so the request goes out with no
     * since key at all.
     */
    @GET("homeofferads")
    m_2<ArrayList<SpecialOffer>> getSpecialOffers(@Query("since") String since);

    /**
     * All four parameters are primitives and can never be null, so every key always appears in the
     * query string.
     */
    @GET("neareststorestolocation")
    m_2<ArrayList<Branch>> getBranches(@Query("user_lat") double userLat,
                                              @Query("user_lng") double userLng,
                                              @Query("rowlimit") int limit,
                                              @Query("offer_row_id") int offerRowId);

    @GET("recentdetectedstore")
    m_2<ArrayList<InStore>> getDetectedStore();

    @GET("sentcampaignoffers")
    m_2<ArrayList<NotificationOffer>> getCampaignOffers(@Query("user_id") String userId);

    /**
     * These three PUTs send only row_id in the query and have no body. Response<R> keeps the
     * status code and headers alongside the body.
     */
    @PUT("campaign/redeemoffer")
    m_2<Response<R>> redeemCampaignOffer(@Query("row_id") int rowId);

    @PUT("campaign/dismissoffer")
    m_2<Response<R>> deleteCampaignOffer(@Query("row_id") int rowId);

    @PUT("campaign/offeropened")
    m_2<Response<R>> notifyCampaignOfferOpened(@Query("row_id") int rowId);

    @POST("userDetails")
    m_2<Response<R>> sendUserDetails(@Body AuthUser user);

    /**
     * This is the only call here that returns a typed body from a POST instead of R or
     * Response<R>.
     */
    @POST("authenticate")
    m_2<AppToken> getAuthToken(@Body RequestToken authentication);

    @POST("authUserDetails")
    m_2<Response<R>> sendAuthUserDetails(@Body AuthUser user);

    @GET("wheelspinoffers")
    m_2<ArrayList<WheelSpinOffer>> getWheelSpinOffers();

    @POST("feedback")
    m_2<R> sendFeedback(@Body RequestFeedback feedback);

    @POST("gamescore")
    m_2<Response<R>> submitHiScore(@Body SubmitScoreRequest scoreRequest);

    @GET("gamealltimeleaderboard")
    m_2<ArrayList<a_2>> getAllTimeHiScores();

    @GET("gameleaderboard")
    m_2<ArrayList<a_2>> getHiScores();

    @GET("gameoffertitles")
    m_2<ArrayList<GameOffer>> getGameOffer();

    @POST("gameusertopscore")
    m_2<ArrayList<a_2>> getMyHiScore(@Body RequestMyTopScore myTopScore);

    @POST("presence/beaconstrength")
    m_2<Response<R>> sendBeaconStrength(@Body RequestBeaconStrength beaconStrength);

    /**
     * Unlike the campaign PUTs, this one carries its data in a request body.
     */
    @PUT("wheelspinofferevent")
    m_2<R> sendWheelSpinOfferClaimed(@Body RequestOfferClaimed requestOffer);

    /**
     * The trailing slash is part of the requested path, and dropping it changes the URL sent.
     */
    @GET("termsandprivacy/")
    m_2<ArrayList<TermsAndConditions>> getTermsAndConditions(@Query("client_id") int clientId);

    @POST("devicelocation")
    m_2<R> sendDeviceLocation(@Body RequestLocation requestLocation);

    @POST("appevent")
    m_2<Response<R>> sendAppEvent(@Body RequestEvent requestEvent);

    @POST("appOpenEvent")
    m_2<R> sendAppOpened(@Body RequestAppOpened requestAppOpened);

    @POST("survey/feedback")
    m_2<Response<R>> sendSurvey(@Body Survey survey);


    @GET("survey/results")
    m_2<ArrayList<SurveyVote>> getSurveyResults(@Query("survey_id") int survey_id);


}

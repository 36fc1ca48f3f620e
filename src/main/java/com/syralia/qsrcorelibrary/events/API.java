/*
 * Wraps the remote service from Api in one-call methods that build each request from identifiers
 * held in AppPrefs, run it on the RxJava io scheduler, and report through the single APIListener
 * given to the constructor. Every subscription goes through disposeOnStop into one
 * CompositeDisposable, so tidyUp cancels whatever is still pending. Plain posts report success to
 * postSuccess with an API_CALLS tag, data requests report to their own listener methods, and every
 * failure goes to error with the same tag and the exception message. No observeOn is applied, so
 * listener callbacks are not moved onto the main thread.
 */
package com.syralia.qsrcorelibrary.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syralia.qsrcorelibrary.data.api.Api;
import com.syralia.qsrcorelibrary.data.models.Branch;
import com.syralia.qsrcorelibrary.data.models.NotificationOffer;
import com.syralia.qsrcorelibrary.data.models.RequestAppOpened;
import com.syralia.qsrcorelibrary.data.models.RequestEvent;
import com.syralia.qsrcorelibrary.data.prefs.AppPrefs;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class API {

    /**
     * Holds every live request; tidyUp clears it rather than disposing it, so the same instance
     * keeps accepting new requests afterwards.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Dereferenced in every success and error callback without a null check, so it must be set for
     * any request to report back.
     */
    private APIListener mAPIListener;
    private Api mApiService;
    private AppPrefs mAppPrefs;

    /**
     * Passed as the apiCall argument of postSuccess and error so one listener can tell which
     * request finished; the two nearest-store requests share nearestStoresToLocationResult on
     * success and differ only in their error tag.
     */
    public static class API_CALLS {
        public static final String CALL_ALL_STORES = "Get all stores";
        public static final String CALL_NEAREST_STORES = "Get nearest stores";
        public static final String CALL_SEND_EVENT = "Send event";
        public static final String CALL_SEND_OPEN_EVENT = "Send open event";
        public static final String CALL_STORES_WITH_OFFER = "Get stores with offer";
        public static final String CALL_CAMPAIGN_OFFERS = "Get campaign offers for user";
        public static final String CALL_CAMPAIGN_OFFER_IMAGE = "Get campaign offer image";
        public static final String CALL_CAMPAIGN_OFFER_DELETE = "Delete campaign offer";
        public static final String CALL_CAMPAIGN_OFFER_OPENED = "Opened campaign offer";
        public static final String CALL_CAMPAIGN_OFFER_REDEEM = "Redeem campaign offer";
    }

    public static class ANALYTICS {
        public static final String APP_EVENT_TYPE_NAVIGATION = "Navigation";
        public static final String APP_EVENT_TYPE_CONTENT = "Content Selected";
    }

    public interface APIListener {
        void postSuccess(String apiCall);

        void error(String apiCall, String error);

        void nearestStoresToLocationResult(ArrayList<Branch> stores);

        void campaignOffers(ArrayList<NotificationOffer> offers);

        void campaignOfferImage(Bitmap bitmap);
    }

    /**
     * The user id and token are fetched from AppPrefs when each request is built, not here, so a
     * value stored after construction is still picked up.
     */
    public API(APIListener listener, Context context) {
        mAPIListener = listener;
        mApiService = new Api(context);
        mAppPrefs = new AppPrefs(context);
    }

    /**
     * Sends the stored user id and token; the response body is ignored and only its arrival is
     * reported.
     */
    public void postAppOpenedEvent() {
        RequestAppOpened appOpened = new RequestAppOpened.Builder()
                .userId(mAppPrefs.getFirebaseUserId())
                .firebaseToken(mAppPrefs.getFirebaseToken())
                .build();

        disposeOnStop(mApiService.remoteApiService()
                .sendAppOpened(appOpened)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> {
                    mAPIListener.postSuccess(API_CALLS.CALL_SEND_OPEN_EVENT);
                }, e -> {
                    mAPIListener.error(API_CALLS.CALL_SEND_OPEN_EVENT, e.getMessage());
                }));
    }

    /**
     * Every request method routes its subscription here; a subscription not added here would be
     * outside tidyUp's reach and keep calling the listener.
     */
    protected void disposeOnStop(Disposable disposable) {
        this.disposable.add(disposable);
    }

    public void postAppEvent(String type, String appEvent) {

        Date now = Calendar.getInstance().getTime();
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, out of shared
        // state; the UTC zone makes the recorded time independent of the device zone, and the
        // pattern carries no zone marker.
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));

        RequestEvent appEventRequest = new RequestEvent.Builder()
                .firebaseId(mAppPrefs.getFirebaseUserId())
                .appEventType(type)
                .appEvent(appEvent)
                .dateTimeRecorded(dateFormatGmt.format(now))
                .os("android")
                .build();

        disposeOnStop(mApiService.remoteApiService()
                .sendAppEvent(appEventRequest)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> {
                    mAPIListener.postSuccess(API_CALLS.CALL_SEND_EVENT);
                }, e -> {
                    mAPIListener.error(API_CALLS.CALL_SEND_EVENT, e.getMessage());
                }));
    }


    /**
     * Passes 0 as the offer id, where getNearestStoresToLocationForAnOffer passes a real one to
     * the same service method.
     */
    public void getNearestStoresToLocation(double lat, double lng, int distanceKm) {

        disposeOnStop(mApiService.remoteApiService()
                .getNearestStoresToLocation(lat, lng, distanceKm, 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> {
                    mAPIListener.nearestStoresToLocationResult(r);
                }, e -> {
                    mAPIListener.error(API_CALLS.CALL_NEAREST_STORES, e.getMessage());
                }));
    }

    /**
     * Same service call with the given offer id; only the error tag, CALL_STORES_WITH_OFFER, tells
     * its failures apart.
     */
    public void getNearestStoresToLocationForAnOffer(double lat, double lng, int distanceKm, int offerId) {

        disposeOnStop(mApiService.remoteApiService()
                .getNearestStoresToLocation(lat, lng, distanceKm, offerId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> {
                    mAPIListener.nearestStoresToLocationResult(r);
                }, e -> {
                    mAPIListener.error(API_CALLS.CALL_STORES_WITH_OFFER, e.getMessage());
                }));
    }


    public void getCampaignOffersSentToUser() {

        disposeOnStop(mApiService.remoteApiService()
                .getCampaignOffers(mAppPrefs.getFirebaseUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> {

                    // A null result returns silently: neither campaignOffers nor error is called,
                    // so the listener hears nothing.
                    if (r == null) return;

                    mAPIListener.campaignOffers(r);

                }, e -> {
                    mAPIListener.error(API_CALLS.CALL_CAMPAIGN_OFFERS, e.getMessage());
                }));
    }


    /**
     * The two overloads differ only in whether an image type is sent; both decode the response
     * body into a Bitmap on the subscriber's thread, not the main thread.
     */
    public void getCampaignOfferImage(String fileId, String offerImageType) {

        disposeOnStop(mApiService.remoteApiService()
                .getOfferImageBitmap(fileId, offerImageType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> {
                    // BitmapFactory.decodeStream returns null for data it cannot decode, and that
                    // null reaches campaignOfferImage unchecked.
                    Bitmap campaignOfferImageBitmap = BitmapFactory.decodeStream(r.byteStream());
                    mAPIListener.campaignOfferImage(campaignOfferImageBitmap);
                }, e -> {
                    mAPIListener.error(API_CALLS.CALL_CAMPAIGN_OFFER_IMAGE, e.getMessage());
                    timber.log.Timber.d("CAMPAIGN OFFER ITEM Got image" + e.getMessage());
                }));
    }

    public void getCampaignOfferImage(String fileId) {

        disposeOnStop(mApiService.remoteApiService()
                .getOfferImageBitmap(fileId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> {
                    Bitmap campaignOfferImageBitmap = BitmapFactory.decodeStream(r.byteStream());
                    mAPIListener.campaignOfferImage(campaignOfferImageBitmap);
                }, e -> {
                    mAPIListener.error(API_CALLS.CALL_CAMPAIGN_OFFER_IMAGE, e.getMessage());
                    timber.log.Timber.d("CAMPAIGN OFFER ITEM Got image" + e.getMessage());
                }));
    }

    /**
     * Delete, redeem and opened share one shape: the commsId goes to the service and the outcome
     * is reported with the request's own API_CALLS tag.
     */
    public void deleteOffer(int commsId) {
        disposeOnStop(mApiService.remoteApiService()
                .deleteCampaignOffer(commsId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> {
                    timber.log.Timber.d("OFFER deleted");
                    mAPIListener.postSuccess(API_CALLS.CALL_CAMPAIGN_OFFER_DELETE);
                }, e -> {
                    timber.log.Timber.d("OFFER error deleting:" + e.getMessage());
                    mAPIListener.error(API_CALLS.CALL_CAMPAIGN_OFFER_DELETE, e.getMessage());
                }));
    }

    public void redeemOffer(int commsId) {
        disposeOnStop(mApiService.remoteApiService()
                .redeemCampaignOffer(commsId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> {
                    timber.log.Timber.d("OFFER redeemed.");
                    mAPIListener.postSuccess(API_CALLS.CALL_CAMPAIGN_OFFER_REDEEM);
                }, e -> {
                    timber.log.Timber.d("OFFER error redeemed:" + e.getMessage());
                    mAPIListener.error(API_CALLS.CALL_CAMPAIGN_OFFER_REDEEM, e.getMessage());
                }));

    }

    public void notifyOfferOpened(int commsId) {
        timber.log.Timber.d("OFFER opened offer:" + commsId);
        disposeOnStop(mApiService.remoteApiService()
                .notifyCampaignOfferOpened(commsId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(r -> {
                    timber.log.Timber.d("OFFER opened");
                    mAPIListener.postSuccess(API_CALLS.CALL_CAMPAIGN_OFFER_OPENED);
                }, e -> {
                    timber.log.Timber.d("OFFER error opened:" + e.getMessage());
                    mAPIListener.error(API_CALLS.CALL_CAMPAIGN_OFFER_OPENED, e.getMessage());
                }));
    }


    /**
     * Call when the owner stops: clear disposes every pending request so no further callbacks
     * reach the listener, and the instance can still be used afterwards.
     */
    public void tidyUp() {
        disposable.clear();
    }
}

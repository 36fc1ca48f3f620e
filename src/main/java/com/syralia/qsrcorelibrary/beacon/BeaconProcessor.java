/*
 * Takes a batch of ranged beacons, keeps the first whose major id matches, uploads its signal
 * strength, and, at most once every five minutes, fetches a message for its major and minor ids.
 * Non-empty messages are broadcast with an action built from the stored major id, which receivers
 * get from getBeaconIntentFilter(). Work runs off the main thread and the broadcast is sent from
 * the main thread. The last-seen time and minor in AppPrefs are the state shared between calls.
 */
package com.syralia.qsrcorelibrary.beacon;

import android.content.Context;
import android.content.Intent;

import com.syralia.qsrcorelibrary.data.api.Api;
import com.syralia.qsrcorelibrary.data.models.Message;
import com.syralia.qsrcorelibrary.data.models.RequestBeaconStrength;
import com.syralia.qsrcorelibrary.data.prefs.AppPrefs;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import org.altbeacon.beacon.Beacon;

public class BeaconProcessor {

    private Context mContext;
    private AppPrefs mAppPrefs;
    private Api mApiService;

    /**
     * Broadcast action prefix with the major id from prefs appended, so major id 12 gives
     * "BEACON_MESSAGE_EVENT_12"; BEACON_MESSAGE is the extra key holding the Message.
     */
    public static final String BEACON_MESSAGE_EVENT = "BEACON_MESSAGE_EVENT_";
    public static final String BEACON_MESSAGE = "BEACON_MESSAGE";

    public BeaconProcessor(Context context) {
        mContext = context;
        mAppPrefs = new AppPrefs(mContext);
        mApiService = new Api(mContext);
    }

    /**
     * Receivers must register for this same string, since processBeacons uses it as the intent
     * action.
     */
    public String getBeaconIntentFilter(){
        return BEACON_MESSAGE_EVENT + mAppPrefs.getMajorId();
    }


    /**
     * majorId picks the beacon to act on; beaconUUID is passed only to the message lookup.
     */
    public void processBeacons(Collection<Beacon> beaconCollection, final int majorId, String beaconUUID) {


        Timber.d("Beacon processBeacons started");

        // A null collection does nothing.
        if (beaconCollection == null) {
        } else {


            Observable.fromIterable(beaconCollection)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .filter(beacon -> beacon.getId2().toInt() == majorId)
                    .take(1)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())

                    .map(new Function<Beacon, Beacon>() {
                        @Override
                        public Beacon apply(Beacon beacon) {

                            Timber.d("Beacon Offer major int found :"+beacon.getId2());
                            Timber.d("Beacon Offer distance :"+beacon.getDistance());

                            if (beacon != null) {

                                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                Date date = new Date();

                                Timber.d("Beacon Offer attempting to send Rssi");

                                // The RSSI upload is subscribed separately and its result only
                                // logged, so a failure here does not stop the message lookup.
                                final RequestBeaconStrength requestBeaconStrength = new RequestBeaconStrength.Builder()
                                        .userId(mAppPrefs.getFirebaseUserId())
                                        .dateTime(dateFormat.format(date))
                                        .rssi(beacon.getRssi())
                                        .beaconId(beacon.getId2().toInt())
                                        .oS("android")
                                        .build();

                                mApiService.remoteApiService().sendBeaconStrength(requestBeaconStrength)
                                        .subscribe(response -> Timber.d("Beacon Offer Rssi uploaded"),
                                                error -> Timber.d("Error Occurred uploading beacon rssi:" + error.getMessage()));

                            }
                            else {
                                // default value
                                beacon = new Beacon.Builder()
                                        .setId1("")
                                        .build();
                            }

                            return beacon;

                        }
                    })
                    .map(new Function<Beacon, Message>() {
                        @Override
                        public Message apply(Beacon beacon) {

                            Observable<Message> messageObj;

                            Timber.d("Beacon Offer getting message for :" + beacon.getId3().toInt() + " beacon last seen: " + mAppPrefs.getBeaconLastSeenTime());

                            // A message is fetched only if more than 300000 ms (five minutes) have
                            // passed since the stored last-seen time. With last seen at 1000000
                            // and now 1200000 the gap is 200000, so a blank-title message is
                            // returned; at 1400000 the gap is 400000 and the lookup runs.
                            if (beacon.getId1().toString() != "" &&
                                    (System.currentTimeMillis() - mAppPrefs.getBeaconLastSeenTime() > 300000)) {

                                long time = System.currentTimeMillis();

                                // Last-seen minor and time are written before the request, so a
                                // failed lookup still holds off further lookups for five minutes.
                                mAppPrefs.setBeaconLastSeenMinor(beacon.getId3().toInt());
                                mAppPrefs.setBeaconLastSeenTime(time);

                                Timber.d("Beacon Offer beacon last seen in prefs" + mAppPrefs.getBeaconLastSeenTime() + " last beacon seen: " + mAppPrefs.getBeaconLastSeenMinor());

                                // Each attempt times out after 60 seconds; timeout comes before
                                // retryWhen, so timeouts are retried too, and RetryWithDelay(10,
                                // 1500) resubscribes up to nine more times, 1.5 s apart.
                                messageObj = mApiService.beaconApiService().getBeaconMessage(
                                        beaconUUID,
                                        beacon.getId2().toInt(),
                                        beacon.getId3().toInt(),
                                        mAppPrefs.getFirebaseUserId())
                                        .take(1)
                                        .timeout(60, TimeUnit.SECONDS)
                                        .retryWhen(new RetryWithDelay(10, 1500));

                                // blockingFirst waits on the worker thread; once retries run out
                                // it throws and the error reaches the subscriber's error handler,
                                // which only logs it.
                                return messageObj.blockingFirst();
                            }

                            else {
                                // default value
                                return
                                        new Message.Builder()
                                                .title("")
                                                .build();

                            }

                        }
                    })

                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(message -> {


                                       if (message != null) {

                                           Timber.d("Beacon Offer got message: " + message.getTitle() + " body:"+message.getBody());

                                           // A blank title stands for no message, so only
                                           // non-empty titles are broadcast.
                                           if (! message.getTitle().equals("")) {

                                               Intent intent = new Intent(getBeaconIntentFilter());
                                               intent.putExtra(BEACON_MESSAGE, message);
                                               mContext.sendBroadcast(intent);
                                           }
                                       }

                               },


                            error -> {

                                    Timber.d("Beacon Offer - Error getting message from server: "+ error.getMessage());

                            });

        }

    }
}

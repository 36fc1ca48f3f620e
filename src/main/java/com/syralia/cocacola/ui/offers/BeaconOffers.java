/*
 * Turns beacon sightings into server reports and local notifications. processBeacons keeps the
 * first beacon whose major id matches the client constant and posts its signal strength. Once the
 * five-minute cool-down stored in AppPrefs has run out, it also fetches that beacon's message and
 * passes it on the main thread to displayMessage. displayMessage uses the action and action detail
 * to choose a notification, a stamp update or a broadcast. AppPrefs holds the shared state: last
 * message time and minor, Wi-Fi message time, stamp count and the running flag. The constructor
 * must run first, because it injects the services and registers the channel every notification
 * names.
 */
package com.syralia.cocacola.ui.offers;

import android.support.v4.content.LocalBroadcastManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.BeaconApi;
import com.syralia.cocacola.data.api.BeaconApiService;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.Message;
import com.syralia.cocacola.data.models.RequestBeaconStrength;
import com.syralia.cocacola.data.models.RequestEvent;
import com.syralia.cocacola.data.models.RequestOfferClaimed;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.ui.home.WebActivity;
import com.syralia.cocacola.ui.splash.SplashActivity;
import com.syralia.cocacola.util.AppConstants;
import com.syralia.cocacola.util.Constants;
import com.syralia.cocacola.util.network.RetryWithDelay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import org.altbeacon.beacon.Beacon;

public class BeaconOffers
{
    /*
    Types of beacon messages
    message (welcome)
    url (show in webview)
    wifi (welcome)
    app
        stamp (tell main activity to update stamps)
        offer (show the offer wheel and send offer received event)
     */

    public static final String MESSAGE_TYPE_CONNECT_TO_WIFI = "wifi";
    /**
     * This value and the Wi-Fi value above both route to the welcome notification in
     * displayMessage, as does an empty action.
     */
    public static final String MESSAGE_TYPE_MESSAGE = "message";

    public static final String MESSAGE_TYPE_SANDWICH = "sandwich";

    /**
     * Values of the action detail, read only when the action is the app-page value below; any
     * other detail is ignored.
     */
    public static final String MESSAGE_TYPE_APP_PAGE_OFFER = "offer";
    public static final String MESSAGE_TYPE_APP_PAGE_STAMP = "stamp";

    public static final String MESSAGE_TYPE_URL = "url";

    /**
     * Selects the nested switch on the action detail in displayMessage.
     */
    public static final String MESSAGE_TYPE_APP_PAGE = "app";

    /**
     * The constructor registers this channel id and every notification built here posts to it; on
     * Android 8.0 and later a notification naming an unregistered channel is not shown.
     */
    public static final String CHANNEL_ID = "notification_channel_01";

    /**
     * Running badge count shared by all four notification kinds: each pre-increments it, so the
     * first notification shows 1 and the next 2, and this class never resets it.
     */
    private int mNumMessagesOne = 0;

    private Context mContext;
    private NotificationManager mNotificationManager;
    /**
     * The qualifier picks which of the two service bindings fills each field; the fields are
     * package-private so the generated members injector in this package can assign them.
     */
    @BeaconApi
    BeaconApiService mBeaconApiService;
    @Api
    RemoteApiService mApiService;
    /**
     * Source of the user id, API token, stamp count, running flag and the cool-down timestamps; it
     * stays null until the injection in the constructor has run.
     */
    AppPrefs mAppPrefs;

    public BeaconOffers(Context context)
    {
        //Inject the module
        mContext = context;
        // Injection goes through the application-wide component and fills the three
        // package-private fields; every other method uses them, so nothing may call into this
        // object before this line finishes.
        QSRApp.get(QSRApp.getAppContext())
                .appComponent().inject(this);

        mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26 on; on older devices NotificationCompat
        // ignores the channel id. Creating a channel whose id already exists does not add a second
        // one, so each new instance can repeat the call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String description = mContext.getString(R.string.notification_offers_channel_setting_beacon);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, description, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Reports the offer twice, as an analytics event and as a claim record, then posts a
     * notification that opens the offer wheel; neither network call is awaited, so the
     * notification appears even when both fail.
     */
    private void displayOfferPage(Message msg)
    {
        //Just show the spin and win page for now
        Timber.d("Beacon Offer event show spin and win");

        sendAnalytics(mContext.getString(R.string.spin_received));

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        // Only the received date is filled; offerId is fixed at 0, and the opened and claimed
        // dates are left null at this stage.
        RequestOfferClaimed requestOfferClaimed = new RequestOfferClaimed.Builder()
                .userId(mAppPrefs.getFirebaseUserId())
                .offerId(0)
                .received(dateFormat.format(date))
                .opened(null)
                .claimed(null)
                .build();

        Timber.d("Beacon Offer send spin and win event");
        // Runs on the IO scheduler; the response is discarded and a failure is only logged.
        mApiService.sendWheelSpinOfferClaimed(requestOfferClaimed)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {

            }, throwable -> {
                Timber.d("Error updating beacon offer received event:" + throwable.getMessage());
            });

        Timber.d("Beacon Offer showing spin and win notification");

        Random r = new Random();
        // nextInt(15) gives 0 to 14, so ids fall in 65 to 79; a new notification that draws an id
        // still on screen replaces that one instead of adding another.
        int notificationId = r.nextInt(15) + 65;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getBody())
                .setSmallIcon(R.drawable.ic_beacon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                        R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setNumber(++mNumMessagesOne);

        Intent notificationIntent = new Intent(mContext, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        // The stack starts with the parents declared for SplashActivity in the manifest, then
        // MainActivity, then the wheel on top, so Back from the wheel returns to the main screen.
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        Intent resultIntent = new Intent(mContext, OfferWheelActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT means every offer notification shares one
        // PendingIntent, refreshed on each post.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(notificationId, builder.build());

        Timber.d("Beacon Offer showed spin and win");
    }

    private void displayStampPage()
    {
        //Update the stamp count if got below 3.  Then either broadcast message (if activity is running) or show notification telling user stamp collected if not
        Timber.d("Beacon Offer Current stamp count:" +mAppPrefs.getStampCount());
        // Caps the count at 3: a count of 2 becomes 3, a count of 3 stays 3, and the broadcast or
        // notification below is still sent either way.
        if (mAppPrefs.getStampCount() < 3)
            mAppPrefs.setStampCount(mAppPrefs.getStampCount() + 1);

        // The stored running flag, not a check on any activity, decides between updating the
        // screen in place and posting a notification.
        if (mAppPrefs.getRunning())//mainactivity
        {
            //Send broadcast
            Timber.d("Beacon. App running. Sending update broadcast");
            // Receivers must register for this exact action string with LocalBroadcastManager; the
            // broadcast carries no extras, and the new count lives only in AppPrefs.
            Intent broadcastIntent = new Intent("coke_stamp");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);

        }
        else
        {
            //Send notification
            Timber.d("Beacon. App not running so send notification");
            Random r = new Random();
            // Same 65 to 79 id range as the offer notification, with the same chance of replacing
            // one on screen.
            int notificationId = r.nextInt(15) + 65;

            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setContentTitle(mContext.getString(R.string.loyalty_notification_stamp_title))
                .setContentText(mContext.getString(R.string.loyalty_notification_stamp_body))
                .setSmallIcon(R.drawable.ic_beacon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                        R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.setNumber(++mNumMessagesOne);

            Intent notificationIntent = new Intent(mContext, MainActivity.class);
            // Tells MainActivity that it was opened from a stamp notification.
            notificationIntent.putExtra("stamp", true);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(notificationIntent);

            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);

            builder.setContentIntent(resultPendingIntent);
            mNotificationManager.notify(notificationId, builder.build());
        }

    }

    /**
     * Posts a notification whose tap opens WebActivity on the address carried in the message's
     * action detail.
     */
    private void displayURLNotification(Message msg)
    {
        //Show the given URL in a web-view
        Timber.d("Beacon Offer displayURLNotification");

        Random r = new Random();
        int notificationId = r.nextInt(15) + 65;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getBody())
                .setSmallIcon(R.drawable.ic_beacon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                        R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setNumber(++mNumMessagesOne);

        Intent notificationIntent = new Intent(mContext, WebActivity.class);
        // For the "url" action, the action detail holds the address to load, not an app-page name.
        notificationIntent.putExtra("url", msg.getActionDetail());
        notificationIntent.putExtra("pageType", Constants.PAGE_TYPE.PAGE_TYPE_EXTERNAL);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(WebActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        // Each notification's own id keeps its URL apart from another notification's; one that
        // replaces a notification under the same id takes its intent too.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(notificationId, builder.build());
    }

    /**
     * Posts the message's title and body; a tap starts the app from SplashActivity. Reached for
     * the "message" and "wifi" actions and for an empty action.
     */
    private void displayWelcomeNotification(Message msg)
    {
        Timber.d("Beacon Offer displayWelcomeNotification");

        Random r = new Random();
        int notificationId = r.nextInt(15) + 65;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getBody())
                .setSmallIcon(R.drawable.ic_beacon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),
                        R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setNumber(++mNumMessagesOne);

        Intent notificationIntent = new Intent(mContext, SplashActivity.class);
        // If a SplashActivity is already in the task, CLEAR_TOP removes the activities above it
        // and SINGLE_TOP hands it this intent instead of creating a second copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(notificationIntent);

        // Request code 0 with FLAG_ONE_SHOT: the tap intent can be used once.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);

        builder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(notificationId, builder.build());
    }


    /*
        Sends the given app event to our analytics
    */
    private void sendAnalytics(String appEvent)
    {
        // Second-resolution timestamp in the device's default time zone, with slashes, unlike the
        // dash-separated date used for the offer claim.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();

        RequestEvent requestEvent = new RequestEvent.Builder()
                .firebaseId(mAppPrefs.getFirebaseUserId())
                .appEvent(appEvent)
                .dateTimeRecorded(dateFormat.format(date))
                .os("android")
                .build();

        // Nothing waits for the result and a failure is only logged.
        mApiService.sendAppEvent(requestEvent).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                }, throwable -> {
                    Timber.d("Error occurred sending app event: " + throwable.getMessage());
                });
    }

    /**
     * Dispatches a message by its action, and by its action detail for app pages; used for server
     * messages and for the built-in Wi-Fi message. Actions or details that match no case are
     * dropped without a notification.
     */
    public void displayMessage(Message msg)
    {
        Timber.d("Beacon Offer MessageReceived:" + msg.getTitle());
        Timber.d("Beacon Offer action type:" + msg.getAction());
        Timber.d("Beacon Offer action detail:" + msg.getActionDetail());

        if (msg != null)
        {
            // getAction() must not be null: a switch on a null String throws NullPointerException.
            switch (msg.getAction())
            {
                case MESSAGE_TYPE_MESSAGE:
                case MESSAGE_TYPE_CONNECT_TO_WIFI:
                // An empty action is treated like a plain message.
                case "":
                    displayWelcomeNotification(msg);
                    break;
                case MESSAGE_TYPE_URL:
                    displayURLNotification(msg);
                    break;
                case MESSAGE_TYPE_APP_PAGE:
                    Timber.d("Beacon Offer App type:" + msg.getActionDetail());
                    switch (msg.getActionDetail())
                    {
                        case MESSAGE_TYPE_APP_PAGE_OFFER:
                            displayOfferPage(msg);
                            break;
                        case MESSAGE_TYPE_APP_PAGE_STAMP:
                            // The stamp path does not use the message's title or body.
                            displayStampPage();
                            break;
                    }
                    break;
            }
        }
    }

    public void processBeacons(Collection<Beacon> beacons)
    {
        //Take the first beacon of this client, send its rssi to the server and,
        //outside the cool-down period, get its message from the server and display it
        Timber.d("Beacon processBeacons started");
        // Nothing is filtered or sent until an API token is stored; a null collection is also
        // skipped.
        if (beacons != null && !mAppPrefs.getApiToken().equals(""))
        {
            // Pipeline: pick the first matching beacon, post its RSSI, choose between a server
            // fetch and an empty placeholder, block until that message arrives, then deliver it on
            // the main thread, so all network waiting stays on worker threads.
            Observable.fromIterable(beacons)
                .subscribeOn(Schedulers.computation())
                .filter(beacon -> {
                    boolean check = false;

                    // Only beacons whose major id equals the client constant pass; take(1) ends
                    // the stream after the first one, so later beacons in the same collection are
                    // ignored, and with no match nothing is emitted or shown.
                    if (beacon.getId2().toInt() == AppConstants.CONST_CLIENT_ID)
                        check = true;
                    return check;
                })
                .take(1)
                .subscribeOn(Schedulers.io())
                .map(beacon -> {
                    Timber.d("Beacon Offer major int found :" + beacon.getId2());
                    Timber.d("Beacon Offer minor int found :" + beacon.getId3());
                    Timber.d("Beacon Offer distance :" + beacon.getDistance());
                    //Post Data to server
                    if (beacon != null)
                    {
                        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date date = new Date();

                        //Send rssi value to server
                        Timber.d("Beacon Offer attempting to send Rssi");
                        // The minor id serves as the beacon id in this report.
                        RequestBeaconStrength postRssi = new RequestBeaconStrength.Builder()
                                .userId(mAppPrefs.getFirebaseUserId())
                                .dateTime(dateFormat.format(date))
                                .rssi(beacon.getRssi())
                                .beaconId(beacon.getId3().toInt())
                                .oS("android")
                                .build();
                        // This upload runs apart from the rest of the chain: the beacon is
                        // returned straight away and an upload failure is only logged.
                        mApiService.sendBeaconStrength(postRssi)
                                .subscribe(response -> {
                                    Timber.d("Beacon Offer Rssi uploaded");
                                }, throwable -> {
                                    Timber.d("Error Occurred uploading beacon rssi:" + throwable.getMessage());
                                });
                    }
                    else
                    {
                        beacon = new Beacon.Builder()
                                .setId1("")
                                .build();
                    }
                    return beacon;
                })
                .map(beacon -> {
                    Observable<Message> messageObservable = null;
                    Timber.d("Beacon Offer getting message for :" + beacon.getId3().toInt()
                            + " Current millis:" + System.currentTimeMillis()
                            + " beacon last seen: " + mAppPrefs.getBeaconLastSeenTime()
                            + " Time till check again: " + (System.currentTimeMillis() - mAppPrefs.getBeaconLastSeenTime())
                            + "/300000");

                    //Getting a beacon - get message from server
                    if (beacon.getId1().toString() != "" && (System.currentTimeMillis() - mAppPrefs.getBeaconLastSeenTime()) > 300000L)
                    {
                        Timber.d("Beacon Offer getting message as we haven't checked db for a while");
                        Timber.d("Beacon id 2:" + (beacon.getId2().toInt()) + " Beacon id 3: "+ (beacon.getId3().toInt()));
                        Timber.d("Beacon Offer beacon last seen in prefs" + mAppPrefs.getBeaconLastSeenTime() + " last beacon seen: " + mAppPrefs.getBeaconLastSeenMinor());

                        //Get message please
                        messageObservable = mBeaconApiService.getBeaconMessage("96530D4D-09AF-4159-B99E-951A5E821256", beacon.getId2().toInt(), beacon.getId3().toInt(), mAppPrefs.getFirebaseUserId())
                                .take(1)
                                .timeout(60L, TimeUnit.SECONDS)
                                .retryWhen(new RetryWithDelay(10, 1500));
                    }
                    else //Still in beacon last seen time range
                    {
                        Timber.d("Beacon Offer seen recently - not checking for message");
                        //Send empty message
                        messageObservable = Observable.just(new Message.Builder()
                                .title("")
                                .build());
                    }

                    return messageObservable;
                })
                .map(messageObservable -> {
                    // Blocks the worker thread until the chosen Observable yields its first item;
                    // if it completes empty, blockingFirst throws, and that error reaches the
                    // final error handler.
                    return messageObservable.blockingFirst();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message ->
                {
                    if (message != null)
                    {
                        //Got message - display and remember during cool-down period
                        Timber.d("Beacon Offer got message: " + message.getTitle() + " body:" + message.getBody() + " minor:" + message.getId());

                        // An empty title marks the cool-down placeholder; the stored times are not
                        // touched, so the five-minute window still runs from the last real
                        // message.
                        if (message.getTitle().equals(""))
                        {
                            //Device not seen recently for message - should have similar code in split to welcome message
                        }
                        else
                        {
                            long currentTime = System.currentTimeMillis();
                            // Stored only for a real message, so a failed or skipped fetch never
                            // starts a new cool-down.
                            mAppPrefs.setBeaconLastSeenMinor(message.getId());
                            mAppPrefs.setBeaconLastSeenTime(currentTime);

                            displayMessage(message);
                        }
                    }
                    else
                    {
                        //Got a server error or there was no beacon near - do we show welcome message here?
                        //Only allow visit wi-fi message every 5 hours
                        Timber.d("Beacon Offer getting welcome message.  Current Millis:" + System.currentTimeMillis() + " last seen: " + mAppPrefs.getBeaconWifiLastSeenTime());
                        if ((System.currentTimeMillis() - mAppPrefs.getBeaconWifiLastSeenTime() > 18000000L))
                        {
                            Timber.d("Beacon Wi-Fi message");
                            long currentTime = System.currentTimeMillis();
                            mAppPrefs.setBeaconWifiLastSeenTime(currentTime);

                            Message msgDefault = new Message.Builder()
                                    .action(MESSAGE_TYPE_CONNECT_TO_WIFI)
                                    .title(mContext.getString(R.string.app_name))
                                    .body(mContext.getString(R.string.free_wifi_message))
                                    .build();
                            displayMessage(msgDefault);
                        }
                    }
                }, throwable -> {
                    // Any error from the fetch, the timeout or blockingFirst ends this chain with
                    // just a log line; a later call to processBeacons builds a fresh one.
                    Timber.d("Beacon Offer - Error getting message from server: " + throwable.getMessage());
                });
        }
        else
        {
            Timber.d("Beacon list is null:");
        }
    }
}

/*
 * Handles Firebase Cloud Messaging callbacks for the app. On a token refresh it stores the token,
 * hands it to CoreManager and refreshes the stored Firebase user id. It then reports the id and
 * token to the server when both are non-empty. On each message it builds a notification from the
 * notification payload or from the "title" and "body" data keys. That notification is posted at
 * once, or after an offer image downloads when "attachmentId" is set. The method then sends a
 * local offers-refresh broadcast and, below Android O, updates the launcher badge. onCreate must
 * run before both callbacks, because it injects the fields and creates the notification manager,
 * channel and CoreManager they use.
 */
package com.syralia.cocacola.services;

import android.support.v4.content.LocalBroadcastManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.RequestAppOpened;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.offers.NotificationOffersActivity;
import com.syralia.cocacola.util.ColourUtils;
import com.syralia.qsrcorelibrary.CoreManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.io.InputStream;

import timber.log.Timber;

public class SubwayFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Used as the action of the local broadcast sent for every received message; receivers that
     * refresh offers must register for this exact string.
     */
    public static final String ARG_OFFER_RECEIVED = "offer received";

    /**
     * Every notification is built on this channel; on Android O and later onCreate creates it
     * first, so changing the id makes a new channel.
     */
    public static final String CHANNEL_ID = "notification_channel_offers_02";

    @Api
    RemoteApiService mApiService;

    AppPrefs mAppPrefs;

    /**
     * Set in onCreate and used by onMessageReceived and the image callback to post notifications.
     */
    private NotificationManager mNotificationManager;

    /**
     * Built in onCreate after injection; onNewToken passes each new token to it.
     */
    private CoreManager mCoreManager;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Timber.d("SubwayFirebaseMessagingService TOKEN Refreshed token: " + token);
        //update in our prefs
        mAppPrefs.setFirebaseToken(token);
        mCoreManager.setNewFirebaseToken(token);

        //get new user id
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // The stored user id is overwritten only when a user is signed in; otherwise the
        // previously stored id stays and is used below.
        FirebaseUser mFirebaseUser = mAuth.getCurrentUser();
        if (mFirebaseUser != null) {

            Timber.d("SubwayFirebaseMessagingService TOKEN onTokenRefresh:new firebase id:" + mFirebaseUser.getUid());
            mAppPrefs.setFirebaseUserId(mFirebaseUser.getUid());
        }

        //update server with new token /id
        if ((!mAppPrefs.getFirebaseUserId().equals(""))
                && (!mAppPrefs.getFirebaseToken().equals(""))) {
            // Only reached when both stored values are non-empty; success and failure are only
            // logged, and nothing is retried.
            RequestAppOpened requestAppOpened = new RequestAppOpened.Builder()
                    .userId(mAppPrefs.getFirebaseUserId(), mAppPrefs.getFirebaseToken())
                    .build();

            mApiService.sendAppOpened(requestAppOpened)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            responseAppOpen -> {
                                Timber.d("SubwayFirebaseMessagingService ID TOKEN Refreshed token on server");
                            },
                            throwable -> {
                                Timber.d("SubwayFirebaseMessagingService ID TOKEN Error updating open app event on token refresh:" + throwable.getMessage());
                            });
        }
    }

    /**
     * For notifications from server that offer received
     */
    private void sendMessage() {
        //using local broadcast for offers refresh
        Timber.d("SubwayFirebaseMessagingService Broadcasting message");
        // A local-only intent with no extras; listeners only learn that a message came, not its
        // content.
        Intent intent = new Intent(ARG_OFFER_RECEIVED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come first because onNewToken and onMessageReceived read mAppPrefs and
        // mApiService.
        QSRApp.get(this).appComponent().inject(this);

        mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; calling this again with the same id on
        // later creates does not make a second channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.notification_offers_channel_setting_offers);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mCoreManager = new CoreManager(this);
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Each message gets its own builder: a picture notification is built once its image has
        // come, and no setting of one message carries over to the next.
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        // Defaults are used when the data payload lacks a non-empty title or body; when a
        // notification payload is present its title and body are taken as they are.
        final String[] firebaseTitle = {"Subway"};
        final String[] firebaseBody = {""};

        if (remoteMessage.getNotification() != null) {
            firebaseTitle[0] = remoteMessage.getNotification().getTitle();
            firebaseBody[0] = remoteMessage.getNotification().getBody();
        } else {
            // Data keys are read only when the message has no notification payload.
            if (remoteMessage.getData().get("title") != null) {
                if (!remoteMessage.getData().get("title").isEmpty()) {
                    firebaseTitle[0] = remoteMessage.getData().get("title");
                }
            }
            if (remoteMessage.getData().get("body") != null) {
                if (!remoteMessage.getData().get("body").isEmpty()) {
                    firebaseBody[0] = remoteMessage.getData().get("body");
                }
            }
        }

        // Runs on API 23 and later, where Context.getColor(int) exists; the vibration pattern is
        // no delay, 100 ms on, 200 ms off, 100 ms on.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            mBuilder.setColor(getColor(R.color.notification_background));
            mBuilder.setCategory(NotificationCompat.CATEGORY_SOCIAL);
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            long pattern[] = {0, 100, 200, 100};
            mBuilder.setVibrate(pattern);
        }

        mBuilder.setSmallIcon(R.drawable.ic_comment);
        mBuilder.setContentTitle(firebaseTitle[0]);
        mBuilder.setContentText(firebaseBody[0]);
        mBuilder.setAutoCancel(true);
        // Replaces any colour set above, so colorPrimary is the final colour on every API level.
        mBuilder.setColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary));
        mBuilder.setWhen(0L);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // Three paths follow: a non-empty "attachmentId" posts later under id 1 once the image
        // arrives; an empty or absent one posts at once under id 2 in big-text style.
        if (remoteMessage.getData().get("attachmentId") != null) {
            if (!remoteMessage.getData().get("attachmentId").isEmpty()) {
                Timber.d("SubwayFirebaseMessagingService NOTIFICATION  - got pic request");
                Timber.d("SubwayFirebaseMessagingService NOTIFICATION presence id for image is: " + remoteMessage.getData().get("attachmentId"));
                // The download runs on io and its result is handled on the main thread;
                // "offerImageType" is passed as it is, even when absent, and on error only a log
                // line is written and no notification is shown.
                mApiService.getOfferImageBitmap(remoteMessage.getData().get("attachmentId"),
                        remoteMessage.getData().get("offerImageType"))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(responseBodyResponse -> {
                            Timber.d("SubwayFirebaseMessagingService NOTIFICATION  - got pic");
                            InputStream in = responseBodyResponse.byteStream();
                            Bitmap bmp = BitmapFactory.decodeStream(in);
                            // The stream is fully decoded into the bitmap before the body is
                            // closed.
                            responseBodyResponse.close();
                            //save bitmap to internal storage under the attachment id
                            ColourUtils.saveToInternalStorage(bmp, remoteMessage.getData().get("attachmentId"));

                            mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bmp));
                            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

                            // The tag is the current time in milliseconds, so two messages a
                            // millisecond apart get different tag and id pairs and neither
                            // replaces the other.
                            mNotificationManager.notify(String.valueOf(System.currentTimeMillis()), 1, mBuilder.build());
                        }, error -> {
                            Timber.d("SubwayFirebaseMessagingService NOTIFICATION. Error getting presence offer: " + error.getMessage());
                        });

                // Builds a back stack with the activity's parents, so the user comes back through
                // them; the extra asks the activity to refresh its offers.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(NotificationOffersActivity.class);
                Intent resultIntent = new Intent(this, NotificationOffersActivity.class);
                resultIntent.putExtra("refresh_offers", true);

                stackBuilder.addNextIntent(resultIntent);
                // With request code 0 and FLAG_UPDATE_CURRENT, every message reuses one
                // PendingIntent and only updates its extras.
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);
            } else {
                // No content intent is set on this path.
                mBuilder.setStyle(new NotificationCompat.BigTextStyle());
                mNotificationManager.notify(String.valueOf(System.currentTimeMillis()), 2, mBuilder.build());
            }
        } else {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle());
            mNotificationManager.notify(String.valueOf(System.currentTimeMillis()), 2, mBuilder.build());
        }
        //update offers
        sendMessage();

        try {
            Timber.d("SubwayFirebaseMessagingService SHORTCUTBADGER message received");
            // Badges are set only below Android O. For example, "badge" = "3" shows 3, while an
            // empty or absent value clears the count.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (remoteMessage.getData().get("badge") != null) {
                    if (!remoteMessage.getData().get("badge").isEmpty()) {
                        Timber.d("SSubwayFirebaseMessagingService HORTCUTBADGER count:" + remoteMessage.getData().get("badge"));


                        // A non-numeric value makes Integer.valueOf throw; the catch below logs it
                        // and leaves the badge unchanged.
                        ShortcutBadger.applyCount(getApplicationContext(), Integer.valueOf(remoteMessage.getData().get("badge")));
                    } else {
                        ShortcutBadger.removeCount(getApplicationContext());
                    }
                } else {
                    ShortcutBadger.removeCount(getApplicationContext());
                }
            }
        } catch (Exception ex) {
            // Catches any failure from parsing or from ShortcutBadger, so a badge problem never
            // breaks message handling.
            Timber.d("SubwayFirebaseMessagingService BADGE ERROR:" + ex.getMessage());
        }
    }
}

/*
 * Shows one pushed offer passed in the launching intent, lets the user redeem or delete it on the
 * server, and runs an on-screen countdown for either the offer's expiry or the in-store redemption
 * window. onCreate binds views, injects the API service and preferences, reads the offer, and then
 * populateForm picks the starting state. A redemption already saved in preferences goes straight
 * back through redeemOffer; otherwise the expiry countdown starts when the offer has one. A single
 * CountDownTimer field is shared by both countdowns, so starting one cancels the other, and
 * reaching zero deletes the offer. The screen closes through finishDetail, which hands the offer
 * back to the caller when something changed.
 */
package com.syralia.cocacola.ui.offers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.NotificationOffer;
import com.syralia.cocacola.data.models.RedeemedOffer;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.BaseActivity;
import com.syralia.cocacola.ui.branch.BranchesParticipatingActivity;

import io.reactivex.Observable;

import java.io.File;

import javax.inject.Inject;

import org.joda.time.base.BaseDateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;

import timber.log.Timber;

public class NotificationOfferDetailActivity extends BaseActivity {

    // --------------------------------------------------------------------------------------------------
    // Members
    // --------------------------------------------------------------------------------------------------
    public static final String ARG_OFFER = "offer";
    /**
     * Request code that start passes to startActivityForResult; the caller matches it when the
     * result comes back.
     */
    public static final int ARG_NOTIFICATION_DETAIL_ACTIVITY = 1001;
    /**
     * Extra key under which finishDetail returns the offer when the caller should refresh its
     * list.
     */
    public static final String ARG_OFFER_REFRESH_ACTION = "refresh_action";

    @BindView(R.id.notification_offer_offer)
    ImageView mOffer;
    @BindView(R.id.notification_offer_warning)
    TextView mWarning;
    @BindView(R.id.notification_offer_message)
    TextView mDescription;
    @BindView(R.id.notification_offer_details_layout)
    View mOfferLayout;
    @BindView(R.id.notification_offer_redeem_layout)
    View mOfferRedeemLayout;
    @BindView(R.id.notification_offer_loyalty_timer)
    View mLoyaltyTimer;
    @BindView(R.id.notification_offer_days)
    TextView mDays;
    @BindView(R.id.notification_timer_hhmmss)
    TextView mMinutes;
    @BindView(R.id.notification_offer_hours)
    TextView mHours;
    @BindView(R.id.notification_offer_seconds)
    TextView mSeconds;
    @BindView(R.id.notification_offer_loyalty_timer_title)
    TextView mOfferExpiresTitle;
    @BindView(R.id.notification_offer_loyalty_timer_days_title)
    View mDaysTitle;
    @BindView(R.id.notification_offer_details_title)
    TextView mOfferTitle;
    @BindView(R.id.notification_offer_details_congratulations)
    View mCongratulations;
    @BindView(R.id.notification_offer_details_terms)
    TextView mTerms;
    @BindView(R.id.notification_offer_redeem_button)
    TextView mOfferRedeem;
    @BindView(R.id.notification_offer_details_delete_button)
    TextView mDelete;
    @BindView(R.id.notification_offer_redeem_warning)
    TextView mRedeemWarning;
    @BindView(R.id.branches_participating_layout)
    View mParticipatingStores;
    @BindView(R.id.notification_offer_dismiss)
    TextView mDismiss;
    @Inject
    @Api
    RemoteApiService mRemoteApiService;



    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Offer read from the intent in getIntentData. Every action uses its id and populateForm
     * dereferences it, so the activity must be started with one, as start does.
     */
    NotificationOffer mNotificationOffer;

    private File mDirectory;
    /**
     * Only one countdown runs at a time: processCountDown cancels any previous timer before
     * assigning a new one, and onDestroy cancels it.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Set to true only after a successful redemption; back and up then return the offer so the
     * caller refreshes.
     */
    private boolean mChangeMade = false;
    /**
     * Last whole-second value drawn, which onTick compares against so it redraws only when the
     * rounded second changes.
     */
    int mSecondsLeft = 0;
    /**
     * Start of the redemption window in epoch milliseconds: the current time for a new redemption,
     * or the stored value when resuming one.
     */
    private long mInitiatedTime;
    private int mOfferToRemove;
    @Inject
    AppPrefs mAppPrefs;


    public NotificationOfferDetailActivity() {
    }

    // --------------------------------------------------------------------------------------------------
    // Life Cycle
    // --------------------------------------------------------------------------------------------------
    final void fadeInTimer(){
        // Starting fully transparent before the view becomes visible makes the 1.5 s fade run from
        // 0 to 1 rather than flashing in.
        mLoyaltyTimer.setAlpha(0);
        mLoyaltyTimer.setVisibility(View.VISIBLE);
        mLoyaltyTimer.animate().alpha(1).setDuration(1500).start();
    }
    final void finishDetail(boolean refresh){
        Intent intent = new Intent();
        if(refresh) {
            // The caller receives the whole offer under this key; without refresh the result
            // carries an empty intent.
            intent.putExtra(ARG_OFFER_REFRESH_ACTION, mNotificationOffer);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    private void getIntentData() {
        mNotificationOffer = getIntent().getParcelableExtra(ARG_OFFER);
        // fall back to a default redeem timeout
        if(mNotificationOffer!=null&&mNotificationOffer.getRedeemTimeout()<1){
            // After this step a non-null offer has a redeem timeout of at least 1, which
            // startInStoreCountdown treats as minutes.
            mNotificationOffer.setRedeemTimeout(8);
        }
        Timber.d("NOTIFICATION OFFER Message sent");
    }

    @Override
    public void onBackPressed() {
        // When a redemption succeeded, finishDetail replaces this result with one that carries the
        // offer.
        setResult(Activity.RESULT_OK);
        if (mChangeMade) {
            finishDetail(true);
        } else {
            finish();
        }
    }

    private void initListeners(){
        // Ids are read from mNotificationOffer at click time; passing null as the stored record
        // makes redeemOffer save a new record with the current time.
        mOfferRedeem.setOnClickListener(view -> redeemOffer(mNotificationOffer.getId(),null));
        mDelete.setOnClickListener(view -> deleteOffer(mNotificationOffer.getId()));
        mParticipatingStores.setOnClickListener(view -> showParticipatingStores(mNotificationOffer.getId()));
        mDismiss.setOnClickListener(view -> {
            // The screen closes at once with a refresh result, without waiting for the server's
            // reply to the delete.
            deleteOffer(mNotificationOffer.getId());
            finishDetail(true);
        });

    }
    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle(getString(R.string.notification_offer_title));
        getSupportActionBar().setTitle(getString(R.string.notification_offer_title));
    }

    private void populateForm() {
        Timber.d("OFFER TYPE:" + mNotificationOffer.getCampaignType()+" Image id:"+mNotificationOffer.getImageId());
        // Reports the opening to the server each time the form is built, which happens on every
        // onCreate, including recreation.
        notifyOfferOpened(mNotificationOffer.getId());
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // The image is read from the app-private "imageDir" directory as the offer's image id
        // followed by .jpg.
        mDirectory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File imageFile = new File(mDirectory, mNotificationOffer.getImageId() + ".jpg");

        RequestBuilder<Drawable> request = Glide.with(this).load(imageFile);
        request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        request.into(mOffer);

        mDescription.setText(mNotificationOffer.getBody());
        mOfferTitle.setText(mNotificationOffer.getTitle());
        mOffer.setContentDescription(mNotificationOffer.getTitle());

        // A stored record means the offer was redeemed earlier. redeemOffer is called with it so
        // the countdown resumes from the saved start time rather than from now. The terms,
        // warnings and expiry countdown below are then not set up.
        if(mAppPrefs.getRedeemedOffers()!=null&&mAppPrefs.getRedeemedOffers().getRedeemedOffer(mNotificationOffer.getId())!=null){
            Timber.d("REDEEM got id from prefs: "+mNotificationOffer.getId());
            redeemOffer(mNotificationOffer.getId(), mAppPrefs.getRedeemedOffers().getRedeemedOffer(mNotificationOffer.getId()));
        }
        else {
            Timber.d("REDEEM nothing in prefs");

            if (mNotificationOffer.getTerms() != null && !mNotificationOffer.getTerms().isEmpty())
                mTerms.setText(mNotificationOffer.getTerms());
            else
                mTerms.setVisibility(View.INVISIBLE);

            // The warnings are formatted with the redeem timeout, the same value that
            // startInStoreCountdown multiplies into minutes.
            if (mNotificationOffer.getRedeemTimeout() > 0) {
                Timber.d("OFFER redeem timeout:" + mNotificationOffer.getRedeemTimeout());
                mWarning.setText(getString(R.string.notification_offer_warning, mNotificationOffer.getRedeemTimeout()));
                mRedeemWarning.setText(getString(R.string.notification_offer_warning, mNotificationOffer.getRedeemTimeout()));
            } else {
                mWarning.setText(getString(R.string.notification_offer_warning_no_timeout));
            }
            // An expiry timeout is in minutes (see startCountdown). A positive one switches to the
            // expiry layout and starts its countdown before the warning is set again.
            if (mNotificationOffer.getExpiryTimeout() > 0) {
                Timber.d("OFFER expiry timeout:" + mNotificationOffer.getRedeemTimeout());
                showExpiryOffer();
                mWarning.setText(getString(R.string.notification_offer_warning, mNotificationOffer.getRedeemTimeout()));
            }
        }
    }
    private void processCountDown(long countdownSeconds){
        // Reset so that the first tick with a non-zero rounded value differs from it and draws the
        // display.
        mSecondsLeft = 0;
        // Cancelling first keeps a single timer, so switching from the expiry countdown to the
        // in-store one replaces it.
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // tick every 100 ms
        mCountDownTimer = new CountDownTimer(countdownSeconds*1000,  100)  {
            @Override
            public void onFinish() {
                // when timer is finishing, cancel this timer
                // (start() finishes at once for a non-positive time, before the field is assigned)
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                Timber.d("Notification finishing time out");
                // Reached only when no time was left at the start: the offer is over, so it is
                // deleted and the screen closes once the server confirms.
                deleteOffer(mNotificationOffer.getId());
            }

            /**
             * As timer is running, it periodically sends the updated value using this method
             *
             * @param millisUntilFinished: total milliseconds left
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // convert the millisUntilFinished to time remaining (in seconds)
                float seconds = (float)millisUntilFinished / 1000.0f;

                // round seconds to nearest integer value
                if (Math.round(seconds) != mSecondsLeft) {
                    mSecondsLeft = Math.round(seconds);
                    // Adding the seconds to midnight gives the hours and minutes, and the hour
                    // wraps at 24, which is why days are shown on their own. For example, 3725 s
                    // shows 01:02:05 with the days hidden.
                    LocalTime time = new LocalTime(0,0).plusSeconds(mSecondsLeft);
                    // Integer division happens before rounding. For example, 90061 s gives days =
                    // 1 and secondsOnly = 1.
                    int days = Math.round(mSecondsLeft / 86400);
                    long secondsOnly = mSecondsLeft % 60;
                    // Days and their title become INVISIBLE rather than GONE, so the layout keeps
                    // their space.
                    if (days == 0) {
                        mDays.setVisibility(View.INVISIBLE);
                        mDaysTitle.setVisibility(View.INVISIBLE);

                    } else {
                        mDays.setVisibility(View.VISIBLE);
                        mDaysTitle.setVisibility(View.VISIBLE);
                    }
                    mDays.setText(String.format("%02d", days));
                    mHours.setText(String.format("%02d", time.getHourOfDay()));
                    mMinutes.setText(String.format("%02d", time.getMinuteOfHour()));
                    mSeconds.setText(String.format("%02d", secondsOnly));

                    // Screen readers get one spoken sentence for the whole countdown instead of
                    // the separate digit fields.
                    mOfferExpiresTitle.setContentDescription(getString(R.string.loyalty_timer_title)+" "+mDays.getText()+" days "+mHours.getText()+" hours "+mMinutes.getText()+" minutes "+mSeconds.getText()+" seconds");

                    // The seconds field pulses on each change: a 200 ms grow to 1.2, then this 400
                    // ms bounce back to 1.
                    final Runnable r = () -> mSeconds.animate().scaleX(1).scaleY(1).setDuration(400).setInterpolator(new BounceInterpolator()).start();

                    // scale up animation (1 -> 1.2) that end with bounce effect
                    mSeconds.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).setInterpolator(new AccelerateInterpolator()).withEndAction(r).start();
                    // Matches only when a drawn tick lands on the full starting count, normally
                    // the first one, so the timer block fades in once.
                    if(countdownSeconds==mSecondsLeft)
                        fadeInTimer();
                    // Reached once under 0.5 s remain. The offer is deleted on the server and the
                    // screen closes; the timer is cancelled, so onFinish does not run.
                    if (mSecondsLeft <= 0) {
                        mCountDownTimer.cancel();
                        mCountDownTimer = null;
                        deleteOffer(mNotificationOffer.getId());
                        finishDetail(true);
                    }

                }
            }
        }.start();

    }

    private void showExpiryOffer() {
        Timber.d("OFFER showExpiryOffer");
        mRedeemWarning.setVisibility(View.GONE);
        mWarning.setVisibility(View.VISIBLE);
        mOfferRedeemLayout.setVisibility(View.VISIBLE);
        mOfferLayout.setVisibility(View.VISIBLE);
        mLoyaltyTimer.setVisibility(View.VISIBLE);
        mDismiss.setVisibility(View.GONE);
        mCongratulations.setVisibility(View.GONE);
        // startCountdown may delete an already expired offer at once instead of starting a timer.
        startCountdown();
        animate(mCongratulations);
    }
    /**
     * Post-redemption state for offers that have both an expiry and a redeem timeout. The in-store
     * countdown replaces the expiry one in the shared timer.
     */
    private void showExpiryOfferRedeem(long redeemInitiated) {
        mWarning.setVisibility(View.GONE);
        mRedeemWarning.setText(R.string.notification_offers_no_timeout);
        mOfferRedeemLayout.setVisibility(View.VISIBLE);
        mLoyaltyTimer.setVisibility(View.VISIBLE);
        mOfferLayout.setVisibility(View.GONE);
        mRedeemWarning.setVisibility(View.VISIBLE);
        mCongratulations.setVisibility(View.VISIBLE);
        mDismiss.setVisibility(View.VISIBLE);
        startInStoreCountdown(redeemInitiated);
        animate(mCongratulations);
    }
    private void showParticipatingStores(int offerId) {
        BranchesParticipatingActivity.start(this, offerId);
    }
    /**
     * Post-redemption state when neither timeout is set: no countdown is started here and the
     * timer block is hidden.
     */
    private void showRedeemWithoutTimer() {
        Timber.d("OFFER showRedeemWithoutTimer");
        mOfferRedeemLayout.setVisibility(View.VISIBLE);
        mOfferLayout.setVisibility(View.GONE);
        mLoyaltyTimer.setVisibility(View.GONE);
        mWarning.setVisibility(View.GONE);
        mDismiss.setVisibility(View.VISIBLE);
        mRedeemWarning.setText(R.string.notification_offers_no_timeout);
        animate(mCongratulations);
    }
    /**
     * Post-redemption state when only a redeem timeout is set. Unlike showExpiryOfferRedeem, it
     * leaves the congratulations view's visibility unchanged.
     */
    private void showTimer(long redeemInitiated) {
        Timber.d("OFFER showTimer");
        mOfferRedeemLayout.setVisibility(View.VISIBLE);
        mOfferLayout.setVisibility(View.GONE);
        mLoyaltyTimer.setVisibility(View.VISIBLE);
        mRedeemWarning.setText(R.string.notification_offers_no_timeout);
        mWarning.setVisibility(View.GONE);
        mDismiss.setVisibility(View.VISIBLE);
        startInStoreCountdown(redeemInitiated);
        animate(mCongratulations);
    }
    /**
     * Starts NotificationOfferDetailActivity for result with the given offer
     *
     * @param activity: an instance/reference of the activity from which this method is being called.
     *                  This parameter is needed for .startActivityForResult
     * @param offer:    the notification offer being shown
     */
    public static void start(Activity activity, NotificationOffer offer) {
        // The offer travels as a Parcelable extra. The caller later gets RESULT_OK for request
        // code 1001, with the offer under ARG_OFFER_REFRESH_ACTION when finishDetail was called
        // with refresh.
        Intent intent = new Intent(activity, NotificationOfferDetailActivity.class);
        intent.putExtra(ARG_OFFER, offer);
        activity.startActivityForResult(intent, ARG_NOTIFICATION_DETAIL_ACTIVITY);
    }

    private void startCountdown() {
        Timber.d("Countdown - starting countdown");
        // Default of 480 seconds, which stays in place when the send time cannot be converted to a
        // date.
        long expiryTimeout = 480;
        if(mNotificationOffer.getExpiryTimeout()>0){
            Timber.d("Countdown - timeout expiry:"+mNotificationOffer.getExpiryTimeout());
            try {
                BaseDateTime messageDateTime = new org.joda.time.DateTime(mNotificationOffer.getMessageSent());
                BaseDateTime currentDateTime = new org.joda.time.DateTime(DateTimeZone.UTC);
                // Seconds left = send time + expiry minutes × 60000 − now, divided by 1000. For
                // example, an offer sent 10 minutes ago with a 30-minute expiry gives (1800000 −
                // 600000) / 1000 = 1200 s.
                expiryTimeout = (messageDateTime.getMillis()+mNotificationOffer.getExpiryTimeout()*60000L-currentDateTime.getMillis())/1000;
            }
            catch (IllegalArgumentException e){
                Timber.d("Countdown :"+e.getMessage());
            }
        }
        // An already expired offer is deleted without a countdown, and the screen closes once the
        // server confirms. Exactly zero goes to processCountDown, whose timer finishes at once and
        // deletes the offer there.
        if(expiryTimeout<0){
            //end offer, time out, delete
            deleteOffer(mNotificationOffer.getId());
        }
        else {
            Timber.d("REDEMPTION passing in to countdown from startCountdown" + expiryTimeout);
            processCountDown(expiryTimeout);
        }
    }

    private void startInStoreCountdown(long redeemInitiatedTime) {
        disposeNow();
        // Milliseconds left in the redemption window, with the redeem timeout in minutes. For
        // example, an offer redeemed 3 minutes ago with a timeout of 8 gives 480000 − 180000 =
        // 300000 ms.
        long redemptionTime = redeemInitiatedTime+mNotificationOffer.getRedeemTimeout()*60000L-
                System.currentTimeMillis();
        Timber.d("REDEMPTION: redemptionTime:" +redemptionTime);

        // The cast truncates toward zero, so 300000 ms becomes 300 s and −1500 ms becomes −1 s; a
        // non-positive count makes the timer finish at once and delete the offer.
        processCountDown((long) (redemptionTime / 1000.0f));
    }
    public void animate(View pulser) {

        // Grows to 108% around the view's centre and then, repeating forever in reverse, shrinks
        // back, giving a 900 ms pulse per cycle.
        final ScaleAnimation growAnim = new ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        growAnim.setDuration(450);
        growAnim.setRepeatCount(Animation.INFINITE);
        growAnim.setRepeatMode(Animation.REVERSE);
        growAnim.setInterpolator(new AccelerateInterpolator());
        growAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pulser.setAnimation(growAnim);

    }
    // --------------------------------------------------------------------------------------------------
    // Action
    // --------------------------------------------------------------------------------------------------
    public void deleteOffer(int id) {
        Timber.d("OFFER deleting offer:" + id);
        // A new loading dialog is created for each call and is dismissed from the result handlers
        // below.
        i.b.a.LoadingDialog dialog = new i.b.a.LoadingDialog(this);
        dialog.setMessage(getString(R.string.notification_offers_deleting));
        dialog.setMinimumDuration(400);
        dialog.setAccentColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorAccent));
        dialog.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.mainText));
        dialog.setPrimaryColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimary));
        dialog.show();
        // The request runs on the io scheduler and results return on the main thread, where views
        // and finishDetail may be touched.
        mRemoteApiService.deleteCampaignOffer(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(nil -> {
                    Timber.d("OFFER deleted:" + id);
                    mOfferToRemove = id;
                    // Success is shown after 250 ms, and the screen closes with a refresh result
                    // at 1 s.
                    mOfferLayout.postDelayed(() ->  dialog.dismissWithSuccess(), 250);
                    mOfferLayout.postDelayed(() -> finishDetail(true), 1000);
                }, throwable -> {
                    // On failure the dialog shows an error and the screen stays open.
                    mOfferLayout.postDelayed(() ->  dialog.dismissWithError(), 250);
                    Timber.d("OFFER error deleting:" + throwable.getMessage());
                });
    }

    /**
     * Cold Observable: each subscription builds and shows a new alert. It emits true and then
     * completes only when OK is pressed, and a dialog dismissed another way emits nothing.
     */
    Observable<Boolean> dialog(Context context,
                                            @StringRes int title,
                                            String message) {
        return Observable.create(emitter -> {
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                emitter.onNext(true);
                emitter.onComplete();
            });

            dialog.create().show();
        });
    }
    public void notifyOfferOpened(int id) {
        Timber.d("OFFER opened offer:" + id);

        // The result is only logged, and the subscription is handed to disposeOnStop.
        disposeOnStop(mRemoteApiService
                .notifyCampaignOfferOpened(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(nil -> {
                    Timber.d("OFFER opened");
                }, throwable -> {
                    Timber.d("OFFER error opened:" + throwable.getMessage());
                }));
    }
    public void redeemOffer(int id, RedeemedOffer redeemedOffer) {
        Timber.d("OFFER redeeming offer:" + id);
        i.b.a.LoadingDialog dialog = new i.b.a.LoadingDialog(this);
        dialog.setMessage(getString(R.string.notification_offers_redeeming));
        dialog.setMinimumDuration(400);
        dialog.setAccentColor(android.support.v4.content.ContextCompat.getColor(this, R.color.colorAccent));
        dialog.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.mainText));
        dialog.show();
        // Taken before the branch so a new record stores the moment of the tap; a resumed
        // redemption overwrites it with the saved start.
        mInitiatedTime = System.currentTimeMillis();
        if(redeemedOffer==null) {
            // The record is saved before the server answers, so it stays even if the request
            // fails, and the next opening resumes it through populateForm.
            RedeemedOffer offer = new RedeemedOffer.Builder().id(mNotificationOffer.getId()).redeemTimeout(mNotificationOffer.getRedeemTimeout()).redeemInitiated(mInitiatedTime).build();
            mAppPrefs.addRedeemedOffer(offer);
        }
        else
            mInitiatedTime = redeemedOffer.getRedeemInitiated();
        // The redeem request is sent in both cases, including when a stored redemption is being
        // resumed.
        disposeOnStop(
                mRemoteApiService.redeemCampaignOffer(id)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(nil -> {
                    Timber.d("OFFER redeemed. Time collect is:" + mNotificationOffer.getExpiryTimeout());
                    mChangeMade = true;
                    mOfferToRemove = id;
                    mOfferLayout.postDelayed(() -> dialog.dismissWithSuccess(), 250);
                    // The layout is chosen from the two timeouts. Any other combination, such as a
                    // negative expiry, keeps the current layout and only closes the dialog.
                    if (mNotificationOffer.getExpiryTimeout() > 0 && mNotificationOffer.getRedeemTimeout() > 0) {
                        showExpiryOfferRedeem(mInitiatedTime);
                    } else if (mNotificationOffer.getExpiryTimeout() == 0 && mNotificationOffer.getRedeemTimeout() > 0) {
                        showTimer(mInitiatedTime);
                    } else if (mNotificationOffer.getExpiryTimeout() == 0 && mNotificationOffer.getRedeemTimeout() == 0) {
                        showRedeemWithoutTimer();

                    }
                }, throwable -> {
                    mOfferLayout.postDelayed(() -> dialog.dismissWithError(), 250);
                    Timber.d("OFFER error redeemed:" + throwable.getMessage());
                })
        );
    }



    // --------------------------------------------------------------------------------------------------
    // Overrides
    // --------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_offer_detail);
        // Views must be bound and dependencies injected before populateForm, which uses both. The
        // offer must also be read first, because populateForm and the listeners dereference it.
        ButterKnife.bind(this);

        QSRApp.get(this).appComponent().inject(this);
        getIntentData();
        initToolbar();
        populateForm();
        initListeners();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from reaching this screen's views after it is destroyed.
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like onBackPressed, and the event is still passed to the
        // superclass.
        if (id == android.R.id.home) {
            setResult(Activity.RESULT_OK);
            if (mChangeMade) {
                finishDetail(true);
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

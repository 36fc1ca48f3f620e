/*
 * Runs the spin-and-win screen: on create it loads the wheel's offer list and then its image from
 * RemoteApiService, keeps a loading dialog up until both arrive, and fades in the OfferWheelView
 * with this activity as its SelectionListener. When the wheel reports a segment, selection fills
 * the offer card from mOffers, zooms the wheel and bounces the card in. For a winning offer it
 * also records the claim and starts an eight-minute countdown that closes the screen. Opening the
 * screen and claiming each send an analytics event plus a record dated today. mIsTryAgain, mOffers
 * and the countdown timer are shared across these steps, so populateOffer must run before
 * selection checks for a winner.
 */
package com.syralia.cocacola.ui.offers;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.RequestEvent;
import com.syralia.cocacola.data.models.RequestOfferClaimed;
import com.syralia.cocacola.data.models.WheelSpinOffer;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.BaseActivity;
import com.syralia.cocacola.ui.views.OfferWheelView;
import com.syralia.cocacola.util.AppConstants;

import io.reactivex.Observable;

import i.b.a.LoadingDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OfferWheelActivity extends BaseActivity implements OfferWheelView.SelectionListener {
    Toolbar mToolbar;
    OfferWheelView mOfferWheelView;
    CardView mCardView;
    TextView mOfferDescription;
    TextView mOfferDescriptionBold;
    ImageView mOfferImage;
    TextView mOfferTitle;
    View mTimer;
    TextView mMinutes;
    TextView mSeconds;
    TextView mDismiss;
    RelativeLayout mOfferWheelLayout;
    View mInstructionsOne;
    View mInstructionsTwo;

    /**
     * Set to this activity in onCreate and used as the Toast context in invalidSpin.
     */
    private Context mContext;
    /**
     * Written by populateOffer (false for a winning offer, true otherwise) and read by selection
     * straight afterwards to decide whether to claim and count down.
     */
    private boolean mIsTryAgain = false;
    private Bitmap mSpinWheelImage;

    /**
     * Filled by initData from the first API response; wheel segment n maps to index n - 1, so
     * segment 1 reads mOffers.get(0).
     */
    private ArrayList<WheelSpinOffer> mOffers;
    AppPrefs mAppPrefs;

    /**
     * Both this and mAppPrefs are written by OfferWheelActivity_MembersInjector during the inject
     * call in onCreate, so they are null before it.
     */
    @Api
    RemoteApiService mRemoteApiService;
    /**
     * Last whole-second value drawn on the timer; reset to 0 at each countdown start so the first
     * tick always redraws.
     */
    int mSecondsLeft = 0;
    /**
     * At most one timer runs at a time: startCountdown cancels any earlier one, and onFinish and
     * onDestroy clear the field.
     */
    CountDownTimer mCountDownTimer;

    /**
     * Launches the screen with no extras, as nothing is read from the intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OfferWheelActivity.class);
        context.startActivity(starter);
    }

    /**
     * Alpha is set to 0 before the view is made visible, so it fades up from nothing over 1.5 s
     * instead of showing fully opaque first.
     */
    final void fadeInTimer() {
        mTimer.setAlpha(0.0f);
        mTimer.setVisibility(View.VISIBLE);
        mTimer.animate().alpha(1.0f).setDuration(1500).start();
    }

    /**
     * Chains two requests: the offer list is stored in mOffers, then the wheel image stream is
     * decoded into mSpinWheelImage and closed, and a single true is emitted. Requests and decoding
     * run on the io scheduler, while both callbacks touch views on the main thread. The
     * subscription is handed to disposeOnStop.
     */
    private void initData() {
        // WHEELSPIN Spin & Win offer wheel
        final LoadingDialog progress = new LoadingDialog(OfferWheelActivity.this);
        progress.setMessage(this.getString(R.string.notification_offers_loading));
        progress.setMinimumDuration(400);
        progress.setAccentColor(ContextCompat.getColor(this, R.color.colorAccent));
        progress.setTextColor(ContextCompat.getColor(this, R.color.mainText));
        progress.setPrimaryColor(ContextCompat.getColor(this, R.color.colorPrimary));
        progress.show();

        disposeOnStop(
                mRemoteApiService.getWheelSpinOffers()
                        .flatMap((offers) -> {
                            timber.log.Timber.d("WHEELSPIN initData got offers. Count:" + offers.size() + " fries?" + offers.get(0).getLongDescription());
                            OfferWheelActivity.this.mOffers = offers;
                            // Switching to the image request inside flatMap means the image is
                            // fetched only after the offers arrive, and a failure in either call
                            // reaches the one error handler below.
                            return mRemoteApiService.getSpinAndWinImage();
                        })
                        .flatMap(responseBody -> {
                            OfferWheelActivity.this.mSpinWheelImage = BitmapFactory.decodeStream(responseBody.byteStream());
                            // Closed after decoding to release the response stream.
                            responseBody.close();
                            return Observable.just(true);
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(loaded -> {
                                    // The listener and image are set before init is called on the
                                    // wheel; the wheel is then faded from alpha 0 to 1 over 2 s.
                                    OfferWheelActivity.this.mOfferWheelView.setVisibility(View.VISIBLE);
                                    OfferWheelActivity.this.mOfferWheelView.setSelectionListener(OfferWheelActivity.this);
                                    OfferWheelActivity.this.mOfferWheelView.setImage(OfferWheelActivity.this.mSpinWheelImage);
                                    OfferWheelActivity.this.mOfferWheelView.init(OfferWheelActivity.this);
                                    OfferWheelActivity.this.mOfferWheelView.setAlpha(0.0f);
                                    OfferWheelActivity.this.mOfferWheelView.animate().alpha(1.0f).setDuration(2000).start();
                                    timber.log.Timber.d("WHEELSPIN Initialised");
                                    // Waits 250 ms after the fade starts before calling
                                    // progress.dismissWithSuccess().
                                    mOfferWheelView.postDelayed(() -> progress.dismissWithSuccess(), 250);
                                },
                                error -> {
                                    // On failure the dialog is dismissed in its error state after
                                    // the same 250 ms delay; the wheel's selection listener is
                                    // never set on this path.
                                    mOfferWheelView.postDelayed(() -> progress.dismissWithError(), 250);
                                    timber.log.Timber.e("WHEELSPIN Err:" + error.getMessage());
                                }));
    }

    private void initListeners() {
        // Tapping the dismiss text closes the screen.
        mDismiss.setOnClickListener(view -> finish());
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        // Home-as-up is off, yet onOptionsItemSelected still finishes on android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(getString(R.string.beacon_offer_title));
    }

    /**
     * Fills the card for a 1-based wheelSegment, e.g. segment 3 reads mOffers.get(2); a segment of
     * 0 or above mOffers.size() throws IndexOutOfBoundsException. Both descriptions are written
     * for every offer and then hidden in the losing branch.
     */
    private void populateOffer(int wheelSegment) {
        WheelSpinOffer currentOffer = mOffers.get(wheelSegment - 1);
        mOfferDescription.setText(currentOffer.getLongDescription());
        mOfferDescriptionBold.setText(currentOffer.getShortDescription());

        // Only a value of exactly 1 counts as a win; any other value takes the losing branch.
        if (currentOffer.isWinner() == 1) {
            timber.log.Timber.d("WHEELSPIN. Winner");
            // Made visible here, then faded in again from alpha 0 on the countdown's first tick.
            mTimer.setVisibility(View.VISIBLE);
            mOfferTitle.setText(getString(R.string.wheel_offer_congratulations));
            // Starts the endless pulse on the congratulations title.
            animate(mOfferTitle);
            mIsTryAgain = false;

            // Display the right image for this offer.
            disposeOnStop(mRemoteApiService.getBeaconOfferImageBitmap(AppConstants.CONST_CLIENT_ID, currentOffer.getId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(imageResponse -> {
                        // Decodes the image onto the card and closes the body; a failed request is
                        // only logged and leaves mOfferImage as it was.
                        timber.log.Timber.d("WHEELSPIN. Got image: " + currentOffer.getId());
                        Bitmap offerImage = BitmapFactory.decodeStream(imageResponse.byteStream());
                        imageResponse.close();
                        mOfferImage.setImageBitmap(offerImage);
                    }, (Throwable error) -> {
                        timber.log.Timber.d("WHEELSPIN. Error getting presence offer: " + error.getMessage());
                    }));

        } else {
            timber.log.Timber.d("WHEELSPIN. Loser");
            mIsTryAgain = true;
            mOfferTitle.setText(getString(R.string.wheel_offer_unlucky));
            mTimer.setVisibility(View.GONE);
            // Zero-size layout params collapse the image so it takes no room on the card.
            mOfferImage.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            mOfferDescription.setVisibility(View.GONE);
            mOfferDescriptionBold.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the claimed analytics event, then a record for the offer at segment - 1 with only the
     * claimed date set (yyyy-MM-dd in the device's default time zone). The response is ignored and
     * errors are only logged; unlike the other requests, this one is handed to disposeOnDestroy.
     */
    private void recordOfferClaimed(int wheelSegment) {
        timber.log.Timber.d("event recordOfferClaimed");
        sendAnalytics(getString(R.string.spin_claimed));

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(new Date());

        WheelSpinOffer currentOffer = mOffers.get(wheelSegment - 1);

        RequestOfferClaimed requestOfferClaimed = new RequestOfferClaimed.Builder()
                .userId(mAppPrefs.getFirebaseUserId())
                .offerId(currentOffer.getId())
                .received(null)
                .opened(null)
                .claimed(date)
                .build();

        disposeOnDestroy(
                mRemoteApiService.sendWheelSpinOfferClaimed(requestOfferClaimed)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        // android scheduler
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                                    // do nothing
                                },
                                (error) -> {
                                    timber.log.Timber.d("Error updating beacon offer claimed event:" + error.getMessage());
                                }));
    }

    /**
     * Runs once from onCreate before any spin, so it records the opened analytics event plus a
     * record with offer id 0 and only the opened date set, as no segment has been chosen yet.
     */
    private void recordOfferSeen() {
        timber.log.Timber.d("event recordOfferSeen");
        sendAnalytics(getString(R.string.spin_opened));
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String date = df.format(new Date());

        RequestOfferClaimed requestOfferClaimed = new RequestOfferClaimed.Builder()
                .userId(mAppPrefs.getFirebaseUserId())
                .offerId(0)
                .received(null)
                .opened(date)
                .claimed(null)
                .build();

        disposeOnDestroy(
                mRemoteApiService.sendWheelSpinOfferClaimed(requestOfferClaimed)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        // android scheduler
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                                    // do nothing
                                },
                                (error) -> {
                                    timber.log.Timber.d("Error updating beacon offer seen event:" + error.getMessage());
                                }));
    }

    /**
     * Posts one event of type Spin And Win with the given name, the Firebase user id from AppPrefs
     * and a local yyyy/MM/dd HH:mm:ss timestamp; the response is ignored and failures are only
     * logged.
     */
    private void sendAnalytics(String appEvent) {
        // Send analytics.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        RequestEvent requestEvent = new RequestEvent.Builder()
                .firebaseId(mAppPrefs.getFirebaseUserId())
                .appEventType("Spin And Win")
                .appEvent(appEvent)
                .dateTimeRecorded(sdf.format(date))
                .os("android")
                .build();

        disposeOnStop(
                mRemoteApiService.sendAppEvent(requestEvent)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        // android scheduler
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                                    // do nothing
                                },
                                (error) -> {
                                    timber.log.Timber.d("Error occurred sending app event: " + error.getMessage());
                                }));
    }

    /**
     * Counts secondsLong down in 100 ms ticks and redraws mm:ss only when the rounded second
     * changes. With 480, a tick at 479,950 ms gives 479.95 s, which rounds to 480, so 08:00 is
     * shown and, because 480 equals secondsLong, fadeInTimer runs; a tick at 65,300 ms shows
     * 01:05. Once the rounded value reaches 0 (under 500 ms left), the activity finishes.
     */
    private void startCountdown(final long secondsLong) {
        // Reset so that the first tick's rounded value differs and the display is drawn at once.
        mSecondsLeft = 0;
        // Cancels any timer from an earlier call so two timers never update the same views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(secondsLong * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                float seconds = ((float) millisUntilFinished / 1000f);
                int rounded = Math.round(seconds);
                if (rounded != mSecondsLeft) {
                    mSecondsLeft = rounded;
                    long min = (mSecondsLeft / 60);
                    long sec = (mSecondsLeft % 60);

                    mMinutes.setText(String.format("%02d", min));
                    mSeconds.setText(String.format("%02d", sec));
                    // Each change of second scales the seconds text to 120% over 200 ms, then
                    // bounces it back to normal size over 400 ms.
                    final Runnable runnable = () -> mSeconds.animate().scaleX(1).scaleY(1).setDuration(400).setInterpolator(new BounceInterpolator()).start();
                    mSeconds.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).setInterpolator(new AccelerateInterpolator()).withEndAction(runnable).start();
                    if (secondsLong == mSecondsLeft) {
                        fadeInTimer();
                    }
                    // finish is called from the tick as soon as the rounded value hits 0, not from
                    // onFinish.
                    if (mSecondsLeft == 0) {
                        finish();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Clears the field so that onDestroy and later startCountdown calls find no timer.
                mCountDownTimer.cancel();
                mCountDownTimer = null;
                timber.log.Timber.d("Notification finishing time out");
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Chains three steps through end actions: the wheel bounces up to 2.5x over 1 s, then the card
     * is shrunk to zero, then after a 400 ms delay the card bounces to full size while the wheel
     * and both instruction views fade out over 1.5 s.
     */
    private void zoomOffer() {
        final Runnable revealCard = () -> {
            mCardView.setVisibility(View.VISIBLE);
            mCardView.animate().scaleX(1).scaleY(1).setDuration(1000).setInterpolator(new BounceInterpolator()).setStartDelay(400).start();
            mOfferWheelView.animate().alpha(0.0f).setDuration(1500).setInterpolator(new LinearInterpolator()).start();
            mInstructionsOne.animate().alpha(0.0f).setDuration(1500).setInterpolator(new LinearInterpolator()).start();
            mInstructionsTwo.animate().alpha(0.0f).setDuration(1500).setInterpolator(new LinearInterpolator()).start();
        };
        // The card is shrunk to zero instantly so revealCard can bounce it up from nothing.
        final Runnable hideCard = () -> mCardView.animate().scaleX(0).scaleY(0).setDuration(0).withEndAction(revealCard).start();
        // The pivot sits at the horizontal centre and one seventh of the measured height down, and
        // that point stays fixed while the wheel grows; e.g. a 700 px tall wheel pivots at y =
        // 100, by integer division.
        mOfferWheelView.setPivotY(mOfferWheelView.getMeasuredHeight() / 7);
        mOfferWheelView.setPivotX(mOfferWheelView.getMeasuredWidth() / 2);
        mOfferWheelView.animate().scaleX(2.5f).scaleY(2.5f).setDuration(1000).setInterpolator(new BounceInterpolator()).withEndAction(hideCard).start();
    }

    /**
     * Pulses the view between 100% and 108% of its size around its centre, taking 450 ms each way
     * and reversing forever.
     */
    public void animate(final View view) {
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(1.00f, 1.08f, 1.00f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(450);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        view.setAnimation(scaleAnimation);
    }

    /**
     * SelectionListener callback for a rejected spin; shows a short toast asking for a faster
     * spin.
     */
    @Override
    public void invalidSpin() {
        Toast.makeText(mContext, R.string.wheel_offer_spin_faster, Toast.LENGTH_SHORT).show();
    }

    /**
     * Finishes directly instead of calling super.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Order matters: the layout must be set before ButterKnife binds the views, and injection must
     * fill mRemoteApiService and mAppPrefs before initData and recordOfferSeen use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_wheel);
        mContext = this;
        ButterKnife.bind(this);
        QSRApp.get(this).appComponent().inject(this);
        initToolbar();
        initListeners();
        initData();
        recordOfferSeen();
    }

    /**
     * Cancels a running countdown so that its ticks stop touching views or calling finish after
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the home item but still returns the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Pause and stop mute the wheel, while resume and restart unmute it, so its sound is off
        // whenever the screen leaves the foreground.
        super.onPause();
        if (mOfferWheelView != null) {
            mOfferWheelView.setMute(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mOfferWheelView != null) {
            mOfferWheelView.setMute(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mOfferWheelView != null) {
            mOfferWheelView.setMute(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mOfferWheelView != null) {
            mOfferWheelView.setMute(true);
        }
    }

    /**
     * SelectionListener callback with the 1-based segment the wheel landed on. populateOffer runs
     * first because it sets mIsTryAgain. Only a winning offer records a claim and starts the 8 *
     * 60 = 480 second countdown, after which the screen closes.
     */
    @Override
    public void selection(int wheelSegment) {
        timber.log.Timber.d("SPIN selection:" + wheelSegment);
        populateOffer(wheelSegment);
        zoomOffer();
        timber.log.Timber.d("SPIN selection mIsTryAgain:" + mIsTryAgain);
        if (!mIsTryAgain) {
            recordOfferClaimed(wheelSegment);
            startCountdown(8 * 60);
        }
    }
}

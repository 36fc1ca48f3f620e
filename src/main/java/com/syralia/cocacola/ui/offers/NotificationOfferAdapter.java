/*
 * Shows notification offers in a RecyclerView, one card per offer with an image from app-private
 * storage, title, terms and a countdown to expiry. Expiry is the message-sent time plus
 * getExpiryTimeout minutes. One CountDownTimer, started in the constructor, runs until the latest
 * expiry among the offers. Each second it writes day, hour, minute and second strings onto every
 * offer and calls notifyDataSetChanged, and onBindViewHolder then shows those strings. Unexpired
 * cards publish their offer on click through getOfferDetail, while expired cards show an overlay
 * and take no clicks. The timer is cancelled when the adapter is detached from its RecyclerView.
 */
package com.syralia.cocacola.ui.offers;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.NotificationOffer;
import com.syralia.cocacola.ui.views.ItemTouchHelperViewHolder;
import com.facebook.FacebookSdk;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

import org.joda.time.base.BaseDateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;

public class NotificationOfferAdapter extends RecyclerView.Adapter<NotificationOfferAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, and the timer writes its countdown strings onto
     * these same objects.
     */
    private ArrayList<NotificationOffer> mDataset;
    private Context mContext;
    /**
     * A plain PublishSubject, so only subscribers present at the moment of a click receive it and
     * nothing is replayed.
     */
    private final PublishSubject<NotificationOffer> onClickOffer = PublishSubject.create();
    private RequestOptions mRequestOptions;
    /**
     * Highest position animated so far. Starting at -1 means position 0 animates on first bind.
     */
    private int mLastPosition = -1;
    /**
     * Folder the card images are read from, one file per image id named "<imageId>.jpg".
     */
    private File mDirectory;
    private CountDownTimer mTimer;

    public NotificationOfferAdapter(ArrayList<NotificationOffer> dataset, Context context) {

        // getDir creates the private folder if it does not exist yet.
        mDirectory = new ContextWrapper(FacebookSdk.getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);

        this.mDataset = dataset;
        this.mContext = context;

        mRequestOptions = new RequestOptions();

        // Starting at now means an empty list, or one where every offer is already expired, gives
        // the timer a duration of about zero.
        long maxTime = System.currentTimeMillis();

        // Declared outside the loop, so an offer whose date fails to parse reuses the previous
        // offer's date, or now for the first offer.
        BaseDateTime sourceDate = new org.joda.time.DateTime();
        for (final NotificationOffer notificationOffer : mDataset) {

            try {
                sourceDate = new org.joda.time.DateTime(notificationOffer.getMessageSent());
            } catch (IllegalArgumentException ex) {
                timber.log.Timber.d("TIMER :" + ex.getMessage());
            }

            long messageSentAt = sourceDate.getMillis();
            // For example, a timeout of 30 gives 30 × 60 × 1000 = 1,800,000 ms. The 60L keeps the
            // product in long arithmetic.
            long expireInMinutes = notificationOffer.getExpiryTimeout() * 60L * 1000L;
            long expiryTime = messageSentAt + expireInMinutes;

            if (expiryTime > maxTime) {
                maxTime = expiryTime;
            }
        }

        timber.log.Timber.d("TIMER max time in milliseconds is:" + maxTime);
        // Duration is the time left until the latest expiry, with a tick every 1000 ms. For
        // example, a latest expiry 90 s away gives about 90 ticks.
        mTimer = new CountDownTimer(maxTime - System.currentTimeMillis(), 1000) {

            public void onTick(long millisUntilFinished) {

                final int size = mDataset.size();

                for (int i = 0; i < size; i++) {
                    NotificationOffer offer = mDataset.get(i);

                    // Used when the sent date fails to parse, so such offers show 8 minutes.
                    long secondsRemaining = 8 * 60; // default to 8 minutes

                    try {

                        BaseDateTime sourceDate = new org.joda.time.DateTime(offer.getMessageSent());
                        long messageSentAt = sourceDate.getMillis();
                        long expireInMinutes = offer.getExpiryTimeout() * 60L * 1000L;
                        long expiryDate = messageSentAt + expireInMinutes;

                        // getMillis is epoch milliseconds whatever the zone, so the UTC zone does
                        // not change the difference below.
                        BaseDateTime nowDate = new org.joda.time.DateTime(DateTimeZone.UTC);
                        long rightNow = nowDate.getMillis();
                        secondsRemaining = (expiryDate - rightNow) / 1000; // in seconds
                    } catch (IllegalArgumentException ex) {
                        timber.log.Timber.d("Countdown :" + ex.getMessage());
                    }

                    int seconds = Math.round(secondsRemaining);
                    // LocalTime wraps at 24 hours, so hours and minutes are what remains after
                    // whole days. For example, 90,061 s gives day 1, 01:01, and 1 second from the
                    // modulo below.
                    LocalTime period = new LocalTime(0, 0).plusSeconds(seconds);

                    // Whole days by integer division: 90,061 / 86,400 gives 1.
                    int day = Math.round(seconds / 86400);
                    long secondsPart = seconds % 60;

                    // Same object as offer, so the strings land on the dataset items that
                    // onBindViewHolder reads.
                    NotificationOffer updatedOffer = offer;
                    updatedOffer.setTimeRemainingDays(String.format("%02d", day));
                    updatedOffer.setTimeRemainingHours(String.format("%02d", period.getHourOfDay()));
                    updatedOffer.setTimeRemainingMinutes(String.format("%02d", period.getMinuteOfHour()));
                    updatedOffer.setTimeRemainingSeconds(String.format("%02d", secondsPart));
                }

                // Rebinds every card each second so all countdowns advance together.
                notifyDataSetChanged();
            }

            public void onFinish() {
                // One last rebind after the latest expiry, so any card whose time has run out gets
                // its expired overlay.
                notifyDataSetChanged();
            }
        }.start();
    }

    /**
     * The list drops this adapter when it takes a new one or its screen is destroyed; the timer
     * stops with it.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mTimer.cancel();
    }

    /**
     * Slides a card in only the first time a position beyond any shown before is bound, so
     * scrolling back up does not replay the animation.
     */
    private void setAnimation(View viewToAnimate, int position) {

        if (position > mLastPosition) {

            int animation = position > mLastPosition ? R.anim.slide_in_from_bottom : R.anim.slide_in_from_top;

            Animation animate = AnimationUtils.loadAnimation(mContext, animation);
            viewToAnimate.startAnimation(animate);
            mLastPosition = position;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<NotificationOffer> getDataSet() {
        return mDataset;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public long getItemId(int position) {
        return mDataset.get(position).getId();
    }

    /**
     * hide() hands out a read-only Observable so callers cannot push offers into the subject.
     */
    public Observable<NotificationOffer> getOfferDetail() {
        return onClickOffer.hide();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final NotificationOffer offer = mDataset.get(position);
        final String title = mDataset.get(position).getTitle();

        // The image is looked up by the offer's image id in the private folder filled elsewhere,
        // and a missing file goes through onLoadFailed.
        File imageFile = new File(mDirectory, mDataset.get(position).getImageId() + ".jpg");

        timber.log.Timber.d("Notification getting image: " + mDataset.get(position).getImageId() + ".jpg");

        RequestBuilder<Drawable> options = Glide.with(mContext).load(imageFile);
        options.apply(mRequestOptions);
        options.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                timber.log.Timber.d("OFFER Image error:" + exception.getMessage());

                holder.mOfferImage.setImageResource(R.drawable.offer_error);
                holder.mProgress.setVisibility(View.GONE);

                // Returning true keeps the loader from clearing the error image set here.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (holder.mProgress != null) {
                    holder.mProgress.setVisibility(View.GONE);
                }

                // The card background takes the colour of the image's top-left pixel. This assumes
                // the decoded image arrives as a BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                int pixel = bitmap.getPixel(0, 0);

                holder.mOfferBackground.setBackgroundColor(pixel);

                // Returning false lets the loader set the image itself with the cross-fade below.
                return false;
            }
        });
        options.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        options.into(holder.mOfferImage);

        holder.mOfferImage.setContentDescription(title);

        // A date that fails to parse counts from now, as in the constructor.
        BaseDateTime sourceDate = new org.joda.time.DateTime();
        try {
            sourceDate = new org.joda.time.DateTime(offer.getMessageSent());
        } catch (IllegalArgumentException ex) {
            timber.log.Timber.d("OFFER date :" + ex.getMessage());
        }
        long messageSentAt = sourceDate.getMillis();
        long expireInMinutes = offer.getExpiryTimeout() * 60L * 1000L;
        long expiryDate = messageSentAt + expireInMinutes;

        BaseDateTime nowDate = new org.joda.time.DateTime(DateTimeZone.UTC);
        long rightNow = nowDate.getMillis();

        // Expiry is recomputed here from the offer's dates rather than taken from the timer's
        // strings.
        if (rightNow > expiryDate) {
            holder.mOfferExpired.setVisibility(View.VISIBLE);
            holder.mOfferExpiredText.setVisibility(View.VISIBLE);
            holder.mOfferTimeout.setVisibility(View.INVISIBLE);
            // Clearing the listener stops expired offers from being published.
            holder.mOfferContainer.setOnClickListener(null);
        } else {
            holder.mOfferExpired.setVisibility(View.INVISIBLE);
            holder.mOfferExpiredText.setVisibility(View.INVISIBLE);

            holder.mOfferContainer.setOnClickListener(v -> {
                // Emits the bound offer, which is captured when the card is bound.
                onClickOffer.onNext(offer);
            });
        }

        holder.mOfferTitle.setText(offer.getTitle());
        holder.mOfferTerms.setText(offer.getTerms());

        // The days block is hidden when no whole day remains ("00").
        if (offer != null && offer.getTimeRemainingDays() != null && offer.getTimeRemainingDays().equals("00")) {
            holder.mDays.setVisibility(View.INVISIBLE);
            holder.mDaysTitle.setVisibility(View.INVISIBLE);
        } else {
            holder.mDays.setVisibility(View.VISIBLE);
            holder.mDaysTitle.setVisibility(View.VISIBLE);
        }

        holder.mDays.setText(offer.getTimeRemainingDays());
        holder.mHours.setText(offer.getTimeRemainingHours());
        holder.mMinutes.setText(offer.getTimeRemainingMinutes());
        holder.mSeconds.setText(offer.getTimeRemainingSeconds());

        // Built from the texts just set, so screen readers hear the same countdown that is
        // displayed.
        String accessibilityText = mContext.getString(R.string.loyalty_timer_title) + " " + holder.mDays.getText() + " days " + holder.mHours
                .getText() + " hours " + holder.mMinutes.getText() + " minutes " + holder.mSeconds.getText() + " seconds";

        holder.mOfferTimeout.setContentDescription(accessibilityText);
        // Animates only after binding, so the card slides in with its content already set.
        setAnimation(holder.itemView, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_notification_offer, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops a running slide so a recycled card does not show it again when reused.
        holder.itemView.clearAnimation();
    }

    /**
     * Its view fields are package-private so the binding class can assign and clear them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        @BindView(R.id.offer_container)
        View mOfferContainer;

        @BindView(R.id.offer_image)
        ImageView mOfferImage;

        @BindView(R.id.offer_title)
        TextView mOfferTitle;

        @BindView(R.id.offer_progress)
        View mProgress;

        @BindView(R.id.offer_expired)
        View mOfferExpired;

        @BindView(R.id.offer_expired_text)
        View mOfferExpiredText;

        @BindView(R.id.loyalty_timer_minute)
        TextView mMinutes;

        @BindView(R.id.loyalty_timer_second)
        TextView mSeconds;

        @BindView(R.id.loyalty_timer_hour)
        TextView mHours;

        @BindView(R.id.loyalty_timer_day)
        TextView mDays;

        @BindView(R.id.loyalty_timer_day_title)
        View mDaysTitle;

        @BindView(R.id.offer_timeout)
        View mOfferTimeout;

        @BindView(R.id.offer_terms)
        TextView mOfferTerms;

        @BindView(R.id.offer_background)
        View mOfferBackground;

        public ViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }

        @Override
        public void onItemClear() {
            // Colour 0 is fully transparent, which removes any highlight left from a drag.
            itemView.setBackgroundColor(0);
        }

        @Override
        public void onItemSelected() {
            // setElevation only exists from Lollipop on, so older devices get no lift while the
            // item is selected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setElevation(4.0f);
            }
        }
    }
}

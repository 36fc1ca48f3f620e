/*
 * Feeds a RecyclerView with offer cards plus one nearest-location card, and exposes taps on them
 * as RxJava streams. The constructor tags every given offer as a card and inserts a made-up
 * nearest item at index 1 of the caller's own list. getItemViewType reads each item's tag,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder loads offer images with
 * Glide, colours the terms strip from the image and publishes clicks to the two subjects. A
 * fall-down animation plays only the first time a higher position is bound.
 */
package com.syralia.cocacola.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.SpecialOffer;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.ArrayList;

public class HomeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * These emit the clicked offer, or an empty string for the nearest card. A PublishSubject
   * delivers only to observers subscribed at the time of the click.
   */
  private final PublishSubject<SpecialOffer> onClickURL = PublishSubject.create();
  private final PublishSubject<String> onClickNearest = PublishSubject.create();
  public static final int TYPE_CARD = 0;
  public static final int TYPE_NEAREST = 1;
  private ArrayList<SpecialOffer> mDataset;
  private Context mContext;
  /**
   * The highest position animated so far; it starts at -1 so that position 0 animates on its first
   * bind.
   */
  private int mLastPosition = -1; // To apply animation


  // Provide a suitable constructor (depends on the kind of dataset)
  public HomeCardAdapter(ArrayList<SpecialOffer> dataSet, Context context, String nearestTitle) {
    // The list is used and changed in place, not copied, so the caller's list also gains the
    // nearest item.
    this.mDataset = dataSet;
    this.mContext = context;
    for (SpecialOffer item : mDataset) {
      item.setViewType(TYPE_CARD);
    }
    SpecialOffer nearestItem =
        new SpecialOffer.Builder().viewType(TYPE_NEAREST).title(nearestTitle).build();
    // Inserting at 1 puts the nearest card second, after the first offer; with an empty list,
    // add(1, …) throws IndexOutOfBoundsException.
    mDataset.add(1, nearestItem);
  }


  /**
   * Here is the key method to apply the animation
   */
  private void setAnimation(View viewToAnimate, int position) {

    // mLastPosition only ever grows, so scrolling back up rebinds views without animating them.
    // Binding position 5 after 4 animates 5 and records it; binding 3 afterwards does nothing.
    timber.log.Timber.d("HOME Animating view at pos: " + position);
    // If the bound view wasn't previously displayed on screen, it's animated
    if (position > mLastPosition) {

      Animation animation =
          AnimationUtils.loadAnimation(mContext, R.anim.item_animation_fall_down);
      viewToAnimate.startAnimation(animation);
      mLastPosition = position;
    }
  }

  // Return the size of your dataset (invoked by the layout manager)
  @Override
  public int getItemCount() {
    // Counts the inserted nearest item, so this is one more than the number of offers passed in.
    return mDataset.size();
  }

  /**
   * create 2 different  viewtype's
   * viewtype 0  = offers, 1 = Nearest
   **/

  @Override
  public int getItemViewType(int position) {
    // Any item whose view type is not TYPE_CARD is treated as the nearest card.
    if (mDataset.get(position).getViewType() == TYPE_CARD)
      return TYPE_CARD;
    else
      return TYPE_NEAREST;
  }

  /**
   * hide() returns views of the subjects, so subscribers can observe clicks but cannot push items
   * into them.
   */
  public Observable<String> getNearestLocationClicks() {
    return onClickNearest.hide();
  }

  public Observable<SpecialOffer> getOfferUrlClicks() {
    return onClickURL.hide();
  }


  // Replace the contents of a view (invoked by the layout manager)
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    timber.log.Timber.d("BRANCH position: " + position);
    // The branch follows the holder class that onCreateViewHolder chose from getItemViewType.
    if (holder instanceof ViewHolder) {
      timber.log.Timber.d("BRANCH view holder");
      final SpecialOffer offer = mDataset.get(position);
      final String offerTitle = mDataset.get(position).getTitle();
      final String terms = mDataset.get(position).gettAndC();

      final ViewHolder cardHolder = (ViewHolder) holder;

      // A new request into the same ImageView replaces any earlier load, so a recycled holder does
      // not show the previous offer's image.
      RequestBuilder<Drawable> builder =
          Glide.with(mContext).load(mDataset.get(position).getImageUrl());

      builder.listener(new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model,
                                    Target<Drawable> target, boolean isFirstResource) {
          timber.log.Timber.d("OFFER Image error:" + e.getMessage());
          cardHolder.mProgress.setVisibility(View.GONE);
          // Returning false in both callbacks lets Glide go on and update the ImageView itself.
          return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model,
                                       Target<Drawable> target, DataSource dataSource,
                                       boolean isFirstResource) {
          // On success the progress view is hidden, and the terms strip takes the colour of the
          // image's top-left pixel, with text in the mainText colour. The cast requires the loaded
          // drawable to be a BitmapDrawable.
          if (cardHolder.mProgress != null) {
            cardHolder.mProgress.setVisibility(View.GONE);
          }
          final Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
          final int pixel = bitmap.getPixel(0, 0);
          cardHolder.mOfferTerms.setBackgroundColor(pixel);
          cardHolder.mOfferTerms.setTextColor(android.support.v4.content.ContextCompat.getColor(mContext, R.color.mainText));

          return false;
        }
      });
      builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
      builder.into(cardHolder.mOfferImage);

      cardHolder.mOfferImage.setContentDescription(offerTitle);

      // The title takes the place of the terms, at 14sp, when there are no terms or the offer's
      // URL is "open_game"; otherwise the terms show at 10sp. equals is called on getUrl(), so the
      // URL has to be non-null here.
      if (terms == null || terms.isEmpty() || (offer != null && offer.getUrl().equals("open_game"))) {
        cardHolder.mOfferTerms.setText(offerTitle);
        cardHolder.mOfferTerms.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      } else {
        cardHolder.mOfferTerms.setText(terms);
        cardHolder.mOfferTerms.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
      }
      // Each bind sets a new listener, so a recycled holder always publishes the offer at its
      // current position.
      cardHolder.mContainer.setOnClickListener(view -> onClickURL.onNext(offer));

      setAnimation(holder.itemView, position);

    } else if (holder instanceof ViewHolderNearest) {
      timber.log.Timber.d("BRANCH ViewHolderNearest");
      final ViewHolderNearest cardHolder = (ViewHolderNearest) holder;
      final String offerTitle = mDataset.get(position).getTitle();
      timber.log.Timber.d("BRANCH ViewHolderNearest title" + offerTitle);
      cardHolder.mDescription.setText(offerTitle);
      // Nearest clicks carry no data; the empty string only signals that the card was tapped.
      cardHolder.mContainer.setOnClickListener(view -> onClickNearest.onNext(""));


      setAnimation(cardHolder.itemView, position);

    }

  }


  // Create new views (invoked by the layout manager)
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_CARD) {
      View view = LayoutInflater
          .from(parent.getContext())
          .inflate(R.layout.card_special_offer, parent, false);

      return new ViewHolder(view);
    } else if (viewType == TYPE_NEAREST) {
      View view = LayoutInflater
          .from(parent.getContext())
          .inflate(R.layout.card_nearest, parent, false);

      return new ViewHolderNearest(view);
    } else {
      // Only the two declared view types are expected; any other value throws.
      throw new RuntimeException("No match for " + viewType + ".");
    }

  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    // Stops any running fall-down animation on a view that leaves the window, so it is not still
    // running when the holder is reused.
    holder.itemView.clearAnimation();
  }


  public static class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * The fields are package-private so the binding class in the same package can assign them
     * during ButterKnife.bind.
     */
    View mContainer;
    ImageView mOfferImage;
    TextView mOfferTerms;
    View mProgress;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

  }

  public static class ViewHolderNearest extends RecyclerView.ViewHolder {

    View mContainer;
    TextView mDescription;

    public ViewHolderNearest(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

  }

}

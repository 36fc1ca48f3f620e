/*
 * Binds a list of SpecialOffer entries to offer cards in a RecyclerView and turns taps on those
 * cards into two event streams. onCreateViewHolder inflates a card whose ViewHolder gets its views
 * through ButterKnife. onBindViewHolder picks the artwork by offer id, chooses the caption and
 * wires clicks that push either the offer or its terms text into PublishSubjects. Callers
 * subscribe through the two getters, which expose read-only views of those subjects. mLastPosition
 * carries over from one bind to the next, so only rows further down than any already seen slide
 * in.
 */
package com.syralia.cocacola.ui.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.SpecialOffer;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Special offer list adapter
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * Carries the tapped offer to subscribers of getOfferUrlClicks, while onClickTerms below
     * carries the terms text to subscribers of getOfferTermsAndConditionsClicks.
     */
    private final PublishSubject<SpecialOffer> onClickURL = PublishSubject.create();
    private final PublishSubject<String> onClickTerms = PublishSubject.create();
    private ArrayList<SpecialOffer> mDataset;
    private Context mContext;
    /**
     * Highest position animated so far; starting at -1 lets row 0 animate on its first bind.
     */
    private int mLastPosition = -1;

    /**
     * Constructs the list
     *
     * @param myDataset Set of data to be displayed
     * @param context   Context used to load resources
     */
    public MenuAdapter(ArrayList<SpecialOffer> myDataset, Context context) {
        mDataset = myDataset;
        mContext = context;
    }

    /**
     * Reads a static int field named resName from class c by reflection and returns its value, or
     * -1 when the field is missing or cannot be read as an int; for a static field the object
     * passed to getInt is ignored.
     */
    public static int getResId(String resName, Class<?> c) {

        timber.log.Timber.d("MENU Looking for res:" + resName);
        try {
            Field idField = c.getDeclaredField(resName);
            timber.log.Timber.d("MENU Found: " + idField);
            return idField.getInt(idField);
        } catch (Exception e) {
            timber.log.Timber.d("MENU Not found");
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Slides in new elements to list view
     *
     * @param viewToAnimate Element to be animated
     * @param position      scroll position
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > mLastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, (position > mLastPosition) ? R.anim.slide_in_from_bottom : R.anim.slide_in_from_top);
            viewToAnimate.startAnimation(animation);
            // Example: after rows 0 to 5 have animated, scrolling back binds row 3, which is not
            // above 5 and so stays still.
            mLastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Allows click events to be received
     **/
    public Observable<String> getOfferTermsAndConditionsClicks() {
        // hide() wraps the subject so subscribers cannot push events into it themselves.
        return onClickTerms.hide();
    }

    /**
     * Allows click events to be received
     **/
    public Observable<SpecialOffer> getOfferUrlClicks() {
        return onClickURL.hide();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final String terms = mDataset.get(position).gettAndC();
        final SpecialOffer offer = mDataset.get(position);
        final String title = mDataset.get(position).getTitle();

        int offerId = mDataset.get(position).getId();
        holder.mProgress.setVisibility(View.INVISIBLE);

        // The offer id picks the card artwork: 1 kids, 2 pub, 3 seasonal, 4 sunday. Any other id
        // shows no artwork.
        switch (offerId) {
            case 1:
                holder.mOfferImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(mContext, R.drawable.menu_card_kids));
                break;
            case 2:
                holder.mOfferImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(mContext, R.drawable.menu_card_pub));
                break;
            case 3:
                holder.mOfferImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(mContext, R.drawable.menu_card_seasonal));
                break;
            case 4:
                holder.mOfferImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(mContext, R.drawable.menu_card_sunday));
                break;
            default:
                holder.mOfferImage.setImageDrawable(null);
        }

        // The title serves as the image's content description, which accessibility services read
        // out.
        holder.mOfferImage.setContentDescription(title);

        // Each setOnClickListener replaces any earlier one, so the branch below decides the final
        // wiring: with non-empty terms and a URL other than "open_game", the caption shows the
        // terms label, tapping it emits the terms and tapping the image emits the offer; otherwise
        // the caption shows the title and both views emit the offer.
        if (offer != null) {
            holder.mOfferImage.setOnClickListener(v -> onClickURL.onNext(offer));
        }

        if (terms != null)
            holder.mOfferTerms.setOnClickListener(v -> onClickTerms.onNext(terms));

        //If we dont have terms or we have a game from notification, the title is shown instead
        if ((terms != null && !terms.isEmpty()) && !(offer != null && offer.getUrl().equals("open_game"))) {

            holder.mOfferTerms.setText(mContext.getString(R.string.terms));

            if (offer != null)
                holder.mOfferImage.setOnClickListener(v -> onClickURL.onNext(offer));

            holder.mOfferTerms.setOnClickListener(v -> onClickTerms.onNext(terms));

        } else {
            holder.mOfferTerms.setText(title);
            holder.mOfferImage.setOnClickListener(v -> onClickURL.onNext(offer));

            holder.mOfferTerms.setOnClickListener(v -> onClickURL.onNext(offer));
        }

        setAnimation(holder.itemView, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_special_offer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(final ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any slide-in still running so the recycled view is not reused mid-animation.
        holder.itemView.clearAnimation();
    }


    /**
     * Holds layout to be displayed
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mOfferImage;
        TextView mOfferTerms;
        View mProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three fields below from itemView; a missing id in the layout fails here,
            // not later at bind time.
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Feeds a RecyclerView whose position 0 is a header row and whose other positions are song cards,
 * and turns vote-button taps into streams of Song. onBindViewHolder fills each card from the list
 * entry at the same position. It also wires the card's up and down buttons to two PublishSubjects,
 * which callers reach through subscribeToUpVoteClicks and subscribeToDownVoteClicks. The item
 * count equals the list size, so entry 0 sits behind the header and is never shown as a card.
 */
package com.syralia.cocacola.ui.jukebox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.Song;
import com.syralia.cocacola.ui.views.SquareImageView;
import com.squareup.picasso.Picasso;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.ArrayList;

public class JukeboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * A PublishSubject emits only to observers subscribed at the moment of a tap; earlier taps are
     * not replayed.
     */
    private final PublishSubject<Song> onClickUpVote = PublishSubject.create();
    private final PublishSubject<Song> onClickDownVote = PublishSubject.create();
    private ArrayList<Song> mDataset;
    private Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.queued_image)
        SquareImageView mQueuedImage;
        @BindView(R.id.queued_title)
        TextView mQueuedTitle;
        @BindView(R.id.queued_artist)
        TextView mQueuedArtist;
        @BindView(R.id.queued_upvotes_count)
        TextView mUpVoteCount;
        @BindView(R.id.queued_downvotes_count)
        TextView mDownVoteCount;
        @BindView(R.id.queued_upvotes) View mUpVote;
        @BindView(R.id.queued_downvotes) View mDownVote;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(final View view) {
            super(view);
        }
    }


    // Provide a suitable constructor (depends on the kind of dataset)
    public JukeboxAdapter(ArrayList<Song> myDataSet, Context context) {
        mDataset = myDataSet;
        mContext = context;
    }

    /**
     * The subject is returned typed as Observable, so callers can listen but cannot push values.
     */
    public Observable<Song> subscribeToUpVoteClicks() {
        return onClickUpVote;
    }

    public Observable<Song> subscribeToDownVoteClicks() {
        return onClickDownVote;
    }

    /**
     * This only swaps the list reference. Nothing here calls notifyDataSetChanged, so the caller
     * has to notify the adapter before the list redraws.
     */
    public void setSongs(ArrayList<Song> songs) {
        mDataset = songs;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // create a new view

        if (viewType == TYPE_HEADER) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_item_jukebox_queued, parent, false);
            return new HeaderViewHolder(itemView);
        } else if (viewType == TYPE_ITEM) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_song, parent, false);
            return new ViewHolder(itemView);
        }
        // Any type other than the two constants fails at once; getItemViewType never returns
        // anything else.
        throw new RuntimeException("No match for " + viewType + ".");
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, final int position) {
        // This read runs before the type check, so the header at position 0 also reads entry 0.
        // That entry exists whenever position 0 does, because the count is the list size.
        final Song songItem = mDataset.get(position);
        if (vHolder instanceof ViewHolder) {

            ViewHolder holder = (ViewHolder) vHolder;
            Picasso.get().load(mDataset.get(position).getArtwork()).into(holder.mQueuedImage);

            holder.mQueuedTitle.setText(songItem.getSong());
            holder.mQueuedArtist.setText(songItem.getArtist());
            holder.mUpVoteCount.setText(String.valueOf(songItem.getLikes()));
            holder.mDownVoteCount.setText(String.valueOf(songItem.getDislikes()));
            // Listeners are set again on every bind, so a recycled card reports the song now at
            // its position and not the one it showed before.
            holder.mUpVote.setOnClickListener(view -> onClickUpVote.onNext(songItem));
            holder.mDownVote.setOnClickListener(view -> onClickDownVote.onNext(songItem));
            holder.mUpVote.setContentDescription(mContext.getString(R.string.jukebox_vote_up));
            holder.mDownVote.setContentDescription(mContext.getString(R.string.jukebox_vote_down));
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The header uses up one list entry: a list of 4 gives a header at position 0 and cards at
        // positions 1 to 3. An empty list shows nothing, not even the header.
        return mDataset.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Any running animation is stopped when a row leaves the window, so the view does not
        // carry it into its next use.
        holder.itemView.clearAnimation();
    }


    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}

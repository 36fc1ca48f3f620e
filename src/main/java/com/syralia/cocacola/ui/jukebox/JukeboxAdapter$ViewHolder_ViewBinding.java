/*
 * Fills the seven view fields of a jukebox song row from its item view, and unbind sets them back
 * to null.
 */
package com.syralia.cocacola.ui.jukebox;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;
import com.syralia.cocacola.ui.views.SquareImageView;

public class JukeboxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JukeboxAdapter.ViewHolder target;

  public JukeboxAdapter$ViewHolder_ViewBinding(JukeboxAdapter.ViewHolder target, View source) {
    this.target = target;

    // Optional lookups leave a field null instead of throwing when the id is absent. The two vote
    // views use plain findViewById, which also gives null when the view is missing.
    target.mQueuedImage = Utils.findOptionalViewAsType(source, R.id.queued_image, "field 'mQueuedImage'", SquareImageView.class);
    target.mQueuedTitle = Utils.findOptionalViewAsType(source, R.id.queued_title, "field 'mQueuedTitle'", TextView.class);
    target.mQueuedArtist = Utils.findOptionalViewAsType(source, R.id.queued_artist, "field 'mQueuedArtist'", TextView.class);
    target.mUpVoteCount = Utils.findOptionalViewAsType(source, R.id.queued_upvotes_count, "field 'mUpVoteCount'", TextView.class);
    target.mDownVoteCount = Utils.findOptionalViewAsType(source, R.id.queued_downvotes_count, "field 'mDownVoteCount'", TextView.class);
    target.mUpVote = source.findViewById(R.id.queued_upvotes);
    target.mDownVote = source.findViewById(R.id.queued_downvotes);
  }

  @Override
  public void unbind() {
    JukeboxAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQueuedImage = null;
    target.mQueuedTitle = null;
    target.mQueuedArtist = null;
    target.mUpVoteCount = null;
    target.mDownVoteCount = null;
    target.mUpVote = null;
    target.mDownVote = null;
  }
}

/*
 * Fills JukeboxFragment's twenty-one view fields from views found under a source view, and unbind
 * nulls the same twenty-one. Every lookup is required, so a layout missing any of these ids makes
 * the constructor throw, with the field name in the message. Typed lookups also check each view's
 * class.
 */
package com.syralia.cocacola.ui.jukebox;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class JukeboxFragment_ViewBinding implements Unbinder {
  private JukeboxFragment target;

  /**
   * There is no one-argument form here; the caller passes the fragment's inflated root as source.
   */
  public JukeboxFragment_ViewBinding(JukeboxFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Ids and field names differ here: offer_list fills mQueuedSongList and offers_refresh fills
    // mRetry. Renaming a layout id means editing these lines, not the field names.
    target.mQueuedSongList = Utils.findRequiredViewAsType(source, R.id.offer_list, "field 'mQueuedSongList'", RecyclerView.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.offers_refresh, "field 'mRetry'", Button.class);
    // mErrorLayout, mProgress, mHeader, the state layouts and mVoteProgress use plain
    // findRequiredView, so they are typed View and skip the class check.
    target.mErrorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mPlayingNowImage = Utils.findRequiredViewAsType(source, R.id.playing_now_image, "field 'mPlayingNowImage'", ImageView.class);
    target.mPlayNowTitle = Utils.findRequiredViewAsType(source, R.id.play_now_title, "field 'mPlayNowTitle'", TextView.class);
    target.mPlayNowArtist = Utils.findRequiredViewAsType(source, R.id.play_now_artist, "field 'mPlayNowArtist'", TextView.class);
    target.mUpVoteCount = Utils.findRequiredViewAsType(source, R.id.play_now_upvotes_count, "field 'mUpVoteCount'", TextView.class);
    target.mDownVoteCount = Utils.findRequiredViewAsType(source, R.id.play_now_downvotes_count, "field 'mDownVoteCount'", TextView.class);
    target.mHeader = Utils.findRequiredView(source, R.id.jukebox_header, "field 'mHeader'");
    // Because of the class check, the layout must hold an EqualizerView at this id.
    target.mEqualizerToolbar = Utils.findRequiredViewAsType(source, R.id.equalizer_toolbar, "field 'mEqualizerToolbar'", EqualizerView.class);
    // The four state layouts (not available, nothing queued, nothing playing, playing now) are
    // bound as separate Views.
    target.mNotAvailable = Utils.findRequiredView(source, R.id.not_available_layout, "field 'mNotAvailable'");
    target.mNoQueuedLayout = Utils.findRequiredView(source, R.id.no_queued_layout, "field 'mNoQueuedLayout'");
    target.mNoSongPlaying = Utils.findRequiredView(source, R.id.no_song_playing_now_layout, "field 'mNoSongPlaying'");
    target.mSongPlaying = Utils.findRequiredView(source, R.id.playing_now_layout, "field 'mSongPlaying'");
    target.mNotAvailableTitle = Utils.findRequiredViewAsType(source, R.id.not_available_title, "field 'mNotAvailableTitle'", TextView.class);
    target.mNotAvailableDesc = Utils.findRequiredViewAsType(source, R.id.not_available_desc, "field 'mNotAvailableDesc'", TextView.class);
    target.mVoteProgress = Utils.findRequiredView(source, R.id.progress_vote, "field 'mVoteProgress'");
  }

  @Override
  public void unbind() {
    JukeboxFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears in the same order as the binding; after this, fragment code that touches these fields
    // sees null.
    target.mToolbar = null;
    target.mQueuedSongList = null;
    target.mRetry = null;
    target.mErrorLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mProgress = null;
    target.mAppBarLayout = null;
    target.mPlayingNowImage = null;
    target.mPlayNowTitle = null;
    target.mPlayNowArtist = null;
    target.mUpVoteCount = null;
    target.mDownVoteCount = null;
    target.mHeader = null;
    target.mEqualizerToolbar = null;
    target.mNotAvailable = null;
    target.mNoQueuedLayout = null;
    target.mNoSongPlaying = null;
    target.mSongPlaying = null;
    target.mNotAvailableTitle = null;
    target.mNotAvailableDesc = null;
    target.mVoteProgress = null;
  }
}

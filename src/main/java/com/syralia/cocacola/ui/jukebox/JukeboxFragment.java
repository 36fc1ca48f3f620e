/*
 * Each load runs one chain: ask the API for the detected store, take the first store's jukebox
 * key, fetch that jukebox's state on an IO thread, then render it on the main thread through
 * showJukebox. A vote answers with the whole updated jukebox, so votes reuse the stored key and
 * the same renderer. showState is the one switch between the progress, error, not-available and
 * list views. Every subscription is handed to disposeOnStop, and both onResume and onHiddenChanged
 * start a fresh load.
 */
package com.syralia.cocacola.ui.jukebox;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.api.RockBotApiService;
import com.syralia.cocacola.data.models.Jukebox;
import com.syralia.cocacola.data.models.JukeboxDetails;
import com.syralia.cocacola.data.models.Song;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.BaseFragment;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * The venue jukebox tab: the song playing now and the queue, with up and down votes on queued
 * songs. The venue's jukebox key comes from the store the user was last detected in; with no
 * store (or no key) the "not available" panel shows.
 */
public class JukeboxFragment extends BaseFragment {

    /**
     * Static, so one fragment instance outlives any single activity and every newInstance call
     * hands it out.
     */
    private static JukeboxFragment mJukeboxFragment;

    /**
     * The services come from the inject call in onCreateView, which runs before any load uses
     * them.
     */
    AppPrefs mAppPrefs;
    RockBotApiService mRockBotApiService;
    RemoteApiService mRemoteApiService;

    Toolbar mToolbar;
    RecyclerView mQueuedSongList;
    Button mRetry;
    View mErrorLayout;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    View mProgress;
    AppBarLayout mAppBarLayout;
    ImageView mPlayingNowImage;
    TextView mPlayNowTitle;
    TextView mPlayNowArtist;
    TextView mUpVoteCount;
    TextView mDownVoteCount;
    View mHeader;
    EqualizerView mEqualizerToolbar;
    View mNotAvailable;
    View mNoQueuedLayout;
    View mNoSongPlaying;
    View mSongPlaying;
    TextView mNotAvailableTitle;
    TextView mNotAvailableDesc;
    View mVoteProgress;

    private JukeboxAdapter mAdapter;
    /**
     * Key of the last detected venue's jukebox, or null when there was none. vote sends it, so
     * votes go to the venue the latest load found.
     */
    private String mApiKey;

    /**
     * Like the other tabs, every call returns the same instance.
     */
    public static JukeboxFragment newInstance() {
        if (mJukeboxFragment == null) {
            mJukeboxFragment = new JukeboxFragment();
        }
        return mJukeboxFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a themed wrapper, so this tab's layout takes the AppThemeSubway style
        // whatever the activity's theme is.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AppThemeSubway);
        LayoutInflater localInflater = (LayoutInflater) ctw.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = localInflater.inflate(R.layout.app_bar_jukebox, container, false);
        // Injection runs before binding and before any load, because getJukeboxData and vote use
        // the injected services.
        QSRApp.get(getActivity()).appComponent().inject(this);
        ButterKnife.bind(this, mRoot);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        // The title goes on the collapsing layout, which draws it over the toolbar.
        mCollapsingToolbarLayout.setTitle(getString(R.string.nav_bar_jukebox));
        mQueuedSongList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Retry repeats the whole chain, store lookup included.
        mRetry.setOnClickListener(view -> getJukeboxData());
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the app shows the current queue.
        getJukeboxData();
    }

    /**
     * Shown again: its toolbar takes the action bar back and the jukebox reloads, as the store
     * locator tab does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            getJukeboxData();
        }
    }

    /**
     * Finds the venue's jukebox key, then loads what is playing and queued there.
     */
    private void getJukeboxData() {
        // The progress view shows at once and stays until the chain ends in showJukebox or on the
        // error panel.
        showState(mProgress);
        disposeOnStop(mRemoteApiService.getDetectedStore()
                .flatMap(stores -> {
                    // Only the first detected store counts. An empty list clears the key, so later
                    // votes carry null.
                    mApiKey = stores.isEmpty() ? null : stores.get(0).getRockbotApiKey();
                    // A blank or missing key skips the network call. A new Jukebox goes to
                    // showJukebox instead, which shows the not-available panel if that object has
                    // no details.
                    if (mApiKey == null || mApiKey.isEmpty()) {
                        return Observable.just(new Jukebox());
                    }
                    // flatMap runs the second request after the first, and subscribeOn puts both
                    // on the IO scheduler.
                    return mRockBotApiService.getJukeBoxData(mApiKey);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showJukebox, throwable -> {
                    // A failure in either request ends on the error panel, whose retry button
                    // starts over.
                    Timber.e("JUKEBOX error:" + throwable.getMessage());
                    showState(mErrorLayout);
                }));
    }

    private void vote(Song song, boolean up) {
        // Only the small vote spinner shows; the list stays visible and usable while the vote is
        // in flight, so several votes can overlap.
        mVoteProgress.setVisibility(View.VISIBLE);
        // This install's anonymous user id tells the jukebox which device voted.
        String device = mAppPrefs.getFirebaseUserId();
        // Both vote calls answer with a Jukebox, which goes straight to showJukebox and rebuilds
        // the screen, adapter included.
        Observable<Jukebox> request = up ? mRockBotApiService.sendUpVote(mApiKey, song.getId(), device)
                : mRockBotApiService.sendDownVote(mApiKey, song.getId(), device);
        disposeOnStop(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showJukebox, throwable -> {
                    Timber.e("JUKEBOX vote error:" + throwable.getMessage());
                    // A failed vote only hides the spinner; the list and counts stay as they were.
                    mVoteProgress.setVisibility(View.GONE);
                }));
    }

    private void showJukebox(Jukebox jukebox) {
        // Hidden first, because both loads and votes end here.
        mVoteProgress.setVisibility(View.GONE);
        JukeboxDetails details = jukebox.getJukeboxDetails();
        // Missing details show the not-available panel instead of an empty list.
        if (details == null) {
            showState(mNotAvailable);
            return;
        }
        // showState hid the now-playing and nothing-queued views, so the code below sets them
        // again from this answer.
        showState(mQueuedSongList);

        Song playing = details.getSongPlayingNow();
        mSongPlaying.setVisibility(playing != null ? View.VISIBLE : View.GONE);
        mNoSongPlaying.setVisibility(playing != null ? View.GONE : View.VISIBLE);
        if (playing != null) {
            Picasso.get().load(playing.getArtwork()).into(mPlayingNowImage);
            mPlayNowTitle.setText(playing.getSong());
            mPlayNowArtist.setText(playing.getArtist());
            mUpVoteCount.setText(String.valueOf(playing.getLikes()));
            mDownVoteCount.setText(String.valueOf(playing.getDislikes()));
            // The toolbar equalizer animates only while a song plays; showState stopped it.
            mEqualizerToolbar.animateBars();
        } else {
            mEqualizerToolbar.stopBars();
        }

        // The adapter shows its header at position 0, so a placeholder song takes that index.
        ArrayList<Song> songs = new ArrayList<>();
        // Three queued songs make four entries: the placeholder at 0 and the songs at 1 to 3.
        songs.add(new Song());
        if (details.getQueuedSongs() != null) {
            songs.addAll(details.getQueuedSongs());
        }
        // A size of 1 means only the placeholder is there, so the nothing-queued message shows.
        mNoQueuedLayout.setVisibility(songs.size() > 1 ? View.GONE : View.VISIBLE);
        // A fresh adapter per answer, so each adapter's vote streams are subscribed once.
        mAdapter = new JukeboxAdapter(songs, getActivity());
        mQueuedSongList.setAdapter(mAdapter);
        // Up and down clicks from the new adapter become vote calls in the matching direction.
        disposeOnStop(mAdapter.subscribeToUpVoteClicks().subscribe(song -> vote(song, true)));
        disposeOnStop(mAdapter.subscribeToDownVoteClicks().subscribe(song -> vote(song, false)));
    }

    /**
     * Shows one of progress, error, "not available" or the list, hiding the other three and the
     * list's now-playing and nothing-queued views, which showJukebox sets again.
     */
    private void showState(View shown) {
        // Afterwards exactly one of these four is visible; passing any other view hides all four.
        for (View view : new View[]{mProgress, mErrorLayout, mNotAvailable, mQueuedSongList}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
        // These are hidden on every state change, so a stale now-playing card never shows behind
        // the progress or error state.
        for (View view : new View[]{mSongPlaying, mNoSongPlaying, mNoQueuedLayout}) {
            view.setVisibility(View.GONE);
        }
        // showJukebox restarts the equalizer only when a song is playing.
        mEqualizerToolbar.stopBars();
    }
}

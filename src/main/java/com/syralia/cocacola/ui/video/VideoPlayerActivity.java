/*
 * Full-screen activity that plays one YouTube video in the player fragment declared in its layout.
 * Callers launch it through start or startWithResult, which put the video id in the intent.
 * onCreate reads that id and then initializes the fragment, whose callback either loads the video
 * or reports the failure. Leaving by back or by the home button forces portrait orientation and
 * sets RESULT_OK, which a fragment that used startWithResult receives under ARG_VIDEO_REQUEST.
 */
package com.syralia.cocacola.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.syralia.cocacola.R;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class VideoPlayerActivity extends AppCompatActivity
		implements YouTubePlayer.OnInitializedListener {

	/**
	 * Request code that startWithResult uses, so the calling fragment can recognize this
	 * activity's result.
	 */
	public static final int ARG_VIDEO_REQUEST = 2000;

	private static final int RECOVERY_DIALOG_REQUEST = 1;
	private static final String ARG_VIDEO_ID = "video";

	/**
	 * Kept only when getIntent returns null; an intent without the extra makes getStringExtra
	 * return null, which replaces this value.
	 */
	private String mVideoId = "lRzJ1mdkljQ";

	private void initIntentData() {
		if (getIntent() != null) {
			mVideoId = getIntent().getStringExtra(ARG_VIDEO_ID);
		}
	}

	private void initVideo() {
		// Must run after setContentView, because the fragment is looked up by id in the inflated
		// layout; initialization answers later through this activity's listener methods.
		YouTubePlayerSupportFragment youTubePlayerSupportFragment =
				(YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
		youTubePlayerSupportFragment.initialize(getString(R.string.google_maps_key), this);
	}

	public static void start(Context context, String videoId) {
		Intent intent = new Intent(context, VideoPlayerActivity.class);
		// An instance already in the task is brought forward rather than created again, so its
		// onCreate does not run for this intent.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra(ARG_VIDEO_ID, videoId);
		context.startActivity(intent);
	}

	public static void startWithResult(Fragment fragment, String videoId) {
		Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra(ARG_VIDEO_ID, videoId);
		fragment.startActivityForResult(intent, ARG_VIDEO_REQUEST);
	}

	@Override
	public void onBackPressed() {
		// Same exit as the home button: back to portrait, then RESULT_OK so a startWithResult
		// caller gets a result.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_youtube);
		ButterKnife.bind(this);
		initIntentData();
		initVideo();
	}

	@Override
	protected void onDestroy() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onDestroy();
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		// A user-recoverable error shows the library's dialog under RECOVERY_DIALOG_REQUEST; any
		// other error shows a long toast built from the error_player format string.
		if (errorReason.isUserRecoverableError())
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		else {
			String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
									boolean wasRestored) {
		// A restored player keeps its previous state, so the video is loaded, styled and made full
		// screen only on a fresh initialization.
		if (!wasRestored) {
			player.loadVideo(mVideoId);
			player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
			player.setFullscreen(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				setResult(RESULT_OK);
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}

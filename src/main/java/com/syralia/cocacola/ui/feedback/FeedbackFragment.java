/*
 * Shows a feedback screen where the user picks a star rating and types an optional comment, then
 * sends both to the remote API from the toolbar's Send action. The rating bar's listener keeps the
 * rounded rating in mRatingAmount. sendFeedback() reads that value, picks a beacon minor from the
 * stored prefs, shows the success message and then posts the request in the background.
 * Dependencies must be injected and views bound in onCreateView before the toolbar and listeners
 * are set up.
 */
package com.syralia.cocacola.ui.feedback;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.RequestFeedback;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class FeedbackFragment extends BaseFragment {

  /**
   * Holds the one instance newInstance() hands out, so every caller gets the same fragment object.
   */
  private static FeedbackFragment mFeedbackFragment;

  @Inject @Api RemoteApiService mRemoteApiService;

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.collapsing_toolbar_layout) CollapsingToolbarLayout mCollapsingToolbarLayout;
  @BindView(R.id.smooth_app_bar_layout) AppBarLayout mAppBarLayout;
  @BindView(R.id.comment) TextInputEditText mComment;
  @BindView(R.id.ratingBar) RatingBar mRatingBar;
  @BindView(R.id.feeback_success) TextView mSuccess;

  @Inject AppPrefs mAppPrefs;

  /**
   * Whole-star rating from the bar; 0 means no rating yet, and showSuccess() sets it back to 0.
   */
  private int mRatingAmount = 0;

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clears items already in the menu so only the feedback menu's items show.
    menu.clear();
    inflater.inflate(R.menu.feedback_menu, menu);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Wraps the activity in the AppThemeSubway theme so this screen's views inflate with that
    // style rather than the activity's own theme.
    LayoutInflater localInflater =
        (LayoutInflater) new ContextThemeWrapper(getActivity(), R.style.AppThemeSubway)
            .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    mRoot = localInflater.inflate(R.layout.app_bar_feedback, container, false);
    // Injection must come before any use of mAppPrefs or mRemoteApiService, and binding must
    // follow inflation because it looks views up in mRoot.
    QSRApp.get(getActivity()).appComponent().inject(this);
    ButterKnife.bind(this, mRoot);
    setHasOptionsMenu(true);
    // Both init calls use bound views, so they must stay after ButterKnife.bind.
    initToolbar();
    initListeners();
    // Lets the comment wrap onto new lines instead of scrolling sideways.
    mComment.setHorizontallyScrolling(false);
    return mRoot;
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Shown again: this tab's toolbar takes the action bar back, so Send shows there.
    if (!hidden) ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
  }

  private void initToolbar() {
    ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
    mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
      //  Vertical offset == 0 indicates appBar is fully expanded.
      if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - 35) {
        // Near collapse the layout's own title is turned off and the feedback string is set as its
        // title; otherwise the title is turned on with empty text.
        mCollapsingToolbarLayout.setTitleEnabled(false);
        mCollapsingToolbarLayout.setTitle(getString(R.string.nav_bar_feedback));
      } else {
        mCollapsingToolbarLayout.setTitleEnabled(true);
        mCollapsingToolbarLayout.setTitle("");
      }
    });
  }

  private void initListeners() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mRatingBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      mRatingBar.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
    }
    mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
      // Rounds to whole stars, e.g. 2.5 becomes 3 and 0.4 becomes 0, which sendFeedback() then
      // rejects.
      mRatingAmount = Math.round(rating);
    });
  }

  public static FeedbackFragment newInstance() {
    if (mFeedbackFragment == null) {
      mFeedbackFragment = new FeedbackFragment();
    }
    return mFeedbackFragment;
  }

  private void sendFeedback() {
    // Keep the rating, showSuccess() resets the field
    int rating = mRatingAmount;
    // With no star chosen nothing is sent and only the rating error toast shows.
    if (rating >= 1) {

      Timber.d("FEEDBACK mRatingAmount:" + mRatingAmount);

      int minor = 0;
      // 3600000 ms is one hour. The stored minor is sent only when the beacon was last seen
      // within that hour; otherwise 0 is sent.
      long oneHourAgo = System.currentTimeMillis() - 3600000L;
      if (mAppPrefs.getBeaconLastSeenTime() > oneHourAgo) {
        minor = mAppPrefs.getBeaconLastSeenMinor();
      }

      // Show success message
      showSuccess();

      // The message may be an empty string when no comment was typed; phone is always sent as an
      // empty string.
      RequestFeedback feedback = new RequestFeedback.Builder().rating(rating)
          .message(mComment.getText().toString())
          .userId(mAppPrefs.getFirebaseUserId())
          .nearbyBeaconMinor(minor)
          .phone("")
          .build();

      // The request runs on the io scheduler and its result comes back on the main thread so the
      // error toast can be shown. The subscription goes to BaseFragment's disposeOnStop.
      disposeOnStop(mRemoteApiService.sendFeedback(feedback)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(value -> {
          }, throwable -> {
            // On failure the form stays disabled and the success text stays visible; only this
            // toast reports the error.
            Toast.makeText(getActivity(), getString(R.string.error_feedback_update),
                Toast.LENGTH_LONG).show();
            Timber.d("Error occurred:" + throwable.getMessage());
          }));
    } else {
      Toast.makeText(getActivity(), getString(R.string.error_feedback_rating), Toast.LENGTH_LONG)
          .show();
    }
  }

  private void showSuccess() {
    mRatingAmount = 0;
    // Locks the form and drops the rating listener so later touches can't change mRatingAmount.
    mRatingBar.setEnabled(false);
    mRatingBar.setOnRatingBarChangeListener(null);
    mComment.setEnabled(false);
    // Now animate
    mSuccess.animate().x(-mSuccess.getMeasuredWidth()).setDuration(0).start();
    mSuccess.animate().alpha(1).setDuration(500).start();
    mSuccess.setVisibility(View.VISIBLE);
    mSuccess.animate()
        .x(0)
        .setDuration(1200)
        .setInterpolator(new BounceInterpolator())
        .start();
    // Asks the activity to rebuild its options menu.
    getActivity().invalidateOptionsMenu();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      // The home button is consumed here and does nothing.
      case android.R.id.home:
        return true;
      case R.id.action_send:
        // After sending, control reaches the superclass call, whose result is returned.
        sendFeedback();
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}

/*
 * Builds and shows a feedback dialog that reports the share of positive and negative survey votes
 * as percentages and progress bars. The constructor creates the Dialog, inflates its layout and
 * binds the public view fields through ButterKnife, so those fields are filled before any other
 * method runs. The setters return this so they can be chained; they store resource ids and the
 * vote list. show() then wires the listeners, builds the tinted round icon, fills the texts,
 * starts the pulse animations and computes the results. Clicking OK and cancelling the dialog both
 * forward to the one registered listener.
 */
package com.syralia.cocacola.ui.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syralia.cocacola.R;
import com.syralia.cocacola.data.models.SurveyVote;
import com.syralia.cocacola.ui.views.AnimatingProgressBar;

import java.util.ArrayList;

public class SurveyResultsDialog {

  private Dialog mDialog;
  private Context mContext;
  /**
   * Receives onCancelListener for both the OK click and a cancel; if it stays null, closing
   * notifies no one.
   */
  private SurveyResultActionListeners mReviewActionsListener;
  /**
   * The public view fields are assigned by SurveyResultsDialog_ViewBinding when the constructor
   * binds against the dialog.
   */
  public ImageView titleImageView;
  public TextView titleTextView;
  public TextView descriptionTextView;
  public TextView reviewQuestionTextView;
  public LinearLayout feedbackBodyLayout;
  public AnimatingProgressBar mPositiveBarResult;
  public AnimatingProgressBar mNegativeBarResult;
  public TextView mPositivePercentage;
  public TextView mNegativePercentage;
  public Button mOk;
  /**
   * Read only by displayResults; only entries with rating 0 or 1 are counted.
   */
  private ArrayList<SurveyVote> mVotes;
  /**
   * Resource ids stored by the setters and resolved only in show(); each stays 0 until its setter
   * is called.
   */
  private int mDescription, mIconColor, mIcon, mTitle, mReviewQuestion, mBackgroundColor;

  public SurveyResultsDialog(Context context) {
    mContext = context;
    mDialog = new Dialog(mContext, R.style.FeedbackDialog_Theme_Dialog);
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mDialog.setContentView(R.layout.review_results_dialog_base);
    // Below Lollipop the window is sized explicitly; from Lollipop on, the theme's sizing is left
    // as is. For example, a 1080x1920 display gives a 972x960 window.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      // Set Width and height according to desire, these are %
      int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.9);
      int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.5);
      if (mDialog.getWindow() != null) {
        mDialog.getWindow().setLayout(width, height);
      }
    }
    // Binding has to come after setContentView so that the views exist; it fills the fields used
    // by show() and displayResults().
    ButterKnife.bind(this, mDialog);
  }

  /**
   * Shows the share of positive and negative votes
   */

  private void displayResults() {
    // The counts start at zero, so a null or empty vote list shows 0% on both sides. When several
    // entries share a rating, the later one overwrites the earlier instead of adding to it.
    double yesVotes = 0, negativeVotes = 0;
    double totalVotes = 0;

    if (mVotes != null && mVotes.size() > 0) {
      for (int i = 0; i < mVotes.size(); i++) {
        SurveyVote surveyVote = mVotes.get(i);
        if (surveyVote.getRating() == 0) {
          negativeVotes = surveyVote.getNoOfVotes();
        }
        if (surveyVote.getRating() == 1) {
          yesVotes = surveyVote.getNoOfVotes();
        }

      }
      // The counts become percentages of their sum; for example, 3 positive and 1 negative give 75
      // and 25. If both counts are 0, the divisions yield NaN, which Math.round and the int casts
      // turn into 0.
      totalVotes = yesVotes + negativeVotes;
      negativeVotes = (negativeVotes / totalVotes) * 100;
      yesVotes = (yesVotes / totalVotes) * 100;
    }

    // The labels round to the nearest whole percent while the bars truncate, so 66.7 shows as 67%
    // but fills the bar to 66.
    mPositivePercentage.setText((int) Math.round(yesVotes) + "%");
    mNegativePercentage.setText((int) Math.round(negativeVotes) + "%");

    // On Android N and later, each bar is first set to 0 and then to its value; older versions set
    // the value directly.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      mPositiveBarResult.setProgress(0);
      mNegativeBarResult.setProgress(0);
      mPositiveBarResult.setProgress((int) yesVotes);
      mNegativeBarResult.setProgress((int) negativeVotes);
    } else {
      mPositiveBarResult.setProgress((int) yesVotes);
      mNegativeBarResult.setProgress((int) negativeVotes);
    }

  }

  /**
   * Routes both the OK click and a cancel of the dialog to onCancelListener. show() calls this on
   * every call, and each call replaces the earlier listeners rather than adding more.
   */
  private void initiateListeners() {
    /** Ok button and cancelling the dialog both notify the listener **/
    mOk.setOnClickListener(view -> onCancelListener(mDialog));
    if (mDialog != null) {
      mDialog.setOnCancelListener(dialog -> onCancelListener(dialog));
    }

  }

  /**
   * Forwards the close event to the listener if one is set; the OK path passes mDialog itself as
   * the DialogInterface. Nothing here dismisses the dialog, so an OK click only notifies the
   * listener.
   */
  private void onCancelListener(DialogInterface dialog) {
    if (mReviewActionsListener != null) {
      mReviewActionsListener.onCancelListener(dialog);
    }
  }

  /**
   * Animate view
   *
   * @param view
   */
  public void animate(View view) {
    // Scales the view from 100% to 108% around its centre over 450 ms, then back, repeating
    // without end to make a pulse. setAnimation attaches it without starting it, so it runs once
    // the view is drawn.
    ScaleAnimation anim = new ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    anim.setDuration(450);
    anim.setRepeatCount(Animation.INFINITE);
    anim.setRepeatMode(Animation.REVERSE);
    anim.setInterpolator(new AccelerateInterpolator());
    anim.setAnimationListener(new Animation.AnimationListener() {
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
    view.setAnimation(anim);
  }

  /**
   * Dismiss dialog
   */
  public void dismiss() {
    // Dialog.dismiss does not fire the cancel listener, so the registered listener is not notified
    // on this path.
    if (mDialog != null) {
      mDialog.dismiss();
    }
  }

  /**
   * The getters return the raw resource ids stored by the setters, or 0 if a setter was never
   * called.
   */
  public int getBackgroundColor() {
    return mBackgroundColor;
  }

  public int getDescription() {
    return mDescription;
  }

  public int getIconColor() {
    return mIconColor;
  }

  public int getReviewQuestion() {
    return mReviewQuestion;
  }

  public int getTitle() {
    return mTitle;
  }

  public int getTitleIcon() {
    return mIcon;
  }

  /**
   * Set dialog background color
   *
   * @param backgroundColor
   * @return
   */
  public SurveyResultsDialog setBackgroundColor(int backgroundColor) {
    // This is a resource id that show() passes to setBackgroundResource, not an ARGB colour value.
    this.mBackgroundColor = backgroundColor;
    return this;
  }


  /**
   * Description below the title
   *
   * @param message
   * @return
   */
  public SurveyResultsDialog setDescription(int message) {
    this.mDescription = message;
    return this;
  }

  /**
   * Set icon
   *
   * @param icon
   * @return
   */
  public SurveyResultsDialog setIcon(int icon) {
    // A drawable resource id drawn inside the round icon. show() loads it without a check, so it
    // has to be set before show().
    this.mIcon = icon;
    return this;
  }

  /**
   * For changing color after icon is set
   *
   * @param color
   * @return
   */
  public SurveyResultsDialog setIconColor(int color) {
    // A colour resource id, not a colour value; show() resolves it with getColor and tints the
    // icon with it.
    this.mIconColor = color;
    return this;
  }

  /*
      listener notified when the dialog is closed
      */
  public SurveyResultsDialog setOnReviewClickListener(SurveyResultActionListeners reviewActionsListener) {
    // Only one listener is kept; a second call replaces the first.
    this.mReviewActionsListener = reviewActionsListener;
    return this;
  }

  /**
   * Set second description
   *
   * @param message
   * @return
   */
  public SurveyResultsDialog setSecondDescription(int message) {
    // Stored in mReviewQuestion and shown in reviewQuestionTextView by show().
    this.mReviewQuestion = message;
    return this;
  }

  /**
   * Title in the dialog
   *
   * @param title
   * @return
   */
  public SurveyResultsDialog setTitle(int title) {
    // A string resource id that show() resolves with getString.
    this.mTitle = title;
    return this;
  }

  /**
   * Keeps the caller's list itself, not a copy, so later changes to it show up when show()
   * computes the percentages.
   */
  public SurveyResultsDialog setVotes(ArrayList<SurveyVote> votes) {
    mVotes = votes;
    return this;
  }

  /**
   * If the dialog or the context is null, this only returns this. Each call rebuilds the icon,
   * rereads every stored id and recomputes the results, so setters called between two calls take
   * effect on the next show().
   */
  public SurveyResultsDialog show() {
    if (mDialog != null && mContext != null) {
      /** Initiate listeners **/
      initiateListeners();

      // The layered round icon gets a white background layer, and the icon set by setIcon goes
      // into its drawable_image layer, replacing whatever each layer held.
      LayerDrawable finalLayerDrawable = (LayerDrawable) mContext.getResources()
          .getDrawable(R.drawable.reviewdialog_round_icon);
      GradientDrawable gradientDrawable =
          (GradientDrawable) finalLayerDrawable.findDrawableByLayerId(R.id.round_background);
      gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
      finalLayerDrawable.setDrawableByLayerId(R.id.round_background, gradientDrawable);
      Drawable icon = mContext.getResources().getDrawable(mIcon);
      // Lollipop and later tint through DrawableCompat; older versions apply an SRC_IN colour
      // filter, which likewise keeps the icon's shape and replaces its colour. mutate() gives this
      // icon its own state, so the tint does not reach other users of the same resource.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        DrawableCompat.setTint(icon.mutate(), mContext.getResources().getColor(mIconColor));
      } else {
        icon.mutate().setColorFilter(mContext.getResources().getColor(mIconColor), PorterDuff.Mode.SRC_IN);
      }
      finalLayerDrawable.setDrawableByLayerId(R.id.drawable_image, icon);
      titleImageView.setImageDrawable(finalLayerDrawable);
      /* End Set icon */

      titleTextView.setText(mContext.getString(mTitle));
      descriptionTextView.setText(mContext.getString(mDescription));
      reviewQuestionTextView.setText(mContext.getString(mReviewQuestion));
      feedbackBodyLayout.setBackgroundResource(mBackgroundColor);
      // The title icon and both percentage labels pulse. displayResults runs before
      // mDialog.show(), so the first frame already holds the final numbers.
      animate(titleImageView);
      animate(mPositivePercentage);
      animate(mNegativePercentage);
      displayResults();
      mDialog.show();
    }
    return this;
  }

}

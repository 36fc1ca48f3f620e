/*
 * The constructor builds the dialog from one layout and binds the views at once. Setters return
 * this so calls can chain, and nothing reaches the views until show, so all setters come first. A
 * value set after show has no effect until show runs again. The listener gets this SurveyDialog on
 * an answer, so it can call dismiss, and the platform dialog on cancel.
 */
package com.syralia.cocacola.ui.feedback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syralia.cocacola.R;

/**
 * Builder-style thumbs up / thumbs down question, like WiFiDialog. The setters store resource ids;
 * show() applies them and wires the two answers and cancel to the listener.
 */
public class SurveyDialog {

    /**
     * show uses every one of these views, so each must be bound to a view in the layout before
     * show runs.
     */
    public ImageView titleImageView;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public TextView reviewQuestionTextView;
    public LinearLayout positiveFeedbackLayout;
    public LinearLayout negativeFeedbackLayout;
    public LinearLayout feedbackBodyLayout;
    public ImageView positiveFeedbackIconView;
    public ImageView negativeFeedbackIconView;
    public TextView mPositiveTextView;
    public TextView mNegativeTextView;

    private Context mContext;
    private Dialog mDialog;
    /**
     * These are resource ids, not values: show passes mIconColor to getColor and mBackgroundColor
     * to setBackgroundResource. Each stays 0 until its setter runs, and show looks up every one,
     * so each setter must be called first.
     */
    private int mIcon;
    private int mIconColor;
    private int mBackgroundColor;
    private int mTitle;
    private int mDescription;
    private int mReviewQuestion;
    private int mPositiveFeedbackText;
    private int mNegativeFeedbackText;
    private int mPositiveFeedbackIcon;
    private int mNegativeFeedbackIcon;
    private SurveyActionListeners mReviewActionsListener;

    public SurveyDialog(Context context) {
        mContext = context;
        // The title feature must be set before setContentView, because Android rejects
        // requestWindowFeature once content is set.
        mDialog = new Dialog(mContext, R.style.FeedbackDialog_Theme_Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.review_dialog_base);
        // A touch outside does nothing, but the back key still cancels, and that reaches the
        // listener through the cancel listener set in show.
        mDialog.setCanceledOnTouchOutside(false);
        // Binds after setContentView, so the layout's views exist to be found.
        ButterKnife.bind(this, mDialog);
    }

    public SurveyDialog setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        return this;
    }

    public SurveyDialog setIcon(int icon) {
        mIcon = icon;
        return this;
    }

    public SurveyDialog setIconColor(int iconColor) {
        mIconColor = iconColor;
        return this;
    }

    public SurveyDialog setTitle(int title) {
        mTitle = title;
        return this;
    }

    public SurveyDialog setReviewQuestion(int reviewQuestion) {
        mReviewQuestion = reviewQuestion;
        return this;
    }

    public SurveyDialog setPositiveFeedbackText(int positiveFeedbackText) {
        mPositiveFeedbackText = positiveFeedbackText;
        return this;
    }

    public SurveyDialog setNegativeFeedbackText(int negativeFeedbackText) {
        mNegativeFeedbackText = negativeFeedbackText;
        return this;
    }

    public SurveyDialog setDescription(int description) {
        mDescription = description;
        return this;
    }

    public SurveyDialog setPositiveFeedbackIcon(int positiveFeedbackIcon) {
        mPositiveFeedbackIcon = positiveFeedbackIcon;
        return this;
    }

    public SurveyDialog setNegativeFeedbackIcon(int negativeFeedbackIcon) {
        mNegativeFeedbackIcon = negativeFeedbackIcon;
        return this;
    }

    public SurveyDialog setOnReviewClickListener(SurveyActionListeners reviewActionsListener) {
        mReviewActionsListener = reviewActionsListener;
        return this;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public SurveyDialog show() {
        // Without a dialog or context, nothing is shown or wired, and the builder is still
        // returned.
        if (mDialog != null && mContext != null) {
            // Listeners are set again on every show, replacing the old ones. Each reads
            // mReviewActionsListener at click time, so a listener set after show still gets the
            // clicks.
            positiveFeedbackLayout.setOnClickListener(v -> {
                if (mReviewActionsListener != null) mReviewActionsListener.onPositiveFeedback(this);
            });
            negativeFeedbackLayout.setOnClickListener(v -> {
                if (mReviewActionsListener != null) mReviewActionsListener.onNegativeFeedback(this);
            });
            // Cancel passes the platform DialogInterface, not this builder as the two answers do.
            mDialog.setOnCancelListener(dialog -> {
                if (mReviewActionsListener != null) mReviewActionsListener.onCancelListener(dialog);
            });

            // The round icon: a white circle layer under the tinted icon, as in WiFiDialog.
            LayerDrawable bgDrawable = (LayerDrawable) mContext.getResources().getDrawable(R.drawable.reviewdialog_round_icon);
            // The casts require the drawable to stay a layer list with a GradientDrawable at
            // round_background.
            GradientDrawable shape = (GradientDrawable) bgDrawable.findDrawableByLayerId(R.id.round_background);
            // The circle is always white; mBackgroundColor colours only the body layout.
            shape.setColor(Color.parseColor("#FFFFFF"));
            Drawable icon = mContext.getResources().getDrawable(mIcon);
            // mutate gives the icon its own state, so the tint does not reach other users of the
            // same drawable resource.
            DrawableCompat.setTint(icon.mutate(), mContext.getResources().getColor(mIconColor));
            bgDrawable.setDrawableByLayerId(R.id.drawable_image, icon);
            titleImageView.setImageDrawable(bgDrawable);

            // With an int, setText and setImageResource take a resource id, which is why the
            // setters store ids.
            titleTextView.setText(mTitle);
            descriptionTextView.setText(mDescription);
            reviewQuestionTextView.setText(mReviewQuestion);
            mPositiveTextView.setText(mPositiveFeedbackText);
            mNegativeTextView.setText(mNegativeFeedbackText);
            positiveFeedbackIconView.setImageResource(mPositiveFeedbackIcon);
            negativeFeedbackIconView.setImageResource(mNegativeFeedbackIcon);
            feedbackBodyLayout.setBackgroundResource(mBackgroundColor);
            mDialog.show();
        }
        // Returned even when nothing was shown, so a chain that ends in show still yields the
        // builder.
        return this;
    }
}

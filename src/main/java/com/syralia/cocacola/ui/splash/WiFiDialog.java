/*
 * Builds a modal dialog from the wifi_dialog_base layout and shows it, with a pulsing round icon,
 * a title, a description and two tappable feedback rows. A caller creates it with a Context, sets
 * resource ids through the chaining setters, then calls show(). show() reads those ids, fills the
 * bound views, attaches the click and cancel listeners and displays the dialog. Taps on either row
 * and any cancel go to the WiFiResultActionListeners given to setOnReviewClickListener, and the
 * taps pass this object along so the listener can call dismiss().
 */
package com.syralia.cocacola.ui.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syralia.cocacola.R;

public class WiFiDialog {

    /**
     * The eight public view fields are filled by ButterKnife.bind in the constructor through
     * WiFiDialog_ViewBinding, which assigns them directly.
     */
    public ImageView titleImageView;

    public TextView titleTextView;

    public TextView descriptionTextView;

    public ConstraintLayout positiveFeedbackLayout;

    public ConstraintLayout negativeFeedbackLayout;

    public LinearLayout feedbackBodyLayout;

    public TextView mPositiveTextView;

    public TextView mNegativeTextView;

    private Context mContext;
    private Dialog mDialog;
    /**
     * These ints hold resource ids, not raw values. Each id that show() reads, except the
     * background, must name a real resource, or the lookup throws.
     */
    private int mIcon;
    private int mPositiveFeedbackIcon;
    private int mNegativeFeedbackIcon;
    private int mAmbiguityFeedbackIcon;
    private int mTitle;
    private int mDescription;
    private int mReviewQuestion;
    private int mPositiveFeedbackText;
    private int mNegativeFeedbackText;
    private int mAmbiguityFeedbackText;
    private int mBackgroundColor;
    private int mIconColor;
    private int mNegativeIconColor;

    /**
     * May stay null, in which case the private handlers drop the events.
     */
    private WiFiResultActionListeners mReviewActionsListener;

    /**
     * Makes the view pulse. It scales from 100% to 108% about its center over 450 ms with an
     * accelerating curve, then reverses, and repeats forever. setAnimation only attaches the
     * animation, so it runs when the view is next drawn.
     */
    public void animate(View v){
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(450);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
        v.setAnimation(animation);
    }

    /**
     * The content is set before binding because bind looks the views up in it. Back presses and
     * outside touches do not close the dialog, so the caller closes it with dismiss().
     */
    public WiFiDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.FeedbackDialog_Theme_Dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(R.layout.wifi_dialog_base);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        // Before Lollipop the window is sized by hand to 90% of the screen width and 50% of its
        // height. A 1080x1920 screen gives 972x960 pixels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
            int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.50);
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setLayout(width, height);
            }
        }
        ButterKnife.bind(this, mDialog);
    }

    /**
     * Each setter stores an id and returns this so calls can be chained before show(); the getters
     * read the ids back.
     */
    public WiFiDialog setNegativeIconColor(int negativeIconColor) {
        mNegativeIconColor = negativeIconColor;
        return this;
    }

    public WiFiDialog setIconColor(int iconColor) {
        mIconColor = iconColor;
        return this;
    }

    public WiFiDialog setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        return this;
    }

    public WiFiDialog setAmbiguityFeedbackText(int ambiguityFeedbackText) {
        mAmbiguityFeedbackText = ambiguityFeedbackText;
        return this;
    }

    public WiFiDialog setNegativeFeedbackText(int negativeFeedbackText) {
        mNegativeFeedbackText = negativeFeedbackText;
        return this;
    }

    public WiFiDialog setPositiveFeedbackText(int positiveFeedbackText) {
        mPositiveFeedbackText = positiveFeedbackText;
        return this;
    }

    public int getIconColor() {
        return mIconColor;
    }

    public int getAmbiguityFeedbackText() {
        return mAmbiguityFeedbackText;
    }

    public int getNegativeFeedbackText() {
        return mNegativeFeedbackText;
    }

    public int getPositiveFeedbackText() {
        return mPositiveFeedbackText;
    }

    public int getDescription() {
        return mDescription;
    }

    public int getTitle() {
        return mTitle;
    }

    public int getReviewQuestion() {
        return mReviewQuestion;
    }

    public WiFiDialog setTitle(int title) {
        mTitle = title;
        return this;
    }

    public WiFiDialog setDescription(int description) {
        mDescription = description;
        return this;
    }

    public WiFiDialog setOnReviewClickListener(WiFiResultActionListeners reviewActionsListener) {
        mReviewActionsListener = reviewActionsListener;
        return this;
    }

    public WiFiDialog setReviewQuestion(int reviewQuestion) {
        mReviewQuestion = reviewQuestion;
        return this;
    }

    public int getTitleIcon() {
        return mIcon;
    }

    public WiFiDialog setIcon(int icon) {
        mIcon = icon;
        return this;
    }

    public int getPositiveFeedbackIcon() {
        return mPositiveFeedbackIcon;
    }

    public int getNegativeFeedbackIcon() {
        return mNegativeFeedbackIcon;
    }

    public int getAmbiguityFeedbackIcon() {
        return mAmbiguityFeedbackIcon;
    }

    public WiFiDialog setPositiveFeedbackIcon(int positiveFeedbackIcon) {
        mPositiveFeedbackIcon = positiveFeedbackIcon;
        return this;
    }

    public WiFiDialog setAmbiguityFeedbackIcon(int ambiguityFeedbackIcon) {
        mAmbiguityFeedbackIcon = ambiguityFeedbackIcon;
        return this;
    }

    public WiFiDialog setNegativeFeedbackIcon(int negativeFeedbackIcon) {
        mNegativeFeedbackIcon = negativeFeedbackIcon;
        return this;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getNegativeIconColor() {
        return mNegativeIconColor;
    }

    /**
     * Closes the dialog without firing the cancel listener, since dismiss does not count as a
     * cancel.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * If the dialog or context is missing, it only returns this. Otherwise it wires the listeners,
     * then builds the title image: the layered round drawable gets a white background layer, and
     * its image layer is replaced by the tinted mIcon. The texts and background are filled in
     * next, the pulse is attached, and the dialog appears.
     */
    public WiFiDialog show() {
        if (mDialog != null && mContext != null) {
            initiateListeners();

            // The casts require reviewdialog_round_icon to be a layer list whose round_background
            // layer is a shape; otherwise they throw ClassCastException.
            LayerDrawable bgDrawable = (LayerDrawable) mContext.getResources().getDrawable(R.drawable.reviewdialog_round_icon);
            /* set color to background drawable */
            GradientDrawable shape = (GradientDrawable) bgDrawable.findDrawableByLayerId(R.id.round_background);
            shape.setColor(Color.parseColor("#FFFFFF"));
            bgDrawable.setDrawableByLayerId(R.id.round_background, shape);
            Drawable icon = mContext.getResources().getDrawable(mIcon);

            // mutate() gives the icon its own state, so the tint does not reach other uses of the
            // same drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DrawableCompat.setTint(icon.mutate(), mContext.getResources().getColor(mIconColor));
            } else {
                // tint via a color filter on phones running an SDK before lollipop
                icon.setColorFilter(mContext.getResources().getColor(mIconColor), PorterDuff.Mode.SRC_IN);
            }
            bgDrawable.setDrawableByLayerId(R.id.drawable_image, icon);
            titleImageView.setImageDrawable(bgDrawable);

            // The title and description go through getString, while the feedback texts pass their
            // ids straight to setText.
            titleTextView.setText(mContext.getString(mTitle));
            descriptionTextView.setText(mContext.getString(mDescription));
            mPositiveTextView.setText(mPositiveFeedbackText);
            mNegativeTextView.setText(mNegativeFeedbackText);
            feedbackBodyLayout.setBackgroundResource(mBackgroundColor);

            animate(titleImageView);
            mDialog.show();
        }
        return this;
    }

    /**
     * setOnClickListener replaces any earlier listener, so calling show() again still gives one
     * event per tap.
     */
    private void initiateListeners() {
        positiveFeedbackLayout.setOnClickListener(v -> WiFiDialog.this.onPositiveFeedbackClicked(v));

        negativeFeedbackLayout.setOnClickListener(v -> WiFiDialog.this.onNegativeFeedbackClicked(v));

        if (mDialog != null) {
            // With the dialog not cancelable, this fires only when cancel() is called on the
            // Dialog itself.
            mDialog.setOnCancelListener(dialog -> onCancelListener(dialog));
        }
    }

    /**
     * Passes this wrapper rather than the Dialog, so the listener can call dismiss().
     */
    private void onNegativeFeedbackClicked(View v) {
        if (mReviewActionsListener != null) {
            mReviewActionsListener.onNegativeFeedback(WiFiDialog.this);
        }
    }

    private void onCancelListener(DialogInterface dialog) {
        if (mReviewActionsListener != null) {
            mReviewActionsListener.onCancelListener(dialog);
        }
    }

    private void onPositiveFeedbackClicked(View v) {
        if (mReviewActionsListener != null) {
            mReviewActionsListener.onPositiveFeedback(WiFiDialog.this);
        }
    }

}

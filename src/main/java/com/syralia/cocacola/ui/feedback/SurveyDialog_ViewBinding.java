/*
 * Binds SurveyDialog's eleven view fields (title icon and text, description, question, the
 * positive and negative answer layouts with their icons and labels, and the body layout) to views
 * in a given root. Unbinding clears them all. The constructor finds each view by id and casts it
 * to the field's type. A missing id or a wrong type throws at construction.
 */
package com.syralia.cocacola.ui.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class SurveyDialog_ViewBinding implements Unbinder {
  private SurveyDialog target;

  @UiThread
  public SurveyDialog_ViewBinding(SurveyDialog target, View source) {
    this.target = target;

    // Every lookup is required, so the root view must hold all eleven ids before this constructor
    // runs.
    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.review_icon, "field 'titleImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.review_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.review_description, "field 'descriptionTextView'", TextView.class);
    target.reviewQuestionTextView = Utils.findRequiredViewAsType(source, R.id.review_questions, "field 'reviewQuestionTextView'", TextView.class);
    // The ids are used as written in the layout, so a renamed id must be changed here too.
    target.positiveFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.postive_feedback_layout, "field 'positiveFeedbackLayout'", LinearLayout.class);
    target.negativeFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.negative_feedback_layout, "field 'negativeFeedbackLayout'", LinearLayout.class);
    target.feedbackBodyLayout = Utils.findRequiredViewAsType(source, R.id.feedback_body_layout, "field 'feedbackBodyLayout'", LinearLayout.class);
    target.positiveFeedbackIconView = Utils.findRequiredViewAsType(source, R.id.postive_feedback_icon, "field 'positiveFeedbackIconView'", ImageView.class);
    target.negativeFeedbackIconView = Utils.findRequiredViewAsType(source, R.id.negative_feedback_icon, "field 'negativeFeedbackIconView'", ImageView.class);
    target.mPositiveTextView = Utils.findRequiredViewAsType(source, R.id.positive_feedback_text, "field 'mPositiveTextView'", TextView.class);
    target.mNegativeTextView = Utils.findRequiredViewAsType(source, R.id.negative_feedback_text, "field 'mNegativeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyDialog target = this.target;
    // Only one unbind is allowed; the target is cleared first, so a repeat call throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null so the dialog stops holding its views.
    target.titleImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.reviewQuestionTextView = null;
    target.positiveFeedbackLayout = null;
    target.negativeFeedbackLayout = null;
    target.feedbackBodyLayout = null;
    target.positiveFeedbackIconView = null;
    target.negativeFeedbackIconView = null;
    target.mPositiveTextView = null;
    target.mNegativeTextView = null;
  }
}

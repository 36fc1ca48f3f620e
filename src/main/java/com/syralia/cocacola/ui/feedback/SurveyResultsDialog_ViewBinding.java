/*
 * Connects SurveyResultsDialog's public view fields to the views in the dialog's layout and clears
 * them again on unbind. The constructor looks up each view by id and casts it to the field's type;
 * a missing view or a view of the wrong type makes the lookup throw, and the quoted field name
 * appears in the message. unbind() works once: it drops the target and nulls every field, and a
 * second call throws IllegalStateException.
 */
package com.syralia.cocacola.ui.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;
import com.syralia.cocacola.ui.views.AnimatingProgressBar;

public class SurveyResultsDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which is how a repeated unbind is detected.
   */
  private SurveyResultsDialog target;

  public SurveyResultsDialog_ViewBinding(SurveyResultsDialog target, View source) {
    this.target = target;

    target.titleImageView = Utils.findRequiredViewAsType(source, R.id.review_icon, "field 'titleImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.review_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.review_description, "field 'descriptionTextView'", TextView.class);
    target.reviewQuestionTextView = Utils.findRequiredViewAsType(source, R.id.review_questions, "field 'reviewQuestionTextView'", TextView.class);
    target.feedbackBodyLayout = Utils.findRequiredViewAsType(source, R.id.feedback_body_layout, "field 'feedbackBodyLayout'", LinearLayout.class);
    // Both bars are looked up as AnimatingProgressBar, so the layout has to declare that class at
    // these two ids.
    target.mPositiveBarResult = Utils.findRequiredViewAsType(source, R.id.survey_positive_percentage, "field 'mPositiveBarResult'", AnimatingProgressBar.class);
    target.mNegativeBarResult = Utils.findRequiredViewAsType(source, R.id.survey_negative_percentage, "field 'mNegativeBarResult'", AnimatingProgressBar.class);
    target.mPositivePercentage = Utils.findRequiredViewAsType(source, R.id.positive_feedback_text, "field 'mPositivePercentage'", TextView.class);
    target.mNegativePercentage = Utils.findRequiredViewAsType(source, R.id.negative_feedback_text, "field 'mNegativePercentage'", TextView.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", Button.class);
  }

  @Override public void unbind() {
    SurveyResultsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields marks the binding as spent for any later unbind
    // call.
    this.target = null;

    target.titleImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.reviewQuestionTextView = null;
    target.feedbackBodyLayout = null;
    target.mPositiveBarResult = null;
    target.mNegativeBarResult = null;
    target.mPositivePercentage = null;
    target.mNegativePercentage = null;
    target.mOk = null;
  }
}

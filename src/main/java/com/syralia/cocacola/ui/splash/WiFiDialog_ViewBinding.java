/*
 * Fills WiFiDialog's eight public view fields from a root view and clears them on unbind. Each
 * lookup is by id with a type check, and it throws if the view is missing or has another class,
 * naming the field in the message. The dialog's layout must therefore contain all eight ids with
 * these view classes. The only constructor needs a root view, which ButterKnife.bind(this,
 * mDialog) supplies from the dialog's window.
 */
package com.syralia.cocacola.ui.splash;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class WiFiDialog_ViewBinding implements Unbinder {
    private WiFiDialog target;

    public WiFiDialog_ViewBinding(WiFiDialog target, View source) {
        this.target = target;

        target.titleImageView = Utils.findRequiredViewAsType(source, R.id.review_icon, "field 'titleImageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.review_title, "field 'titleTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.review_description, "field 'descriptionTextView'", TextView.class);
        target.positiveFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.postive_feedback_layout, "field 'positiveFeedbackLayout'", ConstraintLayout.class);
        target.negativeFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.negative_feedback_layout, "field 'negativeFeedbackLayout'", ConstraintLayout.class);
        target.feedbackBodyLayout = Utils.findRequiredViewAsType(source, R.id.feedback_body_layout, "field 'feedbackBodyLayout'", LinearLayout.class);
        target.mPositiveTextView = Utils.findRequiredViewAsType(source, R.id.positive_feedback_text, "field 'mPositiveTextView'", TextView.class);
        target.mNegativeTextView = Utils.findRequiredViewAsType(source, R.id.negative_feedback_text, "field 'mNegativeTextView'", TextView.class);
    }

    /**
     * target is nulled first, so a second unbind throws. Then every view reference is dropped so
     * the WiFiDialog no longer keeps the views alive.
     */
    @Override
    public void unbind() {
        WiFiDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleImageView = null;
        target.titleTextView = null;
        target.descriptionTextView = null;
        target.positiveFeedbackLayout = null;
        target.negativeFeedbackLayout = null;
        target.feedbackBodyLayout = null;
        target.mPositiveTextView = null;
        target.mNegativeTextView = null;
    }
}

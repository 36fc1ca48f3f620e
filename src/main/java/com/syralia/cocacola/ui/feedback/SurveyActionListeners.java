/*
 * Callbacks for a survey dialog: a positive or a negative answer, each passing in the
 * SurveyDialog, and cancellation, passing in the DialogInterface.
 */
package com.syralia.cocacola.ui.feedback;

import android.content.DialogInterface;

public interface SurveyActionListeners {

    void onPositiveFeedback(SurveyDialog surveyDialog);

    void onNegativeFeedback(SurveyDialog surveyDialog);

    void onCancelListener(DialogInterface dialog);
}

/*
 * Callback for cancelling a survey result dialog, passing in the cancelled DialogInterface.
 */
package com.syralia.cocacola.ui.feedback;

import android.content.DialogInterface;

public interface SurveyResultActionListeners {
    void onCancelListener(DialogInterface dialog);
}

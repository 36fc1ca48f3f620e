/*
 * Receives a WiFiDialog's two feedback taps and its cancel event.
 */
package com.syralia.cocacola.ui.splash;

import android.content.DialogInterface;

public interface WiFiResultActionListeners {
    void onPositiveFeedback(WiFiDialog dialog);

    void onNegativeFeedback(WiFiDialog dialog);

    void onCancelListener(DialogInterface dialog);
}

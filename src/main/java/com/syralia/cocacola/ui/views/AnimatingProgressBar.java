/*
 * setProgress is overridden to start an ObjectAnimator instead of jumping to the new value. The
 * animator calls setProgressValue with each in-between value, and that reaches the plain
 * ProgressBar setter. Each call animates from the value the bar shows at that moment.
 */
package com.syralia.cocacola.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that animates from its current value to each new one.
 */
public class AnimatingProgressBar extends ProgressBar {

    public AnimatingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The animator drives the plain setter below; with no change there is nothing to animate.
        if (progress == getProgress()) {
            return;
        }
        // ObjectAnimator finds setProgressValue by reflection from the name "progressValue", so
        // renaming that method stops the animation.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progressValue", getProgress(), progress);
        // Each change takes 800 ms and slows towards its end.
        animator.setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Called by the animator for each frame.
     */
    public void setProgressValue(int progress) {
        // Goes straight to ProgressBar's setter, so the override above does not start another
        // animation.
        super.setProgress(progress);
    }
}

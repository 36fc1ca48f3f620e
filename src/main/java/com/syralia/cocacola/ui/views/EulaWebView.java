/*
 * On each scroll change, measures the gap between the visible bottom edge and the end of the
 * content, and calls the listener when the gap is within the allowed pixels. With no listener set,
 * no check runs.
 */
package com.syralia.cocacola.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * Web view for the terms that tells its listener once the page has been scrolled to the bottom.
 */
public class EulaWebView extends WebView {

    public interface OnBottomReachedListener {
        void onBottomReached(View view);
    }

    private OnBottomReachedListener mOnBottomReachedListener;
    private int mMinDistance;

    public EulaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * allowedDifference is how many pixels short of the bottom still count as the bottom.
     */
    public void setOnBottomReachedListener(OnBottomReachedListener listener, int allowedDifference) {
        mOnBottomReachedListener = listener;
        mMinDistance = allowedDifference;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // Content height is in CSS pixels, and getScale turns it into screen pixels. Content 1000
        // at scale 2, a 600-pixel view scrolled to 1380: 2000 - 1980 = 20, which counts as the
        // bottom for an allowance of 20 or more.
        if (mOnBottomReachedListener != null
                && getContentHeight() * getScale() - (getHeight() + top) <= mMinDistance) {
            mOnBottomReachedListener.onBottomReached(this);
        }
    }
}

/*
 * Builds a wifi icon from four child image views that bounce upward in a staggered,
 * self-restarting loop while a connection is pending, then recolour and pulse once connected.
 * Sizes and positions come from the width and height captured by a layout listener, so the public
 * init() must run after layout; before that both are 0. startAnimation runs the loop, which
 * restarts each time it ends until stopAnimation cancels it or setConnected sets the flag. On the
 * pass after setConnected, the children take the connected colour, the whole view scales up and
 * back, and the listener hears when that pulse ends.
 */
package com.syralia.cocacola.ui.views;

import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syralia.cocacola.R;

public class WifiView extends FrameLayout {

    private Context mContext;

    /**
     * Last laid-out size in pixels, refreshed on every layout change and read when the children
     * and animations are built.
     */
    private float mWidth;
    private float mHeight;

    /**
     * Read each time a loop pass ends: false repeats the loop, true switches to the connected
     * state.
     */
    private boolean mConnected = false;
    /**
     * Set by onAnimationCancel and consumed by the onAnimationEnd that follows, so a cancelled
     * pass neither restarts nor counts as connected.
     */
    private boolean mCancelled = false;
    private WifiViewEvents mWifiViewEvents;

    /**
     * The looping connecting animation; it is null until init() has run, which is why the start
     * and stop methods check it.
     */
    private AnimatorSet mAnimSet;

    private Drawable mCircle;
    private Drawable mLine;
    private Drawable mLine2;
    private Drawable mLine3;
    private ImageView mCircleView;
    private ImageView mLineView1;
    private ImageView mLineView2;
    private ImageView mLineView3;

    /**
     * Chooses how drawables are loaded in setUpViews: platform loading from API 21 on,
     * VectorDrawableCompat below that.
     */
    int mCurrentApiVersion = Build.VERSION.SDK_INT;

    /**
     * Colour filters for the two states; only the two-argument constructor reads them from
     * attributes, so the other constructors leave both at 0.
     */
    private int mConnectedColour;
    private int mConnectingColour;

    private enum STATUS {
        CONNECTING, CONNECTED
    }

    /**
     * Callbacks for the start and end of the connected animation.
     */
    public interface WifiViewEvents {
        void connectedAnimationStarted();
        void connectedAnimationCompleted();
    }

    public WifiView(Context context) {
        super(context);
        init(context);
    }

    public WifiView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WifiView, 0, 0);
        try {
            mConnectedColour = a.getColor(R.styleable.WifiView_connectedColour, 0);
            mConnectingColour = a.getColor(R.styleable.WifiView_connectingColour, 0);
        } finally {
            a.recycle();
        }

        init(context);
    }

    public WifiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only raises the flag and notifies the listener; nothing changes on screen until the current
     * loop pass ends, so connectedAnimationStarted can fire well before the visible change.
     */
    public void setConnected() {
        mWifiViewEvents.connectedAnimationStarted();
        mConnected = true;
    }

    private void animateConnected() {
        // Scales the whole view from 1.0 to 1.3 over 500 ms, then back to 1.0 over 600 ms with a
        // bounce, 1.1 s in all; only the end of that sequence reports connectedAnimationCompleted.
        AnimatorSet set = new AnimatorSet();

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mWifiViewEvents.connectedAnimationCompleted();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        ValueAnimator scaleUpAnim = ValueAnimator.ofFloat(1.0f, 1.3f);
        scaleUpAnim.setDuration(500);
        scaleUpAnim.setInterpolator(new AnticipateOvershootInterpolator());
        scaleUpAnim.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            setScaleX(value);
            setScaleY(value);
        });

        ValueAnimator scaleDownAnim = ValueAnimator.ofFloat(1.3f, 1f);
        scaleDownAnim.setDuration(600);
        scaleDownAnim.setInterpolator(new BounceInterpolator());
        scaleDownAnim.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            setScaleX(value);
            setScaleY(value);
        });

        set.play(scaleUpAnim).before(scaleDownAnim);

        set.start();
    }

    private void init(Context ctx) {
        this.mContext = ctx;

        // Only records the size; children and animations built earlier are not rebuilt when the
        // layout changes.
        addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            mWidth = getWidth();
            mHeight = getHeight();
        });
    }

    public void startAnimation() {
        // Clearing the flag and restoring the connecting colour lets a view that already showed
        // the connected state loop again.
        mConnected = false;
        updateViews(STATUS.CONNECTING);
        if (mAnimSet != null) {
            timber.log.Timber.d("NETwORK anim startAnimation");
            mAnimSet.start();
        }
    }

    public void stopAnimation() {
        // Cancelling triggers onAnimationCancel and then onAnimationEnd, which between them stop
        // the loop from restarting.
        if (mAnimSet != null) {
            mAnimSet.cancel();
        }
    }

    /**
     * Calling this again leaves the existing children alone, because setUpViews skips its work,
     * but replaces mAnimSet with one built from the current size.
     */
    public void init() {
        setUpViews();
        initAnimation();
    }

    private void initAnimation() {
        mAnimSet = new AnimatorSet();

        // Each child rises from a resting offset to a higher one in 100 ms, then falls back in 800
        // ms with a bounce; with width and height 200, the dot moves from translationY 100 up to
        // about 88.9 and back.
        ObjectAnimator circleUp = ObjectAnimator.ofFloat(mCircleView, "translationY", mHeight - (mWidth / 2), mHeight - mHeight / 1.8f);
        circleUp.setInterpolator(new AccelerateDecelerateInterpolator());
        circleUp.setDuration(100);

        ObjectAnimator circleDown = ObjectAnimator.ofFloat(mCircleView, "translationY", mHeight - mHeight / 1.8f, mHeight - (mWidth / 2));
        circleDown.setInterpolator(new BounceInterpolator());
        circleDown.setDuration(800);

        ObjectAnimator line1Up = ObjectAnimator.ofFloat(mLineView1, "translationY", mHeight - mHeight / 1.95f, mHeight - mHeight / 1.7f);
        line1Up.setInterpolator(new AccelerateDecelerateInterpolator());
        line1Up.setDuration(100);

        ObjectAnimator line1Down = ObjectAnimator.ofFloat(mLineView1, "translationY", mHeight - mHeight / 1.7f, mHeight - mHeight / 1.95f);
        line1Down.setInterpolator(new BounceInterpolator());
        line1Down.setDuration(800);

        ObjectAnimator line2Up = ObjectAnimator.ofFloat(mLineView2, "translationY", mHeight - mHeight / 1.9f, mHeight - mHeight / 1.65f);
        line2Up.setInterpolator(new AccelerateDecelerateInterpolator());
        line2Up.setDuration(100);

        ObjectAnimator line2Down = ObjectAnimator.ofFloat(mLineView2, "translationY", mHeight - mHeight / 1.65f, mHeight - mHeight / 1.9f);
        line2Down.setInterpolator(new BounceInterpolator());
        line2Down.setDuration(800);

        ObjectAnimator line3Up = ObjectAnimator.ofFloat(mLineView3, "translationY", mHeight - mHeight / 1.85f, mHeight - mHeight / 1.6f);
        line3Up.setInterpolator(new AccelerateDecelerateInterpolator());
        line3Up.setDuration(100);

        ObjectAnimator line3Down = ObjectAnimator.ofFloat(mLineView3, "translationY", mHeight - mHeight / 1.6f, mHeight - mHeight / 1.85f);
        line3Down.setInterpolator(new BounceInterpolator());
        line3Down.setDuration(800);

        mAnimSet.play(circleUp).before(circleDown);
        mAnimSet.play(line1Up).after(100).before(line1Down);
        mAnimSet.play(line2Up).after(200).before(line2Down);
        mAnimSet.play(line3Up).after(300).before(line3Down);

        mAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mCancelled) {
                    // stopAnimation cancelled the pass: the loop ends until startAnimation.
                    mCancelled = false;
                } else if (!mConnected) {
                    // The delay stays set on mAnimSet, so every later start of this same set,
                    // including one from startAnimation, also waits 700 ms.
                    mAnimSet.setStartDelay(700);
                    mAnimSet.start();
                } else {
                    updateViews(STATUS.CONNECTED);
                    animateConnected();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
    }

    private void setUpViews() {
        // The null check makes setup run only once per view, so repeated init() calls do not add
        // duplicate children.
        if (mCircleView == null) {
            mCircleView = new ImageView(mContext);

            if (mCurrentApiVersion >= 21) {
                mCircle = ContextCompat.getDrawable(mContext, R.drawable.wifi_dot);
            } else {
                mCircle = VectorDrawableCompat.create(getResources(), R.drawable.wifi_dot, null);
            }

            mCircle.setColorFilter(mConnectingColour, PorterDuff.Mode.SRC_ATOP);
            mCircleView.setBackground(mCircle);

            // Every child is a square half the view's width, centred horizontally; with width 200
            // it is 100 by 100 at x 50, and the dot sits flush with the bottom at y = height -
            // 100.
            float size = mWidth / 2f;
            LayoutParams params = new LayoutParams(Math.round(size), Math.round(size));
            mCircleView.setLayoutParams(params);
            mCircleView.setX(mWidth / 2f - size / 2);
            mCircleView.setY(mHeight - size);

            addView(mCircleView);

            mLineView1 = new ImageView(mContext);

            if (mCurrentApiVersion >= 21) {
                mLine = ContextCompat.getDrawable(mContext, R.drawable.wifi_line);
            } else {
                mLine = VectorDrawableCompat.create(getResources(), R.drawable.wifi_line, null);
            }

            mLine.setColorFilter(mConnectingColour, PorterDuff.Mode.SRC_ATOP);
            mLineView1.setBackground(mLine);

            float size1 = mWidth / 2f;
            LayoutParams params1 = new LayoutParams(Math.round(size1), Math.round(size1));
            mLineView1.setLayoutParams(params1);
            mLineView1.setX(mWidth / 2f - size1 / 2);
            // The lines are placed at fractions of the height, each slightly higher than the last;
            // once the loop runs, it drives translationY from its own start values.
            mLineView1.setY(mHeight - mHeight / 2f);

            addView(mLineView1);

            mLineView2 = new ImageView(mContext);

            if (mCurrentApiVersion >= 21) {
                mLine2 = ContextCompat.getDrawable(mContext, R.drawable.wifi_line_2);
            } else {
                mLine2 = VectorDrawableCompat.create(getResources(), R.drawable.wifi_line_2, null);
            }

            mLine2.setColorFilter(mConnectingColour, PorterDuff.Mode.SRC_ATOP);
            mLineView2.setBackground(mLine2);

            float size2 = mWidth / 2f;
            LayoutParams params2 = new LayoutParams(Math.round(size2), Math.round(size2));
            mLineView2.setLayoutParams(params2);
            mLineView2.setX(mWidth / 2f - size2 / 2);
            mLineView2.setY(mHeight - mHeight / 1.95f);

            addView(mLineView2);

            mLineView3 = new ImageView(mContext);

            if (mCurrentApiVersion >= 21) {
                mLine3 = ContextCompat.getDrawable(mContext, R.drawable.wifi_line_3);
            } else {
                mLine3 = VectorDrawableCompat.create(getResources(), R.drawable.wifi_line_3, null);
            }

            mLine3.setColorFilter(mConnectingColour, PorterDuff.Mode.SRC_ATOP);
            mLineView3.setBackground(mLine3);

            float size3 = mWidth / 2f;
            LayoutParams params3 = new LayoutParams(Math.round(size3), Math.round(size3));
            mLineView3.setLayoutParams(params3);
            mLineView3.setX(mWidth / 2f - size3 / 2);
            mLineView3.setY(mHeight - mHeight / 1.9f);

            addView(mLineView3);

            updateViews(STATUS.CONNECTING);
        }
    }

    private void updateViews(STATUS status) {
        int colour;
        if (status == STATUS.CONNECTED) {
            colour = mConnectedColour;
        } else {
            colour = mConnectingColour;
        }

        // Recolours the background of every child, not only the four created in setUpViews, so any
        // child in this layout needs a background drawable.
        for (int i = 0, n = getChildCount(); i < n; i++) {
            getChildAt(i).getBackground().setColorFilter(colour, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * setConnected and the end of the connected pulse call this listener directly, so it must be
     * set before either one happens.
     */
    public void setWifiViewEventsListener(WifiViewEvents events) {
        this.mWifiViewEvents = events;
    }
}

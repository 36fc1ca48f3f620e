/*
 * Spinnable offer wheel with a clicker above it that ticks and swings at 15-degree steps,
 * reporting which of six sections is under the clicker when a fling dies out. Touches go to
 * MyOnTouchListener, which drags the wheel by the change in angle, records the quadrants touched
 * and forwards events to a GestureDetector. Its onFling posts a FlingRunnable that keeps turning
 * the wheel with a decaying velocity. rotateDialer alone turns the wheel, derives the section and
 * triggers clicks. Callers call setImage, then init, and set a SelectionListener before any fling;
 * reset readies another spin.
 */
package com.syralia.cocacola.ui.views;

import android.support.graphics.drawable.VectorDrawableCompat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syralia.cocacola.R;

import timber.log.Timber;

public class OfferWheelView extends FrameLayout {

  private int mCurrentApiVersion = Build.VERSION.SDK_INT;

  private static final int NUMBER_OF_POINTS = 24;
  /**
   * Six sections of 60 degrees; the 24 points are the 15-degree click positions.
   */
  private static final int NUMBER_OF_SEGMENTS = NUMBER_OF_POINTS / 4;

  private SoundPool mSoundPool;
  private int mSoundId;

  private Context mContext;

  private Bitmap mCircleImage;
  private SquareImageView mCircleView;
  private ImageView mClickerView;
  private View mGestureDisallow;

  private GestureDetector mDetector;

  private boolean mStopped = true;
  /**
   * Becomes true once a fling step exceeds 4000 and is cleared by any drag move or reset; decides
   * between selection and invalidSpin when the wheel stops.
   */
  private boolean mValidSpin = false;

  private AnimatorSet mSet;
  private ValueAnimator mClickAnim1;
  private ValueAnimator mClickAnim2;

  private AnimatorSet mSetRev;
  private ValueAnimator mClickAnim1Rev;
  private ValueAnimator mClickAnim2Rev;

  /**
   * Makes each click window produce one tick, however many rotation steps land inside it.
   */
  private boolean mLastSectionInClickRange = false;
  private int mCurrentSection = 0;

  private boolean mMute = true;

  /**
   * Indexed directly by getQuadrant's result 1 to 4, so slot 0 is never set.
   */
  private boolean[] mQuadrantTouched;

  private SelectionListener mSelectionListener;

  public interface SelectionListener {
    void invalidSpin();

    void selection(int segment);
  }

  public OfferWheelView(Context context) {
    super(context);
  }

  public OfferWheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OfferWheelView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Constructors do nothing beyond the superclass, so this must run before any touch; views are
   * created only once because setUpViews checks for null, and edit mode skips everything.
   */
  public void init(Context context) {
    Timber.d("WHEELSPIN view - init");
    if (!isInEditMode()) {
      this.mContext = context;

      mDetector = new GestureDetector(mContext, new MyGestureDetector());

      mQuadrantTouched = new boolean[]{false, false, false, false, false};

      setUpViews();
      initListeners();
      initSound();
    }
  }

  public void setImage(Bitmap image) {
    this.mCircleImage = image;
  }

  /**
   * Clears spin state and hides the blocking overlay so a new drag can start; the wheel keeps its
   * current rotation.
   */
  public void reset() {
    mValidSpin = false;
    mStopped = true;
    mCurrentSection = 0;
    mLastSectionInClickRange = false;

    if (mGestureDisallow != null) {
      mGestureDisallow.setVisibility(View.GONE);
    }
  }

  public void setMute(final boolean mute) {
    this.mMute = mute;
  }

  public void setSelectionListener(final SelectionListener listener) {
    mSelectionListener = listener;
  }

  private void initListeners() {
    setOnTouchListener(new MyOnTouchListener());
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The wheel leaves the window with its screen; its sounds go with it.
    if (mSoundPool != null) mSoundPool.release();
  }

  private void initSound() {
    // Platform version 21 and above use the builder with up to 15 streams; older versions use the
    // legacy constructor with 5 music streams.
    if (Build.VERSION.SDK_INT >= 21) {
      SoundPool.Builder builder = new SoundPool.Builder();
      builder.setMaxStreams(15);
      mSoundPool = builder.build();
    } else {
      mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }
    mSoundId = mSoundPool.load(mContext, R.raw.tick, 1);
  }

  private void setUpViews() {
    Timber.d("WHEELSPIN view - setUpViews");

    Timber.d("WHEELSPIN view - setUpViews - image set");
    if (mCircleView == null) {
      mCircleView = new SquareImageView(mContext);
      // The bitmap is copied only when the view is created, so setImage has to be called before
      // init.
      mCircleView.setImageBitmap(mCircleImage);

      LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.BOTTOM;

      mCircleView.setLayoutParams(params);
      addView(mCircleView);

      // Full-size clickable overlay, shown during a fling; being a clickable child it takes
      // touches before this layout's touch listener sees them, which blocks dragging while the
      // wheel spins.
      mGestureDisallow = new View(mContext);
      LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      mGestureDisallow.setLayoutParams(lp);
      mGestureDisallow.setVisibility(View.GONE);
      mGestureDisallow.setClickable(true);
      mGestureDisallow.setBackgroundResource(R.color.totallyTranslucent);
      addView(mGestureDisallow);
    }

    if (mClickerView == null) {
      mClickerView = new ImageView(mContext);
      Drawable drawable = null;

      // Older platforms lack native vector drawables, so the compat loader is used for the clicker
      // there.
      if (mCurrentApiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        drawable = android.support.v4.content.ContextCompat.getDrawable(mContext, R.drawable.clicker);
      } else {
        drawable = VectorDrawableCompat.create(getResources(), R.drawable.clicker, null);
      }

      mClickerView.setBackground(drawable);
      LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

      if (Build.VERSION.SDK_INT >= 21) {
        mClickerView.setElevation(4);
      }

      mClickerView.setLayoutParams(params);
      addView(mClickerView);

      // Forward and reverse swing pairs, reused by each click's new AnimatorSet.
      mClickAnim1 = ObjectAnimator.ofFloat(mClickerView, "rotation", 0, 10);
      mClickAnim2 = ObjectAnimator.ofFloat(mClickerView, "rotation", 10, 0);
      mClickAnim1Rev = ObjectAnimator.ofFloat(mClickerView, "rotation", 0, -10);
      mClickAnim2Rev = ObjectAnimator.ofFloat(mClickerView, "rotation", -10, 0);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, /*base height*/ widthMeasureSpec + /* clicker hang amount*/(widthMeasureSpec / 8));
  }

  private class MyOnTouchListener implements OnTouchListener {
    private double startAngle;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
          for (int i = 0; i < mQuadrantTouched.length; i++) {
            mQuadrantTouched[i] = false;
          }

          // Angle at touch down, the baseline for the first move.
          startAngle = getAngle(event.getX(), event.getY());
          break;

        case MotionEvent.ACTION_MOVE:
          double currentAngle = getAngle(event.getX(), event.getY());

          // A drag in progress never counts as a valid spin.
          mValidSpin = false;

          // getAngle grows counter-clockwise while view rotation grows clockwise, so old minus new
          // makes the wheel follow the finger: moving from 90 to 80 degrees turns it by +10.
          rotateDialer((float) (startAngle - currentAngle));
          startAngle = currentAngle;
          break;
      }

      // Runs for every action, including up, so the fling check can see every quadrant the gesture
      // crossed.
      int quadrant = getQuadrant(event.getX() - (mCircleView.getMeasuredWidth() / 2),
          (mCircleView.getMeasuredHeight() - event.getY() - (mCircleView.getMeasuredHeight() / 2)));

      mQuadrantTouched[quadrant] = true;

      mDetector.onTouchEvent(event);

      // Consuming every event keeps the rest of the gesture coming to this listener.
      return true;
    }
  }

  private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // Horizontal and vertical speeds are summed; the quadrant test below decides the sign.
      float velocity = velocityX + velocityY;

      mGestureDisallow.setVisibility(View.VISIBLE);

      int q1 = getQuadrant(e1.getX() - (mCircleView.getMeasuredWidth() / 2),
          (mCircleView.getMeasuredHeight() - e1.getY() - (mCircleView.getMeasuredHeight() / 2)));
      int q2 = getQuadrant(e2.getX() - (mCircleView.getMeasuredWidth() / 2),
          (mCircleView.getMeasuredHeight() - e2.getY() - (mCircleView.getMeasuredHeight() / 2)));

      // These cases are where positive summed velocity means counter-clockwise motion, so it is
      // negated: a rightward fling staying in the lower-left quadrant at 3000 posts -3000. For
      // diagonal flings between quadrants 2 and 4, the direction depends on whether the path
      // passed through quadrant 3.
      if ((q1 == 2 && q2 == 2 && Math.abs(velocityX) < Math.abs(velocityY))
          || (q1 == 3 && q2 == 3)
          || (q1 == 1 && q2 == 3)
          || (q1 == 4 && q2 == 4 && Math.abs(velocityX) > Math.abs(velocityY))
          || (q1 == 2 && q2 == 3)
          || (q1 == 3 && q2 == 2)
          || (q1 == 3 && q2 == 4)
          || (q1 == 4 && q2 == 3)
          || (q1 == 2 && q2 == 4 && mQuadrantTouched[3])
          || (q1 == 4 && q2 == 2 && mQuadrantTouched[3])) {
        mCircleView.post(new FlingRunnable(-1 * velocity));
      } else {
        mCircleView.post(new FlingRunnable(velocity));
      }

      return true;
    }
  }

  private class FlingRunnable implements Runnable {

    private float velocity;

    public FlingRunnable(float velocity) {
      this.velocity = velocity;
    }

    @Override
    public void run() {
      // Once a step exceeds 4000 the spin stays valid for the rest of this fling.
      if (Math.abs(velocity) > 4000) {
        mValidSpin = true;
      }

      // A fling slower than 15 from the start stops at once and, never having been valid, reports
      // invalidSpin.
      if (Math.abs(velocity) < 15) {
        mStopped = true;
      } else {
        mStopped = false;
      }

      if (mStopped) {
        if (mValidSpin) {
          mSelectionListener.selection(mCurrentSection);
        } else {
          mGestureDisallow.setVisibility(View.GONE);

          mSelectionListener.invalidSpin();
        }
      }

      if (Math.abs(velocity) > 15) {
        // Each post turns velocity/500 degrees and divides velocity by 1.0095: starting at 5000
        // gives 10 degrees first and about 614 posts before it drops below 15.
        rotateDialer(velocity / 500);
        velocity /= 1.0095f;

        mCircleView.post(this);
      }
    }
  }

  private void rotateDialer(float degrees) {
    mCircleView.setRotation(mCircleView.getRotation() + degrees);

    // Floor keeps negative rotations in range: -30 gives d = -1 and r = 330.
    float s = mCircleView.getRotation() / 360;
    int d = (int) Math.floor(s);
    // reduce to 0 - 360
    float r = Math.abs(mCircleView.getRotation() - (d * 360));

    if (degrees < 0) {
      // Sections 1 to 6 are 60-degree arcs centered on multiples of 60, with 7 folded to 1 below;
      // the .01 offsets tip exact boundaries by direction. Example: r = 100 gives 5 either way; r
      // = 330 gives 2 here but 1 when turning forward.
      mCurrentSection = NUMBER_OF_SEGMENTS - (int) Math.floor((r + 30) / 60 - .01) + 1;

      // The int cast applies to r before the remainder, so r = 44.3 yields 14.
      checkClick(true, (int) r % 15);
    } else {
      mCurrentSection = NUMBER_OF_SEGMENTS - (int) Math.floor((r - 30) / 60 + .01);

      checkClick(false, (int) r % 15);
    }

    if (mCurrentSection == 7) {
      mCurrentSection = 1;
    }
  }

  /**
   * Maps a touch to 0 to 360 degrees counter-clockwise from the positive x axis around the circle
   * view's center, with y flipped upward: offsets (100, 100) give 45, (-100, 100) 135, (-100,
   * -100) 225, (100, -100) 315.
   */
  private double getAngle(double xTouch, double yTouch) {
    double x = xTouch - ((double) mCircleView.getMeasuredWidth() / 2);
    double y = mCircleView.getMeasuredHeight() - yTouch - ((double) mCircleView.getMeasuredHeight() / 2);

    switch (getQuadrant(x, y)) {
      case 1:
        return Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
      case 2:
        return 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
      case 3:
        return 180 + (-1 * Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
      case 4:
        return 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
      default:
        return 0;
    }
  }

  /**
   * Points on an axis go to the quadrant on the non-negative side: (0, 0) is quadrant 1 and (5, 0)
   * is quadrant 1.
   */
  private static int getQuadrant(double x, double y) {
    if (x >= 0) {
      return y >= 0 ? 1 : 4;
    } else {
      return y >= 0 ? 2 : 3;
    }
  }

  private void checkClick(boolean rev, int r2) {
    // Remainders 14, 0 and 1 form a window of about three degrees around each 15-degree point; r
    // going 44.3, 45.7, 47 ticks once, stays quiet, then rearms.
    if ((r2 == 0 || r2 == 1 || r2 == 14) && !mLastSectionInClickRange) {
      mLastSectionInClickRange = true;

      animateClicker(rev);
    }

    if (r2 != 0 && r2 != 1 && r2 != 14) {
      mLastSectionInClickRange = false;
    }
  }

  private void animateClicker(boolean revDirection) {
    if (!mMute) {
      mSoundPool.play(mSoundId, 1, 1, 0, 0, 1f);
    }
    // Reverse (counter-clockwise) turns swing the clicker toward positive rotation;
    // AnimatorSet.setDuration gives each of the two animators 15 ms.
    if (revDirection) {
      mSet = new AnimatorSet();
      mSet.setDuration(15);
      mSet.playSequentially(mClickAnim1, mClickAnim2);
      mSet.start();
    } else {
      mSetRev = new AnimatorSet();
      mSetRev.setDuration(15);
      mSetRev.playSequentially(mClickAnim1Rev, mClickAnim2Rev);
      mSetRev.start();
    }
  }
}

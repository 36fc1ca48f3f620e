/*
 * Binds OfferWheelActivity's fourteen view fields from its layout and clears them again. The
 * constructor looks up each id under a source view and writes the result straight into the
 * activity's package-private fields. unbind sets every one of those fields back to null and can
 * run only once.
 */
package com.syralia.cocacola.ui.offers;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;
import com.syralia.cocacola.ui.views.OfferWheelView;

public class OfferWheelActivity_ViewBinding implements Unbinder {
  private OfferWheelActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set, as
   * onCreate does before binding.
   */
  public OfferWheelActivity_ViewBinding(OfferWheelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws with the field name
   * in the message, so a layout that drops one of these ids fails here rather than later.
   */
  public OfferWheelActivity_ViewBinding(OfferWheelActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOfferWheelView = Utils.findRequiredViewAsType(source, R.id.offer_wheel, "field 'mOfferWheelView'", OfferWheelView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.offer_type_1, "field 'mCardView'", CardView.class);
    target.mOfferDescription = Utils.findRequiredViewAsType(source, R.id.offer_description, "field 'mOfferDescription'", TextView.class);
    target.mOfferDescriptionBold = Utils.findRequiredViewAsType(source, R.id.offer_description_bold, "field 'mOfferDescriptionBold'", TextView.class);
    target.mOfferImage = Utils.findRequiredViewAsType(source, R.id.offer_image, "field 'mOfferImage'", ImageView.class);
    target.mOfferTitle = Utils.findRequiredViewAsType(source, R.id.offer_title, "field 'mOfferTitle'", TextView.class);
    // mTimer and the two instruction views are bound as plain View with no cast.
    target.mTimer = Utils.findRequiredView(source, R.id.loyalty_timer, "field 'mTimer'");
    target.mMinutes = Utils.findRequiredViewAsType(source, R.id.loyalty_timer_minute, "field 'mMinutes'", TextView.class);
    target.mSeconds = Utils.findRequiredViewAsType(source, R.id.loyalty_timer_second, "field 'mSeconds'", TextView.class);
    target.mDismiss = Utils.findRequiredViewAsType(source, R.id.dimiss_offer, "field 'mDismiss'", TextView.class);
    target.mOfferWheelLayout = Utils.findRequiredViewAsType(source, R.id.offer_wheel_main_layout, "field 'mOfferWheelLayout'", RelativeLayout.class);
    target.mInstructionsOne = Utils.findRequiredView(source, R.id.offer_instructions_1, "field 'mInstructionsOne'");
    target.mInstructionsTwo = Utils.findRequiredView(source, R.id.offer_instructions_2, "field 'mInstructionsTwo'");
  }

  @Override
  public void unbind() {
    OfferWheelActivity target = this.target;
    // The target is cleared before the fields are, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mOfferWheelView = null;
    target.mCardView = null;
    target.mOfferDescription = null;
    target.mOfferDescriptionBold = null;
    target.mOfferImage = null;
    target.mOfferTitle = null;
    target.mTimer = null;
    target.mMinutes = null;
    target.mSeconds = null;
    target.mDismiss = null;
    target.mOfferWheelLayout = null;
    target.mInstructionsOne = null;
    target.mInstructionsTwo = null;
  }
}

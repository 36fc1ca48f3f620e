/*
 * Wires each view field of NotificationOfferAdapter.ViewHolder to its view in an inflated card,
 * looking each one up by resource id, and unbind sets them all back to null. The constructor does
 * all lookups at once, so a card layout missing any of these ids fails as soon as a holder is
 * created.
 */
package com.syralia.cocacola.ui.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class NotificationOfferAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private NotificationOfferAdapter.ViewHolder target;

  public NotificationOfferAdapter$ViewHolder_ViewBinding(NotificationOfferAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is not in the layout, and the quoted field name goes into
    // that error message.
    target.mOfferContainer = Utils.findRequiredView(source, R.id.offer_container, "field 'mOfferContainer'");
    // The AsType variant also casts the view, so a wrong view type fails here rather than later in
    // the adapter.
    target.mOfferImage = Utils.findRequiredViewAsType(source, R.id.offer_image, "field 'mOfferImage'", ImageView.class);
    target.mOfferTitle = Utils.findRequiredViewAsType(source, R.id.offer_title, "field 'mOfferTitle'", TextView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.offer_progress, "field 'mProgress'");
    target.mOfferExpired = Utils.findRequiredView(source, R.id.offer_expired, "field 'mOfferExpired'");
    target.mOfferExpiredText = Utils.findRequiredView(source, R.id.offer_expired_text, "field 'mOfferExpiredText'");
    target.mMinutes = Utils.findRequiredViewAsType(source, R.id.loyalty_timer_minute, "field 'mMinutes'", TextView.class);
    target.mSeconds = Utils.findRequiredViewAsType(source, R.id.loyalty_timer_second, "field 'mSeconds'", TextView.class);
    target.mHours = Utils.findRequiredViewAsType(source, R.id.loyalty_timer_hour, "field 'mHours'", TextView.class);
    target.mDays = Utils.findRequiredViewAsType(source, R.id.loyalty_timer_day, "field 'mDays'", TextView.class);
    target.mDaysTitle = Utils.findRequiredView(source, R.id.loyalty_timer_day_title, "field 'mDaysTitle'");
    target.mOfferTimeout = Utils.findRequiredView(source, R.id.offer_timeout, "field 'mOfferTimeout'");
    target.mOfferTerms = Utils.findRequiredViewAsType(source, R.id.offer_terms, "field 'mOfferTerms'", TextView.class);
    target.mOfferBackground = Utils.findRequiredView(source, R.id.offer_background, "field 'mOfferBackground'");
  }

  @Override
  public void unbind() {
    NotificationOfferAdapter.ViewHolder target = this.target;
    // A second unbind call fails at once because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated call fail on the check above.
    this.target = null;

    target.mOfferContainer = null;
    target.mOfferImage = null;
    target.mOfferTitle = null;
    target.mProgress = null;
    target.mOfferExpired = null;
    target.mOfferExpiredText = null;
    target.mMinutes = null;
    target.mSeconds = null;
    target.mHours = null;
    target.mDays = null;
    target.mDaysTitle = null;
    target.mOfferTimeout = null;
    target.mOfferTerms = null;
    target.mOfferBackground = null;
  }
}

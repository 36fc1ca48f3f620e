/*
 * Binds the offer detail screen's views into fields of NotificationOfferDetailActivity and clears
 * them again, following ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id under a root view, by default the window's decor view, and writes it to the matching
 * field. unbind nulls the same fields. Only one unbind is allowed per binding, because the held
 * target is dropped on the first call.
 */
package com.syralia.cocacola.ui.offers;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

@SuppressWarnings("ALL")
public class NotificationOfferDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, and that is how a second unbind is
   * detected.
   */
  private NotificationOfferDetailActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the activity's content view must
   * already be set before this runs or every lookup fails.
   */
  public NotificationOfferDetailActivity_ViewBinding(NotificationOfferDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if the id is absent under source,
   * and the typed variant also fails on a wrong view class. The string names the field in that
   * error. A layout missing any one of these ids makes construction fail instead of leaving a null
   * field. Fields looked up without a class argument are kept as plain View.
   */
  public NotificationOfferDetailActivity_ViewBinding(NotificationOfferDetailActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOffer = Utils.findRequiredViewAsType(source, R.id.offer_image, "field 'mOffer'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.offer_description, "field 'mDescription'", TextView.class);
    target.mWarning = Utils.findRequiredViewAsType(source, R.id.offer_time_limit_warning, "field 'mWarning'", TextView.class);
    target.mOfferRedeem = Utils.findRequiredViewAsType(source, R.id.offer_redeem, "field 'mOfferRedeem'", TextView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.offer_delete, "field 'mDelete'", TextView.class);
    target.mOfferLayout = Utils.findRequiredView(source, R.id.offer_layout, "field 'mOfferLayout'");
    target.mOfferRedeemLayout = Utils.findRequiredView(source, R.id.offer_layout_redeem, "field 'mOfferRedeemLayout'");
    target.mMinutes = Utils.findRequiredViewAsType(source, R.id.loyalty_timer_minute, "field 'mMinutes'", TextView.class);
    target.mSeconds = Utils.findRequiredViewAsType(source, R.id.loyalty_timer_second, "field 'mSeconds'", TextView.class);
    target.mHours = Utils.findRequiredViewAsType(source, R.id.loyalty_timer_hour, "field 'mHours'", TextView.class);
    target.mDays = Utils.findRequiredViewAsType(source, R.id.loyalty_timer_day, "field 'mDays'", TextView.class);
    target.mRedeemWarning = Utils.findRequiredViewAsType(source, R.id.offer_instructions, "field 'mRedeemWarning'", TextView.class);
    target.mLoyaltyTimer = Utils.findRequiredView(source, R.id.loyalty_timer, "field 'mLoyaltyTimer'");
    target.mCongratulations = Utils.findRequiredView(source, R.id.offer_congratulations, "field 'mCongratulations'");
    target.mParticipatingStores = Utils.findRequiredView(source, R.id.offer_participating_stores, "field 'mParticipatingStores'");
    target.mTerms = Utils.findRequiredViewAsType(source, R.id.offer_terms, "field 'mTerms'", TextView.class);
    target.mDaysTitle = Utils.findRequiredView(source, R.id.loyalty_timer_day_title, "field 'mDaysTitle'");
    target.mOfferTitle = Utils.findRequiredViewAsType(source, R.id.offer_title, "field 'mOfferTitle'", TextView.class);
    target.mDismiss = Utils.findRequiredViewAsType(source, R.id.offer_dismiss, "field 'mDismiss'", TextView.class);
    target.mOfferExpiresTitle = Utils.findRequiredViewAsType(source, R.id.loyalty_timer_title, "field 'mOfferExpiresTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationOfferDetailActivity target = this.target;
    // Reads the target into a local before nulling the field, so the clearing below can still
    // reach it while a repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the activity holds no view references after
    // unbinding.
    target.mToolbar = null;
    target.mOffer = null;
    target.mDescription = null;
    target.mWarning = null;
    target.mOfferRedeem = null;
    target.mDelete = null;
    target.mOfferLayout = null;
    target.mOfferRedeemLayout = null;
    target.mMinutes = null;
    target.mSeconds = null;
    target.mHours = null;
    target.mDays = null;
    target.mRedeemWarning = null;
    target.mLoyaltyTimer = null;
    target.mCongratulations = null;
    target.mParticipatingStores = null;
    target.mTerms = null;
    target.mDaysTitle = null;
    target.mOfferTitle = null;
    target.mDismiss = null;
    target.mOfferExpiresTitle = null;
  }
}

/*
 * Binds NotificationOffersActivity's toolbar, offer list, empty and error layouts and retry button
 * into its fields, and clears them on unbind. Lookups start from the given root, by default the
 * window's decor view, and throw if any id is missing. A second unbind throws because the target
 * is dropped on the first.
 */
package com.syralia.cocacola.ui.offers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

@SuppressWarnings("ALL")
public class NotificationOffersActivity_ViewBinding implements Unbinder {
  private NotificationOffersActivity target;

  public NotificationOffersActivity_ViewBinding(NotificationOffersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationOffersActivity_ViewBinding(NotificationOffersActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOfferList = Utils.findRequiredViewAsType(source, R.id.offer_list, "field 'mOfferList'", RecyclerView.class);
    // The empty and error layouts are kept as plain View, since the activity only changes their
    // visibility.
    target.mNoOfferLayout = Utils.findRequiredView(source, R.id.no_offer_layout, "field 'mNoOfferLayout'");
    target.mErrorLayout = Utils.findRequiredView(source, R.id.offers_error, "field 'mErrorLayout'");
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.offers_refresh, "field 'mRetry'", Button.class);
  }

  @Override
  public void unbind() {
    NotificationOffersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mOfferList = null;
    target.mNoOfferLayout = null;
    target.mErrorLayout = null;
    target.mRetry = null;
  }
}

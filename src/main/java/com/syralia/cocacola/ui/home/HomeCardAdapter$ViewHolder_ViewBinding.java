/*
 * Links an offer card holder to its container, image, terms text and progress view, and nulls them
 * on unbind; a second unbind throws IllegalStateException. A lookup throws if a required id is
 * missing from the card layout. mContainer and mProgress are taken as plain View, with no type
 * check.
 */
package com.syralia.cocacola.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class HomeCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeCardAdapter.ViewHolder target;

  public HomeCardAdapter$ViewHolder_ViewBinding(HomeCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.card_view, "field 'mContainer'");
    target.mOfferImage = Utils.findRequiredViewAsType(source, R.id.offer_image, "field 'mOfferImage'", ImageView.class);
    target.mOfferTerms = Utils.findRequiredViewAsType(source, R.id.offer_terms, "field 'mOfferTerms'", TextView.class);
    // The adapter only changes the visibility of mProgress, so a plain View is enough here.
    target.mProgress = Utils.findRequiredView(source, R.id.offer_progress, "field 'mProgress'");
  }

  @Override public void unbind() {
    HomeCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mOfferImage = null;
    target.mOfferTerms = null;
    target.mProgress = null;
  }
}

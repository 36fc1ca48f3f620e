package com.syralia.cocacola.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.syralia.cocacola.R;

/**
 * Fills the offer card holder from card_special_offer. mContainer and mProgress are plain Views,
 * used only for clicks and visibility.
 */
public class HomeCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeCardAdapter.ViewHolder target;

  public HomeCardAdapter$ViewHolder_ViewBinding(HomeCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mContainer = a_2.a(source, R.id.card_view, "field 'mContainer'");
    target.mOfferImage = a_2.c(source, R.id.offer_image, "field 'mOfferImage'", ImageView.class);
    target.mOfferTerms = a_2.c(source, R.id.offer_terms, "field 'mOfferTerms'", TextView.class);
    target.mProgress = a_2.a(source, R.id.offer_progress, "field 'mProgress'");
  }

  /**
   * Can be called only once. Afterwards all four fields are null, so an image callback that
   * reaches mOfferTerms would fail.
   */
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

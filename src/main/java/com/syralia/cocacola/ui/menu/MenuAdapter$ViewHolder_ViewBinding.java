/*
 * Fills a MenuAdapter.ViewHolder's three view fields from its card layout and clears them again on
 * unbind. The constructor looks each view up by id under the given source view. unbind clears the
 * target before nulling the fields, so it works only once and throws IllegalStateException on a
 * second call.
 */
package com.syralia.cocacola.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class MenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuAdapter.ViewHolder target;

  public MenuAdapter$ViewHolder_ViewBinding(MenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mOfferImage = Utils.findRequiredViewAsType(source, R.id.offer_image, "field 'mOfferImage'", ImageView.class);
    target.mOfferTerms = Utils.findRequiredViewAsType(source, R.id.offer_terms, "field 'mOfferTerms'", TextView.class);
    target.mProgress = Utils.findRequiredView(source, R.id.offer_progress, "field 'mProgress'");
  }

  public void unbind() {
    MenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOfferImage = null;
    target.mOfferTerms = null;
    target.mProgress = null;
  }
}

/*
 * Attaches a nearest-location card holder to its card view and description text, and clears both
 * on unbind; unbinding twice throws IllegalStateException. mContainer is looked up without a cast,
 * so any view type at card_view is accepted.
 */
package com.syralia.cocacola.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class HomeCardAdapter$ViewHolderNearest_ViewBinding implements Unbinder {
  private HomeCardAdapter.ViewHolderNearest target;

  public HomeCardAdapter$ViewHolderNearest_ViewBinding(
      HomeCardAdapter.ViewHolderNearest target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.card_view, "field 'mContainer'");
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.nearest_description, "field 'mDescription'", TextView.class);
  }

  @Override public void unbind() {
    HomeCardAdapter.ViewHolderNearest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mDescription = null;
  }
}

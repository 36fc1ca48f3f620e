package com.syralia.cocacola.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.syralia.cocacola.R;

/**
 * Fills the nearest holder from card_nearest. mContainer is a plain View from card_view, the same
 * id the offer card uses. Can be unbound only once.
 */
public class HomeCardAdapter$ViewHolderNearest_ViewBinding implements Unbinder {
  private HomeCardAdapter.ViewHolderNearest target;

  public HomeCardAdapter$ViewHolderNearest_ViewBinding(
      HomeCardAdapter.ViewHolderNearest target, View source) {
    this.target = target;

    target.mContainer = a_2.a(source, R.id.card_view, "field 'mContainer'");
    target.mDescription = a_2.c(source, R.id.nearest_description, "field 'mDescription'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException. Afterwards both holder fields are null.
   */
  @Override public void unbind() {
    HomeCardAdapter.ViewHolderNearest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mDescription = null;
  }
}

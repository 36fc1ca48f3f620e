/*
 * Looks up the home screen's toolbar, offer list, retry button, error layout, progress view and
 * app bar in the given root view and stores them in HomeFragment's fields. Construction throws if
 * any id is missing or has the wrong type. unbind() clears the target reference and then nulls
 * every field, so a second unbind throws IllegalStateException. mErrorLayout and mProgress are
 * accepted as any View.
 */
package com.syralia.cocacola.ui.home;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOfferList = Utils.findRequiredViewAsType(source, R.id.offer_list, "field 'mOfferList'", RecyclerView.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.offers_refresh, "field 'mRetry'", Button.class);
    target.mErrorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mOfferList = null;
    target.mRetry = null;
    target.mErrorLayout = null;
    target.mProgress = null;
    target.mAppBarLayout = null;
  }
}

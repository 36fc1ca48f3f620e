/*
 * Connects MenuFragment's seven view fields to its inflated layout and releases them again. The
 * constructor looks each view up by id under source and, where a type is named, checks its class;
 * a missing view makes the lookup throw. unbind clears the stored target before nulling the
 * fields, so it works once and throws IllegalStateException on any later call.
 */
package com.syralia.cocacola.ui.menu;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mOfferList = Utils.findRequiredViewAsType(source, R.id.offer_list, "field 'mOfferList'", RecyclerView.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.offers_refresh, "field 'mRetry'", Button.class);
    // mErrorLayout and mProgress are plain View fields, so they are fetched without a type check.
    target.mErrorLayout = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mOfferList = null;
    target.mRetry = null;
    target.mErrorLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mProgress = null;
    target.mAppBarLayout = null;
  }
}

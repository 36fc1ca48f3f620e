/*
 * Binds a BranchAdapter.ViewHolder's fields to the views of one inflated row, and releases them
 * again. The constructor looks up each field by id under the given row view, and unbind clears
 * them. ButterKnife.bind in the ViewHolder constructor is what creates this binding.
 */
package com.syralia.cocacola.ui.branch;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class BranchAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the binding as spent.
   */
  private BranchAdapter.ViewHolder target;

  @UiThread
  public BranchAdapter$ViewHolder_ViewBinding(BranchAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row. The typed lookups also throw
    // if the view is not a TextView, so a layout change shows up as soon as a row is created.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.branch_address, "field 'mAddress'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.branch_distance, "field 'mDistance'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.branch_city, "field 'mCity'", TextView.class);
    target.mBranchContainer = Utils.findRequiredView(source, R.id.branch_container, "field 'mBranchContainer'");
    target.mBranchDetails = Utils.findRequiredView(source, R.id.branch_details, "field 'mBranchDetails'");
    target.mBranchNavigation = Utils.findRequiredView(source, R.id.branch_navigation, "field 'mBranchNavigation'");
    target.mTimeOpen = Utils.findRequiredViewAsType(source, R.id.time_open, "field 'mTimeOpen'", TextView.class);
  }

  @Override
  public void unbind() {
    BranchAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddress = null;
    target.mDistance = null;
    target.mCity = null;
    target.mBranchContainer = null;
    target.mBranchDetails = null;
    target.mBranchNavigation = null;
    target.mTimeOpen = null;
  }
}

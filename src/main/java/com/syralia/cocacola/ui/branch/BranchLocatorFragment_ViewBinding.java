/*
 * Finds the list and progress bar in the given root view and stores them on the fragment, failing
 * when either id is missing or has the wrong type.
 */
package com.syralia.cocacola.ui.branch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class BranchLocatorFragment_ViewBinding implements Unbinder {
  private BranchLocatorFragment target;

  @UiThread
  public BranchLocatorFragment_ViewBinding(BranchLocatorFragment target, View source) {
    this.target = target;

    target.mBranchList = Utils.findRequiredViewAsType(source, R.id.branch_list, "field 'mBranchList'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchLocatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently running again.
    this.target = null;

    // The fragment's view fields are nulled so the unbound views are no longer referenced.
    target.mBranchList = null;
    target.mProgressBar = null;
  }
}

/*
 * Finds the branch_parent frame, taken from the window's decor view when only the activity is
 * given, and stores it on the activity. unbind clears the field and the target, and a repeat
 * unbind throws.
 */
package com.syralia.cocacola.ui.branch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class BranchesParticipatingActivity_ViewBinding implements Unbinder {
  private BranchesParticipatingActivity target;

  @UiThread
  public BranchesParticipatingActivity_ViewBinding(BranchesParticipatingActivity target) {
    // The decor view holds the whole content layout, so the frame can be found there after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BranchesParticipatingActivity_ViewBinding(BranchesParticipatingActivity target,
      View source) {
    this.target = target;

    target.mBranchParent = Utils.findRequiredViewAsType(source, R.id.branch_parent, "field 'mBranchParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchesParticipatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBranchParent = null;
  }
}

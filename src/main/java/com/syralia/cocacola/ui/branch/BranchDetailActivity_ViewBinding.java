/*
 * Binds every view field of BranchDetailActivity by id and clears them again. The one-argument
 * constructor searches the window's decor view, so any view the content layout inflated can be
 * found. The two-argument constructor does the lookups, throwing if an id is absent or, for
 * TextView and Toolbar fields, if the view has the wrong type. unbind nulls the fields so the
 * activity no longer holds the views, and refuses a second call.
 */
package com.syralia.cocacola.ui.branch;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class BranchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here means the bindings are gone.
   */
  private BranchDetailActivity target;

  @UiThread
  public BranchDetailActivity_ViewBinding(BranchDetailActivity target) {
    // The decor view is the window's root, so setContentView must already have run or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BranchDetailActivity_ViewBinding(BranchDetailActivity target, View source) {
    this.target = target;

    // Each lookup is independent, and any failure aborts the whole binding before onCreate reaches
    // its next step.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.branch_tel, "field 'mTel'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.branch_address, "field 'mAddress'", TextView.class);
    target.mSunday = Utils.findRequiredViewAsType(source, R.id.card_sunday, "field 'mSunday'", TextView.class);
    target.mMonday = Utils.findRequiredViewAsType(source, R.id.card_monday, "field 'mMonday'", TextView.class);
    target.mTuesday = Utils.findRequiredViewAsType(source, R.id.card_tuesday, "field 'mTuesday'", TextView.class);
    target.mWednesday = Utils.findRequiredViewAsType(source, R.id.card_wednesday, "field 'mWednesday'", TextView.class);
    target.mThursday = Utils.findRequiredViewAsType(source, R.id.card_thursday, "field 'mThursday'", TextView.class);
    target.mFriday = Utils.findRequiredViewAsType(source, R.id.card_friday, "field 'mFriday'", TextView.class);
    target.mSaturday = Utils.findRequiredViewAsType(source, R.id.card_saturday, "field 'mSaturday'", TextView.class);
    target.mSundayTitle = Utils.findRequiredViewAsType(source, R.id.card_sunday_title, "field 'mSundayTitle'", TextView.class);
    target.mMondayTitle = Utils.findRequiredViewAsType(source, R.id.card_monday_title, "field 'mMondayTitle'", TextView.class);
    target.mTuesdayTitle = Utils.findRequiredViewAsType(source, R.id.card_tuesday_title, "field 'mTuesdayTitle'", TextView.class);
    target.mWednesdayTitle = Utils.findRequiredViewAsType(source, R.id.card_wednesday_title, "field 'mWednesdayTitle'", TextView.class);
    target.mThursdayTitle = Utils.findRequiredViewAsType(source, R.id.card_thursday_title, "field 'mThursdayTitle'", TextView.class);
    target.mFridayTitle = Utils.findRequiredViewAsType(source, R.id.card_friday_title, "field 'mFridayTitle'", TextView.class);
    target.mSaturdayTitle = Utils.findRequiredViewAsType(source, R.id.card_saturday_title, "field 'mSaturdayTitle'", TextView.class);
    // mNavigateAddress is the address_container view and mDirections is the branch_details view;
    // initListeners gives both the same maps handler.
    target.mNavigateAddress = Utils.findRequiredView(source, R.id.address_container, "field 'mNavigateAddress'");
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.branch_distance, "field 'mDistance'", TextView.class);
    target.mDirections = Utils.findRequiredView(source, R.id.branch_details, "field 'mDirections'");
    // A plain View, since the activity only toggles its visibility.
    target.mOpenMidnight = Utils.findRequiredView(source, R.id.branch_open_midnight, "field 'mOpenMidnight'");
  }

  @Override
  public void unbind() {
    BranchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later unbind hits the check above.
    this.target = null;

    // Only the fields are cleared; the views themselves are left as they are.
    target.mToolbar = null;
    target.mTel = null;
    target.mAddress = null;
    target.mSunday = null;
    target.mMonday = null;
    target.mTuesday = null;
    target.mWednesday = null;
    target.mThursday = null;
    target.mFriday = null;
    target.mSaturday = null;
    target.mSundayTitle = null;
    target.mMondayTitle = null;
    target.mTuesdayTitle = null;
    target.mWednesdayTitle = null;
    target.mThursdayTitle = null;
    target.mFridayTitle = null;
    target.mSaturdayTitle = null;
    target.mNavigateAddress = null;
    target.mDistance = null;
    target.mDirections = null;
    target.mOpenMidnight = null;
  }
}

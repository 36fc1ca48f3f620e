/*
 * Binds MainActivity's navigation bar and two reveal views by id when constructed. unbind clears
 * those fields and may run only once for each binding.
 */
package com.syralia.cocacola.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent, naming the field in its message.
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'mBottomNavigationView'", BottomNavigationView.class);
    target.mRevealView = Utils.findRequiredView(source, R.id.reveal, "field 'mRevealView'");
    target.mRevealBackgroundView = Utils.findRequiredView(source, R.id.revealBackground, "field 'mRevealBackgroundView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target here makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationView = null;
    target.mRevealView = null;
    target.mRevealBackgroundView = null;
  }
}

/*
 * Fills WebEventActivity's six view fields by looking up each id under a source view, and unbind
 * sets the same six back to null.
 */
package com.syralia.cocacola.ui.home;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;

public class WebEventActivity_ViewBinding implements Unbinder {
  private WebEventActivity target;

  public WebEventActivity_ViewBinding(WebEventActivity target) {
    // The one-argument form searches the window's decor view, so the lookups cover the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public WebEventActivity_ViewBinding(WebEventActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent, with the field name in the message; the
    // AsType form also checks the view's class.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mProgress'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mErrorContainer = Utils.findRequiredView(source, R.id.error_container, "field 'mErrorContainer'");
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'mRetry'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContact = Utils.findRequiredView(source, R.id.event_location, "field 'mContact'");
  }

  @Override
  public void unbind() {
    WebEventActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mWebView = null;
    target.mErrorContainer = null;
    target.mRetry = null;
    target.mToolbar = null;
    target.mContact = null;
  }
}

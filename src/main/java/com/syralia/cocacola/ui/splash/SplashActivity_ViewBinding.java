/*
 * Links a SplashActivity's six view fields to views found by id, and later clears them. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root it is given. Each lookup throws if the id is missing, and the typed lookups
 * also throw if the view has the wrong class; the message names the field.
 */
package com.syralia.cocacola.ui.splash;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cocacola.R;
import com.syralia.cocacola.ui.views.WifiView;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mNetworkState = Utils.findRequiredViewAsType(source, R.id.network_state, "field 'mNetworkState'", TextView.class);
        target.mErrorContainer = Utils.findRequiredView(source, R.id.error_container, "field 'mErrorContainer'");
        target.mRetry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'mRetry'", Button.class);
        target.mWifiView = Utils.findRequiredViewAsType(source, R.id.wifi_view, "field 'mWifiView'", WifiView.class);
        target.mStub = Utils.findRequiredView(source, R.id.logo_stub, "field 'mStub'");
        target.mSubwayLogo = Utils.findRequiredView(source, R.id.splash_subway_logo, "field 'mSubwayLogo'");
    }

    /**
     * target is set to null first, so a second call throws. The fields are then nulled so the
     * activity stops holding the views.
     */
    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNetworkState = null;
        target.mErrorContainer = null;
        target.mRetry = null;
        target.mWifiView = null;
        target.mStub = null;
        target.mSubwayLogo = null;
    }
}

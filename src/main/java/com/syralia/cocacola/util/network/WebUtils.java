/*
 * Checks whether Custom Tabs can be used by asking the package manager for a Chrome service bound
 * to the Custom Tabs action.
 */
package com.syralia.cocacola.util.network;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.customtabs.CustomTabsService;

import java.util.List;

public class WebUtils {

    /**
     * True when Chrome is installed with a Custom Tabs service.
     */
    public static boolean isChromeCustomTabsSupported(Context context) {
        Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        serviceIntent.setPackage("com.android.chrome");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        // Any matching service counts; a null list and an empty list both mean no support.
        return resolveInfos != null && !resolveInfos.isEmpty();
    }
}

// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics is not served by Maven Central).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty here, unlike the Fabric kit, which reports crashes.
 */
public class Crashlytics extends Kit {
}

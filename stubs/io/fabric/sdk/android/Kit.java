// Stand-in for io.fabric.sdk.android.Kit (Fabric is not served by Maven Central).
package io.fabric.sdk.android;

public abstract class Kit {
}

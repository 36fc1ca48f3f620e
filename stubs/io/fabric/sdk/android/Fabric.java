// Stand-in for io.fabric.sdk.android.Fabric (Fabric is not served by Maven Central).
// Keeps the kits it was started with; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric sSingleton;

    private final List<Kit> mKits;

    private Fabric(Kit... kits) {
        mKits = Arrays.asList(kits);
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sSingleton == null) {
            sSingleton = new Fabric(kits);
        }
        return sSingleton;
    }
}

// Stand-in for io.fabric.sdk.android.Fabric (Fabric is not served by Maven Central).
// Nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric sSingleton;

    private Fabric() {
    }

    /**
     * The context and kits are ignored, while Fabric's with() initializes each kit it is given.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sSingleton == null) {
            sSingleton = new Fabric();
        }
        return sSingleton;
    }
}

// Stand-in for Fabric's entry point (plain: no crash reporting service here; with() does nothing).
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}

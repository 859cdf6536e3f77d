// Stand-in for Crashlytics (plain: no crash reporting service here).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty here, unlike Crashlytics, which has static log methods.
 */
public class Crashlytics extends Kit {
}

// Stand-in for Fabric's Kit base class (plain: no crash reporting service here).
package io.fabric.sdk.android;

public abstract class Kit {
}

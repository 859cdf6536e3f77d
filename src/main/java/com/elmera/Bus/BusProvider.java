/*
 * Holds a single MyBus, created at class load, returned to every caller.
 */
package com.elmera.Bus;

public final class BusProvider {

    private static final MyBus BUS = new MyBus();

    public static MyBus getInstance() {
        return BUS;
    }

    private BusProvider() {
        // No instances.
    }
}

/*
 * Holds a service type and a device fingerprint string, both set once through the constructor.
 */
package com.elmera.entities.quick_balance;

public class QuickBalance {

    private String ServiceType;

    private String DeviceFingerprint;

    public QuickBalance(String serviceType, String deviceFingerprint) {
        ServiceType = serviceType;
        DeviceFingerprint = deviceFingerprint;
    }


}

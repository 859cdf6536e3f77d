package com.elmera.helpers;

import com.elmera.constants.AppConstants;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.UUID;

public class DeveloperHelper {

    /**
     * The device fingerprint sent to the member-devices and quick-balance services. It is made once,
     * on the first call, and kept in preferences under AppConstants.RandomUniqueUUID, so every
     * later call (and every later launch) returns the same value. Clearing the app data makes a
     * new one.
     */
    public static synchronized String getDeviceUUID() {
        String uuid = PreferencesManager.getString(AppConstants.RandomUniqueUUID);
        // An empty stored value is treated as missing and replaced.
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            PreferencesManager.putString(AppConstants.RandomUniqueUUID, uuid);
        }
        return uuid;
    }
}

// Stand-in for Play Core's AppUpdateInfo (plain: what the store stand-in answers).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /** No update type is allowed unless an update is available (never, here). */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // appUpdateType is ignored; the real one checks it.
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}

// Stand-in for Play Core's AppUpdateManagerFactory (plain: hands out the store stand-in).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}

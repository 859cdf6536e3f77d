/*
 * Initializes crash reporting and the Realm database once per process, then caches the screen size
 * and density in static fields that any code can read afterwards. Width and height are swapped
 * when needed so that width is always the shorter side, whatever orientation the app starts in.
 */
package com.elmera.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

public class BaseApplication extends Application {
    private final static String TAG = BaseApplication.class.getSimpleName();

    /**
     * Set only in onCreate, so any read that happens before the application is created sees 0.
     */
    public static int mWindowWidth;
    public static int mWindowHeight;
    public static float mScreenDensity;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        Realm.init(this);

        WindowManager wm = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        mWindowWidth = size.x;
        mWindowHeight = size.y;

        // Always store the portrait dimensions
        if (mWindowWidth > mWindowHeight) {
            // Example: a landscape reading of 1920x1080 is stored as width 1080 and height 1920.
            int tWidth = mWindowWidth;
            mWindowWidth = mWindowHeight;
            mWindowHeight = tWidth;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Scale factor from dp to pixels; for example, 2.0 means one dp spans two pixels.
        mScreenDensity = metrics.density;
    }

    /**
     * Asks for a garbage collection and then pauses 10 ms. System.gc is only a hint, so memory may
     * not actually be reclaimed. Any exception, such as an interruption during the sleep, is
     * printed and then swallowed.
     */
    public static void onGC() {
        try {
            System.gc();
            Thread.sleep(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

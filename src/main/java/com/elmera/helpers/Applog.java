package com.elmera.helpers;

import android.util.Log;

import com.elmera.constants.AppConstants;

/**
 * Thin wrapper over android.util.Log. Debug lines are written only while AppConstants.DEBUG is
 * set; errors are always written. A null message is logged as "null" instead of throwing.
 */
public class Applog {

    public static void Debug(String tag, String msg) {
        if (AppConstants.DEBUG) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void Error(String tag, String msg) {
        // Errors ignore the DEBUG switch, so failures appear in release logs too.
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
